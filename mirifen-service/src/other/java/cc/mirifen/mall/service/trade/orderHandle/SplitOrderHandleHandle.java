/*
 * Reads the first sub-order and checks whether its source is flash buy, then returns success in
 * every case. An empty sub-order list makes the get(0) call throw.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;

import org.springframework.stereotype.Component;

@Component("21_split")
public class SplitOrderHandleHandle implements OrderHandleInterface{

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        MallOrderVo mallOrderVo = mallMainOrderVo.getMallOrderVos().get(0);
        if(mallOrderVo.getOrderSource() == OrderSourceEnum.FLASH_BUY.getValue()){
            mallMainOrderVo.getAddressVo();

        }
        return BaseJsonVo.success("");
    }
}
