/*
 * Handler registered as measure_Bool and picked when the measured property's data type is Bool; it
 * returns null for every input and ignores all three arguments.
 */
package cc.mirifen.scrm.service.scene.usergroup.measure;

import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.scene.Measure;

import org.springframework.stereotype.Component;

@Component("measure_Bool")
public class BoolMeasureHandle implements MeasureRuleInterface {
    @Override
    public String getMeasureSql(OperateTypeEntity operateTypeEntity, DataTypeFunEntity dataTypeFunEntity, Measure measure) {
        return null;
    }
}
