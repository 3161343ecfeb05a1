/*
 * Declares pay-type lookups for the mall: one pay type by its int code, the pay list offered for a
 * main order wrapped in a BaseJsonVo, and a default pay type.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeVo;

import java.util.List;

public interface MallPayTypeInterface{

    /**
     * Takes the pay type's int code; the signature does not say what comes back for an unknown
     * code.
     */
    MallPayTypeEntity getPayType(int payType);

    /**
     * 根据订单支付类型，和订单获取订单支付列表
     * @return 订单支付列表
     */
    BaseJsonVo<List<MallPayTypeVo>> getOrderPayList(MallMainOrderVo mainOrderVo);

    /**
     * 获取默认的支付类型，即可用的支付类型中排序最前的支付类型
     */
    MallPayTypeEntity getDefaultPayType();
}
