package cc.mirifen.mall.iservice.inventory;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;

import java.util.List;

/**
 * Unlocking has three overloads: by whole order, by one product code with a Quality count, and by
 * a list of orders.
 */
public interface InventoryInterface {

    /**
     * 锁订单的库存
     * @param mallMainOrderVo
     * @return
     */
    BaseJsonVo lockProductInventory(MallMainOrderVo mallMainOrderVo);

    /**
     * 解锁订单的库存
     * @param mallMainOrderVo
     * @return
     */
    BaseJsonVo unLockProductInventory(MallMainOrderVo mallMainOrderVo);

    /**
     * 解锁订单的库存
     * @param productCode
     * @param Quality
     * @return
     */
    BaseJsonVo unLockProductInventory(String productCode, int Quality);

    /**
     * 解锁订单的库存
     * @param orderList
     * @return
     */
    BaseJsonVo unLockProductInventoryByErpThr(List<MallOrderEntity> orderList);
}
