/*
 * Posts one bill code to the ZTO trace endpoint with an MD5 body-digest header and returns the
 * newest trace as a map. A false status or a missing result becomes an error carrying the service
 * message. An array result yields its last element, and an empty array gives the error 无轨迹.
 */
package cc.mirifen.utils.zto;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 中通开放平台：运单最新轨迹查询。请求体 {"billCode":...}，头 x-appKey、x-dataDigest = Base64(MD5(请求体 + appSecret))。
 * 设置：zto.url（接口地址）、zto.appKey、zto.appSecret。
 */
@Component
public class ZtoUtils {

    @Value("${zto.url:}")
    private String url;
    @Value("${zto.appKey:}")
    private String appKey;
    @Value("${zto.appSecret:}")
    private String appSecret;

    /** 成功时 value 为最新一条轨迹（Map） */
    public BaseJsonVo trace(String billCode) throws IOException {
        // The body is built by hand, and the digest signs exactly these characters, so it must not
        // be re-serialised or reformatted after signing.
        String body = "{\"billCode\":\"" + billCode + "\"}";
        HttpPost post = new HttpPost(url);
        post.setHeader("x-appKey", appKey);
        post.setHeader("x-dataDigest", Base64.encodeBase64String(DigestUtils.md5((body + appSecret).getBytes(StandardCharsets.UTF_8))));
        post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
        String response;
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse resp = client.execute(post)) {
            // The client and the response are closed when this block ends; only the text leaves
            // it.
            response = EntityUtils.toString(resp.getEntity(), "UTF-8");
        }
        JSONObject json = JSON.parseObject(response);
        if (!json.getBooleanValue("status") || json.get("result") == null) {
            return BaseJsonVo.error(json.getString("message"));
        }
        Object result = json.get("result");
        if (result instanceof JSONArray) {
            JSONArray list = (JSONArray) result;
            if (list.isEmpty()) {
                return BaseJsonVo.error("无轨迹");
            }
            // The last element is taken as the newest; for example, of three nodes the one at
            // index 2 is returned.
            result = list.get(list.size() - 1);
        }
        // A result that is not an array is passed through unchanged, so it is expected to be a
        // JSON object.
        return BaseJsonVo.success((Map<String, Object>) result);
    }
}
