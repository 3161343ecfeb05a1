/*
 * Quartz job that calls DistributionInvoke.makeOrder with a null argument on each run and then
 * logs. Nothing is caught; the throws Exception clause hands failures to AbstractJob, and the info
 * line is skipped when makeOrder throws.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.DistributionInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 * <p>classname DistributionJob</p>
 * <p>description 统计分销每天数据 </p>
 */
public class DistributionJob extends AbstractJob {

    @Autowired
    DistributionInvoke distributionInvoke;

    private static final Logger log = LoggerFactory.getLogger(DailySmsMesageJob.class);

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        distributionInvoke.makeOrder(null);
        log.info("run DistributionJob ");
        return null;
    }

}
