/*
 * Quartz job that asks the source-order API to split source orders for the current time, then logs
 * the returned success flag and message.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.SourceOrderSpliteApiInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SourceOrderSpliteJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(SourceOrderSpliteJob.class);
    @Autowired
    private SourceOrderSpliteApiInvoke sourceOrderSpliteApiInvoke;
    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // The current time is read at execution and passed as the split reference time.
        BaseJsonVo baseJsonVo = sourceOrderSpliteApiInvoke.spliteSourceOrder(DateUtils.now());
        // Failure reported in the response is only logged at info level; only an exception thrown
        // by the call stops the job, and it propagates through the throws clause.
        log.info("run SourceOrderSpliteJob {},{}",baseJsonVo.isSuccess(),baseJsonVo.getMessage());

        return "";
    }
}
