/*
 * Scheduled job that asks userVisitInterface.getAllFormData for the span from seven days back up
 * to the value of DateUtils.date(), writing start and end log markers around the call.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.iservice.OrgPaperImportUserVisitInterface;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OrgUserExtendImportJob  extends AbstractJob {

    private  final static Logger logger = LoggerFactory.getLogger(OrgUserExtendImportJob.class);


    @Autowired
    private OrgPaperImportUserVisitInterface userVisitInterface;


    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        logger.info(">>>>>>>>>>>>>>>>>>>in OrgUserExtendImportJob  doExecute>>>>>>>start");
        // The start is today minus 7 days in yyyy-MM-dd form; a run on the 15th of a month passes
        // the 8th. No catch exists, so an exception propagates out and skips the end marker.
        userVisitInterface.getAllFormData(DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(),-7),"yyyy-MM-dd"), DateUtils.date());
        logger.info(">>>>>>>>>>>>>>>>>>>in OrgUserExtendImportJob  doExecute>>>>>>>end");
        return "";
    }
}
