/*
 * Turns a rule item's filter list into a SQL WHERE clause. Each filter is resolved through its
 * event property and property records, the first filter opens with "where", and each later one is
 * joined by its own AND/OR relation. The operator and value text comes from OperateTypeContext. A
 * missing record or a bad relation makes the whole result an empty string, while a failure in
 * operator assembly is rethrown as IllegalStateException.
 */
package cc.mirifen.scrm.service.scene.usergroup;

import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.scene.FiltersRule;
import cc.mirifen.scrm.entity.scene.RuleItem;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;
import cc.mirifen.scrm.service.scene.usergroup.operate.OperateTypeContext;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProfileRuleContext  {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private PropertyInterface propertyInterface;

    @Autowired
    private EventPropertyInterface eventPropertyInterface;

    @Autowired
    private OperateTypeInterface operateTypeInterface;

    @Autowired
    OperateTypeContext operateTypeContext;


    /**
     * A null or empty filter list returns "", so callers append nothing.
     */
    public String getWhereSql(RuleItem ruleItem,Integer execDay) {
        StringBuilder stringBuilderWhere = new StringBuilder();
        int i = 1;
        if (CollectionUtils.isNotEmpty(ruleItem.getFiltersRuleList())) {
            for (FiltersRule filtersRule : ruleItem.getFiltersRuleList()) {
                //查询事件属性,和属性
                EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(filtersRule.getEventPropertyId());
                // Any configuration error returns "", which drops filters already built as well as
                // the current one, so the subquery has no WHERE at all.
                if (eventPropertyEntity == null) {
                    logger.error("事件属性:{}配置错误", filtersRule.getEventPropertyId());
                    return "";
                }
                PropertyEntity propertyEntity = propertyInterface.selectByPrimaryKey(eventPropertyEntity.getPropertyId());
                if (propertyEntity == null) {
                    logger.error("属性:{}配置错误", eventPropertyEntity.getPropertyId());
                    return "";
                }


                //拼装  操作符和值
                if (i == 1) {
                    stringBuilderWhere.append(" where ");
                } else {
                    // For example, " and " becomes "AND", while "XOR" or null becomes null and
                    // ends the build with an empty string.
                    String relation = toRelationKeyword(filtersRule.getRelation());
                    if (relation == null) {
                        logger.error("条件关系:{}配置错误", filtersRule.getRelation());
                        return "";
                    }
                    stringBuilderWhere.append(" " + relation + " ");
                }
                try {
                    // execDay is passed through so the operator fragment can shift relative dates
                    // by that many days.
                    stringBuilderWhere.append(operateTypeContext.getWhereSql(filtersRule,execDay));
                } catch (Exception e) {
                    logger.error("拼装sql条件出错 {}", ruleItem.toString(), e);
                    throw new IllegalStateException("拼装sql条件出错", e);
                }
                i++;
            }
        }
        logger.info(" 组装的where={}", stringBuilderWhere.toString());
        return stringBuilderWhere.toString();
    }

    private String toRelationKeyword(String relation) {
        if (relation == null) {
            return null;
        }
        // Input is trimmed and upper-cased, so only AND and OR in any case and padding are
        // accepted; everything else maps to null.
        String keyword = relation.trim().toUpperCase();
        if ("AND".equals(keyword) || "OR".equals(keyword)) {
            return keyword;
        }
        return null;
    }
}
