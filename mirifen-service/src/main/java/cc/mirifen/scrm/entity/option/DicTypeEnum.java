/*
 * Pairs the codes 0 and 1 with display labels, and Jackson serializes each constant as an object
 * carrying both fields. getList returns the constants in declaration order.
 */
package cc.mirifen.scrm.entity.option;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DicTypeEnum {
    zi_ding_yi(0,"自定义不自动更新"),
    nei_zhi(1,"内置");

    private int value;
    private String name;

    public static List<DicTypeEnum> getList(){
        return Arrays.asList(values());
    }

    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        DicTypeEnum[] ls = values();
        for (DicTypeEnum rs : ls) {
            // The Integer argument is unboxed for this comparison, so getName(0) matches
            // zi_ding_yi. Null is turned away above, because unboxing it would throw a
            // NullPointerException.
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private DicTypeEnum(int value, String name) {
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
