/*
 * Fetches a config-times entity by int id and saves one, returning a success flag.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.mall.entity.deliver.MallDeliverConfigTimesEntity;

public interface MallDeliverConfigTimesInterface {

    MallDeliverConfigTimesEntity getEntity(int id);

    boolean save(MallDeliverConfigTimesEntity entity);
}
