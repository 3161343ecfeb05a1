/*
 * Does a final check on the order's payable amount. Cache type 2 hands the order to the pay
 * service to build payment entities and returns that result. Any other order with an amount of
 * zero or less fails, and a positive amount succeeds.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("99_payPrice")
public class PayPriceHandle implements OrderHandleInterface {

    private static final Logger logger = LoggerFactory.getLogger(PayPriceHandle.class);

    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private MallOrderPayInterface orderPayInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {

        BaseJsonVo baseJsonVo;
        // Type 2 returns before the amount check, so its amount is not validated here.
        if(mallMainOrderVo.getOrderCacheVo().getCacheType() == 2){
            baseJsonVo = orderPayInterface.buildOrderPayEntities(mallMainOrderVo);
            return baseJsonVo;
        }

        // Zero is rejected as well, so 0.00 fails just as -1.00 does.
        if (mallMainOrderVo.getOrderAmount().compareTo(BigDecimal.ZERO) <= 0)
            return BaseJsonVo.error("订单金额异常");

        return BaseJsonVo.success("");
    }
}
