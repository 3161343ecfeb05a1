/*
 * Calls MarketMessage.sendMessage with the current time and the fixed number 31 on each run, then
 * logs that the job ran.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.reserve.ReserveInterface;
import cc.mirifen.active.service.message.MarketMessage;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PushCustomerServiceMesageJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(PushCustomerServiceMesageJob.class);

    @Autowired
    private ReserveInterface reserveInterface;

    @Autowired
    MarketMessage marketMessage;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        // An exception from sendMessage is printed to standard error, and the run still goes on to
        // the info log and a normal return. The job therefore never reports this failure to its
        // caller.
        try {
            marketMessage.sendMessage(DateUtils.now(), 31);
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.info("run PushCustomerServiceMesageJob");
        return "";
    }
}
