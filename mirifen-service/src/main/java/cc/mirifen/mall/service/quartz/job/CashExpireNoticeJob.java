/*
 * Scheduled job that, on each run, calls the injected cash API's sendExpireMessage once and
 * returns an empty string when that call completes.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.MallCashApiInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CashExpireNoticeJob extends AbstractJob {
    /**
     * Injected by Spring; doExecute uses it without a null check.
     */
    @Autowired
    private MallCashApiInvoke mallCashApiInvoke;

    private static final Logger log = LoggerFactory.getLogger(CashExpireNoticeJob.class);


    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try {
            // Passes the current date from DateUtils.currentDate. Any exception is logged and
            // rethrown so the scheduler sees the failure.
            mallCashApiInvoke.sendExpireMessage(DateUtils.currentDate());
            // Reached only when sendExpireMessage returns without throwing, so this line marks a
            // completed run.
            log.info("run CashExpireNoticeJob ");
        } catch (Exception e) {
            log.error("CashExpireNoticeJob failed", e);
            throw e;
        }
        // Only successful runs return this value; failures leave through the rethrow instead.
        return "";
    }
}
