/*
 * Replaces placeholders with fields of the mini program base record fetched with the fixed key 10.
 */
package cc.mirifen.scrm.service.variable;

import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.iservice.variable.VariableProcessInterface;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 微信小程序信息变量替换
 */
@Component("scrm_weixinMini")
public class VariableWeixinService extends BaseService implements VariableProcessInterface {
    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;

    @Override
    public String replaceVariable(String variableType,List<Variable> variables, String content,Integer materialId,RouteCustomerEntity routeCustomerEntity) {
        String textresult = content;
        // The record is read on every call, whatever the route customer or material.
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseInterface.getWeiXinBase(10);

        // Without a record the content is returned unchanged.
        if(weiXinBaseEntity!=null){
            Map map = BeanUtils.beanToMap(weiXinBaseEntity);
            for(Variable variable : variables) {
                Object value = map.get(variable.getVariableValue());
                // A field missing from the map or holding null becomes "".
                textresult = textresult.replace(variable.getVariable(), value==null ? "" : value.toString());
            }
        }

        return textresult;
    }
}
