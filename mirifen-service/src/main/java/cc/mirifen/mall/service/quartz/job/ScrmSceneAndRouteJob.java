/*
 * Quartz job that decides, from the current time, which route work to run. It executes routes only
 * while the current hour is below 19, and runs material rules only when the current minute is
 * divisible by 4. Both checks are independent, so one execution may run both, one, or neither.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;
import cc.mirifen.scrm.iservice.route.RouteInterface;
import cc.mirifen.scrm.iservice.scene.SceneInterface;
import cc.mirifen.utils.DateUtil;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ScrmSceneAndRouteJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(ScrmSceneAndRouteJob.class);

    @Autowired
    private SceneInterface sceneInterface;

    @Autowired
    private RouteInterface routeInterface;

    @Autowired
    private RouteCustomerInterface routeCustomerInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {

        // For example, at hour 18 routes run, and at hour 19 or later they are skipped.
        if (DateUtil.getCurrentHour() < 19) {
            routeInterface.execRoute(null);
        }

        // For example, minute 12 gives 12 % 4 == 0, so material rules run; minute 13 skips them.
        if (DateUtil.getCurrentMinute() % 4 == 0) {
            routeCustomerInterface.execMaterialRule(null, null);
        }

        // There is no try block, so an exception from either call propagates and this line is
        // skipped.
        log.info("执行：ScrmSceneAndRouteJob");

        return null;
    }
}
