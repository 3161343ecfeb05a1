/*
 * Quartz job that calls orderCancelInvoke.batchCancelOrder on each run, logs, and returns null.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.OrderCancelInvoke;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CancelOrderJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(CancelOrderJob.class);

  @Autowired
  private MallTradeInterface tradeInterface;
  @Autowired
  OrderCancelInvoke orderCancelInvoke;

  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

    // Any result is discarded. Exceptions are not caught, so they skip the log line and leave
    // doExecute.
    orderCancelInvoke.batchCancelOrder();

    log.info("run batchCancelOrder");

    // The result is null on every successful run.
    return null;
  }

}
