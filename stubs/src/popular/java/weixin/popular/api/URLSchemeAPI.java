// Stand-in for the weixin-popular class weixin.popular.api.URLSchemeAPI, which 2.8.25 lacks; only the methods this project calls.
// Kept in popular, not stubs: its signature names popular's own SchemeResult, and stubs builds first.
package weixin.popular.api;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.URLScheme.SchemeResult;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

public class URLSchemeAPI extends BaseAPI {

    /**
     * Generates a mini program URL scheme (wxa/generatescheme) that opens path?query.
     *
     * @param expire_time expiry in seconds since the epoch, used when is_expire is true
     */
    public static SchemeResult getURLScheme(String access_token, boolean is_expire, long expire_time, String path, String query) {
        Map<String, Object> jumpWxa = new LinkedHashMap<>();
        jumpWxa.put("path", path);
        jumpWxa.put("query", query);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("jump_wxa", jumpWxa);
        body.put("is_expire", is_expire);
        body.put("expire_time", expire_time);
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(BASE_URI + "/wxa/generatescheme")
                .addParameter(PARAM_ACCESS_TOKEN, API.accessToken(access_token))
                .setEntity(new StringEntity(JsonUtil.toJSONString(body), Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, SchemeResult.class);
    }
}
