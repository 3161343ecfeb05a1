/*
 * Quartz job that first prunes old coupon send-log rows, at most once per marker key, and then
 * retries sending each coupon in the log entries returned for the current time. An entry is marked
 * done when the send succeeds or the coupon was already claimed.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.quartz.AbstractJob;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketSendLogInterface;

import java.util.List;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CashticketLogJob extends AbstractJob {
	private static final Logger log = LoggerFactory.getLogger(CashticketLogJob.class);
	@Autowired
	private CashticketSendLogInterface cashticketSendLogService;
	@Autowired
	private ActiveCashticketInterface activeCashticketService;
	@Autowired
	private RedisService redisService;

	@Override
	protected Object doExecute(JobExecutionContext context) throws JobExecutionException {
		// The Redis marker key embeds DateUtils.date() and expires after 86400 seconds. It is
		// written only when deleteLog(7) removed rows, so a run that deletes nothing tries the
		// pruning again next time.
		String key = DateUtils.date() + ":deleteCoupon";
		if (redisService.get(key) == null) {
			int k = cashticketSendLogService.deleteLog(7);
			if (k > 0) {
				redisService.save(key, 1, 24 * 60 * 60L);
			}
		}

		List<CashticketSendLogEntity> list = cashticketSendLogService.getLogList(DateUtils.now());
		if (list != null) {
			list.forEach(t -> {
				BaseJsonVo vo = activeCashticketService.sendTicket4Base(t.getCustomerId(), t.getBindCode(), 0.0, "", 1, true, false);
				log.info("定时任务补发优惠券:{},bindcode={},状态:{}", t.getCustomerId(), t.getBindCode(), vo.isSuccess());
				// An already-claimed reply also marks the entry done, so it is not resent on later
				// runs.
				if (vo.isSuccess() || vo.getMessage().indexOf("已领取,不可以重复领取") >= 0) {
					BaseJsonVo baseJsonVo = cashticketSendLogService.setSendLogSuccess(t.getId());
					log.info("设置补发日志状态:{},bindcode={},状态:{}", t.getCustomerId(), t.getBindCode(), baseJsonVo.isSuccess());
				}
			});
		}
		log.info("run CashticketLogJob ");
		return null;
	}
}
