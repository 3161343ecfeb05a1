/*
 * Static wrappers for the shop registration, image upload, brand audit, audit result and brand
 * list endpoints. Every method builds a POST with the inherited jsonHeader and the token from
 * API.accessToken as access_token, then lets LocalHttpClient.executeJsonResult return the typed
 * reply. register, check and get_brand_list carry no body. upload and getAuditResult build a
 * one-field JSON body by string concatenation, and audit_brand posts caller-supplied JSON
 * unchanged. No call relies on state left by another, so any ordering, such as register before
 * check, is up to the caller.
 */
package weixin.popular.api.shop;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.api.API;
import weixin.popular.api.BaseAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.shop.AuditResult;
import weixin.popular.bean.shop.BrandListResult;
import weixin.popular.bean.shop.BrandResult;
import weixin.popular.client.LocalHttpClient;

public class ShopAPI extends BaseAPI {
    /**
     * 提交申请
     * @param access_token access_token
     * @return BaseResult
     */
    public static BaseResult register(String access_token){
        // Body-less POST; the only data sent is the access_token parameter.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/register/apply")
                .addParameter("access_token", API.accessToken(access_token))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,BaseResult.class);
    }

    /**
     * 获取返回值
     * @param access_token access_token
     * @return BaseResult
     */
    public static BaseResult check(String access_token){
        // Also body-less; it differs from register only in the URI (register/check instead of
        // register/apply), and both replies are read as BaseResult.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/register/check")
                .addParameter("access_token", API.accessToken(access_token))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,BaseResult.class);
    }

    /**
     * 上传图片
     * @param access_token access_token
     * @param imgUrl 媒体文件
     * @return BaseResult
     */
    public static BaseResult upload(String access_token,String imgUrl){
        // imgUrl is inserted between quotes as the media value, so imgUrl "a.png" gives {"media" :
        // "a.png"} wrapped in newlines; a null imgUrl becomes the text null inside the quotes.
        String data = "{\n" +
                "  \"media\" : \""+imgUrl+"\"\n" +
                "}";
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/img/upload")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,BaseResult.class);
    }

    /**
     * 单品品牌审核
     * @param access_token access_token
     * @param data data
     * @return BrandResult
     */
    public static BrandResult audit_brand(String access_token, String data){
        // data must be the full JSON audit request; it is encoded as UTF-8 and sent unchanged.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/audit/audit_brand")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,BrandResult.class);
    }

    /**
     *获取审核结果
     * @param access_token access_token
     * @param audit_id 微信审核单id
     * @return AuditResult
     */
    public static AuditResult getAuditResult(String access_token, String audit_id){
        // audit_id is always quoted as a JSON string, so audit_id "12" gives {"audit_id" : "12"}
        // even though the value looks numeric.
        String data = "{\n" +
                "  \"audit_id\" : \""+audit_id+"\"\n" +
                "}";
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/audit/result")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,AuditResult.class);
    }

    /**
     * 获取类目品牌列表
     * @param access_token access_token
     * @return BrandListResult
     */
    public static BrandListResult get_brand_list(String access_token){
        // Body-less POST; the reply is read as BrandListResult.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/account/get_brand_list")
                .addParameter("access_token", API.accessToken(access_token))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,BrandListResult.class);
    }
}
