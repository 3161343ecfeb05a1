/*
 * Quartz job that runs biOrderExpressInvoke.pullRoutersInfo on a freshly started thread and
 * returns an empty string without waiting for the pull to finish.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.bi.BIOrderExpressInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class BIPullRouterJob extends AbstractJob {
    @Autowired
    private BIOrderExpressInvoke biOrderExpressInvoke;

    private static final Logger log = LoggerFactory.getLogger(BIPullRouterJob.class);

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        try {
            Thread t=new Thread(new Runnable() {
                @Override
                public void run() {
                    biOrderExpressInvoke.pullRoutersInfo();
                    log.info("execute:BIPullRouterJob");
                }
            });
            // This uses start, not run, so pullRoutersInfo runs on the new thread and doExecute
            // returns at once. Two runs can overlap.
            t.start();

        } catch (Exception ex) {
            // This catch sees only failures in creating or starting the thread, not exceptions
            // from pullRoutersInfo. They are printed, and the job still returns an empty string.
            ex.printStackTrace();
        }
        return "";
    }
}
