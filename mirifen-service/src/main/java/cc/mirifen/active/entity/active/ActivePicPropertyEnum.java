/*
 * Maps a picture link type's display name to its int value; getValue scans the constants in
 * declaration order and returns 0 when no name matches.
 */
package cc.mirifen.active.entity.active;

/**
 * 活动图片链接类型, 按属性描述(名称)取值
 */
public enum ActivePicPropertyEnum {
    NONE(0, "无");

    private int value;
    private String name;

    ActivePicPropertyEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * 未知名称返回 0
     */
    public static int getValue(String name) {
        for (ActivePicPropertyEnum e : values()) {
            // Compares against the display string given to the constructor, not the constant name
            // NONE; a null argument simply fails to match, and with NONE as the only constant
            // every call returns 0.
            if (e.name.equals(name)) {
                return e.value;
            }
        }
        return 0;
    }
}
