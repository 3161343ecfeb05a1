/*
 * Quartz job that uses Redis to run cleanup and resending at most once per key. At most once per
 * DateUtils.date() value, it deletes old coupon send logs through deleteLog(7) and marks that in
 * Redis. It then takes a Redis set member as a lock and resends each pending coupon from
 * getLogList through CashInvoke. An entry is marked sent when its send passes. Any exception is
 * logged and rethrown as a JobExecutionException.
 */
package cc.mirifen.mall.service.quartz.job;

import cc.mirifen.apiinvoke.mall.CashInvoke;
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
	private CashInvoke cashInvoke;
	@Autowired
	private RedisService redisService;

	@Override
	protected Object doExecute(JobExecutionContext context) throws JobExecutionException {

		// The key changes whenever DateUtils.date() changes, and it serves both as the cleanup
		// marker and as the lock member.
		String todayKey=DateUtils.date()+":deleteCoupon";

		try {
			if(redisService.get(todayKey)==null) {
				// deleteLog runs before save. If it throws, the marker is never written, so the
				// next run tries the cleanup again.
				cashticketSendLogService.deleteLog(7);
				// The marker's expiry is 24*60*60 = 86400, in whatever unit RedisService uses.
				redisService.save(todayKey, 1,24*60*60L);
			}

			// This set name is the same for every run. Only the member, todayKey, differs.
			String key="sendLogJob";

			// The set membership acts as a lock: only a run whose sadd returns true resends. The
			// member is removed after the loop, even when the loop throws.
			if(redisService.sadd(key,todayKey))
			{
				try {
				// Pending entries are fetched with the current time.
				List<CashticketSendLogEntity> list= cashticketSendLogService.getLogList(DateUtils.now());
				// A null list skips sending, and an empty list sends nothing. Both still release
				// the lock in the finally block.
				if(list!=null)
				{
					list.forEach(t->{

						// The customer id, bind code and message status come from the log entry.
						// The values 0.0, "", 1 and false are fixed for every resend.
						BaseJsonVo vo=cashInvoke.sendCashticket(t.getCustomerId(),t.getBindCode(),0.0,"",1,t.getMessageStatus(),false);
						log.info("定时任务补发优惠券:{},bindcode={},状态:{}",t.getCustomerId(),t.getBindCode(),vo.isSuccess());
						// The log entry is marked sent only when the send succeeded or the
						// coupon was already received.
						if(vo.isSuccess() || vo.getMessage().indexOf("已领取,不可以重复领取")>=0)
						{
							BaseJsonVo b=cashticketSendLogService.setSendLogSuccess(t.getId());
							log.info("设置补发日志状态:{},bindcode={},状态:{}",t.getCustomerId(),t.getBindCode(),b.isSuccess());
						}

					});
				}
				} finally {
					redisService.sremove(key,todayKey);
				}
			}

		}catch(Exception e){
			// Failures from the cleanup, the lock, or any single send all end up here. A send that
			// throws stops the loop, so later entries wait for the next run.
			log.error("CashticketLogJob failed", e);
			throw new JobExecutionException(e);
		}

		// This line is reached whenever no exception occurred, including when sadd returned false
		// and nothing was resent.
		log.info("run CashticketLogJob ");

		return "";
	}
}
