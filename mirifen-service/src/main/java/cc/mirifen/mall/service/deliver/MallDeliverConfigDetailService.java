/*
 * Manages delivery configurations that tie a promotion (buyId) to a configuration class, its
 * detail rows, a times record and a set of city ids. getDeliverConfig reads down that chain and
 * flattens each detail into a view object, with city names resolved by customerAddressInterface.
 * saveDeliverConfig writes the chain in order inside one transaction: class, then times, then
 * detail, then it replaces the times' cities. That order matters because each later row needs the
 * id produced by the step before it, and any runtime failure rolls the whole save back.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallDeliverConfigDetailMapper;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigClassEntity;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigDetailEntity;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigDetailVo;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigTimesCityEntity;
import cc.mirifen.mall.entity.deliver.MallDeliverConfigTimesEntity;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.deliver.MallDeliverConfigDetailInterface;
import cc.mirifen.mall.iservice.deliver.MallDeliverConfigTimesCityInterface;
import cc.mirifen.mall.iservice.deliver.MallDeliverConfigTimesInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class MallDeliverConfigDetailService extends BaseService implements MallDeliverConfigDetailInterface {
    @Autowired
    private MallDeliverConfigDetailMapper deliverConfigDetailMapper;
    @Autowired
    private MallDeliverConfigClassService configClassService;
    @Autowired
    private MallDeliverConfigTimesCityInterface timesCityInterface;
    @Autowired
    private CustomerAddressInterface customerAddressInterface;
    @Autowired
    private MallDeliverConfigTimesInterface configTimesInterface;
    /**
     * The probe entity has only the class id set, so the mapper returns every detail of that
     * class.
     */
    @Override
    public List<MallDeliverConfigDetailEntity> getDeliverConfigDetails(String configClassId){
        MallDeliverConfigDetailEntity configDetailEntity = new MallDeliverConfigDetailEntity();
        configDetailEntity.setDeliverConfigClassId(configClassId);
        return deliverConfigDetailMapper.getList(configDetailEntity);
    }

    /**
     * Uses the same class-id probe as getDeliverConfigDetails but asks the mapper only whether
     * matching rows exist.
     */
    @Override
    public int existsByClassId(String configClassId) {
        MallDeliverConfigDetailEntity configDetailEntity = new MallDeliverConfigDetailEntity();
        configDetailEntity.setDeliverConfigClassId(configClassId);
        return deliverConfigDetailMapper.existsByEntity(configDetailEntity);
    }

    /**
     * Upsert keyed on deliverConfigDetailId: an existing id is updated selectively, otherwise a
     * row is inserted.
     */
    public boolean save(MallDeliverConfigDetailEntity configDetailEntity) {
        if(deliverConfigDetailMapper.exists(configDetailEntity.getDeliverConfigDetailId()) > 0)
            return deliverConfigDetailMapper.updateByPrimaryKeySelective(configDetailEntity) > 0;
        return deliverConfigDetailMapper.insertSelective(configDetailEntity) > 0;
    }

    @Override
    public List<MallDeliverConfigDetailVo> getDeliverConfig(String buyId) {
        // Always returns a list. It is empty when the buyId has no class, the class has no
        // details, or no detail has any cities.
        List<MallDeliverConfigDetailVo> deliverConfigDetailVos = new ArrayList<>();
        MallDeliverConfigClassEntity configClassEntity = configClassService.getDeliverConfigClassByBuyId(buyId);
        if(configClassEntity != null){
            List<MallDeliverConfigDetailEntity> configDetailEntities = getDeliverConfigDetails(configClassEntity.getDeliverConfigClassId());
            if (configDetailEntities != null && configDetailEntities.size() > 0){
                for (MallDeliverConfigDetailEntity detailEntity : configDetailEntities) {
                    // A detail whose times id has no city rows is skipped, so it never appears in
                    // the result.
                    List<MallDeliverConfigTimesCityEntity> entities = timesCityInterface.getList(detailEntity.getDeliverTimes());
                    if (entities != null && entities.size() > 0){
                        MallDeliverConfigDetailVo detailVo = new MallDeliverConfigDetailVo();
                        detailVo.setBuyId(buyId);
                        detailVo.setConfigClassId(configClassEntity.getDeliverConfigClassId());
                        detailVo.setConfigDetailId(detailEntity.getDeliverConfigDetailId());
                        detailVo.setConfigTimesId(detailEntity.getDeliverTimes());
                        // City ids are joined with commas, so cities 110 and 120 give "110,120".
                        // The same string goes to the name lookup and into the view object, in the
                        // format saveDeliverConfig splits.
                        String cityIds = StringUtils.join(entities.stream().map(c->c.getCityId()).toArray(),",");
                        String cityNames = customerAddressInterface.getCityNamesByIds(cityIds);
                        detailVo.setCityNames(cityNames);
                        detailVo.setCityIds(cityIds);
                        detailVo.setDeliverDate(detailEntity.getDeliverDate());
                        // Status and buyType come from the class, so every view object for one
                        // buyId shares them.
                        detailVo.setStatus(configClassEntity.getStatus());
                        detailVo.setBuyType(configClassEntity.getBuyType());
                        deliverConfigDetailVos.add(detailVo);
                    }
                }
            }
        }
        return deliverConfigDetailVos;
    }

    @Override
    @Transactional
    public BaseJsonVo saveDeliverConfig(MallDeliverConfigDetailVo configDetailVo, String userId) {
        //buyId为空
        if (configDetailVo.getBuyId() == null || configDetailVo.getBuyId().isEmpty())
            return BaseJsonVo.error("促销Id为空");
        //城市为空
        if (configDetailVo.getCityIds() == null || configDetailVo.getCityIds().isEmpty())
            return BaseJsonVo.error("没有选择城市");
        //配送日期空
        if(configDetailVo.getDeliverDate() == null)
            return BaseJsonVo.error("请选择配送日期");

        //保存classId
        MallDeliverConfigClassEntity configClassEntity = new MallDeliverConfigClassEntity();
        // Every save rewrites the class row for configClassId. Create time and user are set only
        // when no class id was supplied, so an update does not send them.
        configClassEntity.setBuyId(configDetailVo.getBuyId());
        configClassEntity.setBuyType(configDetailVo.getBuyType());
        if (configDetailVo.getConfigClassId() == null || configDetailVo.getConfigClassId().isEmpty()) {
            configClassEntity.setCreateTime(DateUtils.now());
            configClassEntity.setCreateUserId(userId);
        }
        configClassEntity.setStatus(configDetailVo.getStatus());
        // A missing class id gets a fresh unique id. The detail row below reuses it so the detail
        // links to this class.
        String configClassId = configDetailVo.getConfigClassId();
        if (configClassId == null || configClassId.isEmpty())
            configClassId = IDGenerate.getUniqueIdStr();
        configClassEntity.setDeliverConfigClassId(configClassId);
        try {
            if (!configClassService.save(configClassEntity))
                throw new RuntimeException("保存分类失败");

            //保存Times
            Integer timesId = configDetailVo.getConfigTimesId();
            MallDeliverConfigTimesEntity configTimesEntity = new MallDeliverConfigTimesEntity();
            // Each save gives the times record a new generated name with the prefix sysAuto, even
            // when an existing times id is updated.
            configTimesEntity.setDeliverConfigTimesName("sysAuto" + RandomUtils.generateStrId());
            configTimesEntity.setStatus(configDetailVo.getStatus());
            // With a non-zero times id the times service updates that row; with none it inserts a
            // new one.
            if (timesId != null)
                configTimesEntity.setDeliverConfigTimesId(timesId);
            if (!configTimesInterface.save(configTimesEntity))
                throw new RuntimeException("保存Times失败");
            // Reads the id back from the entity after the save. The detail's deliverTimes and
            // every city row use this id.
            timesId = configTimesEntity.getDeliverConfigTimesId();

            String configDetailId = configDetailVo.getConfigDetailId();
            if(configDetailId == null || configDetailId.isEmpty())
                configDetailId = IDGenerate.getUniqueIdStr();
            //保存detail
            MallDeliverConfigDetailEntity configDetailEntity = new MallDeliverConfigDetailEntity();
            configDetailEntity.setDeliverConfigClassId(configClassId);
            configDetailEntity.setDeliverConfigDetailId(configDetailId);
            configDetailEntity.setDeliverDate(configDetailVo.getDeliverDate());
            configDetailEntity.setDeliverTimes(timesId);
            save(configDetailEntity);

            //保存cityIds
            String[] citys = configDetailVo.getCityIds().split(",");
            // Replaces rather than merges: every city row of the times id is deleted before the
            // submitted ones are inserted, so deselected cities disappear. The delete's result is
            // not checked, and a new times id simply has nothing to delete.
            timesCityInterface.delete(timesId);
            for (String city : citys) {
                MallDeliverConfigTimesCityEntity timesCityEntity = new MallDeliverConfigTimesCityEntity();
                timesCityEntity.setDeliverConfigTimesId(timesId);
                // Integer.valueOf throws NumberFormatException, a RuntimeException, on an entry
                // such as " 120" from "110, 120". That sends control to the rollback below.
                timesCityEntity.setCityId(Integer.valueOf(city));
                timesCityInterface.save(timesCityEntity);
            }
        }catch (RuntimeException e){
            // Any RuntimeException from the steps above becomes one generic error result instead
            // of propagating; the transaction is marked for rollback.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("保存失败");
        }

        // The success result carries an empty string, so no generated ids are returned to the
        // caller.
        return BaseJsonVo.success("");
    }
}
