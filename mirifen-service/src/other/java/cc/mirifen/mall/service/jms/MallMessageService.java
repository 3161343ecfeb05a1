/*
 * Turns a failed Redis operation into a queued task message: the key and method name are wrapped
 * in a RedisVo and handed to MessageQueueService under the redisFail tag.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.jms.RedisVo;
import cc.mirifen.mall.iservice.jms.MallMessageInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallMessageService implements MallMessageInterface {
    @Autowired private MessageQueueService messageQueueService;

    @Override
    public void sendRedisFail(String key, String method) {
        RedisVo redisVo = new RedisVo();
        redisVo.setKey(key);
        redisVo.setMethod(method);
        // The Redis key is also used as the message key; 2 * 60L evaluates to 120, and
        // sendTaskMessage decides what unit that delay is in.
        messageQueueService.sendTaskMessage(MessageQueueTagEnum.redisFail, MessageParam.messageParam(redisVo.getKey(), redisVo), 2 * 60L);
    }
}
