/*
 * Quartz job that runs the ShiYaoJian order check through the BI order service, then logs the
 * returned success flag and message.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ShiYaoJianOrderCheckJob extends AbstractJob {
    private final static Logger logger = LoggerFactory.getLogger(ShiYaoJianOrderCheckJob.class);

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // There is no try block, so an exception propagates through the throws clause. A failure
        // reported in the response is only logged; it does not fail the job.
        BaseJsonVo baseJsonVo = biOrderDetailInvoke.shiYaoJianOrderCheck();
        logger.info("run ShiYaoJianOrderCheckJob {},{}",baseJsonVo.isSuccess(),baseJsonVo.getMessage());

        return "";
    }
}
