/*
 * Quartz job extending AbstractJob; doExecute returns null straight away, so a run of this class
 * does no work of its own beyond what AbstractJob does around it.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.distribution.DistributionOrderInterface;

import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;

/***
 *
 * 订单完成job
 */
public class DistributionOrderFinishedJob extends AbstractJob {

    @Autowired
    DistributionOrderInterface distributionOrderInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {
        return null;
    }

}
