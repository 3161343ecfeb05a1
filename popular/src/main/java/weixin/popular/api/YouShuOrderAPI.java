package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.client.LocalHttpClient;

/**
 * 订单上传API
 *
 */
public class YouShuOrderAPI  extends BaseAPI{
    /**
     * 增量上传订单信息，上传后有助于进行订单/支付有关数据的分析。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param data
     * {
     * "openid":"openid_example",
     * "unionid":"unionid_example",
     * "muid":"muid1",      
     * "mid":"mid1",
     * "lid":"lid1",         
     * "ip":"127.0.0.1",         
     * "language":"zh_CN",       
     * "nation":"中国",       
     * "province":"陕西",      
     * "city":"西安",      
     * "oid":"11001011",
     * "cid":"1010010000",
     * "pid":"1000000",
     * "order_number":"810244******",
     * "order_status":2,
     * "order_create_time":1568184213,
     * "order_pay_time":1568184210,
     * "order_quantity":1,
     * "order_total_price":3660,
     * "order_settlement_price":3600,
     * "order_discount_price":60,
     * "order_actual_price":3600,
     * "order_freight_price":2000,
     * "is_first":false 
     * }
     *
     * @return
     */
    public static YouShuBaseResult addOrder(String baseUrl, String url, String data){

        // baseUrl must end with "/", because "data-api/..." is appended directly. The url argument
        // is put after "?" as given, so encode and join its parameters first.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/order/add_order?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        // data is sent unchanged as UTF-8 JSON. The price fields in the example are integers, and
        // its order_actual_price of 3600 equals the total of 3660 minus the discount of 60.
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

    /**
     * 对已上传的订单进行编辑和更新。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param data
     * {
     * "cid":"cid',
     * "pid":"pid0",         
     * "order_status":2,         
     * "order_pay_time":1568184213,         
     * "order_quantity":4,        
     * "order_total_price":6666,         
     * "order_settlement_price":6659,       
     * "order_discount_price":60,          
     * "order_actual_price":3600,          
     * "order_freight_price":2000       
     * }
     *
     * @return
     */
    public static YouShuBaseResult updateOrder(String baseUrl, String url, String data){

        // Updates go to order/update rather than add_order. The same baseUrl and query-string
        // rules apply.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/order/update?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

    /**
     * 上传订单列表
     * 有助于进行订单数据的分析
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param data
     * {
     * "begin_date":20210213,
     * "end_date":20210213,
     * "order_sum":{
     * "total_order":2,
     * "paid_order":1,
     * "refund_order":0,
     * "total_amount":2000,
     * "paid_amount":150,
     * "refund_amount":0,
     * "paid_uid":1,
     * "new_paid_uid":1
     * }
     * }
     *
     * @return
     */
    public static YouShuBaseResult addOrderSum(String baseUrl, String url, String data){

        // The summary covers a date range given as yyyymmdd integers, for example begin_date
        // 20210213. A single day uses the same value for both ends.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/order/add_order_sum?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

    /**
     * 上传订单退款
     * 上传订单退款信息有助于进行更完整的订单/支付有关数据的分析。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param data
     * {
     * "cid":"cid",  
     * "pid":"pid2", 
     * "oid":"oid1", 
     * "refund_time":1568184213,       
     * "refund_quantity":1,          
     * "refund_price":3659             
     * }
     *
     * @return
     */
    public static YouShuBaseResult refundOrder(String baseUrl, String url, String data){

        // Refunds use the return_order/add path, outside the order/ prefix of the other methods in
        // this class.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/return_order/add?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

}
