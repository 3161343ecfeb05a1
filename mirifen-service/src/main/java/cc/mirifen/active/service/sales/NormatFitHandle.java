/*
 * Handler for a regular fit-meal activity that passes every step to BaseFitHandle. Only afterPay
 * adds logic: it picks the id it passes on from the activity's payKeywordId, or uses a fixed
 * default when the activity is missing or has no usable value.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import org.springframework.stereotype.Component;

/**
 * 常规减肥营养餐活动
 */
@Component("activeType_19")
public class NormatFitHandle extends BaseFitHandle implements ActiveSaleHandle {

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        return super.checkCanJoin(customerId,bindCode);
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        // The order VO is dropped and the two-argument base check is used.
        return super.checkCanJoin(customerId,bindCode);
    }
    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        return super.afterCreateOrder(orderCacheVo,mainOrderVo);
    }
    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
        // Falls back to 2142 when the activity is null or its payKeywordId is null or 0; for
        // example 0 gives 2142, while 57 stays 57.
        return super.afterPay(orderMain,activeEntity != null && activeEntity.getPayKeywordId() != null && activeEntity.getPayKeywordId() != 0
                ? activeEntity.getPayKeywordId() : 2142 );
    }
}
