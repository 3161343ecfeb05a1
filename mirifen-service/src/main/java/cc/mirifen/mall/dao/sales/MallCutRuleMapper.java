/*
 * MyBatis mapper for MallCutRuleEntity keyed by Integer, using only what BaseDao provides.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallCutRuleEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallCutRuleMapper extends BaseDao<MallCutRuleEntity,Integer> {
}
