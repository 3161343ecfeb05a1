/*
 * Scheduled job that triggers relationService.sendWeekEndMessage between start and end log markers
 * and then returns an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.iservice.IOrgPaperAnswerRelationService;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OrgWeekEndSendUserVisiteJob extends AbstractJob{

    private final  static Logger logger= LoggerFactory.getLogger(OrgWeekEndSendUserVisiteJob.class);

    @Autowired
    private IOrgPaperAnswerRelationService relationService;


    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        logger.info(">>>>>>>>>>>>>>>>>>>in sendWeekEndMessage  doExecute>>>>>>>start");
        // Nothing here catches exceptions. A failure propagates out of doExecute, which declares
        // throws Exception, and the end marker is then not logged.
        relationService.sendWeekEndMessage();
        logger.info(">>>>>>>>>>>>>>>>>>>in sendWeekEndMessage  doExecute>>>>>>>end");
        return "";
    }
}
