/*
 * Quartz job that asks the activity service to send check-in reminders each time it fires. It
 * reads nothing from the job context and returns null to the AbstractJob base.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ActiveCheckinRemind extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(ActiveCheckinRemind.class);

    @Autowired
    private ActiveInterface activeService;

    @Override
    protected Object doExecute(JobExecutionContext context) throws Exception {
        activeService.checkinRemind();
        return null;
    }
}
