/*
 * Sends one follow-waybill request to the WeChat express delivery endpoint: the DeliverMessage
 * bean is serialized to a UTF-8 JSON body, and the reply is parsed into FollowWaybillResult.
 */
package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.message.DeliverMessage;
import weixin.popular.bean.message.FollowWaybillResult;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

/**
 * 关注运单消息
 */
public class DeliveryMessageAPI extends BaseAPI{
    public static FollowWaybillResult follow_waybill(String access_token,DeliverMessage deliverMessage){

        // A body entity is set, so RequestBuilder puts the access_token, after API.accessToken, in
        // the URL query string.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/cgi-bin/express/delivery/open_msg/follow_waybill")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(JsonUtil.toJSONString(deliverMessage), Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, FollowWaybillResult.class);
    }
}
