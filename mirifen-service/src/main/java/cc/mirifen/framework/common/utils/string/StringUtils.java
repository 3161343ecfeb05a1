/*
 * Null-tolerant empty and blank checks, plus masking and format checks for phone numbers and
 * 28-character ids.
 */
package cc.mirifen.framework.common.utils.string;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * Matches exactly 11 digits starting with 1, with no country code, spaces or dashes.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern OPENID = Pattern.compile("^[A-Za-z0-9_-]{28}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Object o) {
        // Uses toString, so a non-String object counts as empty when its text form is "".
        return o != null && o.toString().length() > 0;
    }

    public static boolean isBlank(String s) {
        // trim removes all chars up to the space char, so "  \t" is blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /** 手机号中间4位替换为* */
    public static String rePlacePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            // Null and strings shorter than 11 chars are returned as they are.
            return phone;
        }
        // For example, "13812345678" becomes "138****5678"; any chars after the eleventh are kept.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 手机号：1开头的11位数字 */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 微信openid：28位字母、数字、_或- */
    public static boolean checkOpenID(String openId) {
        return openId != null && OPENID.matcher(openId).matches();
    }
}
