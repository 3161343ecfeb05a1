/*
 * Exposes two order plan operations over REST. Each passes its date straight to the injected plan
 * domain service and returns that result unchanged, keeping no state and making no checks of its
 * own.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;
import cc.mirifen.mallapi.api.OrderPlanApi;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderPlanApiService implements OrderPlanApi {

    @Autowired
    private MallOrderPlanDomainInterface orderPlanDomainInterface;

    @Override
    public BaseJsonVo execPlan(Date date){
        return orderPlanDomainInterface.execPlan(date);
    }

    @Override
    public BaseJsonVo pushPlanNotice(Date date) {
        return orderPlanDomainInterface.pushPlanNotice(date);
    }

}
