/*
 * Declares a MyBatis mapper for MallVipRightsEntity that adds level-based listings, lookups and
 * updates keyed by a right id, and a batch insert. Some methods have no @Param, so MyBatis passes
 * their single argument directly.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipRightsEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipRightsMapper extends BaseDao<MallVipRightsEntity, String> {

    List<Map<String,Object>> findVipHasRights(@Param("curLevel") Integer curLevel);
    List<Map<String,Object>> findVipHasNotRights(@Param("curLevel") Integer curLevel);
    List<MallVipRightsEntity> findAllRights(Integer level);
    MallVipRightsEntity getRight(String id);
    void insertVipRightBatch(List<MallVipRightsEntity> rights);

    List<MallVipRightsEntity> getVipRights(Integer level);

    List<MallVipRightsEntity> getVipRightListByRightId(@Param("rightId") String rightId);

    /**
     * The void return discards the affected row count, so callers cannot tell whether any row
     * changed.
     */
    void updateByRightId(MallVipRightsEntity rights);

    void deleteByRightId(@Param("rightId") String rightId);

    void rightsChangeStatus(@Param("id") String id, @Param("hasRight") String hasRight);

    /**
     * Despite the level-based method name, the only input is rightId.
     */
    List<MallVipRightsEntity> getVipRightListByLevel(@Param("rightId") String rightId);

    void updateByIdLevel(MallVipRightsEntity rights);
}
