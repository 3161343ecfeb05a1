/*
 * Builds the comparison text for a HAVING clause when the measured property holds text. Equality
 * and inequality always quote their values. Between and the ordering operators pass plain numbers
 * through unquoted and quote everything else. An unmatched operator name gives an empty string.
 */
package cc.mirifen.scrm.service.scene.usergroup.measure;

import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.scene.Measure;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

@Component("measure_String")
public class StringMeasureHandle implements MeasureRuleInterface {

    @Override
    public String getMeasureSql(OperateTypeEntity operateTypeEntity, DataTypeFunEntity dataTypeFunEntity, Measure measure) {
        String where = "";

        if (Objects.equals(operateTypeEntity.getOperateField(), "equal")) {
            // Params must be non-null, since split is called on them. One value gives ='x', and
            // several give " in ('x','y')", with each item quoted untrimmed.
            if (measure.getParams().split(",").length == 1) {
                where = "=" + quote(measure.getParams());
            } else {
                String conditionStr = "";
                for (String item : measure.getParams().split(",")) {
                    if (StringUtils.isEmpty(conditionStr)) {
                        conditionStr = quote(item);
                    } else {
                        conditionStr = conditionStr + "," + quote(item);
                    }
                }
                where = " in (" + conditionStr + ")";
            }

        } else if (Objects.equals(operateTypeEntity.getOperateField(), "not_equal")) {
            // Mirrors equality with <> and not in; the single-value form ends with a space, for
            // example <>'x' followed by a blank.
            if (measure.getParams().split(",").length == 1) {
                where = "<>" + quote(measure.getParams()) + " ";
            } else {
                String conditionStr = "";
                for (String item : measure.getParams().split(",")) {
                    if (StringUtils.isEmpty(conditionStr)) {
                        conditionStr = quote(item);
                    } else {
                        conditionStr = conditionStr + "," + quote(item);
                    }
                }
                where = " not in (" + conditionStr + ") ";
            }

        } else if (Objects.equals(operateTypeEntity.getOperateField(), "between")) {
            where = " BETWEEN " + operand(measure.getParams().split(",")[0]) + " AND " + operand(measure.getParams().split(",")[1]);
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater")) {
            where = " > " + operand(measure.getParams())+" ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater_or_equal")) {
            where = " >= " + operand(measure.getParams())+" ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less")) {
            where = " < " + operand(measure.getParams())+" ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less_or_equal")) {
            where = " <= " + operand(measure.getParams())+" ";
        }
        return where;
    }

    /**
     * Doubles backslashes and single quotes before wrapping the value in single quotes, so it's
     * becomes 'it''s'.
     */
    private static String quote(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Trims first. A signed integer or decimal such as -3.5 is returned bare, so greater with "5"
     * gives " > 5 ". Text already in single quotes is unwrapped and requoted, and any other text
     * is quoted, giving " > 'abc' ". Between uses only the first two comma parts, and a single
     * part throws ArrayIndexOutOfBoundsException.
     */
    private static String operand(String value) {
        String v = value.trim();
        if (v.matches("[-+]?\\d+(\\.\\d+)?")) {
            return v;
        }
        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
            return quote(v.substring(1, v.length() - 1));
        }
        return quote(v);
    }
}
