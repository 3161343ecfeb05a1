/*
 * Connects the mall's product records to the WeChat mini-shop through the weixin-popular API
 * classes. Each public method turns a platform id into an access token, calls one remote endpoint
 * and wraps the outcome in a BaseJsonVo, using the remote errmsg on failure. Uploading a product
 * builds a one-SKU NewSkuInfo from a MallProductEntity and its picture map, posts it, and then
 * lists or delists it. The environment property is compared with the production value: off
 * production, the int-platform saveProduct returns success without calling out, and both
 * setProductOn overloads return an error. initProduct bulk-uploads products in sort order and
 * reuses one token for all of them.
 */
package cc.mirifen.mall.service.minishop;

import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import weixin.popular.api.shop.ProductAPI;
import weixin.popular.api.shop.ProductCatAPI;
import weixin.popular.api.shop.ShopAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.shop.AuditResult;
import weixin.popular.bean.shop.BrandListResult;
import weixin.popular.bean.shop.BrandResult;
import weixin.popular.bean.shop.cat.ProductCatInfo;
import weixin.popular.bean.shop.cat.ProductCatResult;
import weixin.popular.bean.shop.product.NewSkuInfo;
import weixin.popular.bean.shop.product.ProductListResult;
import weixin.popular.bean.shop.product.ProductResult;
import weixin.popular.util.JsonUtil;

