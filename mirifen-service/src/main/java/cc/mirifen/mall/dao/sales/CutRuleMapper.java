/*
 * MyBatis mapper for CutRuleEntity rows keyed by Integer, using only inherited BaseDao operations.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.CutRuleEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CutRuleMapper extends BaseDao<CutRuleEntity, Integer> {
}
