/*
 * Builds a flat list of shareable item cards from the mall's index navigation for one platform.
 * getIndexMallProducts fetches the navigation tree and walks each nav's items, or its children's
 * items when the nav has none. Each entry goes to getItemIndexScrmVo, which maps product,
 * promotion, group and activity entries into ItemIndexScrmVo with a page path, title, first small
 * picture, sales type and id. Activity entries may also get a code appended to their link, built
 * by encrypt16 from an MD5 hex digest, and they get .html inserted before any query string.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.IndexActiveVo;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.item.IndexNavVo;
import cc.mirifen.mall.entity.sales.MallIndexGroupVo;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mallapi.api.MallProductApi;
import cc.mirifen.mallapi.dto.MallProductDTO;
import cc.mirifen.mallapi.dto.product.ItemIndexScrmVo;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RequestParam;

@RestController
public class MallProductApiService implements MallProductApi{

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallIndexItemInterface indexItemInterface;

    @Autowired
    private ActivePropertyInterface activePropertyInterface;

    @Autowired
    private ActiveInterface activeInterface;

    @Override
    public BaseJsonVo<MallProductDTO> getMallProducts() {
        return null;
    }

    /**
     * Returns only entries matching itemId, or every recognised entry when itemId is null or
     * empty; itemType is passed along but does not affect which entries are kept. Entry types
     * other than the four handled ones are dropped.
     */
    @Override
    public BaseJsonVo<List<ItemIndexScrmVo>> getIndexMallProducts(@RequestParam("platformId") Integer platformId, @RequestParam("itemType") Integer itemType, @RequestParam("itemId") String itemId) {
        logger.info("接收参数:platformId={},itemType={},itemId={}",platformId, itemType, itemId);
        // Always loads the navigation without login context, using an empty string and 0 for the
        // other two arguments.
        BaseJsonVo baseJsonVo = indexItemInterface.getIndexNavProductListWithoutSpeedupNoLogin(platformId,"",0);
        if (baseJsonVo.isSuccess()) {
            List<ItemIndexScrmVo> result = new ArrayList<>();
            // The upstream value is expected to be a map whose "navs" key holds the nav list;
            // these unchecked casts fail at runtime if it holds anything else.
            Map<String, Object> rtnMap = (Map<String, Object>) baseJsonVo.getValue();
            List<IndexNavVo> navVos = (List<IndexNavVo>) rtnMap.get("navs");
            if (CollectionUtils.isNotEmpty(navVos)) {
                for (IndexNavVo indexNavVo : navVos) {
                    // A nav's own items take priority, so a nav's children are read only when the
                    // nav itself has no items, and only one level of children is walked.
                    if (CollectionUtils.isNotEmpty(indexNavVo.getItems())) {
                        for (Object object : indexNavVo.getItems()) {
                            ItemIndexScrmVo indexScrmVo = getItemIndexScrmVo(object,itemType,itemId);
                            if (indexScrmVo != null) {
                                result.add(indexScrmVo);
                            }
                        }
                    } else {
                        if (CollectionUtils.isNotEmpty(indexNavVo.getChildren())) {
                            for (IndexNavVo childIndexNavVo : indexNavVo.getChildren()) {
                                for (Object object : childIndexNavVo.getItems()) {
                                    ItemIndexScrmVo indexScrmVo = getItemIndexScrmVo(object, itemType, itemId);
                                    if (indexScrmVo != null) {
                                        result.add(indexScrmVo);
                                    }
                                }
                            }
                        }

                    }
                }
                // Reached only when the nav list is non-empty; the result may still be an empty
                // list if no entry matched itemId.
                return BaseJsonVo.success(result);
            }
        }
        // Returned unchanged when the upstream call failed or returned no navs, so callers then
        // receive the raw upstream value rather than a list.
        return baseJsonVo;
    }

    /**
     * Returns null when the object is not one of the four handled types or when its id does not
     * equal a non-empty itemId. For example, itemId "P1" keeps only the entry whose product,
     * promotion, group id or bind code is exactly "P1".
     */
    private ItemIndexScrmVo getItemIndexScrmVo(Object object,Integer itemType, String itemId) {
        ItemIndexScrmVo itemIndexScrmVo = null;
        if (object instanceof MallIndexProductVo) {
            MallIndexProductVo productVo = (MallIndexProductVo) object;
            if (!StringUtils.isNotEmpty(itemId) || Objects.equals(itemId,productVo.getProductId())) {
                itemIndexScrmVo = new ItemIndexScrmVo();
                itemIndexScrmVo.setPage("pages/product_detail/index.html?productId="+productVo.getProductId()+"&productType=4");
                itemIndexScrmVo.setTitle(productVo.getProductName());
                // Uses the first element of the list stored under the type-specific small-picture
                // key in picMap; products, promotions, groups and activities each use their own
                // key.
                itemIndexScrmVo.setImgUrl((String) ((List) productVo.getPicMap().get("picProductSmall")).get(0));
                itemIndexScrmVo.setType(SalesTypeEnum.SALES_PRODUCT.getValue());
                itemIndexScrmVo.setItemId(productVo.getProductId());
            }
        }else if(object instanceof MallIndexPromotionVo){
            MallIndexPromotionVo indexPromotionVo = (MallIndexPromotionVo) object;
            if (!StringUtils.isNotEmpty(itemId) || Objects.equals(itemId,indexPromotionVo.getPromotionId())) {
                itemIndexScrmVo = new ItemIndexScrmVo();
                itemIndexScrmVo.setPage("pages/product_detail/index.html?productId="+indexPromotionVo.getPromotionId()+"&productType=1");
                itemIndexScrmVo.setTitle(indexPromotionVo.getProductName());
                itemIndexScrmVo.setImgUrl((String) ((List) indexPromotionVo.getPicMap().get("picPromotionSmall")).get(0));
                itemIndexScrmVo.setType(SalesTypeEnum.SALES_PROMOTION.getValue());
                itemIndexScrmVo.setItemId(indexPromotionVo.getPromotionId());
            }
        }else if(object instanceof MallIndexGroupVo){
            MallIndexGroupVo indexGroupVo = (MallIndexGroupVo) object;
            if (!StringUtils.isNotEmpty(itemId) || Objects.equals(itemId,indexGroupVo.getGroupId())) {
                itemIndexScrmVo = new ItemIndexScrmVo();
                itemIndexScrmVo.setPage("pages/product_detail/index.html?productId="+indexGroupVo.getGroupId()+"&productType=2");
                itemIndexScrmVo.setTitle(indexGroupVo.getGroupName());
                itemIndexScrmVo.setImgUrl((String) ((List) indexGroupVo.getPicMap().get("picGroupSmall")).get(0));
                itemIndexScrmVo.setType(SalesTypeEnum.SALES_GROUP.getValue());
                itemIndexScrmVo.setItemId(indexGroupVo.getGroupId());
            }
        }else if(object instanceof IndexActiveVo){
            IndexActiveVo indexActiveVo = (IndexActiveVo) object;
            // Activities are matched on their bind code rather than on a product-style id, and the
            // same bind code becomes the card's itemId.
            if (!StringUtils.isNotEmpty(itemId) || Objects.equals(itemId,indexActiveVo.getBindCode())) {
                itemIndexScrmVo = new ItemIndexScrmVo();
                itemIndexScrmVo.setPage(indexActiveVo.getUrl());
                itemIndexScrmVo.setTitle(indexActiveVo.getActiveName());
                itemIndexScrmVo.setImgUrl((String) ((List) indexActiveVo.getPicMap().get("picActiveSmall")).get(0));
                itemIndexScrmVo.setType(SalesTypeEnum.SALES_ACTIVE.getValue());
                itemIndexScrmVo.setItemId(indexActiveVo.getBindCode());

                //仅可领取一次的活动，链接追加随机码
                ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(indexActiveVo.getBindCode());
                // A random code is appended only when the activity looked up by bind code has type
                // 15 and one of its properties has key "cashTakeType" with value "仅一次".
                if (Objects.equals(activeEntity.getActiveType(), 15)) {
                    ActivePropertyEntity query = new ActivePropertyEntity();
                    query.setBindCode(activeEntity.getBindCode());
                    List<ActivePropertyEntity> propertyEntities = activePropertyInterface.getList(query);
                    if (CollectionUtils.isNotEmpty(propertyEntities) && propertyEntities.stream().anyMatch(p -> Objects.equals(p.getPropertyKey(),"cashTakeType") && Objects.equals(p.getPropertyValue(), "仅一次"))) {
                        //生成一个16位的随机字符串
                        String code = RandomUtils.generateString(8);
                        // The random string is replaced by the middle 16 hex characters of its MD5
                        // digest, so the appended code is always 16 lowercase hex characters.
                        code = encrypt16(code);
                        // Appends with & when the URL already has a query string and with ?
                        // otherwise. This overwrites the URL on the upstream activity object
                        // itself.
                        indexActiveVo.setUrl(indexActiveVo.getUrl() + (indexActiveVo.getUrl().contains("?") ? "&code=" : "?code=") + code);
                    }
                }
                // Inserts .html before the first ? or appends it when there is none. For example,
                // "pages/a?id=5&code=x" becomes "pages/a.html?id=5&code=x" and "pages/a" becomes
                // "pages/a.html". The code is appended first, so it always ends up after .html.
                String url = indexActiveVo.getUrl();
                if (indexActiveVo.getUrl().contains("?")) {
                    url = indexActiveVo.getUrl().substring(0, indexActiveVo.getUrl().indexOf("?")) + ".html" + indexActiveVo.getUrl().substring(indexActiveVo.getUrl().indexOf("?"));
                } else {
                    url = indexActiveVo.getUrl() +".html";
                }
                itemIndexScrmVo.setPage(url);
            }
        }
        return itemIndexScrmVo;
    }


    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset as 32 lowercase
     * hex characters; any exception is rethrown unchecked.
     */
    public String encrypt32(String encryptStr) {

        try {
            MessageDigest md5;
            md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(encryptStr.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns signed bytes into 0 to 255; for example, byte -1 becomes
                // 255, which gives "ff".
                int val = ((int) md5Bytes[i]) & 0xff;
                // Values below 16 produce a single hex digit, so a leading 0 keeps each byte at
                // two characters; for example, 10 becomes "0a" instead of "a".
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String encrypt16(String encryptStr) {
        // Keeps characters 8 through 23 of the 32-character digest, which is 16 characters.
        return this.encrypt32(encryptStr).substring(8,24);
    }
}
