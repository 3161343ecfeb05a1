/*
 * Spring service bean that gives order-plan log entities, keyed by Integer, the generic operations
 * inherited from BaseService and exposes them through MallOrderPlanLogInterface.
 */
package cc.mirifen.mall.service.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.orderPlan.MallOrderPlanLogMapper;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanLogEntity;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanLogInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallOrderPlanLogService extends BaseService<MallOrderPlanLogEntity,Integer> implements MallOrderPlanLogInterface{

    @Resource
    private MallOrderPlanLogMapper mallOrderPlanLogMapper;
}
