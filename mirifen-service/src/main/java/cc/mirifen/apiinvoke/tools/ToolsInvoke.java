/*
 * Declares a Feign client for the mirifen-tools service, located by service name, with two POST
 * calls that return nothing; failed calls go through the ToolsFallback factory.
 */
package cc.mirifen.apiinvoke.tools;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.tools.ToolsFallback;

import java.util.Date;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(name = "mirifen-tools", fallbackFactory = ToolsFallback.class, configuration = FeignConfig.class)
public interface ToolsInvoke {
	/*
	 *  定时做待订阅mq信息的定时展期任务补偿
	 * */
	@RequestMapping(value = "/scribe/subScribeJob",method = RequestMethod.POST)
	void subScribeJob();


	/**
	 * The Date parameter travels as the request body.
	 */
	@RequestMapping(value = "/notice/goNotice",method = RequestMethod.POST)
	void goNotice(Date end);

}
