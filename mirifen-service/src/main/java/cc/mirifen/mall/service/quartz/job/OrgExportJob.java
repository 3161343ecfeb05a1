/*
 * Quartz job that exports historical organisation paper data through exportDataToJianDaoyun,
 * between a start log line and an end log line. Exceptions are not caught; they leave through the
 * throws Exception clause to AbstractJob, and the end line is then not logged.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.iservice.OrgPaperExportInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 历史数据导出到简道云
 */
public class OrgExportJob extends AbstractJob {
    private static final Logger logger = LoggerFactory.getLogger(OrgExportJob.class);

    @Autowired
    private OrgPaperExportInterface orgPaperExportInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        logger.info(">>>>>>>>>>>>>>>>>>>in OrgExportJob  doExecute>>>>>>>start");
        orgPaperExportInterface.exportDataToJianDaoyun();
        logger.info(">>>>>>>>>>>>>>>>>>>in OrgExportJob  doExecute>>>>>>>end");
        return "";
    }
}
