/*
 * Contract for building one SQL WHERE fragment from a filter rule, optionally given an execution
 * day.
 */
package cc.mirifen.scrm.service.scene.usergroup.operate;

import cc.mirifen.scrm.entity.scene.FiltersRule;

public interface OperateTypeRuleInterface {

    String getWhereSql(FiltersRule entity,Integer execDay);

    String getWhereSql(FiltersRule entity);

}
