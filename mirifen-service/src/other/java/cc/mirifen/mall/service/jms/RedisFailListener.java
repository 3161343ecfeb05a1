/*
 * Consumes a queue message whose body deserializes to a RedisVo and replays the cache operation it
 * names. It finds a public method of that name on the RedisService that takes one String, then
 * invokes it with the stored key. The method returns true once the call completes; any exception
 * is logged with the message id and gives false.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.jms.RedisVo;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("redisFail")
public class RedisFailListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired private RedisService redisService;


    @Override
    public boolean receive(Message message, ConsumeContext context) {
        try {
            // A body that is not a RedisVo fails this cast and ends in the catch below.
            RedisVo redisVo=(RedisVo)ObjectConvert.toObject(message.getBody());
            // 按消息中的方法名重新执行失败的 redis 操作
            Method mtd =  redisService.getClass().getMethod(redisVo.getMethod(), String.class);
            mtd.invoke(redisService, redisVo.getKey());
            return true;
        } catch (Exception e) {
            log.error("关注消息处理失败" + message.getMsgID(), e);
        }
        return false;
    }
}
