/*
 * Wraps a LIKE value in % wildcards according to the match mode.
 */
package cc.mirifen.framework.common.utils.sql;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;

/**
 * SQL 工具
 */
public class SqlUtils {

    /** 按匹配方式加上 LIKE 通配符 % */
    public static String sqlLike(String value, SqlLikeEnum like) {
        switch (like) {
            case sqlLike_All:
                // For example, "ab" becomes "%ab%".
                return "%" + value + "%";
            case sqlLike_Suffix:
                return value + "%";
            default:
                // Any other mode returns the value unchanged. The value itself is not escaped, so
                // any % or _ it contains also matches as a wildcard.
                return value;
        }
    }
}
