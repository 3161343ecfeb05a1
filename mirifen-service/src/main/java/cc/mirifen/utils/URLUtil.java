/*
 * Decodes URL-encoded text as UTF-8, turning '+' into a space and each %XX sequence into a byte.
 */
package cc.mirifen.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL 工具
 */
public class URLUtil {

    /** UTF-8 URL 解码 */
    public static String decodeURL(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The checked exception is wrapped unchecked, because UTF-8 is a charset every Java
            // platform must support.
            throw new IllegalStateException(e);
        }
    }
}
