/*
 * Turns a measure's operator and comma-separated parameters into the comparison text that follows
 * an aggregate call in a HAVING clause, writing values as single-quoted SQL literals. The operate
 * type's operator name picks one branch, and an unmatched name gives an empty string. Handlers
 * that delegate here share this behaviour.
 */
package cc.mirifen.scrm.service.scene.usergroup.measure;

import cc.mirifen.scrm.entity.property.DataTypeFunEntity;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;
import cc.mirifen.scrm.entity.scene.Measure;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;

public class DateMeasureBase {

    public String getMeasureSql(OperateTypeEntity operateTypeEntity, DataTypeFunEntity dataTypeFunEntity, Measure measure) {
        String where = "";

        // Params must be non-null here, since split is called on them. One value gives =, and
        // several give an in-list, so "x,y" becomes " in ('x','y') ". Items are not trimmed, so
        // "x, y" yields ' y'.
        if (Objects.equals(operateTypeEntity.getOperateField(), "equal")) {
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
                where = " in (" + conditionStr + ") ";
            }

        } else if (Objects.equals(operateTypeEntity.getOperateField(), "not_equal")) {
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
            where = " > " + quote(measure.getParams()) + " ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "greater_or_equal")) {
            where = " >= " + quote(measure.getParams()) + " ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less")) {
            where = " < " + quote(measure.getParams()) + " ";
        } else if (Objects.equals(operateTypeEntity.getOperateField(), "less_or_equal")) {
            where = " <= " + quote(measure.getParams()) + " ";

        }
        return where;

    }

    /**
     * Doubles each backslash and each single quote, then wraps the result in single quotes, so
     * it's becomes 'it''s'.
     */
    private static String quote(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Used for both ends of between, which reads only the first two comma parts and throws
     * ArrayIndexOutOfBoundsException when there is just one. A plain number is returned bare and
     * quoted text is unwrapped and requoted, so " 10 " gives 10 and "'a'" gives 'a'.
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
