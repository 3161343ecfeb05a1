/*
 * Enumerates the free-shipping rule kinds by numeric code, 1 to 9, each with a display label.
 * getName maps a stored code back to its label. The JSON shape annotation makes Jackson write each
 * constant as an object of its value and name rather than as the constant's identifier.
 */
package cc.mirifen.common.enums.sales;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum FreeRuleTypeEnum {


    //1:满x元包邮; 2：指定商品包邮; 3：指定城市包邮; 4.会员包邮; 5.优惠券包邮; 6:预付卡包邮; 7.活动包邮; 8：指定品类包邮, 9 新用户首单包邮

    amount_type(1, "满指定金额"),
    product_type(2, "指定商品"),
    city_type(3, "城市"),
    vip_type(4, "会员权益"),
    coupon_type(5, "指定优惠券"),
    prepaycard_type(6, "指定预付卡"),
    active_type(7, "指定活动"),
    category(8, "指定品类"),
    new_user_first_order(9, "新用户首单"),;

    private int value;
    private String name;


    public static List<FreeRuleTypeEnum> getList() {
        return Arrays.asList(FreeRuleTypeEnum.values());
    }

    /**
     * Scans values() in declaration order. An unknown code such as 0 or 10 yields an empty string,
     * not null.
     */
    public static String getName(int value) {
        FreeRuleTypeEnum[] ls = FreeRuleTypeEnum.values();

        for (FreeRuleTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }

        return "";
    }

    private FreeRuleTypeEnum(int value, String name) {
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
