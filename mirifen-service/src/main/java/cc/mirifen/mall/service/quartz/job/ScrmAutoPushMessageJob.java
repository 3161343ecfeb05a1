/*
 * Quartz job that triggers the SCRM route service's automatic message push for the current time,
 * then logs the returned success flag and value.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;

import java.util.Date;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ScrmAutoPushMessageJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmAutoPushMessageJob.class);

    @Autowired
    private RouteCustomerInterface routeCustomerInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) {
        try {
            // A fresh Date is taken on each execution, so every fire pushes for its own moment.
            BaseJsonVo baseJsonVo = routeCustomerInterface.pushAutoMessage(new Date());
            log.info("执行：ScrmAutoPushMessageJob " + baseJsonVo.isSuccess() + "," + baseJsonVo.getValue());
        } catch (Exception e) {
            // Exceptions are printed to standard error with printStackTrace, not through the class
            // logger, and are not rethrown.
            e.printStackTrace();
        }
        return null;
    }
}
