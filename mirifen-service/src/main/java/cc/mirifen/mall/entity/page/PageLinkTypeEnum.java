/*
 * Fixed catalogue of mall page kinds, each pairing an int code with a Chinese display label.
 * getSelectDataList turns every constant, in declaration order, into an id/name pair with the code
 * as a string. getName and getValue translate code to label and label to code by linear scan,
 * returning "" for an unknown code and 0, Detault's code, for an unknown label.
 */
package cc.mirifen.mall.entity.page;

import cc.mirifen.mall.entity.common.MallSelectDataVo;

import java.util.ArrayList;
import java.util.List;

public enum PageLinkTypeEnum {

    Detault(0,"未知"),
    INDEX(1, "商城首页"),
    CERTER(2, "个人中心页"),
    VIP_CERTER(3, "会员中心页"),
    PRODUCT_DETAIL(4, "商品详情"),
    PAY(5, "支付页"),
    SET(6, "设置页"),
    person_info(7, "个人信息"),
    set_password(8, "设置密码页"),
    set_mobile(9, "绑定手机"),
    vip_task(10, "会员任务页"),
    balance(11, "储值余额"),
    balance_record(12, "帐单记录"),
    user_agreement(13, "用户协议"),
    private_agreement(14, "隐私政策"),
    order_list(15, "订单列表"),
    address_list(16, "地址列表"),
    address_detail(17, "地址详情"),
    coupon_list(18, "优惠券列表"),
    coupon_history(19, "优惠券历史"),
    coupon_gather(20, "优惠券集合"),
    order_detail(21, "订单详情"),
    order_evaluate(22, "订单评价"),
    standing_order_index(23, "长期订购集合页"),
    standing_order(24, "长期订购"),
    more_active(25, "首页导航更多活动"),

    /**
     * The lone semicolon closes the constant list; new constants go before it, and a trailing
     * comma is allowed.
     */
    ;

    private int value;
    private String name;

    /**
     * For example, INDEX becomes id "1" with its label as name; the list order follows declaration
     * order, from Detault to more_active.
     */
    public static List<MallSelectDataVo> getSelectDataList() {
        PageLinkTypeEnum[] ls = PageLinkTypeEnum.values();
        List<MallSelectDataVo> selectDataVos = new ArrayList<>();
        for (PageLinkTypeEnum rs : ls) {
            MallSelectDataVo selectDataVo = new MallSelectDataVo();
            selectDataVo.setId(String.valueOf(rs.getValue()));
            selectDataVo.setName(rs.getName());
            selectDataVos.add(selectDataVo);
        }
        return selectDataVos;
    }

    public static String getName(int value) {
        PageLinkTypeEnum[] ls = PageLinkTypeEnum.values();
        for (PageLinkTypeEnum rs : ls) {
            // The codes 0 to 25 are unique, so the first match is the only one.
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }

    public static int getValue(String name) {
        PageLinkTypeEnum[] ls = PageLinkTypeEnum.values();
        for (PageLinkTypeEnum rs : ls) {
            // Matching is exact and case-sensitive; a null name never equals any label, so it
            // returns 0.
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }
        return 0;
    }

    private PageLinkTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the code for every caller
     * in the JVM, including the lookups above.
     */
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
        return "PageLinkTypeEnum{" +
                "value=" + value +
                ", name='" + name + '\'' +
                '}';
    }
}
