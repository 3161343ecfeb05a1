/*
 * Routes a filter rule to the handler bean named "type_" plus its operator's data type, e.g.
 * type_Date, and returns that handler's condition fragment. A null rule gives an empty string; a
 * missing operator or handler also gives one, after an error log.
 */
package cc.mirifen.scrm.service.scene.usergroup.operate;

import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.scene.FiltersRule;
import cc.mirifen.scrm.iservice.property.OperateTypeInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OperateTypeContext {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    private final Map<String, OperateTypeRuleInterface> operateTypeHandle = new ConcurrentHashMap<>();

    @Autowired
    private OperateTypeInterface operateTypeInterface;

    /**
     * Spring injects all OperateTypeRuleInterface beans as a map keyed by bean name, e.g.
     * type_Bool, and the constructor copies that map into the field.
     */
    @Autowired
    public OperateTypeContext(Map<String, OperateTypeRuleInterface> operateTypeHandle) {
        this.operateTypeHandle.clear();
        operateTypeHandle.forEach((k, v) -> this.operateTypeHandle.put(k, v));
    }


    public String getWhereSql(FiltersRule filtersRule, Integer execDay) {

        if (filtersRule != null) {
            OperateTypeEntity operateTypeEntity = operateTypeInterface.selectByPrimaryKey(filtersRule.getOperateId());
            if (operateTypeEntity != null) {
                // The operator is loaded here to pick the handler, and the handler loads it again
                // by the same id.
                OperateTypeRuleInterface operateTypeRuleHandle = this.operateTypeHandle.get(("type_" + operateTypeEntity.getDataType()));
                if (operateTypeRuleHandle != null) {
                    return operateTypeRuleHandle.getWhereSql(filtersRule, execDay);

                }
            }
            logger.error("规则:{}未选择操作", filtersRule.toString());
        }

        return "";
    }
}
