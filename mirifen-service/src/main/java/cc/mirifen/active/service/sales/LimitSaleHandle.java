/*
 * Checks and follows up on an order for a sale activity; Spring registers it as the bean named
 * activeType_6. The two-argument checkCanJoin runs the base canJoin first, then checks the
 * customer's existing orders for the same bind code. The other hooks mostly hand off to
 * ActiveSaleBase methods. afterPay runs the base after-pay step, logs, and then issues a coupon.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("activeType_6")
public class LimitSaleHandle extends ActiveSaleBase implements ActiveSaleHandle {

    @Autowired
    private CustomerInterface customerService;

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        // A failed base check is returned unchanged, so its own error message reaches the caller.
        BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        // Customers for whom checkIsWhite returns true skip the order-history check and always
        // succeed here.
        if (!checkIsWhite(customerId)) {
            MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
            orderMainEntity.setCustomerId(customerId);
            orderMainEntity.setBindCode(bindCode);
            List<MallOrderMainEntity> list = orderMainInterface.getOrderMainList(orderMainEntity);

            if (list == null || list.size() < 1) {

            } else {
                // Only orders with a status from 3 through 19 count as prior participation. For
                // example, statuses 3 and 19 reject, while 2 and 20 do not. A null or empty list
                // falls through to success.
                List<MallOrderMainEntity> tt = list.stream().filter(c -> c.getStatus() >= 3 && c.getStatus() < 20).collect(Collectors.toList());
                if (tt == null || tt.size() < 1) {

                } else {
                    return BaseJsonVo.error("噢哦~已参与过活动");
                }
            }
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo beforeSetCacheCheck(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
        // platFormId is dropped, because the base check takes only the customer and cache input.
        return super.beforeSetCacheCheck(customerId, mallOrderCacheInVo);
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        // This overload accepts every call and does no order-history check.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        return super.afterCreateOrderBase(mainOrderVo);
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        super.afterPayBase(orderMain);
        logger.info("实物限时特惠订单{},数据埋点完成", orderMain.getOrderMainNo());

        //发放优惠券
        if (StringUtils.isNotEmpty(orderMain.getBindCode())) {
            // Runs only when the bind code is non-empty, and passes an empty string as the last
            // argument.
            sendCoupon(orderMain.getCustomerId(), orderMain.getBindCode(),orderMain.getPlatformId(), "");
            logger.info("{},发放优惠券完成", orderMain.getOrderMainNo());
        }

        return BaseJsonVo.success("");
    }

}
