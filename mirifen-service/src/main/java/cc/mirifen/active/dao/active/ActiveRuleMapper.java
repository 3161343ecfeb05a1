/*
 * MyBatis mapper for activity rule entities that adds two single-rule lookups.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveRuleMapper extends BaseDao<ActiveRuleEntity, Integer> {

    ActiveRuleEntity getRuleByQuantityMin(ActiveRuleEntity activeRuleEntity);

    /**
     * Returns one rule for the activity number and count, or null when none matches, and the count
     * is a boxed Integer that may be passed as null.
     */
    ActiveRuleEntity getRuleByQuantity(@Param("activeNo") String activeNo, @Param("count") Integer count);
}
