/*
 * Runs one remote update of system users' Dingding ids per trigger and records the outcome only in
 * the log. The returned BaseJsonVo decides between an error line with its error_msg and an info
 * line. Any exception is caught, so the job returns an empty string to AbstractJob either way.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.user.SysUserInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 同步DingDing员工用户信息任务
 */
public class SysUserDingdingIdSyncJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(SysUserDingdingIdSyncJob.class);


    @Autowired
    private SysUserInterface userInterface;

    @Override
    protected Object doExecute(JobExecutionContext context) {
        try{
            BaseJsonVo vo = userInterface.updateUserDingdingId();
            // A non-success result is only logged with its error_msg; nothing is retried until the
            // next trigger.
            if (!vo.isSuccess()) {
                log.error("每天23点同步CMS系统用户DingdingId失败：" + vo.getError_msg());
            } else {
                log.info("每天23点同步CMS系统用户DingdingId成功");
            }
        }
        catch (Exception e) {
            log.error("每天23点同步CMS系统用户DingdingId失败：", e);
        }
        return "";
    }

}
