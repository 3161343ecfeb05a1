package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.client.LocalHttpClient;

/**
 * 优惠券上传API
 *
 */
public class YouShuCouponAPI  extends BaseAPI{
    /**
     * 上传优惠券类型信息
     * 用于上传优惠券基础配置。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param data
     {
     * "unique_id":"xxxxxxxxxx",
     * "brand_name":"品牌名称",
     * "title":"商品标题",
     * "detail":"优惠券使用规则",
     * "quantity":0,
     * "used_quantity":0,
     * "valid_begin_time":0,
     * "valid_end_time":0,
     * "principal":0,
     * "discount":0,
     * "condition":0,
     * "get_del":0,
     * "get_detail":"领券入口二级文案"
     * }
     *
     * @return
     */
    public static YouShuBaseResult addCoupon(String baseUrl, String url, String data){

        // The path has no leading slash, so baseUrl must end with "/". The url argument is pasted
        // after "?" unencoded, so it must already be a finished query string such as
        // company_id=1&app_id=a.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/order/add_coupon?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        // data is a caller-built JSON string and is sent exactly as given, with no checks here.
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

    /**
     * 上传领取优惠券
     * 用于上传优惠券领取使用信息。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param data
     * {
     * "coupon_id":"21371",
     * "lid":"lidaaaaa",
     * "get_time":1568184213,
     * "valid_begin_time":1563840000,
     * "valid_end_time":0,
     * "cid":"cid01",
     * "oid":"12345",
     * "pid":"pid_1000000",
     * "sid":"1000000",
     * "status":2
     * }
     *
     * @return
     */
    public static YouShuBaseResult getCoupon(String baseUrl, String url, String data){

        // Same URL rule as addCoupon: baseUrl ends with "/" and url is a ready query string
        // holding company_id, data_center_id, app_id and token.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/order/coupon/get?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

    /**
     * 上传核销优惠券
     * 用于上传优惠券领取使用信息
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param data
     * {
     * "coupon_id":"21371",
     * "lid":"lidaaaaa",
     * "get_time":1568184213,
     * "valid_begin_time":1563840000,
     * "valid_end_time":0,
     * "cid":"cid01",
     * "oid":"12345",
     * "pid":"pid_1000000",
     * "sid":"1000000",
     * "status":2
     * }
     *
     * @return
     */
    public static YouShuBaseResult consume(String baseUrl, String url, String data){

        // Consumption is reported to its own coupon/consume path. The body shape matches
        // getCoupon, so only the path tells the two apart.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/order/coupon/consume?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

}
