/*
 * MyBatis mapper for lucky-draw conditions keyed by Integer; it declares no operations beyond
 * those of BaseDao.
 */
package cc.mirifen.active.dao.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawConditionEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveLuckyDrawConditionMapper extends BaseDao<ActiveLuckyDrawConditionEntity, Integer> {
}
