/*
 * Quartz job that starts a new thread to run teamBitionInvoke.syncAll and returns an empty string
 * immediately, without waiting for the sync.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.bi.BITeamBitionInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class BIPullTeamBitionJob extends AbstractJob {
    @Autowired
    private BITeamBitionInvoke teamBitionInvoke;

    private static final Logger logger = LoggerFactory.getLogger(BIPullTeamBitionJob.class);

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try {
            // Each trigger gets its own thread, so successive syncs can overlap. Exceptions from
            // syncAll stay on that thread and never reach the catch below.
            new Thread(() -> {
                teamBitionInvoke.syncAll();
                // This is logged only after syncAll returns normally.
                logger.info("execute:BIPullTeamBitionJob");
            }).start();
        } catch (Exception e) {
            logger.error("BIPullTeamBitionJob执行异常",e);
        }

        return "";
    }
}
