/*
 * Scheduled job that calls paperService.updateHistoryWeekEndFinishStatus with a null argument
 * between start and end log markers, then returns an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.iservice.IOrgPaperService;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OrgWeekEndUnFinishJob extends AbstractJob {

    private final static Logger logger=LoggerFactory.getLogger(OrgWeekEndUnFinishJob.class);

    @Autowired
    private IOrgPaperService paperService;


    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        logger.info(">>>>>>>>>>>>>>>>>>>in updateHistoryWeekEndFinishStatus  doExecute>>>>>>>start");
        // Any exception from this call propagates out of doExecute, which declares throws
        // Exception, and the end marker is then not logged.
        paperService.updateHistoryWeekEndFinishStatus(null);
        logger.info(">>>>>>>>>>>>>>>>>>>in updateHistoryWeekEndFinishStatus  doExecute>>>>>>>end");
        return "";
    }
}
