/*
 * Quartz job that synchronizes areas through the mall area service and returns an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SycnAreaJob extends AbstractJob {
    private final static Logger log = LoggerFactory.getLogger(SycnAreaJob.class);

    @Autowired
    MallAreaInterface areaInterface;
    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        // There is no try block, so an exception from the sync propagates through the throws
        // clause.
        areaInterface.syncArea();
        return "";
    }
}
