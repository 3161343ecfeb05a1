/*
 * MyBatis mapper for MallFreeRuleEntity rows keyed by String, adding one list query by freeId.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallFreeRuleEntity;
import cc.mirifen.mall.entity.sales.MallFreeRuleEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallFreeRuleMapper extends BaseDao<MallFreeRuleEntity, String> {
    /**
     * Yields MallFreeRuleEntityVo view objects, not entities; freeId is bound under that name.
     */
    List<MallFreeRuleEntityVo> getFreeRuletList(@Param("freeId") String freeId);
}
