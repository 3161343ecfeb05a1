/*
 * Quartz job that asks the activity refund context to process refunds. It passes a fixed 23 and
 * the current time, then logs the message of the result that comes back.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.service.refund.ActiveRefundContext;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ActiveRefundJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(ActiveRefundJob.class);

    @Autowired
    private ActiveRefundContext activeRefundContext;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

        // The first argument is a literal, and the time is read when the job fires, so each run
        // passes its own start time.
        BaseJsonVo baseJsonVo = activeRefundContext.refundOrder(23, DateUtils.now());
        // Only the result's message is logged. The empty string returned below is this job's
        // result for the AbstractJob base.
        log.info("run ActiveRefundJob {}",baseJsonVo.getMessage() );

        return "";
    }
}
