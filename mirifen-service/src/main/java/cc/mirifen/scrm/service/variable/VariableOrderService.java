/*
 * Replaces order-related placeholders using the route customer's order data. Only the order-count
 * key is supported.
 */
package cc.mirifen.scrm.service.variable;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;
import cc.mirifen.scrm.iservice.variable.VariableProcessInterface;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订单相关变量替换
 */
@Component("scrm_order")
public class VariableOrderService extends BaseService implements VariableProcessInterface {
    @Autowired
    private RouteCustomerInterface routeCustomerInterface;
    @Autowired
    private MallOrderInterface mallOrderInterface;
    @Override
    public String replaceVariable(String variableType,List<Variable> variables, String content,Integer materialId,RouteCustomerEntity routeCustomerEntity) {
        String textresult = content;
        // Without a route customer the content is returned unchanged.
        if(routeCustomerEntity != null){
            //查询抖店订单数
            int num = mallOrderInterface.getDouyinOrderNum(routeCustomerEntity.getCustomerId(), routeCustomerEntity.getOrderMainNo());
            // Holds only the key douyinOrderNum, so any other variable value is replaced with "".
            Map map = new LinkedHashMap<>();
            map.put("douyinOrderNum", num);

            for(Variable variable : variables) {
                // For example, ${order.douyinOrderNum} becomes the count returned for the customer
                // and main order number.
                Object value = map.get(variable.getVariableValue());
                textresult = textresult.replace(variable.getVariable(), value==null ? "" : value.toString());
            }
        }
        return textresult;
    }
}
