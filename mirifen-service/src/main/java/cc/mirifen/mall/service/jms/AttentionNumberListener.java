/*
 * Handles a subscription event whose map body supplies userId, bindCode and platformId. A
 * subscribe interaction is recorded for the customer, guarded by a Redis lock, and a "subscript"
 * WeChat message is pushed when no bind code came with the event. Parsing and the interaction save
 * sit outside the try, so exceptions there leave receive; only the push is guarded.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.apiinvoke.baseservice.TaskInvoke;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.InteractionTypeEnum;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.InteractionInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公众号关注
 */
@Component("attentionNumber")
public class AttentionNumberListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private InteractionInterface interactionInterface;
    @Autowired
    private MallRedisLock mallRedisLock;
    @Autowired
    private TaskInvoke taskInvoke;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MessageInterface messageService;


    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        log.info("用户关注消息....");
        Map<String, Object> param = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
        // Each of the three keys must be present: a missing one makes toString throw before any
        // work is done.
        String customerId = param.get("userId").toString();
        String bindCode = param.get("bindCode").toString();
        // platformId is parsed from its string form, so both the Integer 3 and the string "3" give
        // 3; a non-numeric value throws NumberFormatException.
        Integer platformId = Integer.valueOf(param.get("platformId").toString());
        // The save happens only when lock on "SUBCRIPT:RECORD" for this customer, requested for
        // 100 seconds, returns true; a false result skips it, and no unlock call follows in this
        // method.
        if (mallRedisLock.lock("SUBCRIPT:RECORD", customerId, 100L, TimeUnit.SECONDS))
            interactionInterface.saveCustomerInteractionAsync(customerId, 1, InteractionTypeEnum.SUBSCRIBE.getValue(), bindCode, platformId);
        try {
            // Events carrying a bind code skip the push; an empty bindCode string makes isEmpty
            // true and the message is sent.
            if (StringUtils.isEmpty(bindCode)) {
                BaseJsonVo result = messageService.sendWechatMessage("subscript", customerId, null);
                log.info("推送用户{}关注消息:{}", customerId, result.isSuccess());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
