/*
 * Base64 encoding and decoding helpers built on commons-codec, plus UTF-8 URL encoding.
 */
package cc.mirifen.framework.common.utils.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

/**
 * 编码工具
 */
public class EncodeUtils {

    public static String base64Encode(byte[] input) {
        return Base64.encodeBase64String(input);
    }

    /** URL 安全的 Base64（- _，无填充） */
    public static String base64UrlSafeEncode(byte[] input) {
        // For example, the single byte 0xFB encodes as "+w==" in the standard form and as "-w"
        // here.
        return Base64.encodeBase64URLSafeString(input);
    }

    /** Base64 解码，字节按 ISO-8859-1 原样成串（供 AES.decryptor 使用） */
    public static String base64Decode1(String input) {
        // ISO-8859-1 maps each byte value 0 to 255 to one char, so the string holds the exact
        // bytes and getBytes with the same charset restores them.
        return new String(Base64.decodeBase64(input), StandardCharsets.ISO_8859_1);
    }

    /** UTF-8 URL 编码 */
    public static String urlEncode(String input) {
        try {
            // Spaces become "+", not "%20".
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
