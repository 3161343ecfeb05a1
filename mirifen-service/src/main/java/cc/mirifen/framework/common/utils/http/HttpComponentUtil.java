/*
 * Turns an HttpRequest into an Apache HttpClient call. execute flattens the params into name-value
 * pairs, builds either a POST form or a GET query, and hands it to send. The two-argument send
 * opens and closes a default client on each call. The three-argument form works on a client the
 * caller owns, which HttpRequest uses for certificate-bearing requests. Every path reports failure
 * by logging and returning null, except that the three-argument send lets IOException escape.
 */
package cc.mirifen.framework.common.utils.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cc.mirifen.framework.common.utils.object.ObjectConvert;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行 HttpRequest：GET 参数拼入查询串，POST 参数以表单提交。返回 2xx 响应体，其它情况返回 null。
 */
public class HttpComponentUtil {
    private static final Logger log = LoggerFactory.getLogger(HttpComponentUtil.class);
    private static final int SOCKET_TIMEOUT = 60000;

    public static String execute(HttpRequest request) {
        try {
            List<NameValuePair> pairs = new ArrayList<>();
            Object params = request.getParams();
            if (params != null) {
                // Params that are not already a Map are converted through ObjectConvert before
                // iteration.
                Map<?, ?> map = params instanceof Map ? (Map<?, ?>) params : ObjectConvert.objectConvertToMap(params);
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    // Entries with null values are dropped; keys and the remaining values become
                    // strings through String.valueOf.
                    if (e.getValue() != null) {
                        pairs.add(new BasicNameValuePair(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
                    }
                }
            }
            HttpRequestBase method;
            // Any method other than POST, compared ignoring case, is sent as GET.
            if ("POST".equalsIgnoreCase(request.getMethod())) {
                HttpPost post = new HttpPost(request.getUrl());
                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                method = post;
            } else {
                // addParameters keeps any query the URL already has and appends the pairs after
                // it.
                method = new HttpGet(new URIBuilder(request.getUrl()).addParameters(pairs).build());
            }
            return send(method, request.getConnectTimeout());
        } catch (Exception e) {
            log.error("请求 {} 失败", request.getUrl(), e);
            return null;
        }
    }

    static String send(HttpRequestBase method, int connectTimeout) {
        // try-with-resources closes the client after the response is handled, so each call sets up
        // a new connection.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            return send(client, method, connectTimeout);
        } catch (IOException e) {
            log.error("请求 {} 失败", method.getURI(), e);
            return null;
        }
    }

    static String send(CloseableHttpClient client, HttpRequestBase method, int connectTimeout) throws IOException {
        // The connect timeout comes from the caller; the socket read timeout is fixed at 60
        // seconds.
        method.setConfig(RequestConfig.custom().setConnectTimeout(connectTimeout).setSocketTimeout(SOCKET_TIMEOUT).build());
        try (CloseableHttpResponse response = client.execute(method)) {
            // The body is read before the status is checked, so error responses can be logged with
            // their content; reading it fully also lets the response close cleanly.
            String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
            int status = response.getStatusLine().getStatusCode();
            // Any status outside 200-299, such as 404 or 500, is logged with its body and returns
            // null.
            if (status < 200 || status >= 300) {
                log.error("请求 {} 返回 {}：{}", method.getURI(), status, body);
                return null;
            }
            return body;
        }
    }
}
