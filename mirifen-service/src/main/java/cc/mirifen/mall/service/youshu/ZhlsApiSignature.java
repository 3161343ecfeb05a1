/*
 * Builds a signed query string for each call from a fresh random nonce and the current time in
 * seconds, so two calls never yield the same string.
 */
package cc.mirifen.mall.service.youshu;

import java.util.UUID;

import org.apache.commons.codec.digest.HmacUtils;

/**
 * 有数接口签名：返回 app_id、nonce、sign、timestamp、signature 组成的查询串，
 * signature 为以 app_secret 为密钥对前四项做的 HMAC-SHA256（小写十六进制）。
 */
public class ZhlsApiSignature {

    public static String sign(String appId, String appSecret) {
        // The UUID text is 36 characters, and dropping its four hyphens leaves 32 hex characters.
        // Dividing by 1000 truncates milliseconds to whole seconds, so 12345 ms becomes 12.
        String query = "app_id=" + appId + "&nonce=" + UUID.randomUUID().toString().replace("-", "")
                + "&sign=sha256&timestamp=" + System.currentTimeMillis() / 1000;
        return query + "&signature=" + HmacUtils.hmacSha256Hex(appSecret, query);
    }
}
