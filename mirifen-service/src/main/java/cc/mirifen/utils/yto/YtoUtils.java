/*
 * Queries YTO waybill traces and checks trace pushes. trace signs a fixed set of parameters with
 * MD5, posts them with the waybill number, and parses a JSON array reply into WaybillRoute; a
 * missing or non-array reply throws IllegalStateException. callBack parses the pushed content as
 * XML or JSON, maps it to CallBackWaybillRoute, and compares a Base64 MD5 digest of the raw text
 * plus the secret with the digest that was sent.
 */
package cc.mirifen.utils.yto;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.mirifen.framework.common.utils.XmlUtils;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.utils.yto.entity.CallBackWaybillRoute;
import cc.mirifen.utils.yto.entity.WaybillRoute;

import com.alibaba.fastjson.JSON;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 圆通开放接口：物流轨迹查询、轨迹推送校验。
 * 设置：yto.url、yto.appKey、yto.userId、yto.secret（签名密钥，也用于推送的 data_digest 校验）、
 * yto.method（默认 yto.Marketing.WaybillTrace）、yto.v（默认 1.01）。
 */
@Component
public class YtoUtils {

    @Value("${yto.url:}")
    private String url;
    @Value("${yto.appKey:}")
    private String appKey;
    @Value("${yto.userId:}")
    private String userId;
    @Value("${yto.secret:}")
    private String secret;
    @Value("${yto.method:yto.Marketing.WaybillTrace}")
    private String method;
    @Value("${yto.v:1.01}")
    private String version;

    /** 查询运单轨迹 */
    public List<WaybillRoute> trace(String waybillNo) {
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Each key is joined to its value in alphabetical key order after the secret prefix. param
        // is not signed, and the secret is not appended at the end.
        String sign = DigestUtils.md5Hex(secret + "app_key" + appKey + "format" + "JSON" + "method" + method
                + "timestamp" + timestamp + "user_id" + userId + "v" + version).toUpperCase();
        Map<String, String> params = new HashMap<>();
        params.put("sign", sign);
        params.put("app_key", appKey);
        params.put("format", "JSON");
        params.put("method", method);
        params.put("timestamp", timestamp);
        params.put("user_id", userId);
        params.put("v", version);
        // The waybill number is put into a JSON array literal as given, for example W1 gives
        // [{"Number":"W1"}].
        params.put("param", "[{\"Number\":\"" + waybillNo + "\"}]");
        HttpRequest request = new HttpRequest(url, params);
        request.setMethod("POST");
        String response = HttpComponentUtil.execute(request);
        // Leading whitespace is ignored, and any reply that does not start with [, such as an
        // error object, counts as a failure.
        if (response == null || !response.trim().startsWith("[")) {
            throw new IllegalStateException("圆通轨迹查询失败:" + response);
        }
        return JSON.parseArray(response, WaybillRoute.class);
    }

    /**
     * 轨迹推送：校验 data_digest = Base64(MD5(logistics_interface + yto.secret))，解析内容（XML 或 JSON）。
     * value 为推送内容；校验不通过时为失败。
     */
    @SuppressWarnings("unchecked")
    public BaseJsonVo callBack(String logisticsInterface, String dataDigest, String type, String clientId) {
        // A body that starts with < after trimming is parsed as XML, and anything else as a JSON
        // object.
        Map<String, String> content = logisticsInterface.trim().startsWith("<")
                ? XmlUtils.doXMLParse(logisticsInterface)
                : JSON.parseObject(logisticsInterface, Map.class);
        CallBackWaybillRoute route = ObjectConvert.mapConvertToObject(content, CallBackWaybillRoute.class);
        // The digest covers the untrimmed logisticsInterface exactly as it was received.
        String digest = Base64.encodeBase64String(DigestUtils.md5((logisticsInterface + secret).getBytes(StandardCharsets.UTF_8)));
        BaseJsonVo result = digest.equals(dataDigest) ? BaseJsonVo.success(route) : BaseJsonVo.error("签名校验失败");
        // value is the parsed route on both paths, so a failed check still returns the content,
        // and callers must test success rather than value.
        result.setValue(route);
        return result;
    }
}
