/*
 * Creates or refreshes option dictionary headers, one per event property, using the event property
 * id as the dictionary id. buildDictionary walks the dic_type properties, either all of them or
 * the one requested. For each it builds the update SQL that DictionaryDetailService.getListVo
 * later pages through, upserts the header, and then has buildDictionaryDetail rebuild the detail
 * rows. save stores a header directly, and the caller must pick its property id.
 */
package cc.mirifen.scrm.service.option;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.option.OptionDictionaryMapper;
import cc.mirifen.scrm.entity.event.EventEntity;
import cc.mirifen.scrm.entity.option.OptionDictionaryEntity;
import cc.mirifen.scrm.entity.property.DicTypeEnum;
import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.iservice.event.EventInterface;
import cc.mirifen.scrm.iservice.option.DictionaryDetailInterface;
import cc.mirifen.scrm.iservice.option.OptionDictionaryInterface;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class OptionDictionaryService extends BaseService<OptionDictionaryEntity, Integer> implements OptionDictionaryInterface {

    @Resource
    private OptionDictionaryMapper optionDictionaryMapper;
    /**
     * The collaborators are injected lazily because this service and the detail service each
     * reference the other's interface, so neither has to be fully built first.
     */
    @Lazy
    @Autowired
    private EventPropertyInterface eventPropertyInterface;
    @Lazy
    @Autowired
    private PropertyInterface propertyInterface;
    @Lazy
    @Autowired
    private EventInterface eventInterface;
    @Lazy
    @Autowired
    private DictionaryDetailInterface dictionaryDetailInterface;

    @Override
    public BaseJsonVo buildDictionary(Integer eventPropertyId) {
        EventPropertyEntity search = new EventPropertyEntity();
        search.setDicType(DicTypeEnum.dic_type.getValue());
        if (eventPropertyId != null) {
            search.setEventPropertyId(eventPropertyId);
        }
        List<EventPropertyEntity> eventPropertyEntities = eventPropertyInterface.getList(search);
        for (EventPropertyEntity ep : eventPropertyEntities) {
            // The defaults read the built-in detail table. Only dicDataType 2 (custom) switches
            // the SQL to the event's own table and column.
            String tableName = "t_scrm_option_dic_detail";
            String fieldsName = "DIC_KEY,DIC_VALUE,PARENT_DIC_KEY";
            OptionDictionaryEntity dictionaryEntity = optionDictionaryMapper.selectByPrimaryKey(ep.getEventPropertyId());
            // A stored dictionary with dicType 0 is left unchanged and is not rebuilt.
            if (dictionaryEntity != null && Integer.valueOf(0).equals(dictionaryEntity.getDicType())) {
                continue;
            }
            EventEntity eventEntity = eventInterface.selectByPrimaryKey(ep.getEventId(), 0L);
            PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(ep.getPropertyId(), 0L);
            // Date and DateTime properties are skipped, as are properties whose event or property
            // record cannot be found.
            if (eventEntity == null || propertyEntity == null || "Date".equals(propertyEntity.getProperytDataType()) || "DateTime".equals(propertyEntity.getProperytDataType())) {
                continue;
            }
            if (Integer.valueOf(2).equals(ep.getDicDataType())) {
                tableName = eventEntity.getEventDataBase() + "." + eventEntity.getEventTableName();
                //自定义，数据库取
                fieldsName = propertyEntity.getPropertyField() + " as DIC_KEY," + propertyEntity.getPropertyField() + " as DIC_VALUE,null as PARENT_DIC_KEY";
            }
            // Number properties map to 2 and all others to 1. The same value reaches
            // buildDictionaryDetail, where 2 drops the empty-string filter.
            Integer dataType = "Number".equals(propertyEntity.getProperytDataType()) ? 2 : 1;
            if (dictionaryEntity == null) {
                dictionaryEntity = new OptionDictionaryEntity();
            }
            dictionaryEntity.setId(ep.getEventPropertyId());
            dictionaryEntity.setDicName(propertyEntity.getPropertyName());
            dictionaryEntity.setDicKeyType(dataType);
            // The clause "where 1=1" lets every added condition begin with " and". For a custom
            // property it yields, for example, "... from db.t where 1=1  and city is not null  and
            // city!='' order by DIC_KEY", and otherwise "... from t_scrm_option_dic_detail where
            // 1=1  and DIC_ID=15 order by DIC_KEY".
            String sql = "select DISTINCT " + fieldsName + " from " + tableName + " where 1=1 ";
            if (Integer.valueOf(2).equals(ep.getDicDataType())) {//自定义才需要属性字典
                sql += " and " + propertyEntity.getPropertyField() + " is not null ";
                if (dataType != 2) {
                    sql += " and " + propertyEntity.getPropertyField() + "!=''";
                }
            } else {
                sql += " and DIC_ID=" + dictionaryEntity.getId();
            }

            dictionaryEntity.setDicUpdateSql(sql + " order by DIC_KEY");
            // An existing header keeps its creation time and dicType. A new header gets the
            // current time and dicType 1, so the next run will not skip it.
            if (dictionaryEntity.getCreateTime() == null) {
                dictionaryEntity.setCreateTime(new Date());
            }
            if (dictionaryEntity.getDicType() == null) {
                dictionaryEntity.setDicType(1);
            }
            dictionaryEntity.setUpdateTime(new Date());
            int i = optionDictionaryMapper.insertOrUpdate(dictionaryEntity);
            if (i > 0) {
                // The detail rebuild always reads the event's own table and property column,
                // whatever table the header SQL uses.
                dictionaryDetailInterface.buildDictionaryDetail(dataType, ep.getEventPropertyId(), propertyEntity.getPropertyField(), eventEntity.getEventDataBase() + "." + eventEntity.getEventTableName());
            }
        }
        // The same success message is returned however many properties were processed or skipped.
        return BaseJsonVo.success("字典构建完成");
    }

    @Override
    public BaseJsonVo save(OptionDictionaryEntity optionDictionaryEntity) {
        // The id is the event property id, so a header cannot be saved without one.
        if (optionDictionaryEntity.getId() == null || optionDictionaryEntity.getId() == 0) {
            return BaseJsonVo.error("请选择属性");
        }
        // Whether the header is updated or inserted depends on whether the id already exists. Only
        // the timestamp that matches that path is set.
        if (optionDictionaryMapper.exists(optionDictionaryEntity.getId()) > 0) {
            optionDictionaryEntity.setUpdateTime(DateUtils.now());
            optionDictionaryMapper.updateByPrimaryKeySelective(optionDictionaryEntity);
        } else {
            optionDictionaryEntity.setCreateTime(DateUtils.now());
            optionDictionaryMapper.insert(optionDictionaryEntity);
        }
        return BaseJsonVo.success("保存成功");
    }
}
