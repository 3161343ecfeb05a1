/*
 * Quartz job that reports one day of page-visit data through YouShuDataApiInvoke.reportVisitPage.
 * It builds the start and end date strings and turns any failure into a JobExecutionException.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.YouShuDataApiInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CustomerVisiteJob extends AbstractJob {

  private static final Logger log = LoggerFactory.getLogger(CustomerVisiteJob.class);

  @Autowired
  private YouShuDataApiInvoke youShuDataApiInvoke;

  @Override
  protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

    log.info("CustomerVisiteJob");
    try {

      // Both bengin and end are computed the same way, one day before now and formatted as
      // yyyy-MM-dd. Each run therefore reports a range that starts and ends on yesterday.
      String bengin = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.now(), -1), "yyyy-MM-dd");
      String end = DateUtils.formatDate(DateUtils.getAddDateByDay(DateUtils.now(), -1), "yyyy-MM-dd");
      // The two dates are logged before the report call, so they show even when reporting fails.
      log.info("开始时间:{},结束时间:{}",bengin,end);
      // 4 is passed through as given. Failures are printed and rethrown as a
      // JobExecutionException; on success the job returns an empty string.
      youShuDataApiInvoke.reportVisitPage(4, bengin, end);

    } catch (Exception e) {
      // The stack trace goes to standard error rather than the logger. The wrapped exception then
      // fails the job.
      e.printStackTrace();
      throw new JobExecutionException(e);
    }


    return "";
  }
}
