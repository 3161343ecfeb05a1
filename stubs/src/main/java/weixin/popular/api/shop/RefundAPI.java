// Stand-in for the weixin-popular class weixin.popular.api.shop.RefundAPI, which 2.8.25 lacks; only the methods this project calls.
package weixin.popular.api.shop;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.api.API;
import weixin.popular.api.BaseAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.client.LocalHttpClient;

/**
 * After-sales of the mini program trade component (shop). Each call POSTs the caller's ready JSON text.
 */
public class RefundAPI extends BaseAPI {

    /** Reports a new after-sale (shop/aftersale/add). */
    public static BaseResult refundSync(String access_token, String data) {
        return post("/shop/aftersale/add", access_token, data, BaseResult.class);
    }

    /** Reports an after-sale status change (shop/aftersale/update). */
    public static BaseResult refundStatusSync(String access_token, String data) {
        return post("/shop/aftersale/update", access_token, data, BaseResult.class);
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
