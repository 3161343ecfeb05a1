// Stand-in for the method getQYtoken that the project calls on weixin-popular's TokenAPI, which 2.8.25 lacks.
package weixin.popular.api;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;

import weixin.popular.bean.token.Token;
import weixin.popular.client.LocalHttpClient;

public class QyTokenAPI extends BaseAPI {

    /** A WeChat Work access token for the corp id and app secret (qyapi cgi-bin/gettoken). */
    public static Token getQYtoken(String corpid, String corpsecret) {
        HttpUriRequest httpUriRequest = RequestBuilder.get()
                .setUri("https://qyapi.weixin.qq.com/cgi-bin/gettoken")
                .addParameter("corpid", corpid)
                .addParameter("corpsecret", corpsecret)
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, Token.class);
    }
}
