/*
 * Maps audit codes 1, -1 and 0 to display labels; getName turns a nullable Integer into its label,
 * giving an empty string for null or for any code not listed.
 */
package cc.mirifen.scrm.entity.bonus;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum AuditingEnum {

    Auditinged(1, "已审核"),
    cancel(-1, "作废"),
    UN_Auditing(0, "未审核");


    public static List<AuditingEnum> getList() {
        return Arrays.asList(AuditingEnum.values());
    }

    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        AuditingEnum[] ls = AuditingEnum.values();
        for (AuditingEnum rs : ls) {
            // The int from getValue forces value to unbox, so this compares numbers rather than
            // references; the null check above keeps that unboxing from throwing.
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    AuditingEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
