/*
 * Order-handling step registered as bean 22_freeGift that accepts every order, always returning
 * success with an empty payload.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;

import org.springframework.stereotype.Component;

@Component("22_freeGift")
public class FreeGiftHandle implements OrderHandleInterface{

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
           return BaseJsonVo.success("");
    }

}
