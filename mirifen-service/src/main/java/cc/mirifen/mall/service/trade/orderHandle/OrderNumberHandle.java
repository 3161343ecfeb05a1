/*
 * Assigns order numbers when the cache type is 2 and the main order has no number yet. It gives
 * the main order a new number, then gives each sub-order its own number in list order.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.utils.ids.OrderNoUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;

import java.util.List;

import org.springframework.stereotype.Component;

@Component("11_orderNumber")
public class OrderNumberHandle implements OrderHandleInterface{


    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        // A main number that is already set and non-empty skips the whole step, so running it
        // again never renumbers an order.
        if(mallMainOrderVo.getOrderCacheVo().getCacheType() == 2&&(mallMainOrderVo.getMainOrderNo() == null || mallMainOrderVo.getMainOrderNo().isEmpty())) {
            mallMainOrderVo.setMainOrderNo(OrderNoUtils.getInstance().create());
            List<MallOrderVo> orderVoList = mallMainOrderVo.getMallOrderVos();
            if (orderVoList != null && orderVoList.size() > 0) {
                orderVoList.stream().forEachOrdered(c -> {
                    c.setOrderNo(OrderNoUtils.getInstance().create());
                });
            } else {
                return BaseJsonVo.error("商品不存在(OrderNumberHandle)");
            }
        }
        return BaseJsonVo.success("");
    }
}
