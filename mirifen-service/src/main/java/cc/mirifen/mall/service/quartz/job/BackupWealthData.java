/*
 * Quartz job that, on each run, asks the order service to back up wallet data and logs lines
 * before and after; the backup itself is done inside that service.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 备份钱包数据
 */

public class BackupWealthData extends AbstractJob {
    private static final Logger log = LoggerFactory.getLogger(BackupWealthData.class);

    @Autowired
    private MallOrderInterface orderService;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
        log.info("run BackupWealthData start...");
        // If this call throws, the exception leaves doExecute and the end line is never logged, so
        // a missing end line marks a failed run.
        orderService.backupWealthData();
        log.info("run BackupWealthData end");
        return null;
    }
}
