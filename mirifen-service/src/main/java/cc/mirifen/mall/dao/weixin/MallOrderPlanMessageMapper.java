/*
 * MyBatis mapper for order plan message entities keyed by an Integer id, registered under its own
 * Spring bean name.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanMessageEntity;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository("weixinMallOrderPlanMessageMapper")
public interface MallOrderPlanMessageMapper extends BaseDao<MallOrderPlanMessageEntity, Integer> {

}
