/*
 * Quartz job that calls corpTagService.setBiTags with null on each run, then logs and returns an
 * empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.qiyeweixin.iservice.tag.CorpTagInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CorpTagPUllJob extends AbstractJob {
  private static final Logger log = LoggerFactory.getLogger(CorpTagPUllJob.class);


  @Autowired
  private CorpTagInterface corpTagService;


  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

    // How the null argument is handled is decided inside CorpTagInterface. A thrown exception
    // leaves doExecute, and "CorpTagPUllJob" is then not logged.
    corpTagService.setBiTags(null);

    log.info("CorpTagPUllJob");
    return "";
  }
}
