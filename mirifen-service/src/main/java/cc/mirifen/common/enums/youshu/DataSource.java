/*
 * Maps each data source kind to a numeric code and a Chinese display name, and finds a constant,
 * code or name by scanning values() in declaration order, so the first match wins.
 */
package cc.mirifen.common.enums.youshu;

import java.util.Arrays;
import java.util.List;

public enum DataSource {
    main_order(0,"主订单"),
    sub_order(1,"子订单"),
    salesinfo(2,"销售信息"),
    sku(3,"商品sku"),
    store(4,"门店信息"),
    spus(5,"商品SPU"),
    product_categories(6,"商品类目"),
    visit_page(7,"微信小程序页面访问"),
    visit_distribution(8,"微信小程序访问分布数据"),
    wx_article_summary(9,"微信公众号图文群发每日数据"),
    wx_article_total(10,"微信公众号图文群发总数据"),
    user_info(11,"用户信息"),
    active_info(12,"活动信息"),
    coupon_info(13,"卡券信息"),
    order_status(18,"订单状态变更"),
    add_product(16,"商品新增"),
    edit_product(17,"商品变更"),
    product_evaluate(22,"商品评价"),
    add_order_sum(51,"订单汇总");

    /**
     * Codes are neither contiguous nor in declaration order (order_status is 18 and comes before
     * add_product at 16), so ordinal() cannot stand in for this value.
     */
    private int value;
    private String name;

    DataSource(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the code for every user
     * in the JVM, and the static lookups below see the new value.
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

    public static List<DataSource> getList() {
        return Arrays.asList(DataSource.values());
    }

    /**
     * Returns the name of the first constant whose code matches, or an empty string when none
     * does.
     */
    public static String getName(int value){
        DataSource[] ls = DataSource.values();
        for(DataSource rs : ls){
            if(rs.getValue()==value)
                return rs.getName();
        }
        return "";
    }

    /**
     * Names are compared with equals, so the text must match exactly; a name that matches nothing
     * yields 0.
     */
    public static int getValue(String name){
        DataSource[] ls = DataSource.values();
        for(DataSource rs : ls){
            if(rs.getName().equals(name))
                return rs.getValue();
        }
        return 0;
    }

    /**
     * Same scan as getName(int), but returns the constant itself, or null for an unknown code.
     */
    public static DataSource getTransportTypeEnum(int value){
        DataSource[] ls = DataSource.values();
        for(DataSource rs : ls){
            if(rs.getValue()==value)
                return rs;
        }
        return null;
    }

}
