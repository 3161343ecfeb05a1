package cc.mirifen.scrm.service.scene.usergroup.measure;

import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.scene.Measure;

/**
 * Beans are named "measure_" plus a data type and return the text following the aggregate, e.g. "
 * > 100".
 */
public interface MeasureRuleInterface {

    /**
     * @param operateTypeEntity 操作类型
     * @param dataTypeFunEntity  聚合函数
     * @param measure 条件参数对象
     * @return
     */
    String getMeasureSql(OperateTypeEntity operateTypeEntity, DataTypeFunEntity dataTypeFunEntity, Measure measure);

}
