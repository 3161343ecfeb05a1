/*
 * Records failed Feign calls as database rows on a background thread. logFeignError builds an
 * entity from the request details and the throwable, and getFeignStatus supplies an HTTP status
 * when the throwable is a FeignException. The insert runs on a one-thread pool that is created for
 * each call and shut down once the task is queued, so the caller does not wait for the database.
 */
package cc.mirifen.mall.service.feign;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.feign.FeignCallErrorLogMapper;
import cc.mirifen.mall.entity.feign.FeignCallErrorLogEntity;
import cc.mirifen.mall.iservice.feign.FeignCallErrorLogInterface;

import com.fasterxml.jackson.databind.ObjectMapper;

import feign.FeignException;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class FeignCallErrorLogService extends BaseService<FeignCallErrorLogEntity, Integer> implements FeignCallErrorLogInterface {

	@Resource
	private FeignCallErrorLogMapper feignCallErrorLogMapper;

	private final ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public void logFeignError(String serviceName, String requestUrl, String requestMethod, String requestParams, Throwable throwable) {
		// A new single-thread pool is made for each call. Calling shutdown in finally still lets
		// the queued task run, and the thread ends when that task is done.
		ExecutorService pool = Executors.newFixedThreadPool(1);
		try {
			pool.execute(new Runnable() {
				@Override
				public void run() {
					logger.info("保存调用异常日志");
					FeignCallErrorLogEntity log = new FeignCallErrorLogEntity();
					log.setServiceName(serviceName);
					// URLs longer than 255 characters are cut to their first 254 characters, so a
					// 300-character URL keeps characters 0 to 253.
					log.setRequestUrl(requestUrl.length() > 255 ?
							requestUrl.substring(0, 254) : requestUrl);
					log.setRequestMethod(requestMethod);
					log.setRequestParams(requestParams != null ? requestParams : "{}");
					// With no throwable the status is 200. A throwable that is not a
					// FeignException gives a null status.
					log.setResponseStatus(throwable != null ? getFeignStatus(throwable) : 200);
					log.setExceptionType(throwable != null ? throwable.getClass().getSimpleName() : "");
					log.setExceptionMsg(throwable != null ? throwable.getMessage() : "");
					log.setCreatedAt(new Date());
					feignCallErrorLogMapper.insertSelective(log);
					logger.info("保存调用异常日志成功");
				}
			});
		} catch (Exception e) {
			logger.error("记录 Feign 异常日志失败", e);
		} finally {
			pool.shutdown();
		}
	}

	/**
	 * 获取 Feign 状态码
	 */
	private Integer getFeignStatus(Throwable throwable) {
		if (throwable instanceof FeignException) {
			return ((FeignException) throwable).status();
		}
		return null;
	}
}
