/*
 * Quartz job whose run writes one log line and returns an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActiveRefundJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(ActiveRefundJob.class);

  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
    log.info("run ActiveRefundJob");
    // An empty string is the result of every run.
    return "";
  }
}
