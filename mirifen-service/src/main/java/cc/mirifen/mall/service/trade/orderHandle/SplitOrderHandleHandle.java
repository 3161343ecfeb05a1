/*
 * A step that leaves the order unchanged and returns success for every order.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;

import org.springframework.stereotype.Component;

@Component("21_split")
public class SplitOrderHandleHandle implements OrderHandleInterface{

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        return BaseJsonVo.success("");
    }
}
