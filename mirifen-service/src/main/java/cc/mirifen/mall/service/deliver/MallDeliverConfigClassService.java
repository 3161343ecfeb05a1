/*
 * Reads and stores delivery configuration classes through MallDeliverConfigClassMapper. Lookup by
 * buyId builds a probe entity with only buyId set, and save chooses update or insert by whether
 * the primary key already exists.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallDeliverConfigClassMapper;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigClassEntity;
import cc.mirifen.mall.iservice.deliver.MallDeliverConfigClassInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallDeliverConfigClassService extends BaseService implements MallDeliverConfigClassInterface{
    @Autowired
    private MallDeliverConfigClassMapper deliverConfigClassMapper;
    /**
     * The probe entity has only buyId set, so the mapper matches on that field alone.
     * saveDeliverConfig in the detail service builds one class per buyId.
     */
    @Override
    public MallDeliverConfigClassEntity getDeliverConfigClassByBuyId(String buyId) {
        MallDeliverConfigClassEntity classEntity = new MallDeliverConfigClassEntity();
        classEntity.setBuyId(buyId);
        return deliverConfigClassMapper.getSingle(classEntity);
    }

    /**
     * Upsert keyed on deliverConfigClassId: an existing id is updated selectively, otherwise a row
     * is inserted. Returns true when at least one row was affected.
     */
    @Override
    public boolean save(MallDeliverConfigClassEntity configClassEntity) {
        if(deliverConfigClassMapper.exists(configClassEntity.getDeliverConfigClassId()) > 0)
            return deliverConfigClassMapper.updateByPrimaryKeySelective(configClassEntity) > 0;
        return deliverConfigClassMapper.insertSelective(configClassEntity) > 0;
    }
}
