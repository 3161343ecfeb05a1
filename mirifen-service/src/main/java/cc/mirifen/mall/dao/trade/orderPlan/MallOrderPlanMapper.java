/*
 * Declares a MyBatis mapper for MallOrderPlanEntity that extends BaseDao with String as second
 * type argument and adds two list queries, each filtered by a single date.
 */
package cc.mirifen.mall.dao.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderPlanMapper extends BaseDao<MallOrderPlanEntity, String> {
    /**
     * MyBatis returns an empty list, not null, when no row matches the date.
     */
    List<MallOrderPlanEntity> getOrderPlanListByDate(@Param("date") Date date);

    List<MallOrderPlanEntity> getNoticeOrderPlanListByDate(@Param("date") Date date);
}
