/*
 * Declares order retrieval and the customer-facing order lifecycle. Order details are read by
 * order number or by main order entity, and order lists come in pages for each customer. Orders
 * are cancelled by the customer or in a batch by a timer. Receipt of goods is confirmed by the
 * customer or automatically.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.OrderListVo;

import com.github.pagehelper.PageInfo;

/**
 * cancelCustomerOrder takes its remark as an int, and confirmGoods names the order by number
 * together with the customer id and phone.
 */
public interface MallTradeInterface {

    //获取订单详情
    OrderListVo getOrderDetail(String orderNo);

    /**
     * Overload that takes the main order entity instead of the order number string.
     */
    OrderListVo getOrderDetail(MallOrderMainEntity mainOrder);

    //用户操作-取消订单
    BaseJsonVo cancelCustomerOrder(String orderMainNo, String operator, int remark);

    /**
     * Returns typed PageInfo of OrderListVo; type, page and limit are primitive ints.
     */
    PageInfo<OrderListVo> getOrderList(String custmId, int type, int page, int limit);

    //定时器批量取消订单
    void batchCancelOrder();

    //确认收货
    BaseJsonVo confirmGoods(String orderingNo, String custmId, String phone);

    //确认收货
    BaseJsonVo autoConfirmGoods();
}
