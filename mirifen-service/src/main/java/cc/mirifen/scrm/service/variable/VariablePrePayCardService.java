/*
 * Replaces placeholders with fields of the prepay card batch recommended for the route customer's
 * main order number. The text is unchanged when there is no route customer or no batch.
 */
package cc.mirifen.scrm.service.variable;

import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;
import cc.mirifen.scrm.iservice.variable.VariableProcessInterface;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 预付卡批次信息变量替换
 */
@Component("scrm_prepayCard")
public class VariablePrePayCardService extends BaseService implements VariableProcessInterface {
    @Autowired
    private RouteCustomerInterface routeCustomerInterface;
    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;
    @Override
    public String replaceVariable(String variableType,List<Variable> variables, String content,Integer materialId,RouteCustomerEntity routeCustomerEntity) {
        String textresult = content;
        if(routeCustomerEntity != null){
            // The batch is chosen by the route customer's main order number alone.
            PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchInterface.getRecommendCardBatch(routeCustomerEntity.getOrderMainNo());
            if(prepayCardBatchEntity != null){
                // The bean becomes a map whose keys are matched against each variable's value.
                Map map = BeanUtils.beanToMap(prepayCardBatchEntity);
                for(Variable variable : variables) {
                    Object value = map.get(variable.getVariableValue());
                    // Keys absent from the map or holding null become "".
                    textresult = textresult.replace(variable.getVariable(), value==null ? "" : value.toString());
                }
            }
        }
        return textresult;
    }
}
