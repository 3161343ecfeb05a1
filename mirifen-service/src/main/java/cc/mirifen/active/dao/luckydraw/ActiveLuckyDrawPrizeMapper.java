/*
 * MyBatis mapper for lucky-draw prizes keyed by String, with only the BaseDao operations.
 */
package cc.mirifen.active.dao.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveLuckyDrawPrizeMapper extends BaseDao<ActiveLuckyDrawPrizeEntity, String> {
}
