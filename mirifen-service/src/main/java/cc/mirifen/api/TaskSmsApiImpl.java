/*
 * Exposes TaskSmsApi over REST and hands each save call unchanged to TaskSmsMessageInterface.
 */
package cc.mirifen.api;

import cc.mirifen.active.iservice.message.TaskSmsMessageInterface;
import cc.mirifen.cms.api.TaskSmsApi;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TaskSmsApiImpl extends BaseService implements TaskSmsApi {

	@Autowired
	private TaskSmsMessageInterface taskSmsMessageInterface;

	@Override
	public BaseJsonVo save(String phone, Integer status, Integer type, String itemJson) {

		// The service's BaseJsonVo is returned as is, so its success flag and message come
		// straight from there.
		return taskSmsMessageInterface.save(phone, status, type, itemJson);
	}

}
