/*
 * Handles activity type 1. Both eligibility checks always succeed, and the pre-cache check goes to
 * the base class without the platform id. After an order is created, it is sent to the gift
 * module. Payment needs no extra step.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.iservice.active.GiftInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("activeType_1")//活动编号
public class PleaseMilkHandle extends ActiveSaleBase implements ActiveSaleHandle {

    @Autowired
    private GiftInterface giftInterface;

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String activeNo) {
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo beforeSetCacheCheck(int platFormId ,String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        return  super.beforeSetCacheCheck(customerId,mallOrderCacheInVo);
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterCreateOrder( MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        // A failed or throwing createGift is logged or ignored, so the order still goes through
        // and the result is always success.
        try {
            // 订单信息送至礼品模块
            BaseJsonVo jsonVo = giftInterface.createGift(mainOrderVo);
            if (!jsonVo.isSuccess()){
                logger.error(jsonVo.getMessage());
            }
        }catch (Exception e){
            // 忽略异常,不影响下单
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        // Nothing happens after payment for this activity.
        return BaseJsonVo.success("");
    }
}
