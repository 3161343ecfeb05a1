/*
 * Produces MD5 hex digests of strings. sign encodes the text as UTF-8, while md5 uses a charset
 * named by the caller.
 */
package cc.mirifen.framework.common.utils.sign;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 摘要，输出32位小写十六进制。
 */
public class MD5 {

    /** UTF-8 文本的 MD5 */
    public static String sign(String text) {
        return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    /** text 与 key 拼接后的 MD5 */
    public static String sign(String text, String key) {
        // key is appended with no separator; for example, sign("a=1", "k") hashes "a=1k".
        return sign(text + key);
    }

    /** 按指定字符集的 MD5 */
    public static String md5(String text, String charset) {
        // An unknown charset name makes Charset.forName throw.
        return DigestUtils.md5Hex(text.getBytes(Charset.forName(charset)));
    }
}
