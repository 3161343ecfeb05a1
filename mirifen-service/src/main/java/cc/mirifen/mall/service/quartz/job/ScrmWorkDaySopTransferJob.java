/*
 * Quartz job that triggers the SCRM route service's workday transfer over the window from one day
 * ago to now, with the fixed argument 2, and logs the returned success flag and value.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ScrmWorkDaySopTransferJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmWorkDaySopTransferJob.class);

    @Autowired
    private RouteCustomerInterface routeCustomerInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) {
        try {
            // The start is the current time shifted by minus one day and the end is a separate new
            // Date, so the window covers roughly the last 24 hours ending at execution.
            BaseJsonVo baseJsonVo = routeCustomerInterface.workDayTransfer(DateUtils.getAddDateByDay(new Date(),-1), new Date(),2);
            log.info("执行：ScrmWorkDaySopTransferJob.workDayTransfer," + baseJsonVo.isSuccess() + "," + baseJsonVo.getValue());
        } catch (Exception e) {
            // Failures are printed to standard error and not rethrown, so the job returns null on
            // both paths.
            e.printStackTrace();
        }
        return null;
    }
}
