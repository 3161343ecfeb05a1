/*
 * Replaces placeholders with field values of the material record identified by materialId.
 */
package cc.mirifen.scrm.service.variable;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.iservice.material.MaterialInterface;
import cc.mirifen.scrm.iservice.variable.VariableProcessInterface;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 源文字内容变量替换
 */
@Component("scrm_materialText")
public class VariableMaterialService extends BaseService implements VariableProcessInterface {
    @Autowired
    private MaterialInterface materialInterface;
    @Override
    public String replaceVariable(String variableType,List<Variable> variables, String content,Integer materialId,RouteCustomerEntity routeCustomerEntity) {
        String textresult = content;
        // Field map of the material; each variable's value names the key to read.
        Map map = materialInterface.getMaterialWithType(materialId);
        for(Variable variable : variables) {
            Object value = map.get(variable.getVariableValue());
            // Replaces every occurrence of the placeholder, for example ${materialText.title}; a
            // missing or null field becomes "".
            textresult = textresult.replace(variable.getVariable(), value==null ? "" : value.toString());
        }
        return textresult;
    }
}
