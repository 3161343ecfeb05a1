/*
 * Wraps WeChat shipping and order-management endpoints as static calls. Each call builds a UTF-8
 * JSON POST with Apache RequestBuilder, adds the access token (resolved through API.accessToken)
 * as a parameter, and passes the request and a result class to LocalHttpClient.executeJsonResult.
 * Request bodies come from one of three sources: a fixed empty object, a bean serialized by
 * JsonUtil, or a string assembled by hand from the arguments. The class keeps no state, so calls
 * are independent and may come in any order.
 */
package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.order.TradeManagementResult;
import weixin.popular.bean.shipping.DeliveryComResult;
import weixin.popular.bean.shipping.ShipOrder;
import weixin.popular.bean.shipping.ShipOrderListResult;
import weixin.popular.bean.shipping.ShipOrderQuery;
import weixin.popular.bean.shipping.ShipOrderResult;
import weixin.popular.bean.shipping.WxDeliverGoods;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

/**
 * 物流配送API
 */
public class ShippingAPI  extends BaseAPI {
    /**
     * 获取物流公司列表
     * 说明：查询支持的物流公司列表，返回的数据包含物流公司的中文名、英文名、物流编号。在每一笔商家导入运单时，请输入其中的物流公司中/英文名称。
     * 公众号商家发货时，需要在订单管理中导入运单，在导入过程中，需要输入物流公司，单号和收货人手机号。
     * 物流公司中英文名应与此API一致，物流编号方便开发者根据编号调用物流查询接口（如快递100）查物流信息，在用户查询物流信息时，将物流编号一并返回。
     * 只要商家使用含有收货人手机号字段的发货方式，iOS端的售后流程就会将物流展示给微信用户。
     *
     * 物流公司编号	物流公司中/英文名
     * ZJS	宅急送
     * STO	申通快递
     * EMS	EMS快递
     * YUNDA	韵达快递
     * YTO	圆通速递
     * UC	优速快递
     * TTKDEX	天天快递
     * ZTO	中通速递
     * UAPEX	全一快递
     *
     * @param access_token
     * @return
     */
    public static DeliveryComResult get_delivery_list(String access_token){
        // The endpoint needs no fields, but the request is still a POST, so an empty JSON object
        // is sent as the body.
        String json =  "{}";
        // Because an entity is attached, RequestBuilder appends access_token to the URI query
        // rather than form-encoding it into the body.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setUri("https://api.weixin.qq.com/cgi-bin/express/delivery/open_msg/get_delivery_list")
                .addParameter("access_token",API.accessToken(access_token))
                .setEntity(new StringEntity(json.toString(), Charset.forName("utf-8")))
                .build();
        // The response is read as DeliveryComResult, the only result type here that carries the
        // delivery-company list.
        return LocalHttpClient.executeJsonResult(httpUriRequest,DeliveryComResult.class);
    }

    /**
     * 上传物流信息
     * 用于上传物流信息，上传后微信用户可通过物流助手查询物流状态。
     * @param access_token
     * @param shipOrder
     * @return
     */
    public static BaseResult shippings(String access_token, ShipOrder shipOrder){
        // The ShipOrder bean is serialized whole, so the JSON field names follow whatever mapping
        // JsonUtil applies to that bean.
        String data =  JsonUtil.toJSONString(shipOrder);
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setUri("https://api.weixin.qq.com/user-order/orders/shippings")
                .addParameter("access_token",API.accessToken(access_token))
                .setEntity(new StringEntity(data.toString(), Charset.forName("utf-8")))
                .build();
        // Only a BaseResult comes back, so the caller learns whether the upload succeeded but gets
        // no further data.
        return LocalHttpClient.executeJsonResult(httpUriRequest,BaseResult.class);
    }

