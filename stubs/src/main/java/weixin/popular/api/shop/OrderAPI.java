// Stand-in for the weixin-popular class weixin.popular.api.shop.OrderAPI, which 2.8.25 lacks; only the methods this project calls.
package weixin.popular.api.shop;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.api.API;
import weixin.popular.api.BaseAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.shop.order.SceneCheckResult;
import weixin.popular.client.LocalHttpClient;

/**
 * Orders of the mini program trade component (shop). Each call POSTs the caller's ready JSON text.
 */
public class OrderAPI extends BaseAPI {

    /** Whether a mini program scene belongs to the trade component (shop/scene/check). */
    public static SceneCheckResult sceneCheck(String access_token, String data) {
        return post("/shop/scene/check", access_token, data, SceneCheckResult.class);
    }

    /** Reports an order payment (shop/order/pay). */
    public static BaseResult paySync(String access_token, String data) {
        return post("/shop/order/pay", access_token, data, BaseResult.class);
    }

    private static <T> T post(String path, String access_token, String data, Class<T> clazz) {
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(BASE_URI + path)
                .addParameter(PARAM_ACCESS_TOKEN, API.accessToken(access_token))
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, clazz);
    }
}
