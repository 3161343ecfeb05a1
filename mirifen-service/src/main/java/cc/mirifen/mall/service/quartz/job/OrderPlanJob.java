/*
 * Quartz job that executes order plans for the current time through OrderPlanApiInvoke. Exceptions
 * are printed and swallowed, so the run is logged and reported as successful even when execPlan
 * fails, and the job returns an empty string either way.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.OrderPlanApiInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 *
 * 订单计划job，按当前时间执行订单计划
 */
public class OrderPlanJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(OrderPlanJob.class);

    @Autowired
    private OrderPlanApiInvoke orderPlanApiInvoke;

    @Override
    protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

        try {
            orderPlanApiInvoke.execPlan(DateUtils.now());
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.info("run OrderPlanJob ");
        return "";
    }
}
