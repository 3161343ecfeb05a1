// Stand-in for the subscribe-message send methods (messageSubscribeSend, mpMessageSubscribeSend) that the project
// calls on weixin-popular's MessageAPI, which 2.8.25 lacks. Kept in popular: it names popular's MpSubscribeMessage.
package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.templatemessage.MiniSubscribeMessage;
import weixin.popular.bean.message.templatemessage.MpSubscribeMessage;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

public class SubscribeMessageAPI extends BaseAPI {

    /** Sends a mini program subscribe message (cgi-bin/message/subscribe/send). */
    public static BaseResult messageSubscribeSend(String access_token, MiniSubscribeMessage subscribeMessage) {
        return send("/cgi-bin/message/subscribe/send", access_token, JsonUtil.toJSONString(subscribeMessage));
    }

    /** Sends an official account subscribe notice (cgi-bin/message/subscribe/bizsend). */
    public static BaseResult mpMessageSubscribeSend(String access_token, MpSubscribeMessage subscribeMessage) {
        return send("/cgi-bin/message/subscribe/bizsend", access_token, JsonUtil.toJSONString(subscribeMessage));
    }

    private static BaseResult send(String path, String access_token, String json) {
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(BASE_URI + path)
                .addParameter(PARAM_ACCESS_TOKEN, API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, BaseResult.class);
    }
}
