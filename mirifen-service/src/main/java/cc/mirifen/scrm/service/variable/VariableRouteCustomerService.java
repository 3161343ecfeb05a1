/*
 * Wraps the text in nested SQL replace calls so the database substitutes route customer columns.
 */
package cc.mirifen.scrm.service.variable;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.iservice.variable.VariableProcessInterface;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 拼接 SQL replace 函数
 */
@Component("scrm_routeCustomer")
public class VariableRouteCustomerService extends BaseService implements VariableProcessInterface {
    @Override
    public String replaceVariable(String variableType,List<Variable> variables, String content,Integer materialId,RouteCustomerEntity routeCustomerEntity) {
        // 文本只加一次引号，多个变量时嵌套 replace
        String textresult = variables.isEmpty() ? content : "'" + content + "'";
        for(Variable variable : variables) {
            // Only identifier-like names such as nick_name or t.name are used as columns; any
            // other name gives the literal null, so ifnull yields ''.
            String column = variable.getVariableValue() != null && variable.getVariableValue().matches("[A-Za-z_][A-Za-z0-9_.]*") ? variable.getVariableValue() : null;
            // Text Hi ${name} gives replace('Hi ${name}','${name}',ifnull(name,'')); a second
            // variable wraps this whole expression again.
            textresult = "replace("+ textresult + ",'"+variable.getVariable() +"',ifnull("+ column +",''))";
        }
        return textresult;
    }
}
