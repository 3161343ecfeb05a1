/*
 * Spring service for order plans, keyed by String, that matches plans by customer and fetches plan
 * lists by date. The customer lookups build a fresh MallOrderPlanEntity as a query-by-example with
 * only the fields to match on set. The date queries pass straight to the mapper.
 */
package cc.mirifen.mall.service.trade.orderPlan;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.orderPlan.MallOrderPlanMapper;
import cc.mirifen.mall.entity.trade.orderPlan.MallOrderPlanEntity;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanInterface;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallOrderPlanService extends BaseService<MallOrderPlanEntity,String>
    implements MallOrderPlanInterface{

    @Resource
    private MallOrderPlanMapper mallOrderPlanMapper;

    @Override
    public MallOrderPlanEntity getOrderPlan(String customerId) {
        MallOrderPlanEntity query = new MallOrderPlanEntity();
        query.setCustomerId(customerId);
        return this.getSingle(query,0L);
    }

    @Override
    public boolean exists(String customerId, int status) {
        MallOrderPlanEntity orderPlanEntity = new MallOrderPlanEntity();
        orderPlanEntity.setCustomerId(customerId);
        // systemStatus is fixed at 1 whatever the caller passes, so only plans with that system
        // status can match; the status argument filters userStatus alone.
        orderPlanEntity.setSystemStatus(1);
        orderPlanEntity.setUserStatus(status);
        // Any positive count from the mapper gives true, and zero gives false.
        return mallOrderPlanMapper.existsByEntity(orderPlanEntity) > 0 ? true : false;
    }

    @Override
    public List<MallOrderPlanEntity> getOrderPlanListByDate(Date LastPlanDate) {
        return mallOrderPlanMapper.getOrderPlanListByDate(LastPlanDate);
    }

    @Override
    public List<MallOrderPlanEntity> getNoticeOrderPlanListByDate(Date date) {
        return mallOrderPlanMapper.getNoticeOrderPlanListByDate(date);
    }
}
