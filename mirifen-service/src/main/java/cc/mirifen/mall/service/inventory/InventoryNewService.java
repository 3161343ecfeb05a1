/*
 * Checks that every sub-order of a main order carries delivery info before inventory is locked.
 * lockProductInventory stops at the first sub-order without it and returns an error, or else
 * returns success with an empty payload. unLockProductInventory returns that same success without
 * reading its arguments.
 */
package cc.mirifen.mall.service.inventory;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class InventoryNewService extends BaseService {

    @Autowired
    private MallGroupInterface groupInterface;

    @Autowired
    private MallPromotionProductInterface promotionProductInterface;


    public BaseJsonVo lockProductInventory(MallMainOrderVo mainOrderVo, int occupyType){
        //得到自提点，自提日期
        List<MallOrderVo> orderVos = mainOrderVo.getMallOrderVos();
        for (MallOrderVo orderVo : orderVos) {
            DeliverVo deliverVo = orderVo.getDeliverVo();
            // A null DeliverVo on any sub-order ends the loop with an error, so the sub-orders
            // after it are not checked.
            if (deliverVo == null) {
                return BaseJsonVo.error("没有配送信息");
            }
            deliverVo.getDcId();
            deliverVo.getPickDate();
        }
        return BaseJsonVo.success("");
    }


    public BaseJsonVo unLockProductInventory(MallMainOrderVo mainOrderVo, int occupyType){

        return BaseJsonVo.success("");
    }
}
