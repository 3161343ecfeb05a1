/*
 * Decrypts AES/ECB/PKCS5Padding ciphertext passed as a byte-per-char string and wraps any crypto
 * failure in an unchecked IllegalStateException.
 */
package cc.mirifen.framework.common.utils.sign;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 解密（如微信退款通知 req_info，密钥为支付密钥 MD5）。
 */
public class AES {

    /** data 为 ISO-8859-1 成串的密文字节，返回 UTF-8 明文 */
    public static String decryptor(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The UTF-8 bytes of key are the raw AES key, so key must encode to 16, 24 or 32
            // bytes; for example, a 32-character hex string gives a 32-byte key. Other lengths
            // make init fail.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // ISO-8859-1 turns each char back into exactly one byte, which undoes
            // EncodeUtils.base64Decode1.
            return new String(cipher.doFinal(data.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
