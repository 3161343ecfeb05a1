/*
 * Builds a SQL string expression from a material text field containing ${type.value} placeholders.
 * It escapes the text, collects each placeholder as a Variable and groups them by type. It then
 * finds the route customer row for the scene, route and record. Each type's handler in
 * VariableContext rewrites the output of the one before it. The result is either a replace(...)
 * expression or the text wrapped in quotes.
 */
package cc.mirifen.scrm.service.variable;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.iservice.material.MaterialInterface;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;
import cc.mirifen.scrm.iservice.variable.VariableInterface;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VariableService implements VariableInterface {
    @Autowired
    private MaterialInterface materialInterface;
    @Autowired
    VariableContext variableContext;
    @Autowired
    private RouteCustomerInterface routeCustomerInterface;

    @Override
    public BaseJsonVo replaceVariable(Integer materialId,Integer sceneId,Integer routeId,String routeRecordId, String textField) {
        Map map = materialInterface.getMaterialWithType(materialId);
        // A missing field or a null value returns an error instead of a result.
        if (map.get(textField) == null)
            return BaseJsonVo.error("字段为空");
        String text = map.get(textField).toString();

        // Escaping happens once, before any handler runs, so handlers insert their values into
        // text that is already quoted for SQL.
        text=text.replace("\\","\\\\").replace("\'","\'\'");//解决 SQL注入
        // Matches ${ followed by one or more characters other than } and then }, for example
        // ${order.douyinOrderNum}.
        String regEx="\\$\\{[^}]+}";
        String textresult = text;
        Pattern pattern=Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher=pattern.matcher(text);
        List<Variable> variables = new LinkedList<>();
        while(matcher.find()) {
            String placeholder = text.substring(matcher.start(),matcher.end());
            System.out.println("变量："+placeholder);
            String variableName = placeholder.replace("${", "").replace("}", "");
            Variable variable = new Variable();
            variable.setVariable(placeholder);
            // With no dot, the whole name is the column for the routeCustomer handler.
            if(variableName.indexOf(".")<0){
                //无前缀 都从 route_customer 表获取数据进行处理
                variable.setVariableType("routeCustomer");
                variable.setVariableValue(variableName);
            }else {
                // Only the first two dot-separated parts are used: a.b.c gives type a and value b.
                variable.setVariableType(variableName.split("\\.", -1)[0]);
                variable.setVariableValue(variableName.split("\\.", -1)[1]);
            }
            variables.add(variable);
        }
        // The order of keys in the grouped map is not fixed, so handlers may run in any order.
        Map<String, List<Variable>> maps = variables.stream().collect(Collectors.groupingBy(Variable::getVariableType));
        RouteCustomerEntity search = new RouteCustomerEntity();
        search.setRouteId(routeId);
        search.setSceneId(sceneId);
        search.setRouteRecordId(routeRecordId);
        // May find no row; handlers that need a route customer then leave their placeholders
        // unchanged.
        search = routeCustomerInterface.getSingle(search);

        for(String m : maps.keySet()) {
            // Each pass feeds the previous text to the next handler; a failing handler returns ""
            // and discards everything before it.
            textresult = variableContext.replaceVariable(m,maps.get(m),textresult,materialId, search);
        }
        System.out.println(textresult);
        // Output starting with replace comes from the routeCustomer handler and is already an
        // expression; anything else is quoted as a SQL literal.
        return BaseJsonVo.success(textresult.startsWith("replace") ? textresult : "'"+textresult+"'");
    }
}
