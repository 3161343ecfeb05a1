/*
 * Declares a MyBatis mapper for MallOrderPlanProductEntity that extends BaseDao and adds one bulk
 * delete keyed by an order plan id.
 */
package cc.mirifen.mall.dao.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanProductEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderPlanProductMapper extends BaseDao<MallOrderPlanProductEntity, Integer> {
    /**
     * Returns the affected row count, which is zero when nothing matches orderPlanId.
     */
    int deleteOrderPlanProduct(@Param("orderPlanId") String orderPlanId);
}
