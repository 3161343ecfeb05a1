/*
 * Declares a MyBatis mapper for MallVipRewardsEntity that adds two level-keyed queries, one
 * returning entities and one returning generic column maps.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipRewardsEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipRewardsMapper extends BaseDao<MallVipRewardsEntity, String> {

    List<MallVipRewardsEntity> findRewardsByLevel(@Param("level") Integer level);
    /**
     * Each row is a column-name map, and the list is empty rather than null when nothing matches.
     */
    List<Map<String,Object>> findVipHasnotRewards(@Param("curLevel") Integer curLevel);
}
