/*
 * Declares order SMS record operations: save a record, find one by out order number, delivery
 * mobile and type, list orders without an SMS as maps, and send.
 */
package cc.mirifen.mall.iservice.sms;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sms.OrderSmsRecordEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 配送信息短信通知服务
 */
public interface OrderSmsRecordInterface {
    BaseJsonVo saveOrderSmsRecord(OrderSmsRecordEntity record);

    OrderSmsRecordEntity getOrderSmsRecord( String outOrderNo,String deliveryMobile, Integer type);


    List<Map<String, Object>> getOrderList4UnSendSms();

    BaseJsonVo sendSms(int hours, Date afterTime);
}
