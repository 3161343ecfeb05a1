/*
 * Two POST calls to the shop category endpoints. Each carries the inherited jsonHeader and the
 * access_token parameter from API.accessToken, and hands the request to
 * LocalHttpClient.executeJsonResult.
 */
package weixin.popular.api.shop;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.api.API;
import weixin.popular.api.BaseAPI;
import weixin.popular.bean.shop.BrandResult;
import weixin.popular.bean.shop.cat.ProductCatResult;
import weixin.popular.client.LocalHttpClient;

public class ProductCatAPI extends BaseAPI {

    /**
     * 获取商品类目
     * @param access_token access_token
     * @return ProductCatResult
     */
    public static ProductCatResult getSkuCat(String access_token){
        // No entity is set, so only the access_token parameter goes with the request; the category
        // reply is read as ProductCatResult.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/cat/get")
                .addParameter("access_token", API.accessToken(access_token))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,ProductCatResult.class);
    }

    /**
     * 审核类目
     * @param access_token access_token
     * @param categoryAudit categoryAudit
     * @return BrandResult
     */
    public static BrandResult audit_category(String access_token,String categoryAudit){
        // categoryAudit is posted verbatim as UTF-8 JSON. The reply is typed as BrandResult, the
        // same class audit_brand in ShopAPI returns.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/audit/audit_category")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(categoryAudit, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,BrandResult.class);
    }
}
