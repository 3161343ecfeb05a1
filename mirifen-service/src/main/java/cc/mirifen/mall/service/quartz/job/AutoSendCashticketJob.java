package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.cashticket.CashTicketMonthSendCustomerInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class AutoSendCashticketJob extends AbstractJob {
	private static final Logger log = LoggerFactory.getLogger(AutoSendCashticketJob.class);
	
	@Autowired
	private CashTicketMonthSendCustomerInterface cashTicketMonthSendCustomerInterface;

	@Override
	protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
		log.info("run AutoSendCashticketJob start...");

		try{
			// The work runs on the job's own thread, so doExecute returns only after sending
			// finishes. The surrounding try covers the whole run.
			// Exceptions thrown inside run() reach it and are passed on to the scheduler.
			Thread t=new Thread(new Runnable() {
				@Override
				public void run() {

					// The update count is taken before sending so the log line can report it next
					// to the send outcome.
					int i=cashTicketMonthSendCustomerInterface.updateCashticketMonthSendCustomer("1610155593754087425",36);
					BaseJsonVo jsonVo=cashTicketMonthSendCustomerInterface.getWaittingSendCustomerAndSend();
					log.info("run AutoSendCashticketJob end，customer count:" + i+",运行："+jsonVo.isSuccess());

				}
			});
			t.run();
		}catch (Exception ex)
		{
			ex.printStackTrace();
			throw new JobExecutionException(ex);
		}

		return null;
	}
}
