/*
 * Maps each full-cut rule type's numeric code to a Chinese display label, and offers lookup by
 * code plus a list of all constants.
 */
package cc.mirifen.mall.entity.sales;

import java.util.Arrays;
import java.util.List;

/*
* 满减类型：
* 1.按数量
* 2.按金额
* 3.金额和数量
* */
public enum FullCutTypeEnum {

    product_num(1, "按数量减"),
    order_amount(2, "按金额减"),
    amount_and_num(3,"按金额和数量减");


    private int value;
    private String name;

    private FullCutTypeEnum(int value,String name){
        this.value = value;
        this.name = name;
    }

    /**
     * Arrays.asList wraps the fresh array from values(), so the result is fixed-size: add and
     * remove throw, and edits never touch the enum itself.
     */
    public static List<FullCutTypeEnum> getList() {
        return Arrays.asList(FullCutTypeEnum.values());
    }

    /**
     * Scans the constants in declaration order and returns the label of the first one whose code
     * matches. An unknown code, such as 4, falls through and returns an empty string, never null.
     */
    public static String getName(int value) {
        FullCutTypeEnum[] ls = FullCutTypeEnum.values();
        for (FullCutTypeEnum rs : ls) {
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
