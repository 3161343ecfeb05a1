/*
 * Quartz job that runs ActiveInterface.autoGeneratePeriodActive on each trigger and returns null.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AutoGenerateActiveJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(AutoGenerateActiveJob.class);

  @Autowired
  private ActiveInterface activeInterface;

  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

    // This runs before the log line, so "run AutoGenerateActiveJob" appears only when the call
    // returns without throwing.
    activeInterface.autoGeneratePeriodActive();

    log.info("run AutoGenerateActiveJob");

    // The result is null on every successful run.
    return null;
  }
}
