/*
 * Turns a filter rule on a boolean property into an SQL condition fragment. It loads the operator,
 * the event property and, through that, the property by id, then picks the condition from the
 * operator's field: column=value or column<>value for a single value, or an is null / is not null
 * test. The value passes a format check first and is then used as given. An operator with no
 * branch leaves only the relation prefix, or an empty string.
 */
package cc.mirifen.scrm.service.scene.usergroup.operate;

import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.scene.FiltersRule;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;

import java.math.BigDecimal;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The bean name is the key that OperateTypeContext builds from "type_" plus the operator's data
 * type, here Bool.
 */
@Component("type_Bool")
public class BoolOperateHandle implements OperateTypeRuleInterface {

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
        // The property is reached through the event property's propertyId, so a missing event
        // property stops the call with a NullPointerException.
        OperateTypeEntity operateTypeEntity = operateTypeInterface.selectByPrimaryKey(filtersRule.getOperateId());
        EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(filtersRule.getEventPropertyId());
        PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId());

        // Every operator branch below overwrites this prefix, since ProfileRuleContext adds the
        // relation itself. A branch that builds no condition, for example "equal" with two comma
        // items, clears it.
        if (Objects.equals(filtersRule.getRelation(), "and")) {
            where = " and ";
        } else if (Objects.equals(filtersRule.getRelation(), "or")) {
            where = " or ";
        }

        if (Objects.equals(operateTypeEntity.getOperateField(), "equal")) {
            // Only a single value builds a condition. A list such as "true,false" gives ""
            // as the result.
            if (filtersRule.getParams().split(",").length == 1) {
                where = propertyEntity.getPropertyField() + "=" + boolParam(filtersRule.getParams());
            } else {
                where = "";
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "not_equal")) {
            if (filtersRule.getParams().split(",").length == 1) {
                where = propertyEntity.getPropertyField() + "<>" + boolParam(filtersRule.getParams());
            } else {
                where = "";
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "is_not_null")) {
            where = propertyEntity.getPropertyField() + " is not null ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "is_null")) {
            where = propertyEntity.getPropertyField() + " is null ";
        }
        logger.info("bool 类型 拼接 where条件:{} ", where);

        return where;
    }

    /**
     * The run day is ignored, since a boolean test gives the same condition on any day.
     */
    @Override
    public String getWhereSql(FiltersRule filtersRule, Integer execDay) {

        return this.getWhereSql(filtersRule);
    }

    /**
     * Accepts true or false in any case; any other text must parse as a BigDecimal, so "1" passes
     * and "yes" throws NumberFormatException. The parsed number is not kept.
     */
    private String boolParam(String param) {
        String value = param.trim();
        if (!"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
            new BigDecimal(value);
        }
        // Returns the untrimmed input, so " true " reaches the SQL with its spaces.
        return param;
    }
}
