/*
 * Calls four WeChat order endpoints through static methods that share one pattern. Each builds a
 * POST that carries the access token, passed through API.accessToken, as a parameter, and may add
 * a UTF-8 body. LocalHttpClient executes the request and parses the JSON reply into the given
 * result type. The upload and verify bodies come from JsonUtil serializing a bean, while the path
 * update builds its body by joining strings.
 */
package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.order.QueryPathResult;
import weixin.popular.bean.shipping.UploadOrder;
import weixin.popular.bean.shipping.VerifyOrder;
import weixin.popular.bean.shipping.VerifyOrderResult;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

/**
 * 订单接口
 */
public class OrderAPI extends BaseAPI {

    /**
     * 上传订单信息到微信
     *
     * @param access_token access_token
     * @param uploadOrder  订单信息
     * @return BaseResult
     */
    public static BaseResult uploadOrder(String access_token, UploadOrder uploadOrder) {
        String jsonStr = JsonUtil.toJSONString(uploadOrder);
        // An entity is set, so RequestBuilder adds access_token to the URL query instead of
        // encoding it into the body.
        HttpUriRequest httpUriRequest = RequestBuilder.post().setUri("https://api.weixin.qq.com/user-order/orders")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(jsonStr.toString(), Charset.forName("utf-8")))
                .build();
        // The JSON reply is mapped onto BaseResult, the same result type that
        // updateOrderDetailPath uses.
        return LocalHttpClient.executeJsonResult(httpUriRequest, BaseResult.class);
    }

    /**
     * 校验订单信息
     *
     * @param access_token access_token
     * @param verifyOrder  校验信息
     * @return VerifyOrderResult
     */
    public static VerifyOrderResult verifyOrder(String access_token, VerifyOrder verifyOrder) {
        String jsonStr = JsonUtil.toJSONString(verifyOrder);
        HttpUriRequest httpUriRequest = RequestBuilder.post().setUri("https://api.weixin.qq.com/user-order/shoppinginfo/verify")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(jsonStr.toString(), Charset.forName("utf-8")))
                .build();
        // Unlike uploadOrder, the reply is parsed into VerifyOrderResult.
        return LocalHttpClient.executeJsonResult(httpUriRequest, VerifyOrderResult.class);
    }

    /**
     * 设置订单详情路径
     *
     * @param access_token access_token
     * @param path         path
     * @return BaseResult
     */
    public static BaseResult updateOrderDetailPath(String access_token, String path) {
        // The path is placed between quotes as given, with no JSON escaping: path
        // pages/order/detail gives the body {"path":"pages/order/detail"}.
        String jsonStr = "{\"path\":\"" + path + "\"}";
        HttpUriRequest httpUriRequest = RequestBuilder.post().setUri("https://api.weixin.qq.com/wxa/sec/order/update_order_detail_path")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(jsonStr.toString(), Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, BaseResult.class);
    }

    /**
     * 查询订单详情路径
     *
     * @param access_token access_token
     * @return QueryPathResult
     */
    public static QueryPathResult get_order_detail_path(String access_token) {
        // With no entity on a POST, RequestBuilder sends access_token as a URL-encoded form body
        // rather than as a query parameter.
        HttpUriRequest httpUriRequest = RequestBuilder.post().setUri("https://api.weixin.qq.com/wxa/sec/order/get_order_detail_path")
                .addParameter("access_token", API.accessToken(access_token))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, QueryPathResult.class);
    }

}
