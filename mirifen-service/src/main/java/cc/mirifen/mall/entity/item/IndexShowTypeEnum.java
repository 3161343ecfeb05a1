/*
 * Maps code 1 to a show label and code 2 to a hide label. It offers a list of both constants and
 * lookup of a label by code.
 */
package cc.mirifen.mall.entity.item;

import java.util.Arrays;
import java.util.List;

public enum  IndexShowTypeEnum {
    show(1, "显示"),
    hide(2, "隐藏");

    private int value;

    private String name;
    private IndexShowTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }
    public static List<IndexShowTypeEnum> getList() {
        return Arrays.asList(IndexShowTypeEnum.values());
    }
    /**
     * Takes a primitive int, so null cannot be passed. Any code other than 1 or 2, such as 0,
     * returns an empty string.
     */
    public static String getName(int value) {
        for (IndexShowTypeEnum rs : IndexShowTypeEnum.values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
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
