/*
 * BigDecimal arithmetic on loosely typed inputs, converting through toString or BigDecimal.valueOf
 * so decimal values keep their printed digits.
 */
package cc.mirifen.framework.common.utils.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值计算
 */
public class MathUtils {

    /** a * b */
    public static BigDecimal mulBigDecimal(Object a, Integer b) {
        // A null a or b throws; b's int value converts exactly.
        return new BigDecimal(a.toString()).multiply(new BigDecimal(b));
    }

    /** a / b，保留 scale 位小数，四舍五入；a 为空时按 0 */
    public static BigDecimal divBigDecimal(Object a, Object b, int scale) {
        // A null a counts as 0, but a null b throws, and a zero b throws ArithmeticException.
        // Example: 10 / 3 with scale 2 gives 3.33.
        return new BigDecimal(a == null ? "0" : a.toString()).divide(new BigDecimal(b.toString()), scale, RoundingMode.HALF_UP);
    }

    public static double mul(double a, double b) {
        // valueOf goes through Double.toString, so 0.1 * 3 gives 0.3 rather than
        // 0.30000000000000004.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b，保留 scale 位小数，四舍五入 */
    public static double div(double a, double b, int scale) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
