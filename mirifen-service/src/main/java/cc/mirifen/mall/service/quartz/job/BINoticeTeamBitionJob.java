/*
 * Quartz job that starts a new thread to run teamBitionInvoke.notice and returns an empty string
 * at once, without waiting for the thread to end.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.bi.BITeamBitionInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class BINoticeTeamBitionJob extends AbstractJob {
    @Autowired
    private BITeamBitionInvoke teamBitionInvoke;

    private static final Logger logger = LoggerFactory.getLogger(BINoticeTeamBitionJob.class);

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try{
            // Each trigger starts a thread of its own, so a slow notice can still be running when
            // the next run begins. An exception thrown inside the thread does not reach the catch
            // below.
            new Thread(() -> {
                teamBitionInvoke.notice();
                // This is logged on the new thread, and only after notice returns normally.
                logger.info("execute:BINoticeTeamBitionJob");
            }).start();
        }catch(Exception e){
            logger.error("BINoticeTeamBitionJob执行异常",e);
        }

        return "";
    }
}
