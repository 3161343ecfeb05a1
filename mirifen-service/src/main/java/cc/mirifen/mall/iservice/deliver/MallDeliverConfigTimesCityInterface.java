/*
 * Handles config-times city entries: list them by class id, fetch or delete one by its own id, and
 * save one, with delete and save reporting success as booleans.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.mall.entity.deliver.MallDeliverConfigTimesCityEntity;

import java.util.List;

public  interface MallDeliverConfigTimesCityInterface {

        List<MallDeliverConfigTimesCityEntity> getList(int classId);

        MallDeliverConfigTimesCityEntity getEntity(int id);

        boolean delete(int id);

        boolean save(MallDeliverConfigTimesCityEntity mallDeliverConfigTimesCity);
}
