/*
 * Each constant carries an int code from 1 to 3, kept apart from its ordinal, and a Chinese
 * display label.
 */
package cc.mirifen.mall.entity.sales;

/**
 * 订单商品类型：普通商品、换购商品、赠品。
 */
public enum OrderProductTypeEnum {

    normal_product(1, "普通商品"),
    exchange(2, "换购商品"),
    free(3, "赠品");

    private int value;
    private String name;

    OrderProductTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
