/*
 * MyBatis mapper for order plan product entities keyed by an Integer id, registered under its own
 * Spring bean name.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanProductEntity;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository("weixinMallOrderPlanProductMapper")
public interface MallOrderPlanProductMapper extends BaseDao<MallOrderPlanProductEntity, Integer> {

}
