/*
 * Client for the form API, bound to one app and form entry chosen in getInstance. Every public
 * call builds a JSON body and goes through the shared post helper, which adds the bearer key and
 * turns any non-200 status or I/O error into IllegalStateException. getAllFormData pages by
 * cursor, and createData and updateData first wrap each field value as {"value": v}. Instances
 * hold only the entry URL, which cannot change after construction.
 */
package cc.mirifen.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.mirifen.common.enums.organization.JianDaoyunAppEnum;
import cc.mirifen.common.enums.organization.OrgQuestionClassEnum;
import cc.mirifen.utils.config.Config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 简道云表单 API（v1）。设置：jiandaoyun.apiKey、jiandaoyun.url（默认 https://api.jiandaoyun.com/api/v1/app/）、
 * jiandaoyun.appId.&lt;JianDaoyunAppEnum 名&gt;；表单 entry 为 OrgQuestionClassEnum 的 entiryId。
 */
public class JianDaoYunAPIUtils {
    /**
     * Page size sent with every data request. It is also the threshold for treating a page as the
     * last one.
     */
    private static final int LIMIT = 100;

    private final String entryUrl;

    /**
     * Private, so instances come only from getInstance.
     */
    private JianDaoYunAPIUtils(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public static JianDaoYunAPIUtils getInstance(JianDaoyunAppEnum app, OrgQuestionClassEnum form) {
        String base = Config.value("jiandaoyun.url", "https://api.jiandaoyun.com/api/v1/app/");
        // Example: base ".../app/", app id x and entry y give ".../app/x/entry/y". A missing app
        // id leaves an empty path segment.
        return new JianDaoYunAPIUtils(base + Config.value("jiandaoyun.appId." + app.name(), "") + "/entry/" + form.getEntiryId());
    }

    /** 表单字段列表 */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getFormWidgets() {
        // Returns null if the reply has no widgets key. A value of another type fails the cast
        // only when the caller uses it.
        return (List<Map<String, Object>>) post("widgets", new HashMap<String, Object>()).get("widgets");
    }

    /** 按条件分页取全部数据 */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getAllFormData(Object[] fields, Map filter) {
        List<Map<String, Object>> all = new ArrayList<>();
        String lastId = null;
        // Cursor paging: each request after the first sends the last record's _id as data_id. With
        // 250 matches the pages are 100, 100 and 50, so there are three requests. With exactly
        // 200, a fourth request returns an empty page.
        while (true) {
            Map<String, Object> body = new HashMap<>();
            body.put("limit", LIMIT);
            body.put("fields", fields);
            body.put("filter", filter);
            if (lastId != null) {
                body.put("data_id", lastId);
            }
            List<Map<String, Object>> page = (List<Map<String, Object>>) post("data", body).get("data");
            if (page == null || page.isEmpty()) {
                return all;
            }
            all.addAll(page);
            if (page.size() < LIMIT) {
                return all;
            }
            // String.valueOf turns a missing _id into the text "null", which is then sent as the
            // cursor.
            lastId = String.valueOf(page.get(page.size() - 1).get("_id"));
        }
    }

    /** 新建一条数据，返回新数据（含 _id） */
    public Map createData(Map<String, Object> data) {
        Map<String, Object> body = new HashMap<>();
        body.put("data", wrap(data));
        // Returns null if the reply has no data key.
        return (Map) post("data_create", body).get("data");
    }

    /** 修改一条数据，返回修改后的数据（含 _id） */
    public Map updateData(String dataId, Map<String, Object> data) {
        Map<String, Object> body = new HashMap<>();
        body.put("data_id", dataId);
        body.put("data", wrap(data));
        return (Map) post("data_update", body).get("data");
    }

    /**
     * Example: {name: "A"} becomes {name: {value: "A"}}. Keys are copied as they are.
     */
    private static Map<String, Object> wrap(Map<String, Object> data) {
        Map<String, Object> wrapped = new HashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Map<String, Object> value = new HashMap<>();
            value.put("value", e.getValue());
            wrapped.put(e.getKey(), value);
        }
        return wrapped;
    }

    private JSONObject post(String action, Map<String, Object> body) {
        HttpPost post = new HttpPost(entryUrl + "/" + action);
        // The key is read from configuration on every request, so a change takes effect on the
        // next call.
        post.setHeader("Authorization", "Bearer " + Config.value("jiandaoyun.apiKey", ""));
        post.setEntity(new StringEntity(JSON.toJSONString(body), ContentType.APPLICATION_JSON));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            // The body is read before the status check so that the error message can include it.
            String text = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new IllegalStateException("简道云 " + action + " 失败：" + text);
            }
            return JSON.parseObject(text);
        } catch (IOException e) {
            // I/O failures are also wrapped as IllegalStateException, so callers handle one
            // unchecked type.
            throw new IllegalStateException("简道云 " + action + " 失败", e);
        }
    }
}
