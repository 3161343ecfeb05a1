/*
 * Declares order synchronization with OMS and a detail-order side. It records sync attempts and
 * queries recorded sync rows. It checks whether a main order and deliver code synced to Edb,
 * pushes, modifies or deletes detail orders, and pulls delivered status back from OMS. It also
 * batch-syncs orders that are paid or confirmed.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;

import java.util.List;
import java.util.Map;

public interface MallOrderSyncInfoInterface {
    /**
     * Records an OMS sync for an order and its main order, taking the sync type, a content map and
     * a BaseJsonVo result.
     */
    public BaseJsonVo recordOMSInfo(String orderNO, String mainOrderNO, String syncType, Map<String, Object> content, BaseJsonVo baseJsonVo);

    public BaseJsonVo recordInfo(MallOrderSyncInfoEntity syncInfo);

    List<MallOrderSyncInfoEntity> getList(MallOrderSyncInfoEntity queryOrderSyncInfo);

    /**
     * Returns a Boolean, so implementations may answer null as well as true or false.
     */
    Boolean isSuccessSyncEdb(String mainOrderNO, String deliverCode);

    //获取生成订单详情
    public BaseJsonVo toDetailOrderModifyProducts(String mainOrderNO, String deliverCode);
    //添加/减少商品数量
    public BaseJsonVo toDetailOrderModifyOrder(String mainOrderNO,Integer paidAcmount);
    //订单状态单向回调修改订单状态
    public BaseJsonVo toDetailOrderStatus(String mainOrderNO, String deliverCode, OrderStatusEnum orderStatus);
    //更新订单状态为配货完成
    public BaseJsonVo toDetailOrderDelivered(WxOrderEntityVO order);

    void deleteDetailOrder(String mainOrderNO);

    //推送订单
    public BaseJsonVo toDetailOrder(String orderNO, String pickotherpartyID);


    public BaseJsonVo syncToOMS(String mainOrderNO);
    /**
     * The only method here whose BaseJsonVo result is typed, carrying a String.
     */
    public BaseJsonVo<String> syncDeliverdStatusFromOMS2Mall(WxOrderEntityVO order);

    BaseJsonVo syncOrder(String orderMainNo);

    /**
     * 订单支付成功后主动推送至OMS
     * @param orderMainNo
     * @return
     */
    BaseJsonVo batchSyncOrderToOMS(String orderMainNo);

    /**
     * 批量同步到OMS
     * @return
     */
    BaseJsonVo batchSyncOrderPaySuccessToOMS();
    /**
     * 批量同步到OMS
     * @return
     */
    BaseJsonVo batchSyncOrderConfirmSuccessToOMS();
}
