/*
 * Defines two order discount strategies in a fixed order, so ordinal() gives 0 and 1 in
 * declaration order.
 */
package cc.mirifen.mall.favorstrategy;

/**
 * 订单优惠策略，name 是展示给用户的文字
 */
public enum OrderFavorStrategyEnum {
    ORDER_FAVOR_STRATEGY_ENUM_COLLAGE_NEWUSER("新人拼团"),
    ORDER_FAVOR_STRATEGY_ENUM_COLLAGE_MULUSER("多人拼团");

    private String name;

    OrderFavorStrategyEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
