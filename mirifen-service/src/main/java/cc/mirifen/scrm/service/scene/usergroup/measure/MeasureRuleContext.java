/*
 * Assembles the GROUP BY fragment, and optionally a HAVING fragment, for one rule item of a
 * user-group condition. It loads the rule's event and finds the event's join property to group by.
 * When the rule carries a complete measure, it also loads the operator, the aggregate function and
 * the measured property. The measured property's data type selects a handler from the injected
 * map, and the handler's output is appended after the aggregate call.
 */
package cc.mirifen.scrm.service.scene.usergroup.measure;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.scrm.entity.event.EventEntity;
import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.EventPropertyTypeEnum;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.scene.RuleItem;
import cc.mirifen.scrm.iservice.event.EventInterface;
import cc.mirifen.scrm.iservice.property.DataTypeFunInterface;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;
import cc.mirifen.scrm.service.scene.usergroup.operate.OperateTypeContext;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MeasureRuleContext {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private PropertyInterface propertyInterface;

    @Autowired
    private EventPropertyInterface eventPropertyInterface;

    @Autowired
    private OperateTypeInterface operateTypeInterface;

    @Autowired
    private EventInterface eventInterface;

    @Autowired
    private DataTypeFunInterface dataTypeFunInterface;

    @Autowired
    OperateTypeContext operateTypeContext;

    /**
     * Handlers keyed by Spring bean name, such as measure_Number; getMeasureSql looks them up as
     * measure_ plus the property data type.
     */
    private final Map<String, MeasureRuleInterface> measureRuleInterfaceMap = new ConcurrentHashMap<>();


    @Autowired
    public MeasureRuleContext(Map<String, MeasureRuleInterface> measureRuleHandle) {
        measureRuleInterfaceMap.clear();
        measureRuleHandle.forEach((k, v) -> {
            final MeasureRuleInterface mri = measureRuleInterfaceMap.put(k, v);
        });

    }

    /**
     * 获取Group by Having 的sql
     *
     * @param ruleItem
     * @return
     */
    public String getMeasureSql(RuleItem ruleItem) {
        String measureSql = "";
        String where = "";

        //事件
        EventEntity eventEntity = eventInterface.selectByPrimaryKey(ruleItem.getEventId());

        // Probe object for the event's properties with status 1; only those are searched for the
        // join property.
        EventPropertyEntity eventPropertyEntity = new EventPropertyEntity();
        eventPropertyEntity.setEventId(eventEntity.getEventId());
        eventPropertyEntity.setStatus(1);

        // group by 的字段
        List<EventPropertyEntity> eventPropertyEntityList = eventPropertyInterface.getList(eventPropertyEntity);

        // The first property of join_property type supplies the grouping column; without one, the
        // method throws before any SQL is built.
        Optional<EventPropertyEntity> joinPropertyOptional = eventPropertyEntityList.stream().filter(ep -> Objects.equals(ep.getEventPropertyType(), EventPropertyTypeEnum.join_property.getValue())).findFirst();
        if (!joinPropertyOptional.isPresent()) {
            throw new RuntimeException("表连接属性未配置,请联系管理员");
        }

        //属性
        PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(joinPropertyOptional.get().getPropertyId());

        if (CollectionUtils.isEmpty(eventPropertyEntityList)) {
            throw new RuntimeException("属性未配置,请联系管理员");
        }

        // A missing measure, empty params, or a null function or operator id means no aggregate
        // filter, giving for example " GROUP BY user_id ".
        if (ruleItem.getMeasure() == null ||
                StringUtils.isEmpty(ruleItem.getMeasure().getParams()) ||
                ruleItem.getMeasure().getFunId() == null ||
                ruleItem.getMeasure().getOperateId() == null) {
            measureSql = " GROUP BY " + propertyEntity.getPropertyField() + " ";
            logger.info("聚合条件为空的 组装的group by sql={}", measureSql);

        } else {


            //操作类型
            OperateTypeEntity operateTypeEntity = operateTypeInterface.selectByPrimaryKey(ruleItem.getMeasure().getOperateId());

            logger.info("聚合id:{}", ruleItem.getMeasure().getFunId());
            DataTypeFunEntity dataTypeFunEntity = dataTypeFunInterface.selectByPrimaryKey(ruleItem.getMeasure().getFunId());
            logger.info("聚合函数:{}", dataTypeFunEntity.getFunField());

            // When the aggregator is blank it is filled from the function field, which changes the
            // caller's rule item as a side effect.
            if (StringUtils.isEmpty(ruleItem.getMeasure().getAggregator())) {
                ruleItem.getMeasure().setAggregator(dataTypeFunEntity.getFunField());
            }

            //度量（聚合）的属性
            EventPropertyEntity measureEventProperty = eventPropertyInterface.selectByPrimaryKey(ruleItem.getMeasure().getEventPropertyId());
            PropertyEntity measurePropertyEntity = propertyInterface.selectByPrimaryKey(measureEventProperty.getPropertyId());

            // The key is measure_ plus the data type, so Number selects NumberMeasureHandle. When
            // no handler matches, where stays empty and the HAVING ends at the aggregate call.
            MeasureRuleInterface measureRuleInterface = measureRuleInterfaceMap.get("measure_" + measurePropertyEntity.getProperytDataType());
            if (measureRuleInterface != null) {
                where = measureRuleInterface.getMeasureSql(operateTypeEntity, dataTypeFunEntity, ruleItem.getMeasure());
                where = where + " ";
            }

            // With join field user_id, function SUM, measured field amount and handler output " >
            // 100", this yields " GROUP BY user_id  HAVING SUM(amount) > 100 ".
            measureSql = " GROUP BY " + propertyEntity.getPropertyField() + "  HAVING " + dataTypeFunEntity.getFunField() + "(" + measurePropertyEntity.getPropertyField() + ")" + where;
            logger.info(" 组装的group by having sql={}", measureSql);

        }
        return measureSql;
    }
}
