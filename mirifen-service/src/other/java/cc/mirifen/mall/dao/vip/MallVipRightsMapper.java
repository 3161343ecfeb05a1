/*
 * MyBatis mapper for MallVipRightsEntity, with String as BaseDao's second type argument. It covers
 * queries by VIP level and by right id, a batch insert, and updates, deletes and status changes
 * keyed by right id or id.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipRightsEntity;
import cc.mirifen.mall.entity.vip.MallVipRightsVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipRightsMapper extends BaseDao<MallVipRightsEntity, String> {
    /**
     * Rows come back as column-to-value maps, and curLevel is the only bound parameter.
     */
    List<Map<String,Object>> findVipHasRights(@Param("curLevel") Integer curLevel);
    List<Map<String,Object>> findVipHasNotRights(@Param("curLevel") Integer curLevel);
    /**
     * The single unannotated parameter lets MyBatis pass the level straight to the statement.
     */
    List<MallVipRightsEntity> findAllRights(Integer level);
    MallVipRightsEntity getRight(String rightId);
    void insertVipRightBatch(List<MallVipRightsEntity> list);
    List<MallVipRightsVo> getVipRights(Integer level);

    List<MallVipRightsEntity> getVipRightListByRightId(@Param("rightId") String rightId);
    void updateByRightId(MallVipRightsEntity mallVipRightsEntity);
    void deleteByRightId(@Param("rightId") String rightId);
    /**
     * The hasRight value is passed as a String, not a boolean.
     */
    void rightsChangeStatus(@Param("id") String id, @Param("hasRight") String hasRight);
    /**
     * Although the name mentions level, the lookup takes a rightId parameter.
     */
    List<MallVipRightsEntity> getVipRightListByLevel(@Param("rightId") String rightId);
    void updateByIdLevel(MallVipRightsEntity mallVipRightsEntity);
    MallVipRightsEntity getRightNoStatus(String rightId);
}
