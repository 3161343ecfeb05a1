/*
 * Maps the integer codes 1 to 3 to display labels for save outcomes. It offers lookup of a label
 * by code and a list of all constants.
 */
package cc.mirifen.mall.entity.distribution;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum SaveSuccEnum {
    succ(1, "促销详情页"),
    user_del(2, "客户删除"),
    del_user(3, "删除客户");

    private int value;

    private String name;

    public static List<SaveSuccEnum> getList() {
        return Arrays.asList(SaveSuccEnum.values());
    }

    /**
     * Compares each constant's code with the unboxed argument. Null, or any code outside 1 to 3,
     * returns an empty string rather than null.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (SaveSuccEnum rs : SaveSuccEnum.values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }
    private SaveSuccEnum(int value, String name) {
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
