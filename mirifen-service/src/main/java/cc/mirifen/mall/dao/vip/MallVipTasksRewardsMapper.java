/*
 * Declares a MyBatis mapper for MallVipTasksRewardsEntity that relies only on BaseDao, with a
 * String second type argument.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipTasksRewardsEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallVipTasksRewardsMapper extends BaseDao<MallVipTasksRewardsEntity, String> {

}
