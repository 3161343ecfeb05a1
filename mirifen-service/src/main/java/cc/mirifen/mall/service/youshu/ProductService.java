/*
 * Reports mall products to Youshu as SKUs and product groups as SPUs. Single-item methods build a
 * one-element payload from an entity, either passed in or loaded by id, and hand it to addSku or
 * addSpu; the platform-wide methods load every product or enabled group and repeat the single-item
 * path. The add methods sign app_id and app_secret, stamp a data source id from getOrderSource,
 * log the JSON, post it with baseUrl and log the result. They catch every exception and only print
 * it, so the import methods report success even when sending fails.
 */
package cc.mirifen.mall.service.youshu;

import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

import weixin.popular.api.YouShuProductCategoriesAPI;
import weixin.popular.api.YouShuSkuAPI;
import weixin.popular.api.YouShuSpuAPI;
import weixin.popular.bean.advertisement.YouShuBaseResult;
import weixin.popular.bean.youshu.product.ProductCategoryInfo;
import weixin.popular.bean.youshu.product.SkuInfo;
import weixin.popular.bean.youshu.product.SpuInfo;
import weixin.popular.util.JsonUtil;

@Component
public class ProductService extends YouShuBase {
    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallProductPicInterface picService;
    @Autowired
    private MallGroupInterface groupInterface;

    protected Logger logger = LoggerFactory.getLogger(this.getClass());


    /**
     * 同步商品到腾讯有数
     *
     * @param productId
     * @return
     */
    public BaseJsonVo importYouShu(String productId) {
        return importYouShu(productInterface.getProduct(productId));
    }

    /**
     * Each SKU uses the product id as its external id, so reporting the same product again targets
     * the same external SKU. Head pictures become primary images; list pictures become the other
     * images, with small pictures used only when no list picture exists.
     */
    public BaseJsonVo importYouShu(MallProductEntity mallProductEntity) {
        Map<String, List<String>> picMap = picService.getProductPicUrlMap(mallProductEntity.getProId(), SalesTypeEnum.SALES_PRODUCT.getValue());
        SkuInfo skuInfo = new SkuInfo();
        SkuInfo.Sku sku = new SkuInfo.Sku();
        sku.setExternal_sku_id(mallProductEntity.getProId());
        List<SkuInfo.ImgUrl> imgUrlList = new ArrayList<>();
        SkuInfo.ImgUrl imgUrl = new SkuInfo.ImgUrl();
        List<String> headList = picMap.get(ProductPicTypeEnum.PRO_HEAD.getName());
        if (headList != null && headList.size() > 0) {
            List<SkuInfo.Imgs> imgsList = new ArrayList<>();

            for (String headUrl : headList) {
                SkuInfo.Imgs imgs = new SkuInfo.Imgs();
                imgs.setImg_url(headUrl);
                imgsList.add(imgs);
            }
            imgUrl.setPrimary_imgs(imgsList);
        }
        List<String> listPicList = picMap.get(ProductPicTypeEnum.PRO_LIST.getName());
        if (listPicList != null && listPicList.size() > 0) {
            List<SkuInfo.Imgs> imgsList = new ArrayList<>();
            for (String listPicUrl : listPicList) {
                SkuInfo.Imgs imgs = new SkuInfo.Imgs();
                imgs.setImg_url(listPicUrl);
                imgsList.add(imgs);
            }
            imgUrl.setImgs(imgsList);
        } else {
            List<String> smallList = picMap.get(ProductPicTypeEnum.PRO_SAMLL.getName());
            if (smallList != null && smallList.size() > 0) {
                List<SkuInfo.Imgs> imgsList = new ArrayList<>();
                for (String listPicUrl : smallList) {
                    SkuInfo.Imgs imgs = new SkuInfo.Imgs();
                    imgs.setImg_url(listPicUrl);
                    imgsList.add(imgs);
                }
                imgUrl.setImgs(imgsList);
            }
        }
        // The image holder is added even when every picture list is missing, so the SKU always
        // carries exactly one image entry, possibly with no URLs.
        imgUrlList.add(imgUrl);
        sku.setImg_urls(imgUrlList);
        SkuInfo.DescProps descProps = new SkuInfo.DescProps();
        descProps.setProduct_name_chinese(mallProductEntity.getProName());
        sku.setDesc_props(descProps);
        SkuInfo.SalesProps salesProps = new SkuInfo.SalesProps();
        // Only state 1 marks the SKU available; any other state, e.g. 0, reports it unavailable.
        salesProps.setIs_available(mallProductEntity.getProState() == 1);
        sku.setSales_props(salesProps);
        // Creation time is sent as a decimal string of epoch milliseconds; a null create time
        // throws NullPointerException here, before addSku runs, and that exception is not caught.
        sku.setExternal_created_time(String.valueOf(mallProductEntity.getCreateTime().getTime()));
        List<SkuInfo.Sku> list = new ArrayList<>();
        list.add(sku);
        skuInfo.setSkus(list);
        addSku(skuInfo);
        // Success is returned regardless of the report outcome, because addSku handles its own
        // failures.
        return BaseJsonVo.success("");
    }

