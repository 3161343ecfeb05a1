/*
 * Consumes a "takedCash" message whose map body holds a coupon batch, a customer coupon record,
 * platformId, openId, amount and sendMessage. It casts each value to its expected type and writes
 * the batch, record, openId and amount to the log.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketCustomerEntity;
import cc.mirifen.mall.service.cashticket.CashticketCustomerService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("takedCash")
public class CashCustomerListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CashticketCustomerService cashticketCustomerService;
    @Override
    public boolean receive(Message message, ConsumeContext consumeContext) {
        log.info("开始写入用户领取优惠券记录...");
        try {
            Map<String,Object> messageBody = (Map<String,Object>)ObjectConvert.toObject(message.getBody());
            CashticketBatchEntity cashticketBatch  = (CashticketBatchEntity)messageBody.get("cashticketBatch");
            CashticketCustomerEntity  cashticketCustomerEntity = (CashticketCustomerEntity)messageBody.get("cashticketCustomer");
            Integer platformId =(Integer)messageBody.get("platformId");
            String openId = (String)messageBody.get("openId");
            // Unboxing amount or sendMessage throws NullPointerException when the key is absent,
            // and a value of another type throws ClassCastException; both are caught below.
            double amount = (Double)messageBody.get("amount");
            boolean sendMessage =(Boolean)messageBody.get("sendMessage");
            // toString also throws when the batch or the record is null, so such a message
            // produces only the error line.
            log.info("开始写入用户领取优惠券记录...参数cashticketBatch:{},CashticketCustomerEntity={},openId={},amount={}",cashticketBatch.toString(),cashticketCustomerEntity.toString(),openId,amount);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("写入优惠券失败,{}",e.getMessage());
        }
        // Returns true whether or not the body could be read.
        return true;
    }
}
