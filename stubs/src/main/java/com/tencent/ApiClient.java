// Stand-in for the Tencent Youshu (lingshou) SDK class com.tencent.ApiClient; only what this project calls.
package com.tencent;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Sends signed JSON requests to the Youshu data API. Every request carries app_id, nonce, sign,
 * timestamp and signature as query parameters; signature is the lower-case hex HMAC-SHA256, keyed
 * with the app secret, of "app_id=..&amp;nonce=..&amp;sign=..&amp;timestamp=..".
 */
public class ApiClient {

    private final String appId;
    private final String appSecret;
    /** The signing method named in the "sign" parameter, e.g. sha256. */
    private final String signature;
    private final Gson gson = new Gson();

    public ApiClient(String appId, String appSecret, String signature) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.signature = signature;
    }

    /**
     * POSTs body as JSON to url and reads the JSON answer as type.
     */
    public <T> T post(String url, Object body, Class<T> type) throws ApiException {
        String query = "app_id=" + appId + "&nonce=" + UUID.randomUUID().toString().replace("-", "")
                + "&sign=" + signature + "&timestamp=" + System.currentTimeMillis() / 1000;
        HttpPost post = new HttpPost(url + "?" + query + "&signature=" + hmacSha256Hex(query));
        post.setEntity(new StringEntity(gson.toJson(body), ContentType.APPLICATION_JSON));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            int status = response.getStatusLine().getStatusCode();
            String text = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (status < 200 || status >= 300) {
                throw new ApiException(status, text);
            }
            return gson.fromJson(text, type);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    private String hmacSha256Hex(String data) throws ApiException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new ApiException(e);
        }
    }
}
