/*
 * Maps integer codes to display labels for the pages a media path can point to. It offers lookup
 * of a label by code and a list of all constants in declaration order.
 */
package cc.mirifen.mall.entity.distribution;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * Makes Jackson write each constant as an object holding its value and name properties, instead of
 * the constant's name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum MediaPathTypeEnum {
    INDEX(0, "商城首页"),
    PROMOTION_DETAIL(1, "促销详情页"),
    GROUP_DETAIL(2, "套装首页"),
    ACTIVE_DETAIL(5, "活动详情"),
    PRODUCT_DETAIL(4,"商品详情页"),
    BALANCE_STORED(11,"储值");
    private int value;

    private String name;

    public static List<MediaPathTypeEnum> getList() {
        return Arrays.asList(MediaPathTypeEnum.values());
    }

    /**
     * Scans every constant for a matching code. Null or an unknown code such as 3 returns an empty
     * string, while 4 returns PRODUCT_DETAIL's label even though it is declared after code 5.
     */
    public static String getName(Integer value) {
        if (value == null) {
            return "";
        }
        for (MediaPathTypeEnum rs : MediaPathTypeEnum.values()) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }
    private MediaPathTypeEnum(int value, String name) {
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
