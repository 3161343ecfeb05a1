/*
 * Quartz job whose run writes one log line and returns null.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollageJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(CollageJob.class);

  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

    log.info("run batchCancelCollageExpired");

    // The result is null on every run.
    return null;
  }
}
