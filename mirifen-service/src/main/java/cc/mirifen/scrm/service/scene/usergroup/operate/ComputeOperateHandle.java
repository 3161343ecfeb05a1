/*
 * Builds the condition fragment for a computed property from its operator. is_not_null and is_null
 * each yield the bare property column followed by one or two spaces, with no null test and no
 * relation prefix; any other operator yields an empty string. The operator, event property and
 * property are loaded by id the same way as for the other types.
 */
package cc.mirifen.scrm.service.scene.usergroup.operate;

import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.scene.FiltersRule;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * OperateTypeContext finds this bean under "type_" plus the data type Compute.
 */
@Component("type_Compute")
public class ComputeOperateHandle implements OperateTypeRuleInterface {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private OperateTypeInterface operateTypeInterface;

    @Autowired
    private EventPropertyInterface eventPropertyInterface;

    @Autowired
    private PropertyInterface propertyInterface;

    @Override
    public String getWhereSql(FiltersRule filtersRule) {
        String where = "";
        OperateTypeEntity operateTypeEntity = operateTypeInterface.selectByPrimaryKey(filtersRule.getOperateId());
        EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(filtersRule.getEventPropertyId());
        PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId());

        // The two branches differ only in trailing whitespace, e.g. a column amount gives "amount
        // " or "amount  ".
        if (Objects.equals(operateTypeEntity.getOperateField(), "is_not_null")) {
            where += propertyEntity.getPropertyField() + " ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "is_null")) {
            where += propertyEntity.getPropertyField() + "  ";
        }

        logger.info(" 计算类型 拼接 where条件:{} ", where);

        return where;

    }

    /**
     * The run day plays no part; the two-argument call just delegates.
     */
    @Override
    public String getWhereSql(FiltersRule filtersRule, Integer execDay) {
        return this.getWhereSql(filtersRule);

    }
}
