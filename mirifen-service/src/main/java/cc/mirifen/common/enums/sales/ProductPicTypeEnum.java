/*
 * Lists picture slots for products, groups, promotions, activities and VIP items, each with a
 * numeric code and a field-style key. Codes sit in blocks of fifty (1–50, 51–100, 101–150,
 * 151–200, 201–250), and getList(int) uses those blocks to pick the slots for one business type.
 * getName and getValue convert between code and key, and Jackson writes each constant as an object
 * of value and name.
 */
package cc.mirifen.common.enums.sales;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ProductPicTypeEnum {

    PRO_HEAD(1, "picProductHead"),
    PRO_LIST(2, "picProductList"),
    PRO_YINGYANG(3, "picProductYingyang"),
    PRO_LONGPERIOD(4, "picProductLongPeriod"),
    PRO_SAMLL(5, "picProductSmall"),
    PRO_DETAILBIG(6, "picProductDetailBig"),
    PRO_SUGGEST(7, "picProductSuggest"),

    GRO_HEAD(51, "picGroupHead"),
    GRO_LIST(52, "picGroupList"),
    GRO_YINGYANG(53, "picGroupYingyang"),
    GRO_LONGPERIOD(54, "picGroupLongPeriod"),
    GRO_SAMLL(55, "picGroupSmall"),
    GRO_DETAILBIG(56, "picGroupDetailBig"),
    GRO_SUGGEST(57, "picGroupSuggest"),

    PROMO_HEAD(101, "picPromotionHead"),
    PROMO_LIST(102, "picPromotionList"),
    PROMO_YINGYANG(103, "picPromotionYingyang"),
    PROMO_LONGPERIOD(104, "picPromotionLongPeriod"),
    PROMO_SAMLL(105, "picPromotionSmall"),
    PROMO_DETAILBIG(106, "picPromotionDetailBig"),
    PROMO_SUGGEST(107, "picPromotionSuggest"),

    ACT_HEAD(151, "picActiveHead"),
    ACT_LIST(152, "picActiveList"),
    ACT_YINGYANG(153, "picActiveYingyang"),
    ACT_LONGPERIOD(154, "picActiveLongPeriod"),
    ACT_SAMLL(155, "picActiveSmall"),
    ACT_DETAILBIG(156, "picActiveDetailBig"),
    ACT_SUGGEST(157, "picActiveSuggest"),

    /**
     * The VIP slots take codes from 201 up, inside the 201–250 block that getList(6) keeps.
     */
    VIP_CONDITION_POP(201, "picVipConditionPop"),
    VIP_CONDITION_ICON(202, "picVipConditionIcon"),
    VIP_REWARD_ICON(201, "picVipRewardIcon"),
    VIP_REWARD_ICON_DARK(202, "picVipRewardIconDark"),
    VIP_REWARD_POP(204, "picVipRewardPop"),
    VIP_RIGHT_ICON(201, "picVipRightIcon"),
    VIP_RIGHT_ICON_DARK(202, "picVipRightIconDark"),
    VIP_RIGHT_POP(204, "picVipRightPop"),
    VIP_TASK_FONTPAGE(201, "picVipTaskFontpage"),
    ;


    private int value;
    private String name;




    public static List<ProductPicTypeEnum> getList() {
        return Arrays.asList(ProductPicTypeEnum.values());
    }

    /**
     * Each business type selects one code block, and the mapping does not follow code order: 4
     * keeps 1–50, 2 keeps 51–100, 1 keeps 101–150, 5 keeps 151–200 and 6 keeps 201–250. Any other
     * type, such as 3 or 0, matches no branch and gets every constant unfiltered. The branches
     * test distinct numbers, so at most one filter runs.
     */
    public static List<ProductPicTypeEnum> getList(int businessType) {
        List<ProductPicTypeEnum> lst  = getList();

        if (businessType == 4) {
            lst = lst.stream().filter(c -> c.getValue() >= 1 && c.getValue() <= 50).collect(Collectors.toList());
        }

        if (businessType == 2) {
            lst = lst.stream().filter(c -> c.getValue() >= 51 && c.getValue() <= 100).collect(Collectors.toList());
        }


        if (businessType == 1) {
            lst = lst.stream().filter(c -> c.getValue() >= 101 && c.getValue() <= 150).collect(Collectors.toList());
        }

        if (businessType == 5) {
            lst = lst.stream().filter(c -> c.getValue() >= 151 && c.getValue() <= 200).collect(Collectors.toList());
        }

        if (businessType == 6) {
            lst = lst.stream().filter(c -> c.getValue() >= 201 && c.getValue() <= 250).collect(Collectors.toList());
        }
        return lst;
    }


    /**
     * Returns the key of the first constant, in declaration order, whose code matches. Unknown
     * codes give an empty string.
     */
    public static String getName(int value) {
        ProductPicTypeEnum[] ls = ProductPicTypeEnum.values();

        for (ProductPicTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }

        return "";
    }

    /**
     * Reverse lookup by exact, case-sensitive key match, so picProductHead gives 1. An unknown or
     * null key gives 0, a code no constant uses.
     */
    public static int getValue(String name) {
        ProductPicTypeEnum[] ls = ProductPicTypeEnum.values();

        for (ProductPicTypeEnum rs : ls) {
            if (rs.getName().equals(name) ) {
                return rs.getValue();
            }
        }

        return 0;
    }


    private ProductPicTypeEnum(int value, String name) {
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

    @Override
    public String toString() {
        return "ProductPicTypeEnum{" +
                "value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
