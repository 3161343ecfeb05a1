/*
 * Maps the source codes 1 and 2 to display labels, which Jackson writes as objects with value and
 * name, and looks a label up from a stored code.
 */
package cc.mirifen.scrm.entity.property;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DicDataTypeEnum {
    soure_dic(1,"数据来源于字典"),
    soure_input(2,"数据量过大,用户输入");
    private int value;
    private String name;

    public static List<DicDataTypeEnum> getList(){
        return Arrays.asList(values());
    }

    /**
     * Returns "" both for null and for any code other than 1 and 2, so a caller cannot tell an
     * unknown code from a missing one by the result.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        DicDataTypeEnum[] ls = values();
        for (DicDataTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    private DicDataTypeEnum(int value, String name) {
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
