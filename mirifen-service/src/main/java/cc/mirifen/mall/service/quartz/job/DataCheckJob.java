/*
 * Quartz job that runs the prepaid-card status check and logs the outcome carried in the returned
 * BaseJsonVo. Any exception is logged and swallowed rather than rethrown, so the scheduler always
 * sees this run as successful.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/***
 * 卡状态数据校验
 */
public class DataCheckJob extends AbstractJob {
	private static final Logger logger = LoggerFactory.getLogger(DataCheckJob.class);
	@Autowired
	private PrepayCardPlanDetailInterface prepayCardPlanDetailInterface;
	@Override
	protected Object doExecute(JobExecutionContext context)
			throws JobExecutionException {
		try {
			//卡状态数据校验
			BaseJsonVo b = prepayCardPlanDetailInterface.checkCardStatus();
			// Both branches log at info level, so a failed check is told apart from a passed one
			// only by the message prefix.
			if(b.isSuccess()){
				logger.info("卡状态检查完成，{}",b.getMessage());
			}else{
				logger.info("卡状态检查错误:{}",b.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("卡状态检查异常",e);
		}
		return "";
	}

}
