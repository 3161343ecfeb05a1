/*
 * Spring service bean for order-plan product entities, keyed by Integer, that inherits generic
 * operations from BaseService and adds a bulk delete by order plan id.
 */
package cc.mirifen.mall.service.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.orderPlan.MallOrderPlanProductMapper;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanProductEntity;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanProductInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallOrderPlanProductService extends BaseService<MallOrderPlanProductEntity,Integer>
    implements MallOrderPlanProductInterface{

    @Resource
    private MallOrderPlanProductMapper mallOrderPlanProductMapper;

    @Override
    public int deleteOrderPlanProduct(String orderPlanId) {
        return mallOrderPlanProductMapper.deleteOrderPlanProduct(orderPlanId);
    }
}
