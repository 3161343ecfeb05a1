/*
 * Reads a delivery config class by its beBuyId string and saves one, reporting success as a
 * boolean.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.mall.entity.deliver.MallDeliverConfigClassEntity;

public interface MallDeliverConfigClassInterface {

    MallDeliverConfigClassEntity getDeliverConfigClassByBuyId(String beBuyId);

    boolean save(MallDeliverConfigClassEntity entity);
}
