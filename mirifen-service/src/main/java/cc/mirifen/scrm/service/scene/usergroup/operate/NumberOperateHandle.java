/*
 * Turns one filter rule on a numeric property into a SQL condition for that property's column. It
 * loads the operate type, then the event property, then the property that the event property
 * points to, and picks the comparison from the operate type's field. Every value placed in the SQL
 * first passes numericParams, so a non-numeric item throws NumberFormatException before any
 * condition is built. Like the Bool handler, it is found by its "type_" bean name, but it never
 * adds an "and" or "or" prefix.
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
 * @description: 数字类型解析类
 */
@Component("type_Number")
public class NumberOperateHandle implements OperateTypeRuleInterface {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private OperateTypeInterface operateTypeInterface;

    @Autowired
    private EventPropertyInterface eventPropertyInterface;

    @Autowired
    private PropertyInterface propertyInterface;


    /**
     * An unknown operator, or a comma list given to a single-value operator, returns "".
     */
    @Override
    public String getWhereSql(FiltersRule filtersRule) {
        String where = "";

        // The column name comes from two lookups: the rule's event property supplies the
        // propertyId that loads the property.
        OperateTypeEntity operateTypeEntity = operateTypeInterface.selectByPrimaryKey(filtersRule.getOperateId());
        EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(filtersRule.getEventPropertyId());
        PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId());

        // Each branch matches one exact operate field string, and the first match wins.
        if (Objects.equals(operateTypeEntity.getOperateField(), "equal")) {

            // One value gives "=". Several values give "in (...)" with the params inserted as
            // typed, so "1, 2" becomes field in (1, 2).
            if (filtersRule.getParams().split(",").length == 1) {
                where = propertyEntity.getPropertyField() + "=" + numericParams(filtersRule.getParams());
            } else if (filtersRule.getParams().split(",").length > 1) {
                where = propertyEntity.getPropertyField() + " in (" + numericParams(filtersRule.getParams()) + ")";
            }

        } else if (Objects.equals(operateTypeEntity.getOperateField(), "not_equal")) {
            // Several values give "not in (...)". For example, "3,4" becomes field not in (3,4).
            if (filtersRule.getParams().split(",").length == 1) {
                where = propertyEntity.getPropertyField() + "<>" + numericParams(filtersRule.getParams());
            } else if (filtersRule.getParams().split(",").length > 1) {
                where = propertyEntity.getPropertyField() + " not in (" + numericParams(filtersRule.getParams()) + ")";
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "between")) {
            // Needs at least two items and uses only the first two, each checked alone, so "1,5,9"
            // gives field BETWEEN 1 AND 5 and the third item is never checked. A single value
            // leaves where empty.
            if (filtersRule.getParams().split(",").length > 1) {
                where = propertyEntity.getPropertyField() + " BETWEEN " + numericParams(filtersRule.getParams().split(",")[0]) + " AND " + numericParams(filtersRule.getParams().split(",")[1]);
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater")) {
            // Comparison operators need exactly one value. A comma list leaves where empty.
            if (filtersRule.getParams().split(",").length == 1) {
                where = propertyEntity.getPropertyField() + " > " + numericParams(filtersRule.getParams()) + "";
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater_or_equal")) {
            // The same single-value rule applies to each of the remaining comparison operators.
            if (filtersRule.getParams().split(",").length == 1) {
                where = propertyEntity.getPropertyField() + " >= " + numericParams(filtersRule.getParams()) + "";
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less")) {
            if (filtersRule.getParams().split(",").length == 1) {
                where = propertyEntity.getPropertyField() + " < " + numericParams(filtersRule.getParams()) + "";
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less_or_equal")) {
            if (filtersRule.getParams().split(",").length == 1) {
                where = propertyEntity.getPropertyField() + " <= " + numericParams(filtersRule.getParams()) + "";
            }
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "is_not_null")) {
            where = propertyEntity.getPropertyField() + " is not null ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "is_null")) {
            where = propertyEntity.getPropertyField() + " is null ";
        }
        // The condition is logged even when it is empty.
        logger.info("Number类型 拼接 where条件:{} ", where);

        return where;
    }

    /**
     * execDay has no effect on numeric conditions, so both overloads give the same result.
     */
    @Override
    public String getWhereSql(FiltersRule filtersRule, Integer execDay) {
        return this.getWhereSql(filtersRule);
    }

    /**
     * Each item, once trimmed, must parse as BigDecimal or NumberFormatException is thrown. Empty
     * params also throw, because "" splits to one empty item. The untrimmed string is returned.
     */
    private String numericParams(String params) {
        for (String value : params.split(",")) {
            // Trimming is only for the check, so " 2" passes and keeps its space in the SQL. An
            // empty inner item, as in "1,,2", throws.
            new BigDecimal(value.trim());
        }
        return params;
    }
}
