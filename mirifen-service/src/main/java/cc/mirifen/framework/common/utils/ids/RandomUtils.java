/*
 * Random strings drawn from fixed alphabets with a shared SecureRandom, plus two id helpers that
 * both delegate to IDGenerate and return the same kind of value.
 */
package cc.mirifen.framework.common.utils.ids;

import java.security.SecureRandom;

/**
 * 随机串
 */
public class RandomUtils {
    private static final String NUMBERS = "0123456789";
    private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    /**
     * 62 characters: digits, then lowercase, then uppercase.
     */
    private static final String LETTERS_NUMBERS = NUMBERS + LOWER + LOWER.toUpperCase();
    /**
     * One instance serves every thread.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 唯一数字ID */
    public static String generateId() {
        return IDGenerate.getUniqueIdStr();
    }

    /** 唯一数字ID */
    public static String generateStrId() {
        return IDGenerate.getUniqueIdStr();
    }

    /** 字母和数字 */
    public static String generateString(int length) {
        return random(LETTERS_NUMBERS, length);
    }

    /** 小写字母 */
    public static String generateLowerString(int length) {
        return random(LOWER, length);
    }

    /** 数字 */
    public static String generateNumString(int length) {
        return random(NUMBERS, length);
    }

    /** 数字 */
    public static String generateRandomNumberString(int length) {
        return random(NUMBERS, length);
    }

    private static String random(String chars, int length) {
        // A length of 0 gives an empty string; a negative length throws from the StringBuilder
        // constructor.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position picks an index uniformly from 0 to the alphabet length minus one, so
            // characters can repeat.
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
