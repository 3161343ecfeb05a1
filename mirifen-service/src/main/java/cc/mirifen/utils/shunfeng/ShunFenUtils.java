/*
 * Wraps the SF standard API. produce places an order, trace queries the routes of one waybill, and
 * shunFengCallback reads pushed route nodes. The first two go through call, which signs the JSON
 * payload, posts it with a partner id and a request id, and returns the parsed apiResultData only
 * when apiResultCode is A1000, logging the reply otherwise. Both route paths rewrite every
 * acceptTime through slashTime, so dates use slashes whatever the source sent.
 */
package cc.mirifen.utils.shunfeng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.reunion.sfExpress.Order;
import cc.mirifen.utils.shunfeng.entity.MsgData;
import cc.mirifen.utils.shunfeng.entity.Route;
import cc.mirifen.utils.shunfeng.entity.RouteResponse;
import cc.mirifen.utils.shunfeng.entity.SfCallbackRequest;
import cc.mirifen.utils.shunfeng.entity.WaybillRoute;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 顺丰开放平台（丰桥）标准接口：下单、路由查询、路由推送解析。
 * 设置：sf.url（服务地址）、sf.partnerId（顾客编码）、sf.checkWord（校验码）。
 * 路由时间统一为 yyyy/MM/dd HH:mm:ss。
 */
@Component
public class ShunFenUtils {
    private static final Logger log = LoggerFactory.getLogger(ShunFenUtils.class);

    @Value("${sf.url:}")
    private String url;
    @Value("${sf.partnerId:}")
    private String partnerId;
    @Value("${sf.checkWord:}")
    private String checkWord;

    /** 下单，成功时 value 为运单号 */
    public BaseJsonVo produce(Order order) {
        JSONObject result;
        try {
            result = call("EXP_RECE_CREATE_ORDER", JSON.toJSONString(order));
        } catch (UnsupportedEncodingException e) {
            return BaseJsonVo.error(e.getMessage());
        }
        // null covers both a failed HTTP call and a non-A1000 code, because call folds both into
        // null. success false carries the service's own errorMsg.
        if (result == null || !result.getBooleanValue("success")) {
            return BaseJsonVo.error(result == null ? "顺丰下单失败" : result.getString("errorMsg"));
        }
        // Takes the first entry of waybillNoInfoList. A reply that lacks msgData or that list
        // makes this chain throw.
        String waybillNo = result.getJSONObject("msgData").getJSONArray("waybillNoInfoList").getJSONObject(0).getString("waybillNo");
        return BaseJsonVo.success(waybillNo);
    }

    /** 按运单号查路由，phone 的后4位用于校验 */
    public List<Route> trace(String waybillNo, String phone) throws UnsupportedEncodingException {
        Map<String, Object> query = new HashMap<>();
        query.put("language", "0");
        query.put("trackingType", "1");
        // trackingNumber is sent as a one-element list, for example ["SF1"].
        query.put("trackingNumber", Arrays.asList(waybillNo));
        query.put("methodType", "1");
        // A null phone or one shorter than four characters sends no check digits; for example
        // 0123456789 sends 6789.
        if (phone != null && phone.length() >= 4) {
            query.put("checkPhoneNo", phone.substring(phone.length() - 4));
        }
        // The result stays an empty list, never null, when the call fails or nothing is found, so
        // callers can iterate it without a check.
        List<Route> routes = new ArrayList<>();
        JSONObject result = call("EXP_RECE_SEARCH_ROUTES", JSON.toJSONString(query));
        if (result != null && result.getBooleanValue("success") && result.getJSONObject("msgData") != null) {
            MsgData msgData = result.getObject("msgData", MsgData.class);
            if (msgData.getRouteResps() != null) {
                for (RouteResponse resp : msgData.getRouteResps()) {
                    if (resp.getRoutes() != null) {
                        routes.addAll(resp.getRoutes());
                    }
                }
            }
        }
        for (Route route : routes) {
            route.setAcceptTime(slashTime(route.getAcceptTime()));
        }
        return routes;
    }

    /** 路由推送中的路由节点，无内容时为 null */
    public List<WaybillRoute> shunFengCallback(SfCallbackRequest request) {
        if (request == null || request.getBody() == null || request.getBody().getWaybillRoute() == null) {
            return null;
        }
        // Arrays.asList is backed by the pushed array, so the acceptTime rewrite also changes the
        // request's own nodes.
        List<WaybillRoute> routes = Arrays.asList(request.getBody().getWaybillRoute());
        for (WaybillRoute route : routes) {
            route.setAcceptTime(slashTime(route.getAcceptTime()));
        }
        return routes;
    }

    /** 调用服务，返回 apiResultData；通讯或接口失败时为 null */
    private JSONObject call(String serviceCode, String msgData) throws UnsupportedEncodingException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The digest is the Base64 of MD5 over the UTF-8 URL-encoding of msgData + timestamp +
        // checkWord. The same timestamp string is also sent as a parameter, so both must come from
        // this one value.
        String digest = Base64.encodeBase64String(DigestUtils.md5(
                URLEncoder.encode(msgData + timestamp + checkWord, "UTF-8").getBytes(StandardCharsets.UTF_8)));
        Map<String, String> params = new HashMap<>();
        params.put("partnerID", partnerId);
        params.put("requestID", UUID.randomUUID().toString().replace("-", ""));
        params.put("serviceCode", serviceCode);
        params.put("timestamp", timestamp);
        params.put("msgDigest", digest);
        params.put("msgData", msgData);
        HttpRequest request = new HttpRequest(url, params);
        request.setMethod("POST");
        String response = HttpComponentUtil.execute(request);
        if (response == null) {
            return null;
        }
        JSONObject json = JSON.parseObject(response);
        // Any reply whose code is not A1000 is logged in full and reported as null, so callers
        // cannot tell it apart from a network failure.
        if (!"A1000".equals(json.getString("apiResultCode"))) {
            log.error("顺丰{}失败:{}", serviceCode, response);
            return null;
        }
        // apiResultData arrives as a JSON string inside the JSON reply and is parsed a second
        // time.
        return JSON.parseObject(json.getString("apiResultData"));
    }

    private static String slashTime(String time) {
        // Only hyphens are replaced, so yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd HH:mm:ss and the
        // time part is left as it is.
        return time == null ? null : time.replace('-', '/');
    }
}
