/*
 * Maps integer codes 0 to 3 to display labels for the profile data a logged-in user still needs to
 * supply; value 3 covers the needs of both 1 and 2.
 */
package cc.mirifen.common.enums.customer;

/**
 * 登陆用户信息状态
 *
 */
public enum UserInfoStatusEnum {
    No_need(0, "不需要"),
    Nedd_NikcName(1, "需要昵称"),
    Nedd_Mobile(2, "需要手机号"),
    Nedd_Mobile_AND_NickName(3, "需要手机号和昵称");

    private int value;
    private String name;

    /**
     * Scans the constants in declaration order; a code with no match returns an empty string, not
     * null.
     */
    public static String getName(int value) {
        UserInfoStatusEnum[] ls = UserInfoStatusEnum.values();
        for (UserInfoStatusEnum rs: ls){
            if(rs.getValue() == value)
                return rs.getName();
        }
        return "";
    }

    UserInfoStatusEnum(int value, String name) {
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
