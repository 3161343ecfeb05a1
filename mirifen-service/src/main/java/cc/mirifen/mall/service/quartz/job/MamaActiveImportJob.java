/*
 * Quartz job that calls refreshMamaList on the invite service, between a start log line and an end
 * log line. Exceptions are not caught, so a failed refresh skips the end line and reaches
 * AbstractJob through the throws Exception clause.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.active.QyInviteInterface;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 *
 * 妈妈数据刷新Job，更新妈妈活动邀请导入数据
 */
public class MamaActiveImportJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(MamaActiveImportJob.class);

    @Autowired
    private QyInviteInterface qyInviteInterface;

    @Override
    protected Object doExecute(JobExecutionContext context)
            throws Exception {
        log.info("=================更新妈妈增长计划邀请人列表*************************");
        qyInviteInterface.refreshMamaList();
        log.info("=================结束更新妈妈增长计划邀请人列表---定时器*************************");
        return null;
    }
}
