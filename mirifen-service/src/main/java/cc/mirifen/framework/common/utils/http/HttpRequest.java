/*
 * Holds the settings that HttpComponentUtil.execute reads back through the getters. Separately, it
 * offers static helpers that send a raw string body or query string. The static helpers all go
 * through HttpComponentUtil.send with a 10-second connect timeout and turn its null failure result
 * into an empty string, so a failed call and an empty reply look the same to their callers.
 * wechatRefundHttps builds its own TLS client from a PKCS12 keystore and passes it to the
 * three-argument send.
 */
package cc.mirifen.framework.common.utils.http;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP 请求：url、参数（Map 或对象字段）、方法（默认 GET）、连接超时。
 * 静态方法直接发送字符串请求体，失败时返回空串。
 */
public class HttpRequest {
    private static final Logger log = LoggerFactory.getLogger(HttpRequest.class);
    /**
     * Form content type with an explicit UTF-8 charset, also used for the XML bodies below.
     */
    private static final ContentType FORM = ContentType.create("application/x-www-form-urlencoded", "UTF-8");

    private String url;
    private Object params;
    /**
     * Defaults to GET and a 10-second connect timeout unless a setter changes them before execute.
     */
    private String method = "GET";
    private int connectTimeout = 10000;

    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest(String url, Object params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Object getParams() {
        return params;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** GET，param 不为空时作为查询串追加 */
    public static String get(String url, String param) {
        // Joins with "&" when the URL already has a query and with "?" otherwise: url a with param
        // b=1 becomes a?b=1, and a?x=2 becomes a?x=2&b=1. The param string is used as is, with no
        // encoding applied.
        String full = param == null || param.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + param;
        return orEmpty(HttpComponentUtil.send(new HttpGet(full), 10000));
    }

    /** POST 表单串 */
    public static String post(String url, String param) {
        return postBody(url, param, FORM);
    }

    /** POST 字符串（表单或 XML） */
    public static String httpsPost(String url, String body) {
        // Uses the same form content type as post, whatever the body holds.
        return postBody(url, body, FORM);
    }

    /** POST JSON */
    public static String httpsPostByDeliver(String url, String json) {
        // Sent as application/json with a UTF-8 charset.
        return postBody(url, json, ContentType.APPLICATION_JSON);
    }

    /** 微信退款：带商户证书（PKCS12 文件，密码为商户号）POST XML */
    public static String wechatRefundHttps(String url, String xml, String certFile, String mchId) {
        // The same mchId string opens both the keystore and the private key inside it.
        try (InputStream in = new FileInputStream(certFile)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, mchId.toCharArray());
            // The keystore's key becomes the client certificate presented during the TLS
            // handshake.
            SSLContext ssl = SSLContexts.custom().loadKeyMaterial(keyStore, mchId.toCharArray()).build();
            // A dedicated client is needed because the default client in HttpComponentUtil.send
            // carries no client certificate; it is closed when this block ends.
            try (CloseableHttpClient client = HttpClients.custom()
                    .setSSLSocketFactory(new SSLConnectionSocketFactory(ssl)).build()) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new StringEntity(xml, FORM));
                return orEmpty(HttpComponentUtil.send(client, post, 10000));
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or a wrong password, is logged and yields an
            // empty string.
            log.error("wechatRefundHttps {} 失败", url, e);
            return "";
        }
    }

    private static String postBody(String url, String body, ContentType type) {
        HttpPost post = new HttpPost(url);
        // A null body is sent as an empty entity rather than throwing.
        post.setEntity(new StringEntity(body == null ? "" : body, type));
        return orEmpty(HttpComponentUtil.send(post, 10000));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
