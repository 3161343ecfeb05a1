package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.bean.youshu.product.SkuInfo;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

/**
 * Sku上传API
 *
 */
public class YouShuSkuAPI  extends BaseAPI{
    /**
     * 上传SKU基本信息：
     * 用于上传SKU基本信息。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param skuInfo  主要参加官方文档
     * {
     * "sid": "1",
     * "spu_id": "001",
     * "name": "sku",
     * "keyword": "红色,S",
     * "bar_code": "1314520520"
     * }
     *
     * @return
     */
    public static YouShuBaseResult addSku(String baseUrl, String url, SkuInfo skuInfo){
        // The SkuInfo bean is serialized by JsonUtil and the result is sent unchanged as the UTF-8
        // body.
        String data =  JsonUtil.toJSONString(skuInfo);

        // baseUrl must end with "/", and url is appended after "?" without encoding.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/sku/add?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

}