    /**
     * 上传发货信息接口
     * 用于上传发货信息，快递类型为[实体物流配送]时， 需要调此接口完成整个发货流程。
     *
     * @param access_token
     * @param wxDeliverGoods 上传发货信息请求
     * @return 结果
     */
    public static BaseResult uploadShippingInfo(String access_token, WxDeliverGoods wxDeliverGoods){
        // Same body-building pattern as shippings, but the request goes to the wxa/sec/order
        // endpoint.
        String data =  JsonUtil.toJSONString(wxDeliverGoods);
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setUri("https://api.weixin.qq.com/wxa/sec/order/upload_shipping_info")
                .addParameter("access_token",API.accessToken(access_token))
                .setEntity(new StringEntity(data.toString(), Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,BaseResult.class);
    }

    /**
     * 订单交易保障接口群
     * 查询小程序是否已开通订单交易管理。
     * @param access_token
     * @param appid 商户小程序的appid，可通过小程序管理后台，“开发管理->开发者ID”获取。
     * @return 结果
     */
    public static BaseResult getTradeManaged(String access_token,String appid){
        // Shares tradeManagedRequest with getTradeManagementConfirmationCompleted; the two differ
        // only in the action segment and in the result class that is parsed.
        return LocalHttpClient.executeJsonResult(tradeManagedRequest("is_trade_managed",access_token,appid),BaseResult.class);
    }

    /**
     * A trade-management query (is_trade_managed or is_trade_management_confirmation_completed): the
     * appid goes in a JSON body. Because an entity is set, RequestBuilder puts access_token in the query string.
     */
    private static HttpUriRequest tradeManagedRequest(String action,String access_token,String appid){
        // The appid is spliced straight into the JSON text; for example, appid wx123 gives the
        // body {"appid":"wx123"}.
        String json =  "{\"appid\":\""+appid+"\"}";
        // The action becomes the last path segment, so "is_trade_managed" produces
        // .../wxa/sec/order/is_trade_managed.
        return RequestBuilder.post()
                .setUri("https://api.weixin.qq.com/wxa/sec/order/"+action)
                .addParameter("access_token",API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
    }

    /**
     * 是否已完成交易管理的确认
     * 用于询问小程序是否完成了交易管理的确认
     * @param access_token
     * @param appid 商户小程序的appid，可通过小程序管理后台，“开发管理->开发者ID”获取。
     * @return 结果
     *
     */
    public static TradeManagementResult getTradeManagementConfirmationCompleted(String access_token,String appid){
        // Parsed as TradeManagementResult instead of BaseResult, so fields specific to this
        // endpoint are kept.
        return LocalHttpClient.executeJsonResult(tradeManagedRequest("is_trade_management_confirmation_completed",access_token,appid),TradeManagementResult.class);
    }
    /**
     * 获取订单
     * 用于主动获取订单
     * @param access_token
     * @param merchant_id 商户id
     * @param merchant_trade_no 	订单id，在商家录入发货信息时填入的merchant_trade_no
     * @return
     *
     */
    public static ShipOrderResult get_order(String access_token, String merchant_id, String merchant_trade_no){
        // The body is assembled by hand from both arguments; merchant_id m1 and merchant_trade_no
        // t9 give {"merchant_id":"m1","merchant_trade_no":"t9"}.
        String json =  "{\"merchant_id\":\""+merchant_id+"\",\"merchant_trade_no\":\""+merchant_trade_no+"\"}";
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setUri("https://api.weixin.qq.com/wxa/sec/order/get_order")
                .addParameter("access_token",API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
        // The lookup needs both keys, since merchant_trade_no is the value the merchant entered
        // when it recorded the shipment.
        return LocalHttpClient.executeJsonResult(httpUriRequest,ShipOrderResult.class);
    }

    /**
     * 拉取订单列表
     * 用于获取订单
     * @param access_token
     * @param shipOrderQuery 查询拉取订单列表参数
     * @return
     *
     */
    public static ShipOrderListResult get_order_list(String access_token,ShipOrderQuery shipOrderQuery){
        // The query bean is serialized whole, so any filter or paging fields set on it go into the
        // body unchanged.
        String data =  JsonUtil.toJSONString(shipOrderQuery);
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setUri("https://api.weixin.qq.com/wxa/sec/order/get_order_list")
                .addParameter("access_token",API.accessToken(access_token))
                .setEntity(new StringEntity(data.toString(), Charset.forName("utf-8")))
                .build();
        // The response is parsed into ShipOrderListResult, which holds the list rather than a
        // single order.
        return LocalHttpClient.executeJsonResult(httpUriRequest,ShipOrderListResult.class);
    }
}
