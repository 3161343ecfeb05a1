/*
 * Scheduled job whose doExecute sets a local label string and returns an empty string. It calls no
 * service and writes no log, although a paperService is injected.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.iservice.IOrgPaperService;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OrgRemindWeekEndUnConfirm4Job extends AbstractJob{

    private static final Logger log = LoggerFactory.getLogger(OrgRemindWeekEndUnConfirm4Job.class);

    @Autowired
    private IOrgPaperService paperService;

    @Override
    protected Object doExecute(JobExecutionContext context){
        String content = "未确认周事周毕提醒4";
        return  "";
    }
}
