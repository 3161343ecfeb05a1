/*
 * Distribution orders keyed by Integer: makeOrder takes a main order entity and returns nothing,
 * while updateDistributionOrderItemQuantity takes no arguments and reports through a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface DistributionOrderInterface extends BaseInterface<DistributionOrderEntity,Integer> {

    public void makeOrder(MallOrderMainEntity orderMain);

    /**
     * 更新分发单的商品
     * @return
     */
    public BaseJsonVo updateDistributionOrderItemQuantity();

}
