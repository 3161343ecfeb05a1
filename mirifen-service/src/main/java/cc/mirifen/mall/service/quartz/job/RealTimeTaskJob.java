/*
 * Writes one info log line per run and returns an empty string. That log line is the whole of what
 * a run does.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.message.RealTimeTaskInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RealTimeTaskJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(RealTimeTaskJob.class);

    @Autowired
    private RealTimeTaskInvoke realTimeTaskInvoke;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        log.info("RealTimeTaskJob");

        return "";
    }
}
