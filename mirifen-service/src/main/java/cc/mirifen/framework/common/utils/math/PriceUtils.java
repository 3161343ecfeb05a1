/*
 * Money arithmetic on BigDecimal. value normalises every operand, turning null into zero and other
 * objects into BigDecimal through their string form. format applies the two-place HALF_UP rounding
 * that most operations end with.
 */
package cc.mirifen.framework.common.utils.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算：结果保留2位小数，四舍五入（HALF_UP）；空值按0计。
 */
public class PriceUtils {

    private static BigDecimal value(Object o) {
        if (o == null) {
            return BigDecimal.ZERO;
        }
        // Going through toString keeps the printed digits of a Double: 1.005 becomes exactly
        // 1.005, and format rounds it to 1.01.
        return o instanceof BigDecimal ? (BigDecimal) o : new BigDecimal(o.toString());
    }

    /** 保留2位小数 */
    public static BigDecimal format(Object amount) {
        return value(amount).setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return format(value(a).add(value(b)));
    }

    /** 相加，不做舍入 */
    public static BigDecimal addNoUp(BigDecimal a, BigDecimal b) {
        // Keeps the operands' full scale, so 1.005 + 2 stays 3.005.
        return value(a).add(value(b));
    }

    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        return format(value(a).subtract(value(b)));
    }

    /** 相减，保留6位小数 */
    public static BigDecimal subtractToSix(BigDecimal a, BigDecimal b) {
        // Rounds to six places instead of two: 1 - 0.3333333 gives 0.666667.
        return value(a).subtract(value(b)).setScale(6, RoundingMode.HALF_UP);
    }

    public static BigDecimal multiply(BigDecimal a, Object b) {
        return format(value(a).multiply(value(b)));
    }

    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        // The divisor skips value, so a null b is not treated as zero and throws, and a zero b
        // throws ArithmeticException.
        return value(a).divide(b, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal divide(BigDecimal a, BigDecimal b, int scale, int roundingMode) {
        // roundingMode takes the int constants on BigDecimal, such as BigDecimal.ROUND_HALF_UP.
        return value(a).divide(b, scale, roundingMode);
    }
}
