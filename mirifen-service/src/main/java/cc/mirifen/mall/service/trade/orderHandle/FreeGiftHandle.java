/*
 * Builds the free gifts for the whole main order by handing it to
 * MallFreeInterface.buildFreeVOFromCart, then always returns success, so the result does not
 * reflect that call's outcome.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("44_freeGift")
public class FreeGiftHandle implements OrderHandleInterface {

    private static final Logger logger = LoggerFactory.getLogger(FreeGiftHandle.class);

    @Autowired
    private MallFreeInterface freeInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        // Works on the shared main order in place; nothing is read back here.
        freeInterface.buildFreeVOFromCart(mallMainOrderVo);

        return BaseJsonVo.success("");
    }
}
