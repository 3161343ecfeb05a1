/*
 * Lists the kinds of customer data a tag rule can evaluate, each with a code from 0 to 13 and a
 * Chinese label. The labels cover purchase recency, counts and totals, renewals, channels, card
 * balances, referral activity, provinces and chat frequency. Static methods look up a code from a
 * label and a label from a code, and toString prints both.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.util.Arrays;
import java.util.List;

public enum TagRuleTypeEnum {
    D(0, "最后一次购买距今天数"),
    N(1, "购买次数"),
    M(2, "购买总金额"),
    RF(3, "一段时间内购买次数"),
    cycle_purchase(4, "包年长期订购次数"),
    source(5, "购买渠道"),
    buy_card_num(6, "奶卡购买次数"),
    numcard_has_num(7, "次卡剩余次数"),
    mum_active(8, "常温老带新"),
    cold_product_active(9, "低温老带新"),
    buy_province(10, "年内购买最多省份"),
    add_corp_wechat(11, "新用户首单后加企微"),
    num_chat_wechat(12, "聊天频率"),
    most_order_province(13, "购买最多省份"),
    ;

    private int value;
    private String name;

    public static List<TagRuleTypeEnum> getList() {
        return Arrays.asList(TagRuleTypeEnum.values());
    }

    /**
     * Scans all constants. A code outside 0 to 13, such as 14 or -1, returns an empty string.
     */
    public static String getName(int value) {
        TagRuleTypeEnum[] ls = TagRuleTypeEnum.values();
        for (TagRuleTypeEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    /**
     * A null or unmatched label returns 0. That is also D's code, so a result of 0 alone does not
     * show whether the label was found.
     */
    public static int getValue(String name) {
        TagRuleTypeEnum[] ls = TagRuleTypeEnum.values();
        for (TagRuleTypeEnum rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }
        return 0;
    }

    TagRuleTypeEnum(int value, String name) {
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
        // The code is printed inside quotes like the label, so RF prints as value='3'.
        return "TagRuleTypeEnum{" +
                "value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
