/*
 * Quartz job class extending AbstractJob whose execution step returns an empty string as its
 * result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.taobao.CouponTagInterface;

import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 同步天猫优惠券
 */
public class SyncTMallCoupons extends AbstractJob {

    private final static Logger log = LoggerFactory.getLogger(SyncTMallCoupons.class);

    @Autowired
    CouponTagInterface couponTagInterface;

    @Override
    protected Object doExecute(JobExecutionContext jobExecutionContext) throws Exception {


        // Returns an empty string as the job result.
        return "";
    }
}
