/*
 * Quartz job whose run writes a single log line and returns an empty string as the result.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.tag.CorpTagInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CorpTagOfOrderJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(CorpTagOfOrderJob.class);


  @Autowired
  private CorpTagInterface corpTagService;


  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

    log.info("CorpTagOfOrderJob");
    // An empty string is the result of every run.
    return "";
  }
}
