/*
 * Registers the shared date logic under the bean name type_Date. The one-argument call uses base
 * day 0, while the two-argument call comes straight from DateOperateBase.
 */
package cc.mirifen.scrm.service.scene.usergroup.operate;

import cc.mirifen.scrm.entity.scene.FiltersRule;

import org.springframework.stereotype.Component;

/**
 * @description: 日期类型解析处理类
 */
@Component("type_Date")
public class DateOperateHandle extends DateOperateBase implements OperateTypeRuleInterface {

    @Override
    public String getWhereSql(FiltersRule filtersRule) {
        return super.getWhereSql(filtersRule);
    }
}
