/*
 * Spring service bean that gives order-plan message entities, keyed by Integer, the generic
 * operations inherited from BaseService and exposes them through MallOrderPlanMessageInterface.
 */
package cc.mirifen.mall.service.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.orderPlan.MallOrderPlanMessageMapper;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanMessageEntity;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanMessageInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallOrderPlanMessageService extends BaseService<MallOrderPlanMessageEntity,Integer>
    implements MallOrderPlanMessageInterface{

    @Resource
    private MallOrderPlanMessageMapper mallOrderPlanMessageMapper;
}
