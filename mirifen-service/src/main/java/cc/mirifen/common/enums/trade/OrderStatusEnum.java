/*
 * Order lifecycle states, each pairing a numeric code with a Chinese display label; static lookups
 * translate between code and label by scanning every constant in declaration order.
 */
package cc.mirifen.common.enums.trade;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

/**
 * 订单状态
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum OrderStatusEnum {

    DELETE(-1, "已删除"),

    /**
     * Codes are not contiguous (8, 14, 17, 19 and 24 are unused), so callers cannot treat them as
     * indexes.
     */
    CANCEL(0, "已取消"),
    UNPAY(1, "待支付"),
    UNCONFIRM(2, "待确认"),
    PAYCONFIRM(3, "收款已确认"),
    COD_CONFIRM(4, "cod已确认"),
    EXPORT(5, "已导出"),
    PROCESS(6, "第三方生成成功"),
    DELIVING(7, "配货中"),
    PART_DELIVERED(9, "已部分发货"),
    DELIVERED(10, "已全部发货"),
    COD_PAYCONFIRM(11, "COD收款确认"),
    ARRIVED(12, "已送达"),
    TRADE_EXCEPTION(13, "交易异常终止"),

    PART_COMPLETION(15, "交易部分完成"),
    COMPLETION(16, "交易全部完成"),
    LOCK(18, "锁定"),
    RETURN_GOODS(20, "退货申请"),
    CHANGE_GOODS(21, "换货申请"),
    RETURN_PROCESS(22, "退货处理中"),
    CHANGE_PROCESS(23, "换货处理中"),
    REFUND_APPLY(25, "退款申请"),
    REFUND_PROCESS(26, "退款处理中"),
    REFUNDED(27, "已退款");

    private int value;
    private String name;

    public static List<OrderStatusEnum> getList() {
        // Returns a fixed-size list over a fresh array, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(OrderStatusEnum.values());
    }

    public static String getName(int value) {
        for(OrderStatusEnum rs : OrderStatusEnum.values()){
            if(rs.getValue() == value){
                return rs.getName();
            }
        }
        // Unknown codes, such as 8, give an empty string rather than null.
        return "";
    }

    public static Integer getValue(String name){
        for(OrderStatusEnum rs : OrderStatusEnum.values()){
            if(rs.getName().equals(name)){
                return rs.getValue();
            }
        }
        // Unmatched labels, null included, give null, so unboxing the result into an int can
        // throw.
        return null;
    }

    OrderStatusEnum(int value, String name) {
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
        return "OrderStatusEnum{" +
                "value='" + value + '\'' +
                ", name='" + name + '\'' +
                '}';
    }



}
