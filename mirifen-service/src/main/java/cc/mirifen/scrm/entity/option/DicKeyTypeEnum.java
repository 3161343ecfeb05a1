/*
 * Maps the two key type codes, 2 and 1, to display labels, and Jackson writes each constant as an
 * object holding its value and name rather than as the bare constant name.
 */
package cc.mirifen.scrm.entity.option;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DicKeyTypeEnum {
    number_key(2,"数字"),
    string_key(1,"字符串");

    private int value;
    private String name;

    public static List<DicKeyTypeEnum> getList(){
        return Arrays.asList(values());
    }

    /**
     * Scans values() one by one. A null or an unmatched code such as 3 gives an empty string,
     * while 2 gives number_key's label.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        DicKeyTypeEnum[] ls = values();
        for (DicKeyTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private DicKeyTypeEnum(int value, String name) {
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
