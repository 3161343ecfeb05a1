// Stand-in for the weixin-popular class weixin.popular.api.shop.LogisticsAPI, which 2.8.25 lacks; only the methods this project calls.
package weixin.popular.api.shop;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.api.API;
import weixin.popular.api.BaseAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.shop.logistics.LogisticsListResult;
import weixin.popular.client.LocalHttpClient;

/**
 * Deliveries of the mini program trade component (shop). Each call POSTs the caller's ready JSON text.
 */
public class LogisticsAPI extends BaseAPI {

    /** Delivery companies (shop/delivery/get_company_list). */
    public static LogisticsListResult getLogisticsList(String access_token) {
        return post("/shop/delivery/get_company_list", access_token, "{}", LogisticsListResult.class);
    }

    /** Reports an order as shipped (shop/delivery/send). */
    public static BaseResult orderSend(String access_token, String data) {
        return post("/shop/delivery/send", access_token, data, BaseResult.class);
    }

    /** Reports an order as received (shop/delivery/recieve, spelt so by WeChat). */
    public static BaseResult orderRecieve(String access_token, String data) {
        return post("/shop/delivery/recieve", access_token, data, BaseResult.class);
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
