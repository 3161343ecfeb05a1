/*
 * Defines the repeat intervals for deliveries, each pairing an integer code, a display label and
 * an interval length in days. Static lookups scan values() in order to translate between code,
 * label and day count. getSelectDataList turns the constants into options for a selection list.
 */
package cc.mirifen.common.enums.trade;

import cc.mirifen.mall.entity.common.MallSelectDataVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum DeliveryTypeEnum {
    ONLY_ONE_DELIVERY(0, "不重复仅一次",0),
    ERVERY_WEEK_DELIVERY(1, "每周",7),
    EVERY_TWO_WEEK_DELIVERY(2, "每双周",14),
    EVERY_THREE_WEEK_DELIVERY(3, "每三周",21),
    EVERY_MONTH_DELIVERY(4, "每月",30);

    private int value;
    private String name;
    private int day;
    public static List<DeliveryTypeEnum> getList() {
        return Arrays.asList(DeliveryTypeEnum.values());
    }

    /**
     * Each option's id is the code as a string, so EVERY_TWO_WEEK_DELIVERY becomes id "2" with its
     * label; options keep declaration order.
     */
    public static List<MallSelectDataVo> getSelectDataList(){
        DeliveryTypeEnum[] ls = DeliveryTypeEnum.values();
        List<MallSelectDataVo> selectDataVos = new ArrayList<MallSelectDataVo>();
        for (DeliveryTypeEnum rs: ls){
            MallSelectDataVo selectDataVo = new MallSelectDataVo();
            selectDataVo.setId(String.valueOf(rs.getValue()));
            selectDataVo.setName(rs.getName());
            selectDataVos.add(selectDataVo);
        }
        return selectDataVos;
    }

    public static String getName(int value) {
        DeliveryTypeEnum[] ls = DeliveryTypeEnum.values();
        for (DeliveryTypeEnum rs: ls){
            if(rs.getValue() == value)
                return rs.getName();
        }
        return "";
    }

    /**
     * The day count is fixed rather than a calendar month, so getDay(4) returns 30; an unknown
     * code returns 0, the same as the one-time code.
     */
    public static int getDay(int value) {
        DeliveryTypeEnum[] ls = DeliveryTypeEnum.values();
        for (DeliveryTypeEnum rs: ls){
            if(rs.getValue() == value)
                return rs.getDay();
        }
        return 0;
    }

    /**
     * Labels must match exactly; a null or unknown label returns 0, which cannot be told apart
     * from ONLY_ONE_DELIVERY.
     */
    public static int getValue(String name) {
        DeliveryTypeEnum[] ls = DeliveryTypeEnum.values();
        for (DeliveryTypeEnum rs: ls){
            if(rs.getName().equals(name))
                return rs.getValue();
        }
        return 0;
    }

    DeliveryTypeEnum(int value, String name, int day) {
        this.value = value;
        this.name = name;
        this.day = day;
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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return "DeliveryTypeEnum{" +
                "value=" + value +
                ", name='" + name + '\'' +
                ", day=" + day +
                '}';
    }
}
