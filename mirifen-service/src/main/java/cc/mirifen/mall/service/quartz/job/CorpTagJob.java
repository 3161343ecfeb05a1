/*
 * Quartz job that calls corpTagService.markTagNew with two null arguments on each run, logs, and
 * returns an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.tag.CorpTagInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CorpTagJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(CorpTagJob.class);


  @Autowired
  private CorpTagInterface corpTagService;


  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {


    // How null arguments are handled is decided inside CorpTagInterface. If the call throws, the
    // exception leaves doExecute and the log line is skipped.
    corpTagService.markTagNew(null,null);

    log.info("CorpTagJob");
    return "";
  }
}
