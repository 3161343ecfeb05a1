/*
 * Defines how often an order reminder repeats. Each constant pairs a numeric code and a label with
 * an interval in days, from 0 for no reminder up to 30 for monthly. Callers store the code, and
 * getDay turns it into the interval. getName and getValue convert between code and label, and
 * getSelectDataList builds id/name option pairs for a dropdown.
 */
package cc.mirifen.common.enums.trade;

import cc.mirifen.mall.entity.common.MallSelectDataVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum CreateOrderNoticeTypeEnum {
    NO_NOTICE(0, "不提醒", 0),
    ERVERY_WEEK_NOTICE(1, "每周", 7),
    EVERY_TWO_WEEK_NOTICE(2, "每双周", 14),
    EVERY_THREE_WEEK_NOTICE(3, "每三周", 21),
    EVERY_MONTH_NOTICE(4, "每月", 30);

    private int value;
    private String name;
    /**
     * Reminder interval in days, where a month counts as a fixed 30 days rather than a calendar
     * month.
     */
    private int day;

    private CreateOrderNoticeTypeEnum(int value, String name, int day) {
        this.value = value;
        this.name = name;
        this.day = day;
    }

    public static List<CreateOrderNoticeTypeEnum> getList() {
        return Arrays.asList(CreateOrderNoticeTypeEnum.values());
    }

    /**
     * Builds one option per constant in declaration order, with the code as a string id, so the
     * first option is id "0" with the no-reminder label.
     */
    public static List<MallSelectDataVo> getSelectDataList() {
        CreateOrderNoticeTypeEnum[] ls = CreateOrderNoticeTypeEnum.values();
        List<MallSelectDataVo> selectDataVos = new ArrayList<>();
        for (CreateOrderNoticeTypeEnum rs : ls) {
            MallSelectDataVo selectDataVo = new MallSelectDataVo();
            selectDataVo.setId(String.valueOf(rs.getValue()));
            selectDataVo.setName(rs.getName());
            selectDataVos.add(selectDataVo);
        }
        return selectDataVos;
    }

    public static String getName(int value) {
        CreateOrderNoticeTypeEnum[] ls = CreateOrderNoticeTypeEnum.values();

        for (CreateOrderNoticeTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }

        return "";
    }

    /**
     * An unknown label also returns 0, the same code NO_NOTICE has, so a failed lookup reads as no
     * reminder.
     */
    public static int getValue(String name) {
        CreateOrderNoticeTypeEnum[] ls = CreateOrderNoticeTypeEnum.values();

        for (CreateOrderNoticeTypeEnum rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }

        return 0;
    }

    /**
     * Unknown codes return 0, matching NO_NOTICE's interval; code 2, for example, yields 14.
     */
    public static int getDay(int value) {
        CreateOrderNoticeTypeEnum[] ls = CreateOrderNoticeTypeEnum.values();

        for (CreateOrderNoticeTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getDay();
            }
        }

        return 0;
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
        return "CreateOrderNoticeTypeEnum{" +
                "value=" + value +
                ", name='" + name + '\'' +
                ", day=" + day +
                '}';
    }
}
