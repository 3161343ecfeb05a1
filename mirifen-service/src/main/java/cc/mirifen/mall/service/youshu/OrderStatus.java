/*
 * Pairs each order status int code with a string status code and converts between them by scanning
 * values() in declaration order. Several constants share one string, so the string-to-int
 * direction cannot recover every code.
 */
package cc.mirifen.mall.service.youshu;

import java.util.Arrays;
import java.util.List;

public enum OrderStatus {

    /**
     * cancel2 and cancel both carry 1130, and refund_goods and refund both carry 1290, so
     * getName(0) and getName(-1) both give 1130.
     */
    cancel2(0,"1130"),

    unpay(1,"1110"),

    cancel(-1,"1130"),

    payed(3,"1150"),

    delivery_in_progress(10,"1160"),

    refund_goods(20,"1290"),

    confirmGoods(16,"1180"),

    refunding(26,"1280"),

    refund(25,"1290"),

    othen(15, "9999");

    private int value;
    private String name;

    OrderStatus(int value, String name) {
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

    public static List<OrderStatus> getList(){
        return Arrays.asList(OrderStatus.values());
    }

    public static String getName(int value) {
        OrderStatus[] ls = OrderStatus.values();
        for (OrderStatus rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";

    }

    public static int getValue(String name){
        OrderStatus[] ls =  OrderStatus.values();
        for (OrderStatus rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }
        // getValue("1130") returns 0 because cancel2 is declared before cancel, and
        // getValue("1290") returns 20 from refund_goods; an unknown string also returns 0.
        return 0;
    }

    public static OrderStatus getTransportTypeEnum(int value) {
        OrderStatus[] ls = OrderStatus.values();
        for (OrderStatus rs : ls) {
            if (rs.getValue()==value) {
                return rs;
            }
        }
        return null;
    }
}
