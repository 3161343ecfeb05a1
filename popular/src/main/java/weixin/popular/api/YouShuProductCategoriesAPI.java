package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.bean.youshu.product.ProductCategoryInfo;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

/**
 * 商品分类上传API
 *
 */
public class YouShuProductCategoriesAPI  extends BaseAPI{
    /**
     * 上传商品分类信息：
     * 用于上传商品分类信息。
     *
     * @param baseUrl
     * @param url
     * 数据 ID company_id 数据 ID 名称
     * data_center_id 数据中心 ID  数据中心 ID 名称
     * app_id 数据 ID 小程序 APP ID
     * token 校验字段 接口校验字段，根据对应接口头的说明获取
     * @param productCategorie
     * {
     * "category":[
     * {"level":1,"name":"潮流男装","lid":"1"},
     * {"level":2,"name":"流行男装","lid":"4","father_lid":"1"}
     * ]
     * }
     *
     * @return
     */
    public static YouShuBaseResult addProductCategories(String baseUrl, String url, ProductCategoryInfo productCategorie){
        // The bean is turned into JSON here, unlike the String-based YouShu methods. Whatever
        // JsonUtil emits for ProductCategoryInfo becomes the body.
        String data =  JsonUtil.toJSONString(productCategorie);

        // baseUrl must end with "/", and url must be a finished query string appended after "?".
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri(baseUrl+"data-api/v1/product_categories/add?"+url)
                .setEntity(new StringEntity(data, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest, YouShuBaseResult.class);
    }

}
