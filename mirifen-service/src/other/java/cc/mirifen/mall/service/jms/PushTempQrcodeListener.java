/*
 * Consumes "pushTempQrcode" messages. The map body is copied into a CustomerDetailVo, an activeNo
 * is read alongside it, and CustomerQrcodeInterface.pushMessage is called; its isSuccess result
 * becomes the return value.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 临时二维码
 */
@Component("pushTempQrcode")
public class PushTempQrcodeListener implements MessageQueueInterface {
    private final Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private CustomerQrcodeInterface customerQrcodeInterface;

    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        log.info("接受临时二维码消息...");
        try {
            Map<String, Object> messageBody = (Map) ObjectConvert.toObject(message.getBody());
            CustomerDetailVo customerDetailVo = new CustomerDetailVo();
            // platformId may arrive as any object; it is turned into a string and parsed, so a
            // non-numeric value such as "abc" throws NumberFormatException into the catch.
            customerDetailVo.setPlatformId(Integer.parseInt(messageBody.get("platformId").toString()));
            customerDetailVo.setCustomerId(messageBody.get("customerId").toString());

            // openId and nickName are required: a null entry makes toString throw before
            // pushMessage is reached.
            customerDetailVo.setOpenId(messageBody.get("openId").toString());
            customerDetailVo.setNickName(messageBody.get("nickName").toString());
            // 活动编号
            String activeNo = messageBody.get("activeNo").toString();
            // platformId is parsed a second time here for the separate third argument.
            return customerQrcodeInterface.pushMessage(customerDetailVo, activeNo, Integer.parseInt(messageBody.get("platformId").toString())).isSuccess();

        } catch (Exception e) {
            log.error("临时二维码消息{}处理失败{}", message.getMsgID(), e);
            e.printStackTrace();
        }
        // Reached only after an exception, so a malformed message yields true while a failed push
        // yields false.
        return true;
    }
}
