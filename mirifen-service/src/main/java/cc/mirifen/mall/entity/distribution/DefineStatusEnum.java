/*
 * Fixes three integer codes, 1 to 3, each with a display name that getName looks up by code.
 */
package cc.mirifen.mall.entity.distribution;

/**
 * 企业微信外部联系人的自定义状态，取值同 saveSuccStatus 的 isDelMe
 */
public enum DefineStatusEnum {
    succ(1, "添加成功"),
    user_del(2, "客户删除"),
    del_user(3, "删除客户");

    private int value;
    private String name;

    DefineStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 按值取名称，没有对应的值（含 null）时返回空串
     */
    public static String getName(Integer value) {
        for (DefineStatusEnum rs : DefineStatusEnum.values()) {
            // Null is checked before the int comparison, which unboxes value. So getName(null) and
            // getName(4) both end in the empty string.
            if (value != null && rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
