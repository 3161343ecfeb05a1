/*
 * Maps each order channel to an int code and a string name, and converts between the two by
 * scanning values() in declaration order. Inputs with no match give an empty string, 0 or null
 * instead of throwing.
 */
package cc.mirifen.mall.service.youshu;

import java.util.Arrays;
import java.util.List;

public enum OrderSource {

    wxapp(0,"wxapp"),
    app(1,"app"),
    mobileweb(2,"mobileweb"),
    pcweb(3,"pcweb"),
    offstore_pos_manual(4,"offstore_pos_manual"),
    offstore_pos_self_help(5,"offstore_pos_self_help"),
    other(6,"other");

    /**
     * Both fields have public setters, so a change alters the single shared constant for every
     * caller in the JVM.
     */
    private int value;
    private String name;

    OrderSource(int value, String name) {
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

    public static List<OrderSource> getList(){
        return Arrays.asList(OrderSource.values());
    }

    public static String getName(int value) {
        OrderSource[] ls = OrderSource.values();
        for (OrderSource rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        // No match, e.g. getName(9), yields an empty string.
        return "";

    }

    public static int getValue(String name){
        OrderSource[] ls =  OrderSource.values();
        for (OrderSource rs : ls) {
            if (rs.getName().equals(name)) {
                return rs.getValue();
            }
        }
        // An unknown or null name returns 0, the same code wxapp carries, so callers cannot tell
        // the two apart.
        return 0;
    }

    public static OrderSource getTransportTypeEnum(int value) {
        OrderSource[] ls = OrderSource.values();
        for (OrderSource rs : ls) {
            if (rs.getValue()==value) {
                return rs;
            }
        }
        return null;
    }
}
