/*
 * Declares sending a pay-success text message for a main order.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface MallOrderMessageInterface {
    void sendOrderPaySuccessTextMessage(MallOrderMainEntity order);
}
