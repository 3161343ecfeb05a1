/*
 * Declares shipment handling on top of BaseInterface for MallOrderShipmentEntity. It saves a
 * shipment for a main order and sub-order together with its products and express details. It also
 * uploads shipping information through several overloads, lists shipments by order number, and
 * checks a main order by number, returning a list of strings.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderShipmentEntity;
import cc.mirifen.mall.entity.trade.MallOrderShipmentVo;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderProductVO;

import java.util.Date;
import java.util.List;

public interface MallOrderShipmentInterface extends BaseInterface<MallOrderShipmentEntity, Integer> {

    BaseJsonVo saveShipment(MallOrderMainEntity mainOrder, MallOrderEntity orderEntity, Date confirmReciveTime, List<WxOrderProductVO> products, String expressName, String expressNo);

    BaseJsonVo uploadShipOrder(MallOrderMainEntity mainOrder, WeiXinBaseEntity weiXinBaseEntity, MallOrderEntity orderEntity, List<WxOrderProductVO> goodsList, String expressName, String expressNo, String delivery_id);

    /**
     * Overload keyed by a time rather than by one order, unlike the order-number form below.
     */
    BaseJsonVo uploadShipOrder(Date nowTime);

    BaseJsonVo uploadShipOrder(String orderNo);

    void uploadShip(MallOrderMainEntity mainOrder, WeiXinBaseEntity weixin, String expressCompany, String expressNO);

    List<MallOrderShipmentVo> getShipmentList(String orderNo);

    /**
     * 上传订单物流到微信平台
     */
    BaseJsonVo uploadOrder(MallOrderMainEntity order);

    /***
     * 上传订单物流到微信平台
     * @param mainOrderNo
     */
    void uploadOrder(String mainOrderNo);

    /***
     * 校检气泡判定
     * @return
     */
    List<String> verifyOrder(String mainOrderNo);
}
