/*
 * Quartz job that triggers the SCRM route service's no-work SOP transfer, which takes no
 * arguments, and logs the returned success flag and value.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ScrmNoWorkSopTransferJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmNoWorkSopTransferJob.class);

    @Autowired
    private RouteCustomerInterface routeCustomerInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) {
        try {
            // The log line below depends on this response; an exception here goes straight to the
            // catch.
            BaseJsonVo baseJsonVo = routeCustomerInterface.noWorkSopTransfer();
            log.info("执行：ScrmNoWorkSopTransferJob.noWorkSopTransfer," + baseJsonVo.isSuccess() + "," + baseJsonVo.getValue());
        } catch (Exception e) {
            // Exceptions are printed to standard error rather than logged and are not rethrown, so
            // the scheduler sees a normal return of null.
            e.printStackTrace();
        }
        return null;
    }
}
