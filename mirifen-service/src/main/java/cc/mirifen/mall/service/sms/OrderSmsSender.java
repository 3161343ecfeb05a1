/*
 * Publishes order SMS messages to a RabbitMQ exchange and routing key taken from configuration.
 * The DTO's message id is sent as correlation data, so the shared confirm callback can log whether
 * the broker acknowledged each message.
 */
package cc.mirifen.mall.service.sms;

import cc.mirifen.baseservice.model.sms.MessageDTO;
import cc.mirifen.framework.core.baseclass.BaseService;

import org.springframework.amqp.AmqpException;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.support.CorrelationData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class OrderSmsSender extends BaseService {

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Value("${spring.rabbitmq.listener.baseservice.sms.exchange.name}")
    private String exchangeName;

    @Value("${spring.rabbitmq.listener.baseservice.sms.routingKey}")
    private String routingKey;

    /**
     * One callback instance is shared by every send, and the broker's ack or nack for each
     * published message is reported through it.
     */
    final RabbitTemplate.ConfirmCallback confirmCallback = new RabbitTemplate.ConfirmCallback() {
        /**
         * correlationData 消息唯一标识
         * ack 确认结果
         * cause 失败原因
         */
        @Override
        public void confirm(CorrelationData correlationData, boolean ack, String cause) {
            logger.info("correlationData:{}",correlationData);

            // The correlation id is the msgId that sendOrderSms attached to the message.
            String messageId = correlationData.getId();
            if (ack) {
                //confirm机制只能确保消息到达exchange，不能保证消息到达 queue

                String[] arr=messageId.split(":");

                // The id is expected to contain at least one ':', so that arr[0] and arr[1] both
                // exist to be logged as the order reference and the order status.
                logger.info("订单消息消息已确认:{}，订单状态:{}",arr[0],arr[1]);

            } else {
                logger.error("订单消息未被确认:{}，原因:{}", messageId, cause);
            }
        }
    };

    /**
     * 发送订单短信消息
     * @param messageDTO
     */
    public   void sendOrderSms(MessageDTO messageDTO){
        logger.info("将推送短信消息队列{},{}:{}",exchangeName,routingKey,messageDTO.toString());
        try {
            // The same instance is passed on every call, so the confirm callback registered on the
            // shared template stays the same.
            rabbitTemplate.setConfirmCallback(confirmCallback);


            // Using msgId as the correlation id lets the confirm callback tell which message an
            // ack belongs to.
            CorrelationData correlationData = new CorrelationData(messageDTO.getMsgId());

            // The DTO is turned into a message body by the template's configured converter.
            rabbitTemplate.convertAndSend( exchangeName,  routingKey, messageDTO,correlationData);

        } catch (AmqpException e) {
            // Publish errors are logged and passed on to the caller.
            logger.error("推送短信消息失败:{}", messageDTO, e);
            throw e;
        }
    }

}
