/*
 * Filters recipients and content against the message blacklist. The numeric message type is
 * converted to its enum, and all other arguments go unchanged to the blacklist service, whose
 * response is returned directly.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.common.enums.weixin.MessageBlackListTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.weixin.MessageBlackListInterface;
import cc.mirifen.mallapi.api.MessageBlackListApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MessageBlackListApiService implements MessageBlackListApi{
	private static final Logger log = LoggerFactory.getLogger(MessageBlackListApiService.class);

	@Autowired
	private MessageBlackListInterface blackListInterface;

	@Override
	public BaseJsonVo<String> filter(Integer messageType, String phones, String customerIds, String openIds, String content) {
		// The messageType integer is resolved with MessageBlackListTypeEnum.getEnum before the
		// call; phones, customer ids, open ids and content are passed through untouched.
		BaseJsonVo result = blackListInterface.filter(MessageBlackListTypeEnum.getEnum(messageType), phones, customerIds, openIds, content);
		return result;
	}
}
