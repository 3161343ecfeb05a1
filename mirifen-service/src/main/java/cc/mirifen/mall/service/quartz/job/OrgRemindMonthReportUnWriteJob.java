/*
 * Scheduled job that sends one reminder through dingdingRemindSend with the current time and codes
 * 8 and 1, marked in the code as for users. It pairs with the job that sends 8 with 2 to the
 * leader.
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

public class OrgRemindMonthReportUnWriteJob extends AbstractJob{

    private static final Logger log = LoggerFactory.getLogger(OrgRemindMonthReportUnWriteJob.class);

    @Autowired
    private IOrgPaperService paperService;

    @Override
    protected Object doExecute(JobExecutionContext context){
        String content = "未写月报提醒";
        try {
            log.info("开始执行"+content);
            //用户
            BaseJsonVo jsonVo = paperService.dingdingRemindSend(new Date(), 8, 1);
            log.info(content+"执行完成，执行："+jsonVo.isSuccess()+",message:"+jsonVo.getMessage());
        } catch (Exception e) {
            log.error(content+"执行失败：", e);

        }
        return  "";
    }
}
