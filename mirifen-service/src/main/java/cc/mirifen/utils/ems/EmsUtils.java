/*
 * Fetches the trace nodes of one EMS waybill with an HTTP GET that carries the configured
 * authenticate and version headers, then maps the traces array of the JSON reply to WaybillRoute
 * objects. A reply without that array becomes an IOException that holds the raw text.
 */
package cc.mirifen.utils.ems;

import java.io.IOException;
import java.util.List;

import cc.mirifen.utils.ems.entity.WaybillRoute;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * EMS 轨迹查询：GET {ems.url}/{运单号}，头 authenticate、version，返回 {"traces":[...]}。
 * 设置：ems.url、ems.authenticate、ems.version。
 */
@Component
public class EmsUtils {

    @Value("${ems.url:}")
    private String url;
    @Value("${ems.authenticate:}")
    private String authenticate;
    @Value("${ems.version:}")
    private String version;

    public List<WaybillRoute> trace(String waybillNo) throws IOException {
        HttpGet get = new HttpGet(url + "/" + waybillNo);
        get.setHeader("authenticate", authenticate);
        get.setHeader("version", version);
        // A new client is created for each call, and try-with-resources closes both the client and
        // the response.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(get)) {
            String text = EntityUtils.toString(response.getEntity(), "UTF-8");
            JSONObject json = JSON.parseObject(text);
            // Any JSON object without traces, such as an error body, fails here, and the raw text
            // is kept in the message.
            if (json.getJSONArray("traces") == null) {
                throw new IOException("EMS轨迹查询失败:" + text);
            }
            return json.getJSONArray("traces").toJavaList(WaybillRoute.class);
        }
    }
}
