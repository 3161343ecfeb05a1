package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.bean.datacube.wxapp.ReportVisitpageResult;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

/**
 * 页面访问数据上传API
 *
 */
public class YouShuVisitePageAPI  extends BaseAPI{
    /**
     * 上传小程序页面访问数据。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param reportVisitpageResult
     * {
     * "ip": "192.168.1.1",
     * "title": "标题A",
     *      "session_id": "abcd",
     *      "path": "/page1",
     *      "query": "a=b",
     *      "categories": [1, 3, 5],
     *      "charge": {
     *           "given": {
     *                "gold": 3
     *           },
     *           "duration": {
     *                "used": 15,
     *                "remained": 45
     *           },
     *           "balance": {
     *                "gold": 10
     *           },
     *           "income": {
     *                "gold": 4
     *           },
     *           "cost": {
     *                "gold": 1
     *           }
     *      }
     * }
     *
     * @return
     */
    public static YouShuBaseResult addVisitePage(String baseUrl, String url, ReportVisitpageResult reportVisitpageResult){
        // A bean of type ReportVisitpageResult is serialized as the upload body. What JsonUtil
        // writes for it is what the endpoint receives.
        String data =  JsonUtil.toJSONString(reportVisitpageResult);

        // baseUrl must end with "/", and url is appended after "?" as a finished query string.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/analysis/add_wxapp_visit_page?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

    /**
     * Overload for callers that already hold the JSON. It posts to the same add_wxapp_visit_page
     * path, with data sent exactly as given and not validated here.
     */
    public static YouShuBaseResult addVisitePage(String baseUrl, String url, String data){

        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/analysis/add_wxapp_visit_page?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

}
