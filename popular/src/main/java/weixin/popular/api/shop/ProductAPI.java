/*
 * Static wrappers for the WeChat shop SPU endpoints: each method builds a POST with the inherited
 * jsonHeader, the token from API.accessToken as the access_token parameter and a UTF-8 JSON body,
 * then hands it to LocalHttpClient.executeJsonResult with a result class.
 * addProduct(String,String) and updateProduct send caller-built JSON verbatim, while the id-based
 * methods compose a small body themselves. Those id-based methods share one rule: a non-null
 * product_id wins and out_product_id is ignored; out_product_id is used only when product_id is
 * null. The methods keep no state of their own, so they can be called in any order.
 */
package weixin.popular.api.shop;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.api.API;
import weixin.popular.api.BaseAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.shop.product.ProductListResult;
import weixin.popular.bean.shop.product.ProductResult;
import weixin.popular.client.LocalHttpClient;

public class ProductAPI extends BaseAPI{
    /**
     * 添加商品
     * @param access_token access_token
     * @param productInfo productInfo
     * @return ProductResult
     */
    public static ProductResult addProduct(String access_token, String productInfo){
        // productInfo is sent unchanged as the body, so it must already be the complete JSON
        // object for spu/add; the StringEntity encodes it as UTF-8, so Chinese titles keep their
        // bytes.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/spu/add")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(productInfo, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,ProductResult.class);
    }

    /**
     * 修改商品
     * @param access_token access_token
     * @param productInfo productInfo
     * @return ProductResult
     */
    public static ProductResult updateProduct(String access_token,String productInfo){
        // Same request shape as addProduct, but aimed at spu/update; productInfo again goes out
        // verbatim as UTF-8.
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/spu/update")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(productInfo, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,ProductResult.class);
    }

    /**
     * 添加商品
     * @param access_token access_token
     * @param product_id 微信商品id
     * @param out_product_id 商家自己设定的商品ID
     * @return BaseResult
     */
    public static BaseResult addProduct(String access_token,Integer product_id,String out_product_id){
        String json = "";
        // Choose the identifier: product_id 123 gives the body {"product_id":123}; product_id null
        // and out_product_id "A1" give {"out_product_id":"A1"}. If both are null, %s turns the
        // null into the text null, giving {"out_product_id":"null"}.
        if(product_id == null){
            json = String.format("{\"out_product_id\":\"%s\"}",out_product_id);
        }else{
            json = String.format("{\"product_id\":%d}",product_id);
        }
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/spu/add")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
        // This overload reads the reply as a plain BaseResult rather than a ProductResult, so only
        // the fields BaseResult declares are filled.
        return LocalHttpClient.executeJsonResult(httpUriRequest,BaseResult.class);
    }

    /**
     * 查询商品
     * @param access_token access_token
     * @param product_id 微信商品id
     * @param out_product_id 商家自己设定的商品ID
     * @param need_edit_spu 是否需要返回审核中的商品
     * @return ProductResult
     */
    public static ProductResult getProduct(String access_token,
                                       Integer product_id,String out_product_id,Integer need_edit_spu){
        String json = "";
        // A null need_edit_spu becomes 0. For example, product_id 7 with need_edit_spu null yields
        // {"product_id":7,"need_edit_spu":0}, and product_id null, out_product_id "A1",
        // need_edit_spu 1 yields {"out_product_id":"A1","need_edit_spu":1}.
        if(product_id == null){
            json = String.format("{\"out_product_id\":\"%s\",\"need_edit_spu\":%d}",
                    out_product_id,need_edit_spu == null ? 0 : need_edit_spu);
        }else{
            json = String.format("{\"product_id\":%d,\"need_edit_spu\":%d}",
                    product_id,need_edit_spu == null ? 0 : need_edit_spu);
        }
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/spu/get")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,ProductResult.class);
    }

    /**
     * 获取商品列表，分页返回
     * @param access_token access_token
     * @param page 页码
     * @param page_size 页数量
     * @param need_edit_spu 是否需要返回审核中的商品
     * @return ProductListResult
     */
    public static ProductListResult getProductList(String access_token,int page,int page_size,Integer need_edit_spu){
        // page and page_size are concatenated as given, with no range check. Page 1, page_size 10
        // and need_edit_spu null produce a body whose three fields are 1, 10 and 0; the newlines
        // and padding are only whitespace inside the JSON.
        String json = "{\n" +
                "    \"page\": "+page+",\n" +
                "    \"page_size\": "+page_size+",\n" +
                "    \"need_edit_spu\": "+(need_edit_spu == null ? 0 : need_edit_spu)+"     \n" +
                "}";
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/spu/get_list")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,ProductListResult.class);
    }

    /**
     * 上架商品
     * @param access_token access_token
     * @param product_id 微信商品id
     * @param out_product_id 商家自己设定的商品ID
     * @return BaseResult
     */
    public static BaseResult setProductOn(String access_token, Integer product_id, String out_product_id){
        String json = "";
        // Same identifier rule as the other id-based methods: a non-null product_id is sent and
        // out_product_id is dropped. The body goes to spu/listing.
        if(product_id == null){
            json = String.format("{\"out_product_id\":\"%s\"}",out_product_id);
        }else{
            json = String.format("{\"product_id\":%d}",product_id);
        }
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/spu/listing")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,BaseResult.class);
    }

    /**
     * 下架商品
     * @param access_token access_token
     * @param product_id 微信商品id
     * @param out_product_id 商家自己设定的商品ID
     * @return BaseResult
     */
    public static BaseResult setProductOff(String access_token, Integer product_id, String out_product_id){
        String json = "";
        // Identical body construction to setProductOn; only the target path differs,
        // spu/delisting.
        if(product_id == null){
            json = String.format("{\"out_product_id\":\"%s\"}",out_product_id);
        }else{
            json = String.format("{\"product_id\":%d}",product_id);
        }
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/spu/delisting")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,ProductListResult.class);
    }

    /**
     * 删除商品
     * @param access_token access_token
     * @param product_id 微信商品id
     * @param out_product_id 商家自己设定的商品ID
     * @return BaseResult
     */
    public static BaseResult delProduct(String access_token, Integer product_id, String out_product_id){
        String json = "";
        // Identical body construction again, posted to spu/del; with product_id 9 the body is
        // {"product_id":9}.
        if(product_id == null){
            json = String.format("{\"out_product_id\":\"%s\"}",out_product_id);
        }else{
            json = String.format("{\"product_id\":%d}",product_id);
        }
        HttpUriRequest httpUriRequest = RequestBuilder.post()
                .setHeader(jsonHeader)
                .setUri("https://api.weixin.qq.com/shop/spu/del")
                .addParameter("access_token", API.accessToken(access_token))
                .setEntity(new StringEntity(json, Charset.forName("utf-8")))
                .build();
        return LocalHttpClient.executeJsonResult(httpUriRequest,ProductListResult.class);
    }
}
