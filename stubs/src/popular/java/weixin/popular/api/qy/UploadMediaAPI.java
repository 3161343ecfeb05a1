// Stand-in for the weixin-popular class weixin.popular.api.qy.UploadMediaAPI, which 2.8.25 lacks; only the methods this project calls.
// Kept in popular with the other qy API classes: it calls WxApiUtils, which names popular's own beans.
package weixin.popular.api.qy;

import java.io.File;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import weixin.popular.api.API;
import weixin.popular.api.BaseAPI;
import weixin.popular.bean.media.Media;
import weixin.popular.client.LocalHttpClient;

public class UploadMediaAPI extends BaseAPI {

    /** Uploads a temporary media file, valid three days (media/upload); type is image, voice, video or file. */
    public static Media uploadTempFile(String access_token, File media, String type) {
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setUri(WxApiUtils.QY_URI + "/cgi-bin/media/upload")
                .addParameter(PARAM_ACCESS_TOKEN, API.accessToken(access_token))
                .addParameter("type", type)
                .setEntity(MultipartEntityBuilder.create().addBinaryBody("media", media).build())
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, Media.class);
    }
}
