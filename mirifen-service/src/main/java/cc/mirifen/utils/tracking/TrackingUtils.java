/*
 * Talks to a parcel-tracking HTTP API: importTrackingNumber registers a number with a courier code
 * chosen by getName, and trace fetches that number's checkpoints newest first. Both open a fresh
 * HttpClient for each call and send the app_secret from the injected TrackingConfig as an API-key
 * header. Both treat any reply whose JSON code is not 200 as a failure. The other methods check
 * callback JSON, build a signed parameter map, turn XML into objects under a type allow-list, and
 * compute an HMAC-SHA256 hex signature.
 */
package cc.mirifen.utils.tracking;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.utils.tracking.entity.ImportOrder;
import cc.mirifen.utils.tracking.entity.TrackingInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.shade.org.apache.commons.codec.binary.Base64;
import com.aliyun.openservices.shade.org.apache.commons.codec.digest.DigestUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.collections.map.HashedMap;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TrackingUtils {

    @Autowired
    private TrackingConfig trackingConfig;


    private final static Logger logger = LoggerFactory.getLogger(TrackingUtils.class);

    /**
     * Returns an error holding the message field unless code is 200; a missing code reads as 0 and
     * so counts as an error, and text that fails to parse throws out of this method.
     */
    public BaseJsonVo callBack(String result) {
        logger.info("回调返回:{}", result);
        JSONObject jsonObject = JSON.parseObject(result);
        if (!Objects.equals(jsonObject.getIntValue("code"), 200)) {
            return BaseJsonVo.error(jsonObject.getString("message"));
        }
        JSONObject data = (JSONObject) jsonObject.get("data");
        return BaseJsonVo.success("");
    }

    /**
     * 轨迹查询，按时间倒序返回
     */
    public List<TrackingInfo> trace(String logisticsNumber) {
        try {
            // URIBuilder encodes the number as a query parameter; build() may throw
            // URISyntaxException, which the catch below handles.
            URIBuilder uriBuilder = new URIBuilder(trackingConfig.getOrderRount).addParameter("tracking_number", logisticsNumber);
            HttpGet httpGet = new HttpGet(uriBuilder.build());
            httpGet.addHeader("Accept", "application/json");
            httpGet.addHeader("Tracking-Api-Key", trackingConfig.app_secret);

            String result;
            try (CloseableHttpClient httpClient = HttpClientBuilder.create().build();
                 CloseableHttpResponse response = httpClient.execute(httpGet)) {
                result = EntityUtils.toString(response.getEntity());
            }
            JSONObject jsonObject = JSON.parseObject(result);
            // getInteger gives null for a missing code, and Objects.equals(null, 200) is false, so
            // a missing code also yields an empty list.
            if (!Objects.equals(jsonObject.getInteger("code"), 200)) {
                return new ArrayList<>();
            }

            JSONArray data = jsonObject.getJSONArray("data");
            // Only the first element of data is read; an empty array, or a missing origin_info or
            // trackinfo, throws and ends in the empty list below.
            JSONObject origin_info = ((JSONObject) data.get(0)).getJSONObject("origin_info");
            List<TrackingInfo> lst = JsonUtils.getListByArray(TrackingInfo.class, origin_info.get("trackinfo").toString());
            // Comparing by checkpoint_date and then reversing puts the newest checkpoint first; a
            // null date makes the comparator throw, which also gives an empty list.
            return lst.stream().sorted(Comparator.comparing(TrackingInfo::getCheckpoint_date).reversed()).collect(Collectors.toList());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return new ArrayList<>();
        }

    }

    /**
     * 构建参数
     */
    public Map<String, String> buildParams(String logisticsNumber) {
        // Returns four entries: the timestamp in epoch milliseconds, format JSON, param as the
        // JSON of a one-key map holding the API key, and sign computed by encryptSignForOpen over
        // that same JSON text.
        Map<String, String> map = new HashMap<>();
        long timestamp = new Date().getTime();
        map.put("timestamp", String.valueOf(timestamp));
        map.put("format", "JSON");
        Map<String, String> param = new HashedMap();
        param.put("Tracking-Api-Key", trackingConfig.app_secret);
        map.put("param", JsonUtils.toJson(param, false));
        map.put("sign", encryptSignForOpen(JsonUtils.toJson(param, false)));

        return map;
    }

    public BaseJsonVo importTrackingNumber(String logisticsNumber) {
        try {
            HttpPost httpPost = new HttpPost(trackingConfig.importOrder);
            httpPost.addHeader("Accept", "application/json");
            httpPost.addHeader("Tracking-Api-Key", trackingConfig.app_secret);

            ImportOrder importOrder = new ImportOrder();
            importOrder.setTracking_number(logisticsNumber);
            importOrder.setCourier_code(getName(logisticsNumber));
            logger.info("参数:{}", JsonUtils.toJson(importOrder, false));
            StringEntity reqEntity = new StringEntity(JsonUtils.toJson(importOrder, false), ContentType.create("application/json", "utf-8"));
            httpPost.setEntity(reqEntity);

            String result;
            try (CloseableHttpClient httpClient = HttpClientBuilder.create().build();
                 CloseableHttpResponse response = httpClient.execute(httpPost)) {
                result = EntityUtils.toString(response.getEntity());
            }
            JSONObject jsonObject = JSON.parseObject(result);
            // getIntValue reads a missing code as 0, so only an explicit 200 succeeds; every other
            // path, exceptions included, falls through to the error result.
            if (jsonObject.getIntValue("code") == 200) {
                return BaseJsonVo.success("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BaseJsonVo.error("");
    }

    /**
     * Maps a number's prefix to a courier code, with checks run top to bottom so the first match
     * wins. Most prefixes are compared in lower case, but "12" is a plain digit check. No match
     * gives an empty string, and a null number throws. For example, "JD0012" lowercases to
     * "jd0012" and returns "jd".
     */
    public String getName(String logisticsNumber) {
        if (logisticsNumber.toLowerCase().startsWith("yt")) {
            return "yt";
        }
        if (logisticsNumber.startsWith("12")) {
            return "china-ems";
        }
        if (logisticsNumber.startsWith("12")) {
            return "china-ems";
        }
        if (logisticsNumber.toLowerCase().startsWith("jd")) {
            return "jd";
        }
        if (logisticsNumber.toLowerCase().startsWith("ttkd")) {
            return "ttkd";
        }
        if (logisticsNumber.toLowerCase().startsWith("deppon")) {
            return "deppon";
        }
        if (logisticsNumber.toLowerCase().startsWith("zjs-express")) {
            return "zjs-express";
        }
        return "";
    }

    /**
     * Appends app_secret to the parameter text, takes its MD5 digest and Base64-encodes the 16
     * bytes, which gives 24 characters ending in "=="; if hashing throws, the literal "ERROR" is
     * returned.
     */
    public String encryptSignForOpen(String param) {
        String data = param;
        String secret = trackingConfig.app_secret;
        String sign = "";
        String signaturePrepareStr = data + secret;
        try {
            byte[] signByte = DigestUtils.md5(signaturePrepareStr);
            sign = Base64.encodeBase64String(signByte);
        } catch (Throwable e) {
            logger.error("加密失败.e:{}.", e.toString());
            sign = "ERROR";
        }
        return sign;
    }

    /**
     * Returns null for null or empty input and for any parse failure; the caller must cast the
     * result. After the XStream default security setup, only type, its subtypes and the classes
     * under its package tree may be created. alias maps the root element name to type. The name
     * coder keeps "_" as "_" and writes "$" as "-_".
     */
    public Object xml2Object(String inputXml, Class<?> type, String alias) {
        if (null == inputXml || "".equals(inputXml)) {
            return null;
        }
        try {
            XStream xstream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
            XStream.setupDefaultSecurity(xstream);
            xstream.allowTypeHierarchy(type);
            Package typePackage = type.getPackage();
            if (typePackage != null) {
                xstream.allowTypesByWildcard(new String[]{typePackage.getName() + ".**"});
            }
            xstream.alias(alias, type);
            return xstream.fromXML(inputXml);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("xml转换错误" + e.getMessage());
            return null;
        }
    }

    /**
     * Computes an HMAC-SHA256 of the timestamp bytes, keyed by the account bytes (both in the
     * platform charset). Returns the 32-byte MAC as 64 lowercase hex characters, and prints it
     * together with whether it equals the stored signature.
     */
    public String getSign() throws NoSuchAlgorithmException, InvalidKeyException {

        // 用于比对的签名
        String signature = "0d90bb874fed0b056d8b3aa794529ebacd49932a0cea691629b63eaf2ca9d400";
        // 时间戳
        String timestamp = "1653632765";
        // 邮箱(账号)
        String account = "info@trackingmore.org";
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(account.getBytes(), "HmacSHA256");
        sha256_HMAC.init(secret_key);
        byte[] bytes = sha256_HMAC.doFinal(timestamp.getBytes());
        StringBuilder new_signature = new StringBuilder();
        for (byte item : bytes) {
            // & binds tighter than |, so each byte becomes 0x100 plus 0–255; that value always has
            // three hex digits. For byte 0x05 this gives "105", and substring(1,3) keeps "05".
            new_signature.append(Integer.toHexString(0x100 | item & 0xff).substring(1, 3));
        }
        System.out.println(new_signature.toString());
        System.out.println(new_signature.toString().equals(signature));
        return new_signature.toString();

    }
}
