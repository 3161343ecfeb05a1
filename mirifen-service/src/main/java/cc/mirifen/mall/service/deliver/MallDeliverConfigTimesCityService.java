/*
 * Wraps MallDeliverConfigTimesCityMapper for the city rows attached to a delivery times id.
 * Listing and deletion work by times id, getEntity works by the row's own key, and save always
 * inserts.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallDeliverConfigTimesCityMapper;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigTimesCityEntity;
import cc.mirifen.mall.iservice.deliver.MallDeliverConfigTimesCityInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallDeliverConfigTimesCityService extends BaseService implements MallDeliverConfigTimesCityInterface {
    @Autowired
    private MallDeliverConfigTimesCityMapper timesCityMapper;
    /**
     * The probe entity has only the times id set, so the mapper returns all city rows of that
     * times record.
     */
    @Override
    public List<MallDeliverConfigTimesCityEntity> getList(int timesId) {
        MallDeliverConfigTimesCityEntity e = new MallDeliverConfigTimesCityEntity();
        e.setDeliverConfigTimesId(timesId);
        return timesCityMapper.getList(e);
    }

    @Override
    public MallDeliverConfigTimesCityEntity getEntity(int timesCityId) {
        return timesCityMapper.selectByPrimaryKey(timesCityId);
    }

    /**
     * Always inserts and never updates. A caller replacing a set must call delete(timesId) first,
     * as saveDeliverConfig does.
     */
    @Override
    public boolean save(MallDeliverConfigTimesCityEntity timesCityEntity) {
        return timesCityMapper.insert(timesCityEntity) > 0;
    }

    /**
     * Returns false when no rows were removed, which is also the result for a times id that has no
     * cities.
     */
    @Override
    public boolean delete(int timesId) {
        return timesCityMapper.deleteFromTimesId(timesId) > 0;
    }
}
