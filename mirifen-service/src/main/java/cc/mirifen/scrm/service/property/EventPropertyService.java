/*
 * Manages the links between events and properties: it lists them enriched for display, saves them
 * by insert or update, and switches their status. The list path loads rows through the inherited
 * getList and sorts them by sort. It copies each row into an EventPropertyVo, then looks up the
 * linked property and, keyed by that property's data type, the operate types and data-type
 * functions that apply to it. Saving decides between insert and update by the id, and derives
 * dicDataType from dicType on both paths. Only insert refuses a duplicate event/property pair.
 */
package cc.mirifen.scrm.service.property;

import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.event.EventMapper;
import cc.mirifen.scrm.dao.property.DataTypeFunMapper;
import cc.mirifen.scrm.dao.property.EventPropertyMapper;
import cc.mirifen.scrm.dao.property.OperateTypeMapper;
import cc.mirifen.scrm.dao.property.PropertyMapper;
import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.DataTypeFunItem;
import cc.mirifen.scrm.entity.property.DicDataTypeEnum;
import cc.mirifen.scrm.entity.property.DicTypeEnum;
import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.EventPropertyVo;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.property.OperateTypeItem;
import cc.mirifen.scrm.entity.property.PropertyClassEnum;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class EventPropertyService extends BaseService<EventPropertyEntity, Integer> implements EventPropertyInterface {

    @Resource
    private EventPropertyMapper eventPropertyMapper;

    @Resource
    private EventMapper eventMapper;

    @Resource
    private PropertyMapper propertyMapper;

    @Resource
    private DataTypeFunMapper dataTypeFunMapper;

    @Resource
    private OperateTypeMapper operateTypeMapper;

    @Override
    public BaseJsonVo<EventPropertyVo> getEventPropertyList(EventPropertyEntity eventPropertyEntity) {
        List<EventPropertyVo> result = new ArrayList<>();

        List<EventPropertyEntity> list = getList(eventPropertyEntity, 0L);
        if (CollectionUtils.isNotEmpty(list)) {
            // Sorts ascending by subtracting sort values, so rows with sort 3 and 1 come out as 1
            // then 3; each row needs a non-null sort, since unboxing a null here would throw.
            result = list.stream().sorted((p1, p2) -> p1.getSort() - p2.getSort()).map(item -> {
                EventPropertyVo eventPropertyVo = new EventPropertyVo();
                BeanUtils.copyProperties(item, eventPropertyVo);
                // Only a status of exactly 1 shows STATUS_OK's name; 0, any other value or null
                // shows STATUS_FAIL's name.
                eventPropertyVo.setStatusName(Objects.equals(item.getStatus(), 1) ? StatusEnum.STATUS_OK.getName() : StatusEnum.STATUS_FAIL.getName());
                eventPropertyVo.setDicTypeName(DicTypeEnum.getName(item.getDicType()));
                PropertyEntity propertyEntity = propertyMapper.selectByPrimaryKey(item.getPropertyId());
                eventPropertyVo.setPropertyName(propertyEntity != null ? propertyEntity.getPropertyName() : "");
                // With no property row the Vo keeps an empty propertyName and leaves class, data
                // type and both option lists unset.
                if (propertyEntity == null) {
                    return eventPropertyVo;
                }
                eventPropertyVo.setPropertyClass(propertyEntity.getPropertyClass());
                eventPropertyVo.setPropertyClassName(PropertyClassEnum.getName(propertyEntity.getPropertyClass()));
                eventPropertyVo.setProperytDataType(propertyEntity.getProperytDataType());
                // The probe entity carries only the data type, so the query returns the operate
                // types defined for that data type.
                OperateTypeEntity operateTypeEntity = new OperateTypeEntity();
                operateTypeEntity.setDataType(propertyEntity.getProperytDataType());
                List<OperateTypeEntity> operateTypeEntityList = operateTypeMapper.getList(operateTypeEntity);
                // When nothing matches, operateTypeItemList is not set at all rather than set to
                // an empty list; the function list below follows the same rule.
                if (CollectionUtils.isNotEmpty(operateTypeEntityList)) {
                    List<OperateTypeItem> operateTypeItemList = new ArrayList<>();
                    operateTypeItemList = operateTypeEntityList.stream().map(operate -> {
                        OperateTypeItem operateTypeItem = new OperateTypeItem();
                        BeanUtils.copyProperties(operate, operateTypeItem);
                        return operateTypeItem;
                    }).collect(Collectors.toList());
                    eventPropertyVo.setOperateTypeItemList(operateTypeItemList);
                }

                // Same lookup pattern as the operate types, keyed by the property's data type, but
                // against the data-type function table.
                DataTypeFunEntity dataTypeFunEntity = new DataTypeFunEntity();
                dataTypeFunEntity.setDataType(propertyEntity.getProperytDataType());
                List<DataTypeFunEntity> dataTypeFunEntityList = dataTypeFunMapper.getList(dataTypeFunEntity);
                if (CollectionUtils.isNotEmpty(dataTypeFunEntityList)) {
                    List<DataTypeFunItem> operateTypeItemList = new ArrayList<>();
                    operateTypeItemList = dataTypeFunEntityList.stream().map(operate -> {
                        DataTypeFunItem dataTypeFunItem = new DataTypeFunItem();
                        BeanUtils.copyProperties(operate, dataTypeFunItem);
                        return dataTypeFunItem;
                    }).collect(Collectors.toList());
                    eventPropertyVo.setDataTypeFunItemList(operateTypeItemList);
                }
                return eventPropertyVo;
            }).collect(Collectors.toList());
        }

        return BaseJsonVo.success(result);
    }

    @Override
    public BaseJsonVo saveEventProperty(EventPropertyEntity eventPropertyEntity) {
        // Logs the full incoming entity as JSON before any branch runs.
        logger.info("{}", JsonUtils.toJson(eventPropertyEntity, false));
        // An id of null or 0 means insert; any other id updates that row.
        if (eventPropertyEntity.getEventPropertyId() != null && eventPropertyEntity.getEventPropertyId() != 0) {
            // 更新
            if (Objects.equals(DicTypeEnum.dic_type.getValue(), eventPropertyEntity.getDicType())) {
                eventPropertyEntity.setDicDataType(DicDataTypeEnum.soure_dic.getValue());
            } else {
                eventPropertyEntity.setDicDataType(DicDataTypeEnum.soure_input.getValue());
            }
            // The update path does no duplicate check, so it can change eventId or propertyId to a
            // pair that already exists.
            eventPropertyMapper.updateByPrimaryKeySelective(eventPropertyEntity);

        } else {
            // 新增
            eventPropertyEntity.setEventPropertyId(null);
            eventPropertyEntity.setCreateTime(DateUtils.now());
            // An event/property pair must be unique: a probe holding only eventId and propertyId
            // finds any existing link, and the method returns an error without inserting.
            EventPropertyEntity query = new EventPropertyEntity();
            query.setEventId(eventPropertyEntity.getEventId());
            query.setPropertyId(eventPropertyEntity.getPropertyId());
            List<EventPropertyEntity> tempList = eventPropertyMapper.getList(query);
            if (CollectionUtils.isNotEmpty(tempList)) {
                return BaseJsonVo.error("事件属性已存在");
            }
            if (Objects.equals(DicTypeEnum.dic_type.getValue(), eventPropertyEntity.getDicType())) {
                eventPropertyEntity.setDicDataType(DicDataTypeEnum.soure_dic.getValue());
            } else {
                eventPropertyEntity.setDicDataType(DicDataTypeEnum.soure_input.getValue());
            }

            // New links always start with status 1, which the list view shows under STATUS_OK's
            // name.
            eventPropertyEntity.setStatus(1);
            eventPropertyMapper.insert(eventPropertyEntity);
        }

        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo changeStatus(EventPropertyEntity eventPropertyEntity) {
        // Builds a fresh entity so that only the status and id reach the update, and every other
        // field the caller sent is ignored.
        EventPropertyEntity update = new EventPropertyEntity();
        update.setStatus(eventPropertyEntity.getStatus());
        update.setEventPropertyId(eventPropertyEntity.getEventPropertyId());
        // Success needs at least one affected row, so an unknown id yields the error result.
        return eventPropertyMapper.updateByPrimaryKeySelective(update) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }


}
