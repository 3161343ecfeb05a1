/*
 * Quartz job that starts a dictionary build on a new background thread, passing null as the
 * argument, and returns at once without waiting for the build to finish.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.iservice.option.OptionDictionaryInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ScrmDictionaryBuildJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmDictionaryBuildJob.class);
    @Autowired
    OptionDictionaryInterface dictionaryInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // The build runs on its own unnamed thread. doExecute therefore returns before the build
        // ends, and an exception inside run() never reaches this method or the scheduler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                dictionaryInterface.buildDictionary(null);
            }
        }).start();
        // Logged right after the thread starts, not after the build completes.
        log.info("run ScrmDictionaryBuildJob");
        return null;
    }
}
