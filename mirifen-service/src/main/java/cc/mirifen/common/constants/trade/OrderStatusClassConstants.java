/*
 * Groups order status codes into numbered classes and maps them both ways. getStatusByStatusClass
 * lists the codes in a class, and getStatusClassByStatus finds a code's class by scanning classes
 * 1 to 6 in turn through that same method. getStatusClassName gives each class its display label.
 * Class 7 has a label but no codes, so no status maps to it, and unmatched input falls back to the
 * array {0}, class 0 or the last label.
 */
package cc.mirifen.common.constants.trade;

import cc.mirifen.common.enums.trade.OrderStatusEnum;

import java.util.Arrays;

public class OrderStatusClassConstants {
    /**
     * Returns a new array on every call, so callers may change it freely. Class 6 is tested before
     * class 5, but the classes share no codes, so the order of tests does not change any result.
     */
    public static int[] getStatusByStatusClass(int statusClass){
        if(statusClass== 1){
            return new int[]{OrderStatusEnum.UNPAY.getValue()};
        }else if(statusClass== 2){
            return new int[]{OrderStatusEnum.UNCONFIRM.getValue(),
                    OrderStatusEnum.PAYCONFIRM.getValue(),
                    OrderStatusEnum.COD_CONFIRM.getValue(),
                    OrderStatusEnum.EXPORT.getValue(),
                    OrderStatusEnum.PROCESS.getValue(),
                    OrderStatusEnum.DELIVING.getValue(),
                    OrderStatusEnum.COD_PAYCONFIRM.getValue()
            };
        }else if(statusClass== 3){
            return new int[]{
                    OrderStatusEnum.PART_DELIVERED.getValue(),
                    OrderStatusEnum.DELIVERED.getValue(),
                    OrderStatusEnum.ARRIVED.getValue()
            };
        }else if(statusClass== 4){
            return new int[]{
                    OrderStatusEnum.TRADE_EXCEPTION.getValue(),
                    OrderStatusEnum.PART_COMPLETION.getValue(),
                    OrderStatusEnum.COMPLETION.getValue()
            };
        }else if(statusClass== 6){
            return new int[]{OrderStatusEnum.CANCEL.getValue()};
        }else if(statusClass==5){
            return new int[]{
                    OrderStatusEnum.RETURN_GOODS.getValue(),
                    OrderStatusEnum.CHANGE_GOODS.getValue(),
                    OrderStatusEnum.RETURN_PROCESS.getValue(),
                    OrderStatusEnum.CHANGE_PROCESS.getValue(),
                    OrderStatusEnum.REFUND_APPLY.getValue(),
                    OrderStatusEnum.REFUND_PROCESS.getValue(),
                    OrderStatusEnum.REFUNDED.getValue()
            };
        }else {
            // Any class outside 1 to 6, including 0 and 7, gets the single code 0 instead of an
            // empty array.
            return new int[]{0};
        }
    }

    /**
     * Returns the first class from 1 to 6 whose codes contain status, or 0 if none do. For
     * example, the cancelled code is not found in classes 1 to 5, so the result is 6.
     * Arrays.binarySearch needs each class's array in ascending order of value, so entries added
     * to a class must keep that order.
     */
    public static int getStatusClassByStatus(int status){
        for(int i=1;i<=6;i++){
            int[] s = getStatusByStatusClass(i);
            // binarySearch returns a non-negative index on a hit and a negative insertion point on
            // a miss, so "rs > -1" means the code was found.
            int rs = Arrays.binarySearch(s,status);
            if(rs>-1) return i;
        }
        return 0;
    }

    /**
     * 待付款，待发货，待收货，待评价，退款/售后，已取消，已评价，全部
     */
    public static String getStatusClassName(int statusClass){
        if(statusClass== 1){
            return "\u5f85\u4ed8\u6b3e";
        }else if(statusClass== 2){
            return "\u5f85\u53d1\u8d27";
        }else if(statusClass== 3){
            return "\u5f85\u6536\u8d27";
        }else if(statusClass== 4){
            return "\u5f85\u8bc4\u4ef7";
        }else if(statusClass== 5){
            return "\u9000\u6b3e/\u552e\u540e";
        }else if(statusClass== 6){
            return "\u5df2\u53d6\u6d88";
        }else if(statusClass== 7){
            return "\u5df2\u8bc4\u4ef7";
        }else  {
            return "\u5168\u90e8";
        }
    }
}
