/*
 * Pairs each constant with an int value and a name string, and looks up names by value.
 */
package cc.mirifen.mall.entity.item;

import java.util.Arrays;
import java.util.List;

public enum  NavTypeEnum {
    /**
     * 导航页类型
     * */
    product(1,"展示商品"),

    my_product_list(2,"我的屯货清单")
    ;

    private int value;
    private String name;

    NavTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static List<NavTypeEnum> getList(){
        // Returns a fixed-size list over a fresh values() array; calling add or remove on it
        // throws UnsupportedOperationException.
        return Arrays.asList(NavTypeEnum.values());
    }

    public static String getName(int value){
        NavTypeEnum[] ls = NavTypeEnum.values();
        for(NavTypeEnum rs : ls){
            if(rs.getValue() == value){
                return rs.getName();
            }
        }
        // Reached when no constant has the value, for example 3, so callers get an empty string
        // rather than null.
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
