/*
 * Quartz job that makes two calls on the SCRM route service, in order: first getQwIsSend for the
 * current time, then getUserIsRepeat for the current time with the fixed arguments 1 and 100000.
 * It logs after each call.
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

public class ScrmCustomerResultJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmCustomerResultJob.class);

    @Autowired
    private RouteCustomerInterface routeCustomerInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) {
        try {
            // If this first call throws, the catch below is reached and getUserIsRepeat is not
            // called.
            BaseJsonVo baseJsonVo = routeCustomerInterface.getQwIsSend(new Date());
            log.info("执行：ScrmCustomerResultJob.getQwIsSend," + baseJsonVo.isSuccess() + "," + baseJsonVo.getValue());

            // A second new Date is created here, so this call can see a slightly later time than
            // the first one.
            routeCustomerInterface.getUserIsRepeat(new Date(), 1, 100000);
            log.info("执行：ScrmCustomerResultJob.getUserIsRepeat," + baseJsonVo.isSuccess() + "," + baseJsonVo.getValue());
        } catch (Exception e) {
            // Failures are printed to standard error, not logged, and doExecute still returns
            // null.
            e.printStackTrace();
        }
        return null;
    }
}
