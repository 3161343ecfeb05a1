/*
 * Replays a Redis operation carried in a message. The body is read as a RedisVo, and a
 * one-String-argument method with the given name is looked up on the runtime class of the Redis
 * service and called with the message's key.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.jms.RedisVo;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @function 重新执行失败的 Redis 操作
 */
@Component("redisFail")
public class RedisFailListener implements MessageQueueInterface {

	protected Logger log = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private RedisService redisService;

	@Override
	public boolean receive(Message message, ConsumeContext context) {
		try {
			RedisVo redisVo = (RedisVo) ObjectConvert.toObject(message.getBody());
			Class classInstance = redisService.getClass();
			// 按消息中的方法名以消息中的 key 重新执行失败的 redis 操作
			Method mtd = classInstance.getMethod(redisVo.getMethod(), String.class);
			// The invoked method's return value is ignored. An exception inside it arrives wrapped
			// in InvocationTargetException and leads to false.
			mtd.invoke(redisService, redisVo.getKey());
       		return true;
		} catch (Exception e) {
			// The log line carries the message id and the exception.
			log.error("\u5173\u6ce8\u6d88\u606f\u5904\u7406\u5931\u8d25" + message.getMsgID(), e);
		}
		return false;
	}
}
