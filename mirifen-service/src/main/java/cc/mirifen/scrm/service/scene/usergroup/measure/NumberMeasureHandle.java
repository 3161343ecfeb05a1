/*
 * Builds the comparison text for a HAVING clause when the measured property is numeric, leaving
 * each value unquoted after checking that it parses as a number. The operator name picks a branch,
 * and an unmatched name gives an empty string. A non-numeric value throws NumberFormatException
 * instead of producing text. For between, "1,10" gives " BETWEEN 1 AND 10", and a single value
 * throws ArrayIndexOutOfBoundsException.
 */
package cc.mirifen.scrm.service.scene.usergroup.measure;

import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.scene.Measure;

import java.math.BigDecimal;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component("measure_Number")
public class NumberMeasureHandle implements MeasureRuleInterface {

    @Override
    public String getMeasureSql(OperateTypeEntity operateTypeEntity, DataTypeFunEntity dataTypeFunEntity, Measure measure) {
        String where = "";

        if (Objects.equals(operateTypeEntity.getOperateField(), "equal")) {
            // Params must be non-null. A single value gives =5, and "1,2,3" gives " in (1,2,3)"
            // once the trailing comma is cut off.
            if (measure.getParams().split(",").length == 1) {
                where = "=" + number(measure.getParams());
            } else {
                where = " in (";
                String measureStr = "";
                for (String item : measure.getParams().split(",")) {
                    measureStr += "" + number(item) + ",";
                }
                where += (measureStr.endsWith(",") ? measureStr.substring(0, measureStr.length() - 1) : measureStr) + ")";
            }

        } else if (Objects.equals(operateTypeEntity.getOperateField(), "not_equal")) {
            if (measure.getParams().split(",").length == 1) {
                where = "<>" + number(measure.getParams());
            } else {
                where = " not in (";
                String measureStr = "";
                for (String item : measure.getParams().split(",")) {
                    measureStr += "" + number(item) + ",";
                }
                where += (measureStr.endsWith(",") ? measureStr.substring(0, measureStr.length() - 1) : measureStr) + ")";
            }

        } else if (Objects.equals(operateTypeEntity.getOperateField(), "between")) {
            where = " BETWEEN " + number(measure.getParams().split(",")[0]) + " AND " + number(measure.getParams().split(",")[1]);
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater")) {
            where = " > " + number(measure.getParams())+"";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater_or_equal")) {
            where = " >= " + number(measure.getParams())+"";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less")) {
            where = " < " + number(measure.getParams())+"";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less_or_equal")) {
            where = " <= " + number(measure.getParams())+"";
        }
        return where;
    }

    /**
     * Trims the value and parses it with BigDecimal only to reject non-numbers; the trimmed text
     * is returned rather than the parsed value, so " 1.50 " gives 1.50.
     */
    private static String number(String value) {
        String v = value.trim();
        new BigDecimal(v);
        return v;
    }
}
