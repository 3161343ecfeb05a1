/*
 * Classifies orders by numeric code with a readable label, covering physical, activity, recharge,
 * gift-card, offline, crowdfunding, manual, wish-list and card-purchase orders. getName and
 * getValue translate between stored codes and labels, and Jackson writes each constant as an
 * object of value and name.
 */
package cc.mirifen.common.enums.trade;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum OrderClassEnum {

    MALL_ORDER(1, "实物订单"),
    ACTIVE_ORDER(2, "活动订单"),
    CHARGE_ORDER(3, "充值订单"),
    GIFTCARD_ORDER(4, "礼品卡订单"),
    MARKET_OFFLINE_ORDER(5, "线下订单"),
    CROWD_ORDER(6, "众筹订单"),
    SELF_CREATE_ORDER(7, "人工创单"),
    CITY_CROWD_ORDER(8, "开城众筹订单"),
    WISH_ORDER(9, "心愿单订单"),
    /**
     * Codes jump from 9 to 17. The label marks code 17 as retired in favour of 18, and keeping the
     * constant lets getName still resolve a stored 17.
     */
    DELETED_ALL_FIT_ORDER(17, "5块钱订单(已弃用，改成了18)"),
    VIRTUAL_UNCHARGE_ORDER(18, "非实物消费类订单"),
    BUY_CARD_CUT_ORDER(19, "购买卡结算优惠"),
    SPLITE_DELIVERY_ORDER(20, "购卡优惠后拆分实物订单")
    ;

    private int value;
    private String name;

    public static List<OrderClassEnum> getList() {
        return Arrays.asList(OrderClassEnum.values());
    }

    public static String getName(int value) {
        OrderClassEnum[] ls = OrderClassEnum.values();

        for (OrderClassEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }

        return "";
    }

    /**
     * Exact label match; an unknown or null label returns 0, which no constant uses, so 0 signals
     * a failed lookup.
     */
    public static int getValue(String name) {
        OrderClassEnum[] ls = OrderClassEnum.values();

        for (OrderClassEnum rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }

        return 0;
    }

    private OrderClassEnum(int value, String name) {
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
        return "OrderClassEnum{" +
                "value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
