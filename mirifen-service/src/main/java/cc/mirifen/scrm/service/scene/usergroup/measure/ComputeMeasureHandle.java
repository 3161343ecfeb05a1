/*
 * Handler registered as measure_Compute and picked when the measured property's data type is
 * Compute; it returns an empty string for every input and does not call the inherited builder.
 */
package cc.mirifen.scrm.service.scene.usergroup.measure;

import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.scene.Measure;

import org.springframework.stereotype.Component;

@Component("measure_Compute")
public class ComputeMeasureHandle extends DateMeasureBase implements MeasureRuleInterface {
    @Override
    public String getMeasureSql(OperateTypeEntity operateTypeEntity, DataTypeFunEntity dataTypeFunEntity, Measure measure) {
        return "";
    }
}
