/*
 * Declares freight queries: a BigDecimal charge from a DeliverFreightVo, and freight entries by
 * store id and order amount.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.mall.entity.deliver.DeliverFreightVo;
import cc.mirifen.mall.entity.deliver.MallDeliverFreightEntity;

import java.math.BigDecimal;
import java.util.List;

public interface DeliverFreightInterface {
    public BigDecimal getDeliverFreight(DeliverFreightVo deliverFreightVo);

    List<MallDeliverFreightEntity> getDeliverFreightList(Integer storeId,int orderAmount);

}
