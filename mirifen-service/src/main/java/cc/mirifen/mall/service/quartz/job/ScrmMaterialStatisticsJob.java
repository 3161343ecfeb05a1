/*
 * Quartz job that runs material statistics through the material service for the current date, then
 * logs the run.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.iservice.material.MaterialInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ScrmMaterialStatisticsJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmMaterialStatisticsJob.class);

    @Autowired
    MaterialInterface materialInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        // There is no try block, so an exception propagates through the throws clause and the log
        // line below is skipped.
        materialInterface.statistics(DateUtils.currentDate());

        log.info("执行：ScrmMaterialStatisticsJob");
        return null;
    }
}
