/*
 * Routes a variable type to the replacement handler bean registered for it. Spring injects every
 * handler keyed by bean name at construction. replaceVariable adds the scrm_ prefix to the type to
 * find the handler. It returns an empty string when no handler is found or the handler throws.
 */
package cc.mirifen.scrm.service.variable;

import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.iservice.variable.VariableProcessInterface;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 将需要处理变量的接口类 以变量类型为key放入map中
 * 调用时根据变量类型调用对应的处理类对变量进行替换
 */
@Component
public class VariableContext {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Keys are Spring bean names such as scrm_order; the map is only filled in the constructor.
     */
    private final Map<String, VariableProcessInterface> concurrentHashMap = new ConcurrentHashMap<>();

    @Autowired
    public VariableContext(Map<String, VariableProcessInterface> interfaceMap) {
        concurrentHashMap.clear();
        // Copies every injected handler under its bean name.
        interfaceMap.forEach((k,v)->{
            VariableProcessInterface vpi = concurrentHashMap.put(k, v);
        });
    }

    public String replaceVariable(String variableType,List<Variable> variables, String content,Integer materialId,RouteCustomerEntity routeCustomerEntity){
        String result = "";
        // Type order resolves to the bean scrm_order.
        VariableProcessInterface variableProcessInterface = concurrentHashMap.get("scrm_"+variableType);
        if(variableProcessInterface != null) {
            try {
                // The handler gets the text already produced by earlier types and returns the new
                // text.
                result = variableProcessInterface.replaceVariable(variableType,variables,content,materialId,routeCustomerEntity);
            } catch (Exception e) {
                logger.error(e.getMessage());
                e.printStackTrace();
            }
        }else {
            logger.error("获取变量处理对象失败，variableType："+variableType);
        }
        // On a missing handler or an exception the result is "", so the caller's accumulated text
        // is replaced by an empty string.
        return result;
    }
}
