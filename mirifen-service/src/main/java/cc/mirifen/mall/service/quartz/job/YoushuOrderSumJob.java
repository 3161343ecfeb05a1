/*
 * Logs the job name, then asks the order API client to add the order sum for the current date as
 * DateUtils gives it. Exceptions are printed and the job returns an empty string.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.YouShuOrderApiInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class YoushuOrderSumJob extends AbstractJob {

	private static final Logger log = LoggerFactory.getLogger(YoushuOrderSumJob.class);

	@Autowired
	private YouShuOrderApiInvoke youShuOrderApiInvoke;

	@Override
	protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
		log.info("YoushuOrderSumJob");
		try {
			// The date is read when the job runs, so a delayed or repeated run passes whichever
			// day it actually executes on.
			youShuOrderApiInvoke.addOrderSum(DateUtils.currentDate());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

}
