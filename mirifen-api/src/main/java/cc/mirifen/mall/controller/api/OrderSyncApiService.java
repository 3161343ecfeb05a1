/*
 * Pushes mall orders to an order management system through MallOrderSyncInfoInterface, either as a
 * whole order or as a status change for a main order and, optionally, one sub-order. Both
 * endpoints check their input first. A successful downstream result becomes a success message
 * naming the main order number, and a failed result is returned unchanged.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mallapi.api.OrderSyncApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RequestParam;

@RestController
public class OrderSyncApiService implements OrderSyncApi {

    @Autowired
    MallOrderSyncInfoInterface orderSyncInfoInterface;

    @Autowired
    MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    MallOrderInterface mallOrderInterface;


    @Override
    public BaseJsonVo<String> syncOrderToOMS(String orderMainNo) {
        if (StringUtils.isEmpty(orderMainNo)) {
            return BaseJsonVo.error("订单号为空");
        }
        // The number may be a main order number or a sub-order number. When no main order has it
        // as its key, it is looked up as a sub-order and replaced by that sub-order's main order
        // number, so syncToOMS always receives a main order number.
        MallOrderMainEntity orderMainEntity =mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
        if(orderMainEntity == null){
            MallOrderEntity mallOrderEntity = mallOrderInterface.getmallOrder(orderMainNo);
            if (mallOrderEntity ==  null){
                return BaseJsonVo.error("订单不存在");
            }else {
                orderMainNo = mallOrderEntity.getOrderMainNo();
            }
        }
        BaseJsonVo baseJsonVo = orderSyncInfoInterface.syncToOMS(orderMainNo);
        if (baseJsonVo.isSuccess()) {
            return BaseJsonVo.success("[" + orderMainNo + "]同步完成");
        } else {
            return baseJsonVo;
        }
    }

    @Override
    public BaseJsonVo<String> orderStatusSyncToOMS(@RequestParam("orderMainNo") String orderMainNo, @RequestParam("orderNo") String orderNo, @RequestParam("orderStatus") Integer orderStatus){
        // Only the main order number is required; orderNo is passed through as given and may be
        // empty.
        if (StringUtils.isEmpty(orderMainNo)) {
            return BaseJsonVo.error("主订单状态不能为空，子订单可以为空");
        }
        if (orderStatus == null) {
            return BaseJsonVo.error(orderMainNo + " 订单状态不能为空");
        }
        // A one-element array lets the lambda below record the match. If several enum entries
        // share the value, the last one in getList order wins, and the slot stays null when none
        // matches.
        OrderStatusEnum[] orderStatusEnum = {null};
        OrderStatusEnum.getList().forEach(status -> {
            if (status.getValue() == orderStatus) {
                orderStatusEnum[0] = status;
            }
        });
        if (orderStatusEnum[0] == null) {
            return BaseJsonVo.error(orderMainNo + " 订单状态不存在，请参考OrderStatusEnum类");
        }

        BaseJsonVo baseJsonVo = orderSyncInfoInterface.toDetailOrderStatus(orderMainNo, orderNo, orderStatusEnum[0]);
        if (baseJsonVo.isSuccess()) {
            return BaseJsonVo.success("[" + orderMainNo + "]同步完成");
        } else {
            return baseJsonVo;
        }
    }
}
