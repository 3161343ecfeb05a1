/*
 * Order handler registered as 41_coupon that accepts every main order. orderHandle returns success
 * without reading or changing the order, so it never stops processing.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.service.cashticket.CashticketCustomerService;
import cc.mirifen.mall.service.platform.PlatFormService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("41_coupon")
public class CouponHandle implements OrderHandleInterface {
    @Autowired
    private CashticketCustomerService cashticketCustomerService;
    @Autowired
    private PlatFormService platFormService;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        return BaseJsonVo.success("");
    }
}
