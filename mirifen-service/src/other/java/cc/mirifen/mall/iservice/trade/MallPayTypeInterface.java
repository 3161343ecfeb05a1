/*
 * Declares payment type lookups: one by integer id, the list with details for a main order wrapped
 * in BaseJsonVo, and a default type.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;

public interface MallPayTypeInterface {

    MallPayTypeEntity getPayType(int payTypeId);

    /**
     * 获取支付方式列表及其详情
     * @param mainOrderVo
     * @return
     */
    BaseJsonVo getOrderPayList(MallMainOrderVo mainOrderVo);

    /**
     * 默认在线支付
     * @return
     */
    MallPayTypeEntity getDefaultPayType();
}
