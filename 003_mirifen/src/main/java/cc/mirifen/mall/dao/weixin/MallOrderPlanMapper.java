package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * Plan rows use a String primary key; all data access is inherited from BaseDao.
 */
@Mapper
public interface MallOrderPlanMapper extends BaseDao<MallOrderPlanEntity, String> {
}
