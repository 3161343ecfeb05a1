/*
 * Quartz job that starts employee GMV calculation through the bonus service for the current date,
 * with the fixed argument 1 and the SCRM application value.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.service.bonus.BonusServiceContext;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 员工GMV计算
 */
public class ScrmCaseGmvRouteJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmCaseGmvRouteJob.class);

    @Autowired
    BonusServiceContext bonusServiceContext;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        // The current date is passed through getAddDateByDay with a zero-day offset. There is no
        // try block, so a failure propagates through the throws clause and the log line below is
        // skipped.
        bonusServiceContext.initGmv(DateUtils.getAddDateByDay(DateUtils.currentDate(), 0), 1, AppEnum.SCRM.getValue());
        log.info("执行：ScrmCaseGmvRouteJob");
        return null;
    }
}
