/*
 * Enumerates whether a refund falls inside (code 1) or outside (code 2) the validity period, with
 * Chinese labels. getName turns a stored code back into its label.
 */
package cc.mirifen.mall.entity.vip;

import java.util.Arrays;
import java.util.List;

//退款条件，1：有效期内，2：有效期外
public enum RefundConditionEnum {
    WITHIN_REFUND_PERIOD(1, "有效期内"),
    BEYOND_REFUND_PERIOD(2, "有效期外");

    private int value;
    private String name;

    RefundConditionEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static List<RefundConditionEnum> getList() {
        return Arrays.asList(RefundConditionEnum.values());
    }

    /**
     * Any code other than 1 or 2, including 0, returns an empty string.
     */
    public static String getName(int value) {
        for (RefundConditionEnum rs : RefundConditionEnum.values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are shared singletons, so this call changes the code that every caller and
     * every getName lookup sees.
     */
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
