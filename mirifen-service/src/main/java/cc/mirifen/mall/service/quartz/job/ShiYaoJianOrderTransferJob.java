/*
 * Quartz job that runs the ShiYaoJian order transfer through the BI order service, then logs the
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

public class ShiYaoJianOrderTransferJob extends AbstractJob {
    private final static Logger logger = LoggerFactory.getLogger(ShiYaoJianOrderTransferJob.class);

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // There is no try block, so an exception propagates. A response with success false is only
        // written to the info log and is not turned into a job failure.
        BaseJsonVo baseJsonVo = biOrderDetailInvoke.shiYaoJianOrderTransfer();
        logger.info("run shiYaoJianOrderTransfer {},{}",baseJsonVo.isSuccess(),baseJsonVo.getMessage());

        return "";
    }
}
