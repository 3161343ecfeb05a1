/*
 * Calls three JOS logistics methods (trace query, pickup order, pickup cancel) through one private
 * call helper, which adds the customer code, builds and signs the parameter map and posts it. Each
 * public method then requires the extracted result object to have code 100 and wraps the outcome
 * in BaseJsonVo; on failure the whole result is echoed in the error text. Trace and pickup return
 * data, while cancel returns a fixed message.
 */
package cc.mirifen.utils.jd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get.TraceDTO;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 京东开放平台（JOS）物流接口：运单轨迹 jingdong.ldop.receive.trace.get、
 * 上门取件下单 jingdong.ldop.receive.pickuporder.receive、取消取件 jingdong.ldop.pickup.cancel。
 * 签名 = MD5(appSecret + 按参数名排序的 名值串 + appSecret) 大写。
 * 设置：jd.url（JOS 路由地址）、jd.appKey、jd.appSecret、jd.accessToken、jd.customerCode。
 */
@Component
public class JdUtils {
    private static final String METHOD = "jingdong.ldop.receive.trace.get";
    private static final String PICKUP_METHOD = "jingdong.ldop.receive.pickuporder.receive";
    private static final String PICKUP_CANCEL_METHOD = "jingdong.ldop.pickup.cancel";

    @Value("${jd.url:}")
    private String url;
    @Value("${jd.appKey:}")
    private String appKey;
    @Value("${jd.appSecret:}")
    private String appSecret;
    @Value("${jd.accessToken:}")
    private String accessToken;
    @Value("${jd.customerCode:}")
    private String customerCode;

    /** 成功时 value 为轨迹节点列表 */
    public BaseJsonVo<List<TraceDTO>> trace(String waybillCode) {
        JSONObject param = new JSONObject();
        param.put("waybillCode", waybillCode);
        JSONObject result = call(METHOD, param, "querytrace_result");
        // A null result, which means the HTTP call returned nothing, also lands here, and the
        // message then ends in the text null.
        if (result == null || result.getIntValue("code") != 100) {
            return BaseJsonVo.error("京东轨迹查询失败:" + result);
        }
        return BaseJsonVo.success(result.getJSONArray("data").toJavaList(TraceDTO.class));
    }

    /**
     * 上门取件下单。order 为取件单字段（orderId、pickupName、pickupTel、pickupAddress、
     * customerContract、customerTel、backAddress、pickupStartTime 等）；成功时 value 为取件单号
     */
    public BaseJsonVo<String> pickup(JSONObject order) {
        // The caller's order object is changed in place, because call adds customerCode to it.
        JSONObject result = call(PICKUP_METHOD, order, "receivepickuporder_result");
        if (result == null || result.getIntValue("code") != 100) {
            return BaseJsonVo.error("京东取件下单失败:" + result);
        }
        return BaseJsonVo.success(result.getString("pickUpCode"));
    }

    /** 取消取件单 */
    public BaseJsonVo cancelPickup(String pickupCode) {
        JSONObject param = new JSONObject();
        param.put("pickupCode", pickupCode);
        param.put("source", "JOS");
        JSONObject result = call(PICKUP_CANCEL_METHOD, param, "returnType");
        if (result == null || result.getIntValue("code") != 100) {
            return BaseJsonVo.error("京东取消取件失败:" + result);
        }
        return BaseJsonVo.success("取消成功");
    }

    /** 调用 JOS，返回响应中的结果对象 resultKey（无此对象时为整个响应）；通讯失败时为 null */
    private JSONObject call(String method, JSONObject param, String resultKey) {
        // This is written into the caller's JSONObject before serialising, so it ends up inside
        // 360buy_param_json and therefore inside the signature.
        param.put("customerCode", customerCode);
        // The signature loop relies on TreeMap's natural key order: 360buy_param_json,
        // access_token, app_key, method, timestamp, v.
        Map<String, String> params = new TreeMap<>();
        params.put("360buy_param_json", param.toJSONString());
        params.put("access_token", accessToken);
        params.put("app_key", appKey);
        params.put("method", method);
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("v", "2.0");
        // The sign input is appSecret, then each key directly followed by its value, then
        // appSecret again. sign is added afterwards, so it is never part of its own input.
        StringBuilder sb = new StringBuilder(appSecret);
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        params.put("sign", DigestUtils.md5Hex(sb.append(appSecret).toString()).toUpperCase());
        HttpRequest request = new HttpRequest(url, params);
        request.setMethod("POST");
        String response = HttpComponentUtil.execute(request);
        if (response == null) {
            return null;
        }
        // The payload sits under the method name with dots turned into underscores plus _responce,
        // for example jingdong_ldop_pickup_cancel_responce.
        JSONObject body = JSON.parseObject(response).getJSONObject(method.replace('.', '_') + "_responce");
        // If the wrapper is absent, the whole parsed reply is returned; if resultKey is absent,
        // the wrapper is returned. The caller then checks code on whichever object comes back.
        if (body == null || !body.containsKey(resultKey)) {
            return body == null ? JSON.parseObject(response) : body;
        }
        return body.getJSONObject(resultKey);
    }
}
