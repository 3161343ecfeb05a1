/*
 * Names the carousel picture placements of the home page, product list and activity list, each
 * with a numeric code and a label, plus VIP-mall placements whose codes are the home-page code
 * plus 100. getName turns a stored code into its label, and Jackson writes each constant as an
 * object of value and name.
 */
package cc.mirifen.common.enums.scrollpic;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum ScrollPicTypeEnum {

    mainPageBanner(1, "首页banner"),
    mainPageGGW(3, "首页广告位"),
    mainPageKSRK(4, "首页快速入口"),
    /**
     * Constants are not declared in code order, so getList returns codes 1, 3, 4, 2, 5, 6, 101,
     * 103, 104, 106.
     */
    productListPage(2, "商品列表页"),
    lexiangActiveListPage(5, "乐享活动列表"),
    mainPageKP(6, "首页开屏"),

    // 会员商城轮播图
    vip_mainPageBanner(101, "会员首页banner"),
    vip_mainPageGGW(103, "会员首页广告位"),
    vip_mainPageKSRK(104, "会员首页快速入口"),
    vip_mainPageKP(106, "会员首页开屏"),

    ;


    private int value;
    private String name;

    public static List<ScrollPicTypeEnum> getList() {
        return Arrays.asList(ScrollPicTypeEnum.values());
    }

    public static String getName(int value) {
        ScrollPicTypeEnum[] ls = ScrollPicTypeEnum.values();

        for (ScrollPicTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }

        return "";
    }

    private ScrollPicTypeEnum(int value, String name) {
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
