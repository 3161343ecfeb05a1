/*
 * Fetches courier tracking from Kuaidi100 over HTTP POST and turns it into a
 * MallOrderExpressEntity. getRouteInfo sends a signed real-time query and expressCallBack parses
 * pushed content, and both hand the route object to toEntity, which builds the trace JSON, the
 * last time and the status through getStatus. pullRouteInfo registers a subscription that points
 * Kuaidi100 at callbackUrl and returns an entity marked subscribed, without trace data. All three
 * settings come from configuration and default to empty strings.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.common.enums.trade.DeliverCode;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpComponentUtil;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;
import cc.mirifen.mall.iservice.deliver.DeliverKuaidiInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 快递100：实时查询（poll/query.do）、订阅推送（poll）和推送回调的解析。
 * 设置：kuaidi100.customer、kuaidi100.key、kuaidi100.callbackUrl。
 */
@Service
public class kuaidi100Service implements DeliverKuaidiInterface {
    private static final Logger logger = LoggerFactory.getLogger(kuaidi100Service.class);

    /**
     * Sent in the clear as the customer field and also appended last in the query signature.
     */
    @Value("${kuaidi100.customer:}")
    private String customer;
    /**
     * Used to sign real-time queries and sent inside the subscription param as its key field.
     */
    @Value("${kuaidi100.key:}")
    private String key;
    @Value("${kuaidi100.callbackUrl:}")
    private String callbackUrl;

    @Override
    public DeliverCode getCode() {
        return DeliverCode.kuaidi100;
    }

    @Override
    public MallOrderExpressEntity getRouteInfo(String expCode, String expNo, String phone) {
        JSONObject param = new JSONObject();
        param.put("com", expCode);
        param.put("num", expNo);
        if (StringUtils.isNotEmpty(phone)) param.put("phone", phone);
        // Serialized once so the signed text and the posted param are the same string;
        // re-serializing could reorder fields and break the sign.
        String p = param.toJSONString();
        Map<String, String> form = new HashMap<>();
        form.put("customer", customer);
        // Upper-case MD5 hex of param, then key, then customer, concatenated in that order.
        form.put("sign", DigestUtils.md5Hex(p + key + customer).toUpperCase());
        form.put("param", p);
        String result = post("https://poll.kuaidi100.com/poll/query.do", form);
        logger.info("快递100查询 param={},result={}", p, result);
        JSONObject json = result == null ? null : JSON.parseObject(result);
        // A null body or any status other than "200" gives null, so callers cannot tell a network
        // failure from an unknown waybill.
        if (json == null || !"200".equals(json.getString("status"))) return null;
        return toEntity(json);
    }

    @Override
    public MallOrderExpressEntity pullRouteInfo(String expCode, String expNo, String phone) {
        JSONObject parameters = new JSONObject();
        parameters.put("callbackurl", callbackUrl);
        if (StringUtils.isNotEmpty(phone)) parameters.put("phone", phone);
        JSONObject param = new JSONObject();
        param.put("company", expCode);
        param.put("number", expNo);
        param.put("key", key);
        param.put("parameters", parameters);
        Map<String, String> form = new HashMap<>();
        form.put("schema", "json");
        form.put("param", param.toJSONString());
        String result = post("https://poll.kuaidi100.com/poll", form);
        logger.info("快递100订阅 param={},result={}", param.toJSONString(), result);
        JSONObject json = result == null ? null : JSON.parseObject(result);
        // 501 为重复订阅，订阅仍然有效
        if (json == null || !("200".equals(json.getString("returnCode")) || "501".equals(json.getString("returnCode")))) return null;
        MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();
        expressEntity.setDeliverNo(expCode);
        expressEntity.setExpressNo(expNo);
        expressEntity.setIsSubscribe(1);
        // Keeps returnCode so a fresh subscription (200) can be told apart from a repeated one
        // (501).
        expressEntity.setSubscribeCode(json.getString("returnCode"));
        expressEntity.setCreateTime(new Date());
        expressEntity.setLastTime(new Date());
        // 0 means no trace has been read yet, below the 1 to 3 range that getStatus produces.
        expressEntity.setStatus(0);
        return expressEntity;
    }

    @Override
    public MallOrderExpressEntity expressCallBack(String company, String content) {
        JSONObject json = content == null ? null : JSON.parseObject(content);
        // Pushed data nests the route under lastResult; missing content or a missing lastResult
        // gives null.
        if (json == null || json.getJSONObject("lastResult") == null) return null;
        return toEntity(json.getJSONObject("lastResult"));
    }

    private MallOrderExpressEntity toEntity(JSONObject r) {
        JSONArray data = r.getJSONArray("data");
        // An empty trace returns null, so lst.get(0) below always has an element.
        if (data == null || data.isEmpty()) return null;
        List<Map<String, String>> lst = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject item = data.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            map.put("time", item.getString("time"));
            map.put("ftime", item.getString("ftime"));
            map.put("context", item.getString("context"));
            lst.add(map);
        }
        MallOrderExpressEntity expressEntity = new MallOrderExpressEntity();
        // Company and number come from the response, not from the caller's arguments.
        expressEntity.setDeliverNo(r.getString("com"));
        expressEntity.setExpressNo(r.getString("nu"));
        expressEntity.setCreateTime(new Date());
        // Stores only time, ftime and context for each trace entry, as a JSON array.
        expressEntity.setData(JsonUtils.toJson(lst, false));
        // 轨迹按时间倒序，第一条为最新
        expressEntity.setLastTime(DateUtils.getDateFromString(lst.get(0).get("ftime")));
        expressEntity.setStatus(getStatus(r.getString("state")));
        // Only a signed-for status 3 sets a completion time, copied from the newest entry's time.
        if (expressEntity.getStatus() == 3) expressEntity.setComplateTime(expressEntity.getLastTime());
        return expressEntity;
    }

    // 快递100 state：3 签收；2 疑难、4 退签、6 退回、14 拒签；其余为运输中
    private Integer getStatus(String state) {
        // For example, state "4" maps to 2, while "0", "5" or null map to 1.
        if ("3".equals(state)) return 3;
        if ("2".equals(state) || "4".equals(state) || "6".equals(state) || "14".equals(state)) return 2;
        return 1;
    }

    /**
     * Posts the map as form fields and returns the response body; callers treat null as failure.
     */
    private String post(String url, Map<String, String> form) {
        HttpRequest request = new HttpRequest(url, form);
        request.setMethod("POST");
        return HttpComponentUtil.execute(request);
    }
}
