/*
 * Declares inserting order message rows, setting is_send_msg by order number, and a
 * template-message send that takes no arguments.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderSendMsgEntity;

public interface MallOrderSendMsgInterface {
    public boolean insertOrderSendMsgInfo(MallOrderSendMsgEntity orderMsg);

    public int updateOrderIsSendMsg(int is_send_msg, String order_no);

    public void sendOrderTemplateMsg();

}
