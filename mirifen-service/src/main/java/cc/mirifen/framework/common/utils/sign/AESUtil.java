package cc.mirifen.framework.common.utils.sign;

import org.apache.commons.codec.binary.Base64;

/**
 * AES 辅助
 */
public class AESUtil {

    public static byte[] decodeBase64(String input) {
        return Base64.decodeBase64(input);
    }
}
