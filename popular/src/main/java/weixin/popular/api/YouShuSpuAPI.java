package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.bean.youshu.product.SpuInfo;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

/**
 * Spu上传API
 *
 */
public class YouShuSpuAPI  extends BaseAPI{
    /**
     * 上传SPU（基础商品）信息：
     * 用于上传SPU的基础信息。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param spuInfo  主要参加官方文档
     * {
     * "spu_id": "123",
     * "category": "123",
     * "name": "商品名",
     * "keyword": "商品关键字",
     * "min_price": 99.9,
     * "max_price": 100.00,
     * "pic_url": "http://img.example/test.jpg",
     * "data": "{}"
     * }
     *
     * @return
     */
    public static YouShuBaseResult addSpu(String baseUrl, String url, SpuInfo spuInfo){
        // The SpuInfo bean is serialized by JsonUtil. Its prices, such as 99.9 in the example, are
        // written as JSON numbers, not strings.
        String data =  JsonUtil.toJSONString(spuInfo);

        // baseUrl must end with "/", and url must already hold the encoded query parameters.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/spus/add?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

}
