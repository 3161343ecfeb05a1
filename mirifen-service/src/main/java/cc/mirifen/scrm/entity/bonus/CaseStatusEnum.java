/*
 * Pairs fill-in status codes 1 and 0 with display labels and resolves an Integer code to its
 * label, returning an empty string for null or for an unmatched code.
 */
package cc.mirifen.scrm.entity.bonus;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Jackson serializes each constant as a JSON object of its value and name properties rather than
 * as the constant's identifier.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum CaseStatusEnum {

    DONE(1, "已填写"),
    UN_DO(0, "未填写");


    /**
     * Each call wraps a fresh copy from values() in a fixed-size list, so adding to or removing
     * from the result throws.
     */
    public static List<CaseStatusEnum> getList() {
        return Arrays.asList(CaseStatusEnum.values());
    }

    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        CaseStatusEnum[] ls = CaseStatusEnum.values();
        for (CaseStatusEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private int value;
    private String name;

    CaseStatusEnum(int value, String name) {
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
