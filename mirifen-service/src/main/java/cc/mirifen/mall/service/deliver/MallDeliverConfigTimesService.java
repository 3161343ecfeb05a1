/*
 * Reads and writes delivery times records through MallDeliverConfigTimesMapper, using the primary
 * key both for lookup and to choose between update and insert.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallDeliverConfigTimesMapper;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigTimesEntity;
import cc.mirifen.mall.iservice.deliver.MallDeliverConfigTimesInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallDeliverConfigTimesService extends BaseService implements MallDeliverConfigTimesInterface{
    @Autowired
    private MallDeliverConfigTimesMapper timesMapper;
    @Override
    public MallDeliverConfigTimesEntity getEntity(int timesId) {
        return timesMapper.selectByPrimaryKey(timesId);
    }

    /**
     * A null or zero id means a new record, which is inserted; any other id is updated
     * selectively. Returns true only when a row was affected, so updating an id that does not
     * exist returns false.
     */
    @Override
    public boolean save(MallDeliverConfigTimesEntity configTimesEntity) {
        if(configTimesEntity.getDeliverConfigTimesId() != null && configTimesEntity.getDeliverConfigTimesId() != 0)
            return timesMapper.updateByPrimaryKeySelective(configTimesEntity) > 0;
        return timesMapper.insert(configTimesEntity) > 0;
    }
}
