package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanMessageEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * Message rows use an Integer primary key; all data access is inherited from BaseDao.
 */
@Mapper
public interface MallOrderPlanMessageMapper extends BaseDao<MallOrderPlanMessageEntity, Integer> {

}