@Service
public class MiniShopService
{
    /**
     * Every method that takes a platFormId resolves its access token through this provider.
     */
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseInterface;
    @Autowired
    private MallProductMapper productMapper;
    @Autowired
    private MallProductPicInterface picService;
    /**
     * Compared with EnvironmentEnum.PRODUCT's value to decide whether uploads and listing calls
     * reach the remote shop.
     */
    @Value("${mirifen.environment}")
    private  String environment;
    protected Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Opens the mini-shop for the platform; success returns a fixed message, and failure passes
     * through the remote errmsg.
     */
    public BaseJsonVo register(int platFormId)
    {
        BaseResult baseResult = ShopAPI.register(weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId));
        return  baseResult.isSuccess() ? BaseJsonVo.success("申请注册成功"): BaseJsonVo.error(baseResult.getErrmsg());
    }

    /**
     * Read-through cached per platFormId for 86400 seconds (one day), so repeated calls in that
     * window return the stored BaseJsonVo without calling the remote API.
     */
    @ReadThroughSingleCache(namespace = "MiniShopService.getSkuCatList",expiration = 86400)
    public BaseJsonVo<List<ProductCatInfo>>  getSkuCatList(@ParameterValueKeyProvider int platFormId)
    {

        ProductCatResult productCatResult = ProductCatAPI.getSkuCat(weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId));

        return productCatResult.isSuccess()? BaseJsonVo.success(productCatResult.getThird_cat_list()): BaseJsonVo.error(productCatResult.getErrmsg());
    }
    /**
     * data is forwarded unchanged as a JSON string; the audit_id in the reply is needed later by
     * get_audit_category to check progress.
     */
    public BaseJsonVo audit_category(int platFormId,String data){

        logger.info("上传审核资料:{}",data);
        BrandResult baseResult = ProductCatAPI.audit_category(weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId),data);
        logger.info("审核audit_id={},",baseResult.getAudit_id());
        return baseResult.isSuccess()? BaseJsonVo.success("类目资质上传成功,请妥善保存 audit_id="+baseResult.getAudit_id()+",后续可用于查询审核进度"): BaseJsonVo.error(baseResult.getErrmsg());
    }
    /**
     * Same flow as audit_category but against the brand endpoint; the audit id is logged only when
     * the call succeeded and is blank otherwise.
     */
    public BaseJsonVo audit_Brand(int platFormId ,String brand)
    {
        logger.info("上传审核资料:{}",brand.toString());
        BrandResult baseResult = ShopAPI.audit_brand(weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId),brand);
        logger.info("上传审核资料:{}",baseResult);
        logger.info("审核audit_id={},",baseResult.isSuccess()? baseResult.getAudit_id():"");
        return  baseResult.isSuccess()? BaseJsonVo.success("资质上传成功,请妥善保存 audit_id="+baseResult.getAudit_id()+",后续可用于查询审核进度"): BaseJsonVo.error(baseResult.getErrmsg());
    }
    public BaseJsonVo get_brand_list (int platFormId)
    {
        BrandListResult baseResult = ShopAPI.get_brand_list(weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId));
        return baseResult.isSuccess()?BaseJsonVo.success(baseResult.getData()): BaseJsonVo.error(baseResult.getErrmsg());
    }
    /**
     * Looks up an audit by the id returned from audit_category or audit_Brand.
     */
    public BaseJsonVo get_audit_category(int platFormId ,String audit_id)
    {
        logger.info("audit_id:{}",audit_id);
        AuditResult  baseResult = ShopAPI.getAuditResult(weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId),audit_id);
        return baseResult.isSuccess()?BaseJsonVo.success(baseResult.getData()): BaseJsonVo.error(baseResult.getErrmsg());
    }
    public  BaseJsonVo initProduct(int platFormId)
    {
        // One token is fetched up front and reused for every product in the loop.
        String accessToken = weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId);
        // Loads candidate products from getOnProductList, passing 1000.
        List<MallProductEntity> list = productMapper.getOnProductList(1000);
        List<String> result = new ArrayList<String>() ;
        StringBuilder stringBuilder = new  StringBuilder();
        // Uploads happen in ascending sort order.
        list.sort((c1, c2) -> c1.getSort().compareTo(c2.getSort()));
        for (MallProductEntity productEntity: list) {
            // A product is uploaded only if it has a third-level category, proState is 1, and its
            // category id is neither 10 nor 11; this path has no environment check before the
            // upload.
            if(productEntity.getThirdCatId()!=null &&
                    productEntity.getProState()==1 &&
                    !productEntity.getProductCategoryId().equals(11) &&
                    !productEntity.getProductCategoryId().equals(10))
            {
                BaseJsonVo baseJsonVo = saveProduct(accessToken,productEntity );
                // Failed products are collected by name; successful ones are listed. Off
                // production, setProductOn returns an error, and that result is ignored here.
                if(!baseJsonVo.isSuccess())
                {
                    result.add(productEntity.getProName());
                    stringBuilder.append(productEntity.getProName()+",");
                }
                else
                {
                    setProductOn(accessToken,null,productEntity.getProId());
                }
                logger.info("商品:proid={},上传:{}",productEntity.getProId(),baseJsonVo.isSuccess());

            }

        }
        // Any failure yields an error whose message lists the failed names with a trailing comma,
        // e.g. "A,B,".
        return result.size()>0? BaseJsonVo.error(stringBuilder.toString()): BaseJsonVo.success("");
    }
    /**
     * Returns success without any remote call outside production or for product types 7, 10 and
     * 11. After a successful upload, the listing follows proState: 1 lists the product, anything
     * else delists it. The on/off result is not part of the returned value.
     */
    public BaseJsonVo   saveProduct(int  platFormId,MallProductEntity productEntity)
    {
        if(!EnvironmentEnum.PRODUCT.getValue().equals(environment) || productEntity.getProTypeId() ==7 || productEntity.getProTypeId() ==11 || productEntity.getProTypeId() ==10)
        {
            return  BaseJsonVo.success("");
        }
        String accessToken = weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId);
        BaseJsonVo baseJsonVo  = saveProduct(accessToken,productEntity);
        if(baseJsonVo.isSuccess())
        {
            if(productEntity.getProState()==1)
            {
                setProductOn( accessToken, null, productEntity.getProId());
            }
            else
            {
                setProductOff( accessToken, null, productEntity.getProId());
            }
        }
        return  baseJsonVo;
    }
    public BaseJsonVo   saveProduct(int  platFormId,  String  proId)
    {

        // Loads the entity by primary key and returns an error if it does not exist.
        MallProductEntity productEntity = productMapper.selectByPrimaryKey(proId);
        if(productEntity==null){
            return  BaseJsonVo.error("商品不存在");
        }
        return saveProduct(platFormId,productEntity);
    }
    /**
     * Passes the paging arguments straight to the remote list call and returns the whole result
     * object on success.
     */
    public  BaseJsonVo getProductList(int  platFormId ,int page, int page_size, Integer need_edit_spu)
    {
        String accessToken = weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId);
        ProductListResult productListResult = ProductAPI.getProductList(accessToken,page,  page_size, need_edit_spu);
        return productListResult.isSuccess() ? BaseJsonVo.success(productListResult): BaseJsonVo.error(productListResult.getErrmsg());
    }
    /**
     * Listing is attempted only in production; elsewhere the call returns an error without
     * contacting the remote API.
     */
    public BaseJsonVo setProductOn(int  platFormId, Integer product_id, String out_product_id)
    {

        if(EnvironmentEnum.PRODUCT.getValue().equals(environment)) {
            String accessToken =   weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId);
            BaseResult baseResult = ProductAPI.setProductOn(accessToken, product_id, out_product_id);
            return baseResult.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(baseResult.getErrmsg());
        }
        else
        {

            return BaseJsonVo.error("测试环境不支持上架操作!");
        }

    }
    /**
     * Token-based variant used inside bulk and single uploads so one token serves several calls.
     */
    public BaseJsonVo setProductOn( String accessToken, Integer product_id, String out_product_id)
    {

        if(EnvironmentEnum.PRODUCT.getValue().equals(environment)) {

            BaseResult baseResult = ProductAPI.setProductOn(accessToken, product_id, out_product_id);
            return baseResult.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(baseResult.getErrmsg());
        }
        else
        {

            return BaseJsonVo.error("测试环境不支持上架操作!");
        }

    }
    public BaseJsonVo setProductOff(int  platFormId, Integer product_id, String out_product_id)
    {
        String accessToken =   weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId);
        ProductAPI.setProductOff(accessToken, product_id, out_product_id);
        return setProductOff( accessToken, product_id, out_product_id);
    }

    /**
     * Unlike setProductOn, delisting has no environment check.
     */
    public BaseJsonVo setProductOff( String accessToken, Integer product_id, String out_product_id)
    {

        BaseResult baseResult =  ProductAPI.setProductOff(accessToken, product_id, out_product_id);
        return  baseResult.isSuccess() ? BaseJsonVo.success("") :BaseJsonVo.error(baseResult.getErrmsg());
    }
    /**
     * Removes the product by remote id and/or out_product_id; no environment check is applied.
     */
    public  BaseJsonVo   deleteProduct(int  platFormId, int  product_id, String out_product_id)
    {
        String accessToken =   weiXinBaseInterface.getAccessTokenValueByPlatformId(platFormId);
        BaseResult baseResult = ProductAPI.delProduct(accessToken, product_id, out_product_id);
        return baseResult.isSuccess() ? BaseJsonVo.success("") :BaseJsonVo.error(baseResult.getErrmsg());
    }
    /**
     * Builds the upload payload: out_product_id and out_sku_id both equal proId, and path opens
     * the mini-program detail page with productType=4. Only a NumberFormatException from price
     * parsing is caught here; any other exception propagates to the caller.
     */
    private  BaseJsonVo saveProduct( String accessToken, MallProductEntity productEntity)
    {

        try {
            NewSkuInfo newSkuInfo = new NewSkuInfo();
            newSkuInfo.setOut_product_id(productEntity.getProId());
            newSkuInfo.setTitle(productEntity.getProTitle());
            newSkuInfo.setPath("pages/product_detail/index?productId="+productEntity.getProId()+"&productType=4");
            newSkuInfo.setThird_cat_id(productEntity.getThirdCatId());
            // The picture map is keyed by picture-type name; a missing type gives null for
            // head_img or thumb_img.
            Map<String, List<String>> picList = picService.getProductPicUrlMap(productEntity.getProId(),SalesTypeEnum.SALES_PRODUCT.getValue());
            newSkuInfo.setHead_img(picList.get(ProductPicTypeEnum.PRO_HEAD.getName()));
            //商品 SKU
            NewSkuInfo.Sku  sku = new NewSkuInfo.Sku();
            sku.setOut_product_id(productEntity.getProId());
            sku.setBarcode(productEntity.getBarCode());
            sku.setOut_sku_id(productEntity.getProId());
            //属性键列表
            List<String> attr_keyList = new ArrayList<>();
            attr_keyList.add("规格");
            sku.setAttr_key(attr_keyList);
            List<String> attr_valueList = new ArrayList<>();
            attr_valueList.add(productEntity.getProSpec());
            sku.setAttr_value(attr_valueList);
            //价格以分上传
            Double temp ;
            // Market price comes from proPrice1 and sale price from proPrice; an empty string
            // leaves that field unset.
            if(StringUtils.isNotEmpty(productEntity.getProPrice1()))
            {
                // Prices are stored as yuan strings and sent as whole cents, e.g. "12.5" becomes
                // 1250. Values are rounded to the nearest cent.
                temp=  Double.valueOf(productEntity.getProPrice1()) * 100;
                sku.setMarket_price((int) Math.round(temp));
            }
            if(StringUtils.isNotEmpty(productEntity.getProPrice()))
            {
                temp= Double.valueOf(productEntity.getProPrice()) * 100;
                sku.setSale_price((int) Math.round(temp));
            }

            sku.setThumb_img(picList.get(ProductPicTypeEnum.PRO_SAMLL.getName()));
            // Stock is taken from limitBuyCount.
            sku.setStock_num(productEntity.getLimitBuyCount());
            List<NewSkuInfo.Sku> skus = new ArrayList<>();
            skus.add(sku);
            newSkuInfo.setSkus(skus);
            // The payload is serialized to JSON first, so the same string is logged and sent.
            String json = JsonUtil.toJSONString(newSkuInfo);
            logger.info("上传商品:{}",json);
            ProductResult productResult = ProductAPI.addProduct(accessToken, json);
            logger.info("商品:{},保存结果:{}",productEntity,productResult);
            return productResult.isSuccess() ?BaseJsonVo.success("") :BaseJsonVo.error(productResult.getErrmsg());

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return  BaseJsonVo.error("保存出错");
        }
    }
}
