/*
 * MyBatis mapper for order plan entities keyed by a String id, registered under its own Spring
 * bean name.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository("weixinMallOrderPlanMapper")
public interface MallOrderPlanMapper extends BaseDao<MallOrderPlanEntity, String> {
}
