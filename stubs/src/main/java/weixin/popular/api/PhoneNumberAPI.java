// Stand-in for the method getPhoneNumber that the project calls on weixin-popular's SnsAPI, which 2.8.25 lacks.
package weixin.popular.api;

import java.nio.charset.Charset;
import java.util.Collections;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.sns.PhoneNumberResult;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

public class PhoneNumberAPI extends BaseAPI {

    /** The user's phone number for a mini program getPhoneNumber code (wxa/business/getuserphonenumber). */
    public static PhoneNumberResult getPhoneNumber(String code, String access_token) {
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(BASE_URI + "/wxa/business/getuserphonenumber")
                .addParameter(PARAM_ACCESS_TOKEN, API.accessToken(access_token))
                .setEntity(new StringEntity(JsonUtil.toJSONString(Collections.singletonMap("code", code)), Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, PhoneNumberResult.class);
    }
}
