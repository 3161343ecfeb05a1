/*
 * Enumerates the two first-level menu kinds, each pairing an integer code with a display name;
 * getList returns every constant and getName turns a code back into its name.
 */
package cc.mirifen.mall.entity.weixin;

import java.util.Arrays;
import java.util.List;

/**
 * 一级菜单枚举
 */
public enum MenuClassEnum {

    temp(1,"活动类菜单"),
    forever(2,"永久")
    ;

    private int value;
    private String name;
    MenuClassEnum(int value, String name){
        this.value=value;
        this.name=name;
    }

    public static List<MenuClassEnum> getList(){
        return Arrays.asList(MenuClassEnum.values());
    }

    /**
     * Scans the constants in declaration order and returns the name of the first one whose code
     * matches, so 2 gives the permanent menu name, while an unknown code such as 3 returns an
     * empty string, not null.
     */
    public static String getName(int value){
        MenuClassEnum[] ls= MenuClassEnum.values();
        for(MenuClassEnum rs:ls){
            if(rs.getValue()==value){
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
