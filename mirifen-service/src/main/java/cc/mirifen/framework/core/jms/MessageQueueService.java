/*
 * Each of the three public send methods goes through the private send, which takes an absolute
 * delivery time in epoch milliseconds, where 0 means immediate. The producer is created lazily
 * under the instance lock. The two consumers are created on context refresh from the bean names of
 * the handler types. All three clients share one Properties recipe and are shut down together.
 */
package cc.mirifen.framework.core.jms;

import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.common.vo.jms.MessageResult;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.jms.MessageOrderQueueInterface;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.aliyun.openservices.ons.api.order.OrderAction;
import com.aliyun.openservices.ons.api.order.OrderConsumer;

import java.util.Date;
import java.util.Properties;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 阿里云 ONS 消息：向 ons.topic 发送（标签为 MessageQueueTagEnum 的 value，消息键为 "标签:key"，消息体为 ObjectConvert.toBytes(body)），
 * 并订阅同一主题中有处理 Bean 的标签，把每条消息交给与标签同名的 MessageQueueInterface Bean；
 * MessageOrderQueueInterface Bean 的标签由顺序消费者（组 ons.groupId + "_ORDER"）按队列顺序交付。
 * 生产者在第一次发送时启动；服务端不可用时发送返回失败结果，消费者启动失败只记日志。
 */
@Service
public class MessageQueueService {

    private static final Logger log = LoggerFactory.getLogger(MessageQueueService.class);

    @Value("${ons.topic}")
    private String topic;
    @Value("${ons.groupId}")
    private String groupId;
    @Value("${ons.accessKey}")
    private String accessKey;
    @Value("${ons.secretKey}")
    private String secretKey;
    @Value("${ons.namesrvAddr}")
    private String namesrvAddr;

    @Autowired
    private ApplicationContext applicationContext;

    private Producer producer;
    private Consumer consumer;
    private OrderConsumer orderConsumer;

    /**
     * Builds a fresh Properties on each call, so startOrderConsumer can override GROUP_ID without
     * touching the settings that the producer and the plain consumer use.
     */
    private Properties properties() {
        Properties properties = new Properties();
        properties.put(PropertyKeyConst.GROUP_ID, groupId);
        properties.put(PropertyKeyConst.AccessKey, accessKey);
        properties.put(PropertyKeyConst.SecretKey, secretKey);
        properties.put(PropertyKeyConst.NAMESRV_ADDR, namesrvAddr);
        return properties;
    }

    /**
     * The producer field is assigned only after start succeeds, so a failed start leaves it null
     * and the next send tries again.
     */
    private synchronized Producer producer() {
        if (producer == null) {
            Producer p = ONSFactory.createProducer(properties());
            p.start();
            producer = p;
        }
        return producer;
    }

    /** 立即投递 */
    public MessageResult sendBaseMessage(MessageQueueTagEnum tag, MessageParam param) {
        return send(tag, param, 0L);
    }

    /** 在 sendTime 投递 */
    public MessageResult sendTaskMessage(MessageQueueTagEnum tag, MessageParam param, Date sendTime) {
        // The Date is converted to epoch milliseconds here, outside send's catch, so a null
        // sendTime throws instead of returning a failure result.
        return send(tag, param, sendTime.getTime());
    }

    /** delaySeconds 秒后投递 */
    public MessageResult sendTaskMessage(MessageQueueTagEnum tag, MessageParam param, long delaySeconds) {
        // Example: a delaySeconds of 60 gives the current time plus 60000 ms. A delay of 0 gives
        // the current time, which is positive, so a start time is still set.
        return send(tag, param, System.currentTimeMillis() + delaySeconds * 1000);
    }

    private MessageResult send(MessageQueueTagEnum tag, MessageParam param, long deliverTime) {
        try {
            Message message = new Message(topic, tag.getValue(), ObjectConvert.toBytes(param.getBody()));
            // A key is set only when the param key has text. The tag prefix keeps keys of
            // different tags apart: tag value T with key 42 gives T:42.
            if (StringUtils.hasText(param.getKey())) {
                message.setKey(tag.getValue() + ":" + param.getKey());
            }
            if (deliverTime > 0) {
                message.setStartDeliverTime(deliverTime);
            }
            // producer() is called inside the try, so a failure to create or start the producer
            // also becomes a false result rather than an exception.
            return new MessageResult(true, producer().send(message).getMessageId());
        } catch (Exception e) {
            log.error("发送消息 {} {} 失败", tag.getValue(), param.getKey(), e);
            return new MessageResult(false, String.valueOf(e.getMessage()));
        }
    }

    /**
     * The event may arrive more than once. The null checks on consumer and orderConsumer keep each
     * one from being created twice.
     */
    @EventListener(ContextRefreshedEvent.class)
    public synchronized void startConsumer() {
        startOrderConsumer();
        String[] tags = applicationContext.getBeanNamesForType(MessageQueueInterface.class);
        if (consumer != null || tags.length == 0) {
            return;
        }
        try {
            Consumer c = ONSFactory.createConsumer(properties());
            // The bean names joined with || form the subscription expression, so handlers a and b
            // give a||b. A false return asks for redelivery later. Exceptions from getBean or
            // receive are not caught here.
            c.subscribe(topic, String.join("||", tags), (message, context) ->
                    applicationContext.getBean(message.getTag(), MessageQueueInterface.class).receive(message, context)
                            ? Action.CommitMessage : Action.ReconsumeLater);
            c.start();
            // Assigned only after start, so a failed start is logged, the field stays null, and a
            // later refresh event can retry.
            consumer = c;
        } catch (Exception e) {
            log.error("消息消费者启动失败", e);
        }
    }

    private void startOrderConsumer() {
        String[] tags = applicationContext.getBeanNamesForType(MessageOrderQueueInterface.class);
        if (orderConsumer != null || tags.length == 0) {
            return;
        }
        try {
            Properties properties = properties();
            properties.put(PropertyKeyConst.GROUP_ID, groupId + "_ORDER");
            OrderConsumer c = ONSFactory.createOrderedConsumer(properties);
            c.subscribe(topic, String.join("||", tags), (message, context) ->
                    applicationContext.getBean(message.getTag(), MessageOrderQueueInterface.class).receive(message, context)
                            ? OrderAction.Success : OrderAction.Suspend);
            c.start();
            orderConsumer = c;
        } catch (Exception e) {
            log.error("顺序消息消费者启动失败", e);
        }
    }

    /**
     * Each client is shut down only if it was created. The lock keeps this from overlapping a lazy
     * producer creation or a consumer start.
     */
    @PreDestroy
    public synchronized void shutdown() {
        if (producer != null) {
            producer.shutdown();
        }
        if (consumer != null) {
            consumer.shutdown();
        }
        if (orderConsumer != null) {
            orderConsumer.shutdown();
        }
    }
}
