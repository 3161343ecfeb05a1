package cc.mirifen.scrm.iservice.variable;

import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.service.variable.Variable;

import java.util.List;

/**
 * VariableProcess Interface
 */
public interface VariableProcessInterface {

    /**
     * 替换内容中的变量
     */
    String replaceVariable(String content, List<Variable> variables, String runType, Integer runTypeId, RouteCustomerEntity routeCustomer);
}
