/*
 * Quartz job that hands the current time to the collage service so that it can mark collages
 * expired, then logs one line.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.collage.CollageInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CollageJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(CollageJob.class);

    @Autowired
    private CollageInterface collageInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        // The service receives this firing's current time. Nothing from the job context is passed.
        collageInterface.setCollageExpired(DateUtils.now());
        // The logged text differs from the method called, so search the logs for
        // batchCancelCollageExpired to find this job's runs.
        log.info("run batchCancelCollageExpired");
        return null;
    }
}
