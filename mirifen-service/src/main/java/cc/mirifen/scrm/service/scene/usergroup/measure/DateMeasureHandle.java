/*
 * Handler registered as measure_Date and picked when the measured property's data type is Date; it
 * passes every call to DateMeasureBase, so values become quoted literals.
 */
package cc.mirifen.scrm.service.scene.usergroup.measure;

import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.scene.Measure;

import org.springframework.stereotype.Component;

@Component("measure_Date")
public class DateMeasureHandle extends DateMeasureBase implements MeasureRuleInterface {


    @Override
    public String getMeasureSql(OperateTypeEntity operateTypeEntity, DataTypeFunEntity dataTypeFunEntity, Measure measure) {
        return  super.getMeasureSql(operateTypeEntity,dataTypeFunEntity,measure);

    }



}
