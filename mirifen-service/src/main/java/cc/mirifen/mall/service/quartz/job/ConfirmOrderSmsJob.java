package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.sms.OrderSmsRecordInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ConfirmOrderSmsJob extends AbstractJob {
	
	private static final Logger log = LoggerFactory.getLogger(ConfirmOrderSmsJob.class);
	@Autowired
	private OrderSmsRecordInterface orderSmsRecordInterface;

	@Override
	protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
		log.info("-------start ConfirmOrderSmsJob-------------------- ");
		try {
			// Passes 16 and the current time to sendSms. Any exception is logged and rethrown,
			// so only successful runs reach the closing log line and return an empty string.
			orderSmsRecordInterface.sendSms(16, DateUtils.now());
		} catch (Exception e) {
			log.error("ConfirmOrderSmsJob sendSms failed", e);
			throw new JobExecutionException(e);
		}
		log.info("--------run ConfirmOrderSmsJob--------------------- ");
		return "";
	}

}
