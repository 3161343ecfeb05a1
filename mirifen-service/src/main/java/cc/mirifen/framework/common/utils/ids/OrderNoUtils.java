/*
 * Builds order numbers from one IDGenerate id, so the time prefix and the numeric suffix come from
 * the same value.
 */
package cc.mirifen.framework.common.utils.ids;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单号：yyyyMMddHHmmss + 10位数字（取自同一时刻的唯一ID）。
 */
public class OrderNoUtils {
    private static final OrderNoUtils INSTANCE = new OrderNoUtils();

    private OrderNoUtils() {
    }

    public static OrderNoUtils getInstance() {
        return INSTANCE;
    }

    /** 新订单号 */
    public String create() {
        long id = IDGenerate.getUniqueID();
        // Shifting out the 22 node and sequence bits leaves milliseconds since EPOCH, and adding
        // EPOCH turns that back into the id's timestamp.
        Date time = new Date((id >>> 22) + IDGenerate.EPOCH);
        // The last 10 decimal digits of the id, padded with zeros.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(time) + String.format("%010d", id % 10000000000L);
    }
}
