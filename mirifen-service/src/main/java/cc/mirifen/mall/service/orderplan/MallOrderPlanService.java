/*
 * Answers whether a customer has order-plan records by filling a blank entity as a query probe and
 * asking the mapper for a count of matching rows. Both overloads fix the system status at 1 and
 * set the customer id; one also filters on a user status. Any count above zero gives true.
 */
package cc.mirifen.mall.service.orderplan;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallOrderPlanMapper;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;
import cc.mirifen.mall.iservice.orderplan.MallOrderPlanInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("orderplanMallOrderPlanService")
public class MallOrderPlanService extends BaseService implements MallOrderPlanInterface {

    @Autowired
    private MallOrderPlanMapper orderPlanMapper;

    @Override
    public boolean exists(String customerId, int status) {
        MallOrderPlanEntity orderPlanEntity = new MallOrderPlanEntity();
        orderPlanEntity.setCustomerId(customerId);
        // Both overloads set system status 1, so the two checks differ only in whether user status
        // is set.
        orderPlanEntity.setSystemStatus(1);
        orderPlanEntity.setUserStatus(status);
        return orderPlanMapper.existsByEntity(orderPlanEntity) > 0;
    }

    @Override
    public boolean exists(String customerId) {
        MallOrderPlanEntity orderPlanEntity = new MallOrderPlanEntity();
        orderPlanEntity.setCustomerId(customerId);
        orderPlanEntity.setSystemStatus(1);
        return orderPlanMapper.existsByEntity(orderPlanEntity) > 0;
    }
}
