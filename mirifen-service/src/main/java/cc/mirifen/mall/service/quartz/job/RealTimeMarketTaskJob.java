/*
 * Logs a marker and calls RealTimeTaskInvoke.pushRealTimeTaskByType with the fixed type 1 on each
 * run.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.message.RealTimeTaskInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RealTimeMarketTaskJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(RealTimeMarketTaskJob.class);

    @Autowired
    private RealTimeTaskInvoke realTimeTaskInvoke;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        log.info("RealTimeMarketTaskJob");
        // Exceptions from the push are printed to standard error and swallowed, so the job returns
        // an empty string either way.
        try {
            realTimeTaskInvoke.pushRealTimeTaskByType(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
