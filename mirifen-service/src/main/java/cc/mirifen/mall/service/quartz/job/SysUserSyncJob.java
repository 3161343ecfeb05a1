/*
 * Runs nine sync and batch steps in a fixed order on each trigger. The steps are department staff,
 * leave data, system users, class membership, evaluation results, period creation, value creation,
 * course data and total scores. Each step's BaseJsonVo is checked only to log success or its
 * error_msg, so a step that reports failure does not stop the next one. A thrown exception does
 * end the run, skipping every later step, and is logged by the single catch at the end.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.baseservice.BaseServiceInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.user.SysUserInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 同步员工用户信息任务
 */
public class SysUserSyncJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(SysUserSyncJob.class);

    @Autowired
    private SysUserInterface userInterface;

    @Autowired
    private BaseServiceInvoke baseServiceInvoke;

    @Override
    protected Object doExecute(JobExecutionContext context) {
        try{
            //同步钉钉部门员工信息
            BaseJsonVo vo = baseServiceInvoke.syncDeptStaff();
            if (!vo.isSuccess()) {
                log.error("每5分钟同步钉钉用户失败：{}", vo.getError_msg());
            } else {
                log.info("每5分钟同步钉钉用户成功");
            }

            //同步钉钉离职信息
            vo = baseServiceInvoke.syncLeaveStaff("");
            if (!vo.isSuccess()) {
                log.error("每5分钟同步钉钉离职用户失败：{}", vo.getError_msg());
            } else {
                log.info("每5分钟同步钉钉离职用户成功");
            }

            //同步CMS系统用户
            vo = userInterface.syncSysUsers();
            if (!vo.isSuccess()) {
                log.error("每5分钟同步CMS系统用户失败：{}", vo.getError_msg());
            } else {
                log.info("每5分钟同步CMS系统用户成功");
            }

            //员工入分类
            vo = baseServiceInvoke.autoAddClassUser();
            if (vo.isSuccess()) {
                log.info("每5分钟同步CMS系统用户,添加到分类成功");
            } else {
                log.error("每5分钟同步CMS系统用户，添加到分类失败：" + vo.getError_msg());
            } 
    
            //自动计算评价结果
            vo = baseServiceInvoke.autoComputeEvalResult();
            if (!vo.isSuccess()) {
                log.error("每5分钟计算评价结果失败：" + vo.getError_msg());
            } else {
                log.info("每5分钟计算评价结果成功");
            }

            //自动创建新人之旅Period
            vo = baseServiceInvoke.createUserPeriodBatch();
            if (!vo.isSuccess()) {
                log.error("每5分钟同步新人之旅Period失败：{}", vo.getError_msg());
            } else {
                log.info("每5分钟同步新人之旅Period成功");
            }

            //自动创建新人之旅Value
            vo = baseServiceInvoke.batchCreateValues();
            if (!vo.isSuccess()) {
                log.error("每5分钟同步新人之旅Values失败：{}", vo.getError_msg());
            } else {
                log.info("每5分钟同步新人之旅Values成功");
            }

            //酷学院
            vo = baseServiceInvoke.syncCoolCollegeData();
            if (!vo.isSuccess()) {
                log.error("每5分钟同步酷学院数据失败：{}", vo.getError_msg());
            } else {
                log.info("每5分钟同步酷学院数据成功");
            }

            //每5分钟计算新人之旅总分
            vo = baseServiceInvoke.batchSumScore();
            if (!vo.isSuccess()) {
                log.error("每5分钟计算新人之旅总分失败：{}", vo.getError_msg());
            } else {
                log.info("每5分钟计算新人之旅总分成功");
            }

            
        }
        catch (Exception e) {
            log.error("每5分钟同步CMS系统用户失败：", e);
        }
        // The empty string is the job result no matter how many steps reported failure.
        return "";
    }

}
