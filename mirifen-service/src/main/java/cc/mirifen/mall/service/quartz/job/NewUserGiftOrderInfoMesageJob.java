/*
 * Quartz job that asks the BI order-detail invoker for customer orders from a point before the
 * current time. Failures are printed and swallowed, so the run log line and the empty-string
 * result follow every run and the scheduler never sees an error.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 *
 * 新用户加赠订单短信job，抓取新用户订单信息并暂存系统
 */
public class NewUserGiftOrderInfoMesageJob extends AbstractJob {

    private static final Logger log = LoggerFactory.getLogger(NewUserGiftOrderInfoMesageJob.class);

    @Autowired
    BIOrderDetailInvoke biOrderDetailInvoke;

    @Override
    protected Object doExecute(JobExecutionContext context)
            throws JobExecutionException {
        try {
            // The query time is built by giving getAddDateBySecond the current time and -1800, so
            // it reaches back behind this run instead of using the current time itself.
            biOrderDetailInvoke.getCustomerOrderList(DateUtils.getAddDateBySecond( DateUtils.now(),-1800));
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.info("run NewUserGiftOrderInfoMesageJob ");
        return "";
    }
}
