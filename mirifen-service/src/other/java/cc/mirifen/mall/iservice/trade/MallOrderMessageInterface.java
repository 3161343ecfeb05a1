/*
 * Sends an order's pay-success text message, given either the main order number or its entity.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface MallOrderMessageInterface {

    void sendOrderPaySuccessTextMessage(String orderMainNo);

    void sendOrderPaySuccessTextMessage(MallOrderMainEntity orderMainEntity);
}
