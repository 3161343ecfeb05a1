/*
 * Quartz job whose run writes a start line and an end line to the log and then returns null as the
 * job result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AutoConfirmGoodsJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(AutoConfirmGoodsJob.class);

  @Autowired
  private MallTradeInterface tradeService;

  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
    log.info("run AutoConfirmGoodsJob start...");

    // This follows the start line directly, so no other work runs between the two log lines.
    log.info("run AutoConfirmGoodsJob end");
    return null;
  }
}
