/*
 * Codes for the two bindings of a super membership card, main card 3 and secondary card 4, with
 * labels and a lookup from code to label.
 */
package cc.mirifen.mall.entity.vip;

import java.util.Arrays;
import java.util.List;

//超级会员卡中绑定类型
public enum SupperVipTypeEnum {
    main (3, "主卡"),
    auxiliary (4, "副卡");


    private int value;
    private String name;

    SupperVipTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Each call wraps a new values() array, so the returned list is fixed-size and separate per
     * call.
     */
    public static List<SupperVipTypeEnum> getList() {
        return Arrays.asList(SupperVipTypeEnum.values());
    }

    /**
     * Codes start at 3, so 1 and 2 find no constant and yield an empty string.
     */
    public static String getName(int value) {
        for (SupperVipTypeEnum rs : SupperVipTypeEnum.values()) {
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
