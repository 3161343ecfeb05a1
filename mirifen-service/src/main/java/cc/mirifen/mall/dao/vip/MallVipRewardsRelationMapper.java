/*
 * Declares a MyBatis mapper for MallVipRewardsRelationEntity that adds relation lookups by
 * customer, optionally narrowed to a level, and a map-shaped rewards listing for a customer.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipRewardsRelationEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipRewardsRelationMapper extends BaseDao<MallVipRewardsRelationEntity, String> {


    /**
     * Both customerId and level are bound by name, so they can be referenced as such in the mapped
     * statement.
     */
    List<MallVipRewardsRelationEntity> findThisLevelRewardsRelation(@Param("customerId") String customerId,@Param("level") Integer level);

    List<MallVipRewardsRelationEntity> findCustomerRewardsRelation(@Param("customerId") String customerId);
    /**
     * Unlike the two entity queries above, rows come back as column-name maps.
     */
    List<Map<String, Object>> findUserRewards(@Param("customerId") String customerId);
}
