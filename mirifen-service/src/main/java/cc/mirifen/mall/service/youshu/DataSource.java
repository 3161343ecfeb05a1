/*
 * Maps each data-source type used with the remote data-source API to a numeric code and a Chinese
 * label, and looks up between code, label and constant by linear scan. Codes are neither
 * contiguous nor in declaration order. getList keeps declaration order, and that is the order in
 * which DataSourceService visits the types.
 */
package cc.mirifen.mall.service.youshu;

import java.util.Arrays;
import java.util.List;

/**
 * 数据源枚举类：
 */

public enum  DataSource {


    main_order(0, "主订单"),
    sub_order(1, "子订单"),
    salesinfo(2, "销售信息"),
    sku(3, "商品sku"),
    store(4, "门店信息"),
    spus(5, "商品SPU"),
    product_categories(6, "商品类目"),
    visit_page(7, "微信小程序页面访问"),
    visit_distribution(8, "微信小程序访问分布数据"),
    wx_article_summary(9, "微信公众号图文群发每日数据"),
    wx_article_total(10, "微信公众号图文群发总数据"),
    user_info(11,"用户信息"),
    active_info(12, "活动信息"),
    coupon_info(13, "卡券信息"),
    /**
     * Declared before add_product although its code is higher, so iteration follows this list, not
     * the codes.
     */
    order_status(18, "订单状态变更"),
    add_product(16,"商品新增"),
    edit_product(17,"商品变更"),
    product_evaluate(22, "商品评价"),
    add_order_sum(51, "订单汇总");


    DataSource(int value, String name) {
        this.value = value;
        this.name = name;
    }
    /**
     * Holds the code sent as the data-source type. The setters change it on the single enum
     * constant, so the change affects every later lookup.
     */
    private int value;
    private String name;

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

    /**
     * Wraps the array returned by values() in a fixed-size list.
     */
    public static List<DataSource> getList(){
        return Arrays.asList(values());
    }

    /**
     * Returns the label of the first constant with this code, or "" when none has it; for example,
     * 14 gives "".
     */
    public static String getName(int  index){
        DataSource[] ls = values();
        for (DataSource rs : ls) {
            if(rs.getValue() == index){
                return rs.getName();
            }
        }
        return "";
    }

    /**
     * Labels are matched exactly with equals. A name with no match gives 0, which is also
     * main_order's code.
     */
    public static int getValue(String name){
        DataSource[] ls = values();
        for (DataSource rs : ls) {
            if(rs.getName().equals(name)){
                return rs.getValue();
            }
        }
        return 0;
    }

    /**
     * Returns the constant for a code, or null when none has it; for example, 51 gives
     * add_order_sum.
     */
    public static DataSource getTransportTypeEnum(int value) {
        DataSource[] ls = values();
        for (DataSource rs : ls) {
            if (rs.getValue() == value) {
                return rs;
            }
        }
        return null;
    }
}
