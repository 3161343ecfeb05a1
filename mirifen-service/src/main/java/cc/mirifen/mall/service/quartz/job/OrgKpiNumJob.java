/*
 * Quartz job that saves organisation type counts by calling saveOrgTypeNum with false, between a
 * start log line and an end log line. Exceptions propagate to AbstractJob without being caught, so
 * a missing end line marks a failed run.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.iservice.OrgTypeNumInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 计算kpi值
 */
public class OrgKpiNumJob extends AbstractJob {
    private static final Logger logger = LoggerFactory.getLogger(OrgKpiNumJob.class);


    @Autowired
    private OrgTypeNumInterface orgTypeNumInterface;


    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        logger.info(">>>>>>>>>>>>>>>>>>>in OrgKpiNumJob  doExecute>>>>>>>start");
        orgTypeNumInterface.saveOrgTypeNum(false);
        logger.info(">>>>>>>>>>>>>>>>>>>in OrgKpiNumJob  doExecute>>>>>>>end");
        return "";
    }
}
