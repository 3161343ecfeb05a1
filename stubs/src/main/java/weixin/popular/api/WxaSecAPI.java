// Stand-in for the method mediaCheckAsync that the project calls on weixin-popular's WxaAPI, which 2.8.25 lacks.
package weixin.popular.api;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import weixin.popular.bean.BaseResult;
import weixin.popular.client.LocalHttpClient;

public class WxaSecAPI extends BaseAPI {

    /**
     * Submits a media file for the asynchronous content check (wxa/media_check_async), uploaded as
     * the "media" part the way WxaAPI.img_sec_check sends images. Success only means WeChat took
     * the request; the verdict arrives later as a wxa_media_check event.
     */
    public static BaseResult mediaCheckAsync(String access_token, File media) {
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setUri(BASE_URI + "/wxa/media_check_async")
                .addParameter(PARAM_ACCESS_TOKEN, API.accessToken(access_token))
                .setEntity(MultipartEntityBuilder.create().addBinaryBody("media", media).build())
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, BaseResult.class);
    }
}
