/*
 * Quartz job that calls corpTagService.getUserTag with an empty string and null on each run, then
 * logs and returns an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.tag.CorpTagInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CorpTagOfStaffJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(CorpTagOfStaffJob.class);


  @Autowired
  private CorpTagInterface corpTagService;


  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {


    // Whatever getUserTag returns is discarded. An exception from it propagates out of doExecute
    // before the log line.
    corpTagService.getUserTag("",null);

    log.info("CorpTagOfStaffJob");
    return "";
  }
}
