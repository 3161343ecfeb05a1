/*
 * Declares the order-payment contract. It reads payment rows by main order number, trade number,
 * third-party number with paid time, id, or pay type. It inserts and updates rows, changes the pay
 * type across a main order, and builds payment entities from a MallMainOrderVo. Results come back
 * in several forms (entities, lists, booleans and BaseJsonVo wrappers), so each caller checks
 * success in the way its method's return type allows.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface MallOrderPayInterface {
    boolean checkMilkCardOrder(String orderMainNo);

    List<MallOrderPayEntity> getList(String orderMianNo);

    MallOrderPayEntity getSingleOrderPayByTradeNo(String tradeNo);
	
	/**
	 * Overload of the trade-number lookup that also takes the main order number.
	 */
	MallOrderPayEntity getSingleOrderPayByTradeNo(String tradeNo, String orderMainNo);

    MallOrderPayEntity getSingleOrderPayByThirdTradeNo(String thirdNo, Date paidTime);

    /**
     * Takes the pay type values as ints named target and from, and returns a BaseJsonVo rather
     * than a boolean.
     */
    BaseJsonVo updatePayTypeByOrderMainNo(String orderMianNo, int target, int from);

    /**
     * 更新支付编号
     *
     * @param mallOrderPayEntity
     * @return
     */
    boolean updateByPrimaryKey(MallOrderPayEntity mallOrderPayEntity);

    /**
     * 插入mall_order_pay 表
     *
     * @param order
     * @return
     */
    boolean insertOrderPay(MallOrderPayEntity order);

    BaseJsonVo buildOrderPayEntities(MallMainOrderVo mainOrder);
    
    /**
     * 将混合支付时，库存支付部分按照订单拆分到订单pay表中
     */
    void splitOrderPayForSubType(MallOrderPayEntity entity, Map<String, Object> param);

    MallOrderPayEntity getSingle(String id);

    MallOrderPayEntity getOrderPayInfoByTradeNo(String tradeNo);

    //获取支付信息，此方法不确定返回0或1条数据，需要特殊处理
    MallOrderPayEntity getOrderPayInfoByOrderMainNoPayType(int payType, String orderMainNo);

    /**
     * List form of the lookup by pay type and main order number declared above.
     */
    List<MallOrderPayEntity> getOrderPayInfoByOrderMainNoPayList(int payType, String orderMainNo);

    MallOrderPayDto getOrderPayByTradeNoByCsms(String tradeNo);
}
