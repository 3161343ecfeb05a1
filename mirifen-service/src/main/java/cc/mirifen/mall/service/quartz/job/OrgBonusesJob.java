/*
 * Quartz job that calls setReportStatus on the paper report service and logs completion.
 * Exceptions are logged at error level with their stack trace and are not rethrown, so the
 * scheduler always sees success and gets an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.iservice.IOrgPaperService;
import cc.mirifen.organization.iservice.IPaperReportBounsService;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 组织设置报告合格状态
 */
public class OrgBonusesJob extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(OrgBonusesJob.class);

    @Autowired
    private IOrgPaperService paperService;

    @Autowired
    private IPaperReportBounsService paperReportBounsService;

    @Override
    protected Object doExecute(JobExecutionContext context) {
        try {
            paperReportBounsService.setReportStatus();
            // This line is logged only when setReportStatus returns without throwing.
            log.info("每周设置报告合格状态完成");
        } catch (Exception e) {
            log.error("每周创建一个期次失败：", e);
        }
        return "";
    }


}
