/*
 * Scheduled job that sends two reminders with code 10: first with recipient code 2, marked for the
 * direct leader, then with 3, marked for the person themselves. Each outcome is logged under its
 * own tag.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.organization.iservice.IOrgPaperService;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OrgRemindQuarteAssessUnConfirmJob extends AbstractJob{

    private static final Logger log = LoggerFactory.getLogger(OrgRemindQuarteAssessUnConfirmJob.class);

    @Autowired
    private IOrgPaperService paperService;

    @Override
    protected Object doExecute(JobExecutionContext context){
        String content = "未确认季度评估提醒";
        try {
            log.info("开始执行"+content);
            //直属leader
            BaseJsonVo jsonVo = paperService.dingdingRemindSend(new Date(), 10, 2);
            log.info(content+"执行完成leader，执行："+jsonVo.isSuccess()+",message:"+jsonVo.getMessage());

            //自己
            jsonVo = paperService.dingdingRemindSend(new Date(), 10, 3);
            log.info(content+"执行完成self，执行："+jsonVo.isSuccess()+",message:"+jsonVo.getMessage());
        } catch (Exception e) {
            log.error(content+"执行失败：", e);

        }
        return  "";
    }
}
