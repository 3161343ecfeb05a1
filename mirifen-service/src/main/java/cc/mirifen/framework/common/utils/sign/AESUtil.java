/*
 * decodeBase64 turns Base64 text into byte arrays, and decryptOfDiyIV decrypts AES/CBC data with a
 * raw key and IV supplied by the caller.
 */
package cc.mirifen.framework.common.utils.sign;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES 辅助
 */
public class AESUtil {

    public static byte[] decodeBase64(String input) {
        return Base64.decodeBase64(input);
    }

    /**
     * AES/CBC/PKCS5Padding，调用方给出密钥和 IV（如小程序 encryptedData）。
     */
    public static byte[] decryptOfDiyIV(byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be 16 bytes and the key 16, 24 or 32 bytes, or init throws. A wrong key
        // usually shows up as a padding failure in doFinal. All of these reach the caller as
        // GeneralSecurityException.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
