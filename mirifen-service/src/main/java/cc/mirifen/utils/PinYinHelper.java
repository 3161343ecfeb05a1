/*
 * Converts Chinese text to lowercase pinyin without tones, one character at a time, using
 * pinyin4j.
 */
package cc.mirifen.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public class PinYinHelper {

    /** 全拼，小写无声调，如 顺丰 -> shunfeng；非汉字原样保留 */
    public static String getPinYin(String text) {
        if (text == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 gives nv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        try {
            // Each UTF-16 unit is converted on its own, so a character outside the BMP is appended
            // as two separate units.
            for (char c : text.toCharArray()) {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // A null or empty array, as for digits or letters, keeps the character. A
                // character with several readings uses only the first.
                sb.append(pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The checked format exception is rethrown as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