    /**
     * 同步平台下所有商品到腾讯有数
     *
     * @param platformGroupId
     * @return
     */
    @Async
    public BaseJsonVo importYouShu(Integer platformGroupId) {
        // When called through the Spring bean proxy this runs on a task executor; products are
        // reported one request at a time, and a send failure on one does not stop the rest since
        // addSku catches it.
        List<MallProductEntity> list = productInterface.getAllProductList(platformGroupId);
        if (list.size() > 0) {
            list.forEach(mallProduct -> {
                importYouShu(mallProduct);
            });
        }
        return BaseJsonVo.success("");
    }

    /**
     * 同步到腾讯有数
     *
     * @param groupId
     * @return
     */
    public BaseJsonVo importSpuYouShu(String groupId) {
        return importSpuYouShu(groupInterface.getGroup(groupId));
    }

    /**
     * 同步到腾讯有数
     *
     * @param mallProductGroupEntity
     * @return
     */
    public BaseJsonVo importSpuYouShu(MallProductGroupEntity mallProductGroupEntity) {
        // The group id becomes the external SPU id and the group name its Chinese product name; no
        // images or sales properties are set.
        SpuInfo spuInfo = new SpuInfo();
        SpuInfo.Spu spu = new SpuInfo.Spu();
        SpuInfo.SpuDescProp spuDescProp = new SpuInfo.SpuDescProp();
        spuDescProp.setProduct_name_chinese(mallProductGroupEntity.getGroupName());
        spu.setExternal_spu_id(mallProductGroupEntity.getGroupId());
        spu.setDesc_props(spuDescProp);
        List<SpuInfo.Spu> list = new ArrayList<>();
        list.add(spu);
        spuInfo.setSpus(list);
        addSpu(spuInfo);
        return BaseJsonVo.success("");
    }

    @Async
    public BaseJsonVo importSpuYouShu(Integer platformGroupId) {
        // Only groups returned by findEnnableGroup are reported; an empty list sends nothing and
        // still returns success.
        List<MallProductGroupEntity> list = groupInterface.findEnnableGroup(platformGroupId);
        list.forEach(group -> {
            importSpuYouShu(group);
        });
        return BaseJsonVo.success("");
    }

    public void addSku(SkuInfo skuInfo) {
        try {
            // The signature string is computed fresh on every call and passed to the API as its
            // second argument alongside baseUrl.
            String url = ZhlsApiSignature.sign(app_id, app_secret);
            // The payload's data source id comes from getOrderSource, keyed by the name of the
            // DataSource sku entry.
            String orderSource = getOrderSource(DataSource.sku.getName());
            skuInfo.setDataSourceId(orderSource);
            logger.info("sku 上报数据:{}", JsonUtil.toJSONString(skuInfo));
            YouShuBaseResult youShuBaseResult = YouShuSkuAPI.addSku(baseUrl, url, skuInfo);
            logger.info("上报结果:{}", youShuBaseResult.toString());
        } catch (Exception e) {
            // Every exception, including a null result whose toString fails, is printed to stderr
            // only and never reaches callers.
            e.printStackTrace();
        }
    }

    public void addSpu(SpuInfo spuInfo) {
        try {
            String url = ZhlsApiSignature.sign(app_id, app_secret);
            String orderSource = getOrderSource(DataSource.spus.getName());
            spuInfo.setDataSourceId(orderSource);
            logger.info("spu 上报数据:{}", JsonUtil.toJSONString(spuInfo));
            YouShuBaseResult youShuBaseResult = YouShuSpuAPI.addSpu(baseUrl, url, spuInfo);
            logger.info("上报结果:{}", youShuBaseResult.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the SKU and SPU paths, nothing here builds the category payload; callers supply a
     * complete ProductCategoryInfo, whose data source id is overwritten.
     */
    public void addCategory(ProductCategoryInfo productCategory ){
        try {
            String url = ZhlsApiSignature.sign(app_id, app_secret);
            String orderSource = getOrderSource(DataSource.product_categories.getName());
            productCategory.setDataSourceId(orderSource);
            logger.info("上报分类 数据:{}", JsonUtil.toJSONString(productCategory));
            YouShuBaseResult youShuBaseResult = YouShuProductCategoriesAPI.addProductCategories(baseUrl, url, productCategory);
            logger.info("上报结果:{}", youShuBaseResult.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
