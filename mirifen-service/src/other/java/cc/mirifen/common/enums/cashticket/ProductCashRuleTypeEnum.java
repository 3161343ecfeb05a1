/*
 * Discount rule types, mapping a numeric code to a Chinese label; the OBJECT shape makes Jackson
 * write each constant as a JSON object built from its getters rather than as its bare name.
 */
package cc.mirifen.common.enums.cashticket;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ProductCashRuleTypeEnum {
    cash(0, "优惠券规则"),
    cuxiao(1, "促销"),
    danpin(4, "单品");
    private int value;
    private String name;

    /**
     * Linear scan over values(), returning the first matching label; getName(4) gives "单品", while
     * an unused code such as 2 gives an empty string.
     */
    public static String getName(int value) {
        ProductCashRuleTypeEnum[] ls = ProductCashRuleTypeEnum.values();
        for (ProductCashRuleTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    public static List<ProductCashRuleTypeEnum> getList() {
        return Arrays.asList(ProductCashRuleTypeEnum.values());
    }

    private ProductCashRuleTypeEnum(int value, String name) {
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
