/*
 * Handles a temporary QR code event by building a customer detail object from the message map and
 * pushing it, with an activity number and platform id, to the customer QR code service. That
 * call's success flag is returned; any exception is logged with the message ID and yields false.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 临时二维码事件
 */
@Component("pushTempQrcode")
public class PushTempQrcodeListener implements MessageQueueInterface {
    private final Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        log.info("\u63a5\u53d7\u4e34\u65f6\u4e8c\u7ef4\u7801\u6d88\u606f...");
        try {
            Map<String, Object> messageBody = (Map<String, Object>) ObjectConvert.toObject(message.getBody());
            CustomerDetailVo customerDetailVo = new CustomerDetailVo();
            // platformId must be present and parse as an int, e.g. "3" works but "3a" throws
            // NumberFormatException; customerId, openId, nickName and activeNo must also be
            // non-null or toString throws.
            customerDetailVo.setPlatformId(Integer.parseInt(messageBody.get("platformId").toString()));
            customerDetailVo.setCustomerId(messageBody.get("customerId").toString());
            customerDetailVo.setOpenId(messageBody.get("openId").toString());
            customerDetailVo.setNickName(messageBody.get("nickName").toString());
            String activeNo = messageBody.get("activeNo").toString();
            // The platform id is parsed a second time from the same map entry and boxed, so it
            // equals the value set on the customer object.
            return customerQrcodeInterface.pushMessage(customerDetailVo, activeNo, Integer.valueOf(Integer.parseInt(messageBody.get("platformId").toString()))).isSuccess();
        } catch (Exception e) {
            log.error("\u4e34\u65f6\u4e8c\u7ef4\u7801\u6d88\u606f{}\u5904\u7406\u5931\u8d25{}", message.getMsgID(), e);
            e.printStackTrace();
            return false;
        }
    }
}
