/*
 * Prepaid-card activity handler with no join restriction and no order-creation step. Both
 * checkCanJoin variants succeed for any input, and afterPay only sends a coupon for the order's
 * customer, bind code and platform.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import org.springframework.stereotype.Component;

@Component("activeType_27")
public class PrepayCardHandle extends ActiveSaleBase implements ActiveSaleHandle {


    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {

        // Succeeds for every customer and bind code, including null ones.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        return checkCanJoin(customerId, bindCode);
    }


    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        //下发优惠券
        sendCoupon(orderMain.getCustomerId(), orderMain.getBindCode(), orderMain.getPlatformId());
        return BaseJsonVo.success("");
    }
}
