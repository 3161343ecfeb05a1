package cc.mirifen.active.service.collage;

import cc.mirifen.active.dao.collage.CollageConfigMapper;
import cc.mirifen.active.dao.collage.CollageConfigProductMapper;
import cc.mirifen.active.dao.collage.CollageDetailMapper;
import cc.mirifen.active.dao.collage.CollageDiscountMapper;
import cc.mirifen.active.dao.collage.CollageMapper;
import cc.mirifen.active.dao.collage.CollageProductMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.collage.CollageConfigEntity;
import cc.mirifen.active.entity.collage.CollageConfigProductEntity;
import cc.mirifen.active.entity.collage.CollageConfigProductVo;
import cc.mirifen.active.entity.collage.CollageConfigVo;
import cc.mirifen.active.entity.collage.CollageDetailEntity;
import cc.mirifen.active.entity.collage.CollageDiscountEntity;
import cc.mirifen.active.entity.collage.CollageEntity;
import cc.mirifen.active.entity.collage.CollageOrderReductionVo;
import cc.mirifen.active.entity.collage.CollageProductEntity;
import cc.mirifen.active.entity.collage.CollageProductVo;
import cc.mirifen.active.iservice.collage.CollageInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.item.IndexNavVo;
import cc.mirifen.mall.entity.sales.MallIndexGroupVo;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service; activeService, activeQrcodeService, memcachedService and logger used below are
 * not declared here and are inherited from ActiveBaseService.
 */
@Service
public class CollageService extends ActiveBaseService implements CollageInterface {

    @Autowired
    private CollageConfigMapper collageConfigMapper;

    @Autowired
    private CollageProductMapper collageProductMapper;

    @Autowired
    private CollageMapper collageMapper;


    @Autowired
    private CollageDetailMapper collageDetailMapper;

    @Autowired
    private CollageConfigProductMapper collageConfigProductMapper;


    @Autowired
    private MallIndexItemInterface indexItemInterface;

    /**
     * Same MallProductInterface type as productInterface; this reference serves the on-shelf
     * product lists, productInterface the single-product price and name lookups.
     */
    @Autowired
    private MallProductInterface mallProductInterface;

    /**
     * Same MallPromotionInterface type as promotionInterface; only getAllProductList uses this
     * reference.
     */
    @Autowired
    private MallPromotionInterface promotionService;

    @Autowired
    private OssService ossService;

    @Autowired
    private MallProductInterface productInterface;

    /**
     * Sends asynchronous text messages: the removal notice in deleteCollageRecord and the expiry
     * notice in setCollageExpired.
     */
    @Autowired
    private MessageInterface messageService;

    @Autowired
    private MallPromotionInterface promotionInterface;

    /**
     * Reads and writes the per-activity headcount discount tiers that getCollageDissacount chooses
     * from.
     */
    @Autowired
    private CollageDiscountMapper collageDiscountMapper;

    @Autowired
    private PlatFormInterface platFormService;


    @Autowired
    private CustomerInterface customerService;

    /**
     * Supplies the customer's order count, which decides the new-customer cut in
     * getCollageCutAmout.
     */
    @Autowired
    private MallOrderMainInterface orderMainInterface;


    /**
     * Cached for 300 seconds per platform id; the BINDCODE and PIC_URL entries added below are
     * stored with the cached rows.
     */
    @Override
    @ReadThroughSingleCache(namespace = "CollageService.getCollageList", expiration = 300)
    public List<Map<String, Object>> getCollageList(@ParameterValueKeyProvider int platFormId) {

        // Each row must carry a non-null ACTIVE_NO, since it is read with toString; BANNER may be
        // null.
        List<Map<String, Object>> mapList = collageConfigMapper.getCollageList(platFormId);

        // A null or empty result is returned as it is, without QR lookups.
        if (mapList == null || mapList.size() < 1)
            return mapList;

        // For each activity row, the QR code of active type 1 supplies BINDCODE, the bind code
        // that getActiveEntityByQrcode resolves in the other methods; a missing QR code is logged
        // and yields an empty BINDCODE instead of failing the whole list.
        for (Map<String, Object> map : mapList) {
            ActiveQrcodeEntity activeQrcodeEntity = new ActiveQrcodeEntity();
            activeQrcodeEntity.setActiveType(1);
            activeQrcodeEntity.setActiveNo(map.get("ACTIVE_NO").toString());
            ActiveQrcodeEntity qrcodeEntity = activeQrcodeService.getActiveQrcode(activeQrcodeEntity);
            if(qrcodeEntity!=null) {
                map.put("BINDCODE", qrcodeEntity.getBindCode());
            }else {
                logger.error("未配置活动二维码");
                map.put("BINDCODE", "");
            }

            // PIC_URL mirrors BANNER and is an empty string when there is no banner.
            map.put("PIC_URL",map.get("BANNER") == null ? "" : map.get("BANNER").toString());
        }
        return mapList;
    }


    /**
     * Builds the storefront list from the customer's index navigation rather than the plain
     * catalog: the activity comes from the bind code, its config from the activity number, and the
     * config's productType picks the filter. Type 1 keeps every promotion and product in the navs;
     * type 2 keeps only those matching an enabled config row, where config type 1 pairs with
     * promotions and type 4 with products. Items come out in nav order, each id once. The error
     * messages name the failing level: activity, config, or an unknown product type.
     */
    @Override
    public BaseJsonVo getCollageProductList(String bindCode, Integer platformId, String customerId, int itemType) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        if (activeEntity != null) {
            CollageConfigEntity queryCollage = new CollageConfigEntity();
            queryCollage.setActiveNo(activeEntity.getActiveNo());
            CollageConfigEntity collageConfigEntity = collageConfigMapper.getSingle(queryCollage);
            if (collageConfigEntity != null) {
                BaseJsonVo baseJsonVo = indexItemInterface.getIndexNavProductList(platformId, customerId, itemType);
                // The nav service's value is expected to be a List of IndexNavVo; the cast is
                // unchecked.
                List<IndexNavVo> navs = (List<IndexNavVo>) baseJsonVo.getValue();
                List<Object> colloageList = new ArrayList<>();
                // Ids already emitted; promotion and product ids share this set, so an item listed
                // under several navs is kept only at its first occurrence. The TreeSet only tests
                // membership, while the output order comes from colloageList.
                Set<String> productList = new TreeSet<>();

                // Type 1: every promotion and product in the navs, whatever the config rows say.
                if (Integer.valueOf(1).equals(collageConfigEntity.getProductType())) {

                    for (IndexNavVo indexNavVo : navs) {
                        boolean isFiller = false;
                        for (Object o : indexNavVo.getItems()) {
                            if (o instanceof MallIndexPromotionVo) {
                                if (!productList.contains(((MallIndexPromotionVo) o).getPromotionId())) {
                                    isFiller = true;
                                    productList.add(((MallIndexPromotionVo) o).getPromotionId());
                                    colloageList.add(o);
                                }
                            } else if (o instanceof MallIndexProductVo) {
                                if (!productList.contains(((MallIndexProductVo) o).getProductId())) {
                                    isFiller = true;
                                    productList.add(((MallIndexProductVo) o).getProductId());
                                    colloageList.add(o);
                                }
                            }
                        }
                    }
                    return BaseJsonVo.success(colloageList);
                } else if (Integer.valueOf(2).equals(collageConfigEntity.getProductType())) {
                    CollageConfigProductEntity collageProductEntity = new CollageConfigProductEntity();
                    collageProductEntity.setActiveNo(activeEntity.getActiveNo());
                    collageProductEntity.setStatus(1);
                    // Enabled (status 1) config rows of this activity; nav items not listed here
                    // are dropped.
                    List<CollageConfigProductEntity> list = collageConfigProductMapper.getList(collageProductEntity);
                    for (IndexNavVo indexNavVo : navs) {
                        boolean isFiller = false;
                        for (Object o : indexNavVo.getItems()) {
                            if (o instanceof MallIndexPromotionVo) {

                                // Scans the config rows for each nav item; a promotion is kept
                                // only when some row carries its id with product type 1, so a row
                                // with the same id but type 4 does not admit it.
                                for (CollageConfigProductEntity productEntity : list) {
                                    if (productEntity.getProductId().equals(((MallIndexPromotionVo) o).getPromotionId())
                                            && productEntity.getProductType().intValue() == 1) {
                                        if (!productList.contains(((MallIndexPromotionVo) o).getPromotionId())) {
                                            isFiller = true;
                                            productList.add(((MallIndexPromotionVo) o).getPromotionId());
                                            colloageList.add(o);
                                        }
                                    }
                                }

                            } else if (o instanceof MallIndexProductVo) {
                                // Same match for catalog products, which config rows mark with
                                // product type 4.
                                for (CollageConfigProductEntity productEntity : list) {
                                    if (productEntity.getProductId().equals(((MallIndexProductVo) o).getProductId())
                                            && productEntity.getProductType().intValue() == 4) {
                                        if (!productList.contains(((MallIndexProductVo) o).getProductId())) {
                                            isFiller = true;
                                            productList.add(((MallIndexProductVo) o).getProductId());
                                            colloageList.add(o);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return BaseJsonVo.success(colloageList);
                } else {
                    // Any other product type, including null, is reported as a bad collage type.
                    return BaseJsonVo.error("拼单类型配置不正确");
                }
            } else {
                return BaseJsonVo.error("拼单配置不正确");
            }
        } else {
            return BaseJsonVo.error("活动配置不正确");
        }

    }

    /**
     * Same activity and config lookup as the other storefront overload, but the items come from
     * the cached catalog-based list keyed by activity number and platform group; a null list there
     * means the config's product type is neither 1 nor 2.
     */
    @Override
    public BaseJsonVo getCollageProductList(String bindCode, Integer platformGroupId) {

        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);

        if (activeEntity != null) {
            CollageConfigEntity queryCollage = new CollageConfigEntity();
            queryCollage.setActiveNo(activeEntity.getActiveNo());
            CollageConfigEntity collageConfigEntity = collageConfigMapper.getSingle(queryCollage);
            if (collageConfigEntity != null) {

                List<CollageConfigProductVo> list = getCollageProductList(activeEntity.getActiveNo(), platformGroupId, collageConfigEntity.getProductType());
                if (list != null) {
                    return BaseJsonVo.success(list);
                } else {
                    return BaseJsonVo.error("拼单商品配置不正确");
                }

            } else {
                return BaseJsonVo.error("拼单配置不正确");
            }
        } else {
            return BaseJsonVo.error("活动配置不正确");
        }

    }


    /**
     * Cached under activeNo and platformGroupId only; productType is not part of the key, and
     * saveCollageProductConfig(String) deletes this key when the product rows change. Type 1
     * returns every on-shelf product that passes getProdutct, followed by every current promotion;
     * type 2 walks the enabled config rows in their order and emits the matching products or
     * promotions; any other type returns null.
     */
    @Override
    @ReadThroughSingleCache(namespace = "CollageService.getCollageProductList")
    public List<CollageConfigProductVo> getCollageProductList(@ParameterValueKeyProvider(order = 0) String activeNo, @ParameterValueKeyProvider(order = 1) Integer platformGroupId, Integer productType) {

        List<CollageConfigProductVo> colloageList = new ArrayList<>();
        Set<String> productList = new TreeSet<>();
        // On-shelf products for the group, fetched with the picture flag true because getProdutct
        // copies the list template file.
        List<MallProductEntity> list = mallProductInterface.getOnAndShowProductList(platformGroupId, true);
        CollageConfigProductVo collageConfigProductVo = null;

        if (Integer.valueOf(1).equals(productType)) {
            for (MallProductEntity product : list) {
                collageConfigProductVo = getProdutct(product);
                if (collageConfigProductVo != null)
                    colloageList.add(collageConfigProductVo);
            }

            // Current promotions for the group, requested with the flag true, unlike
            // getAllProductList, which passes false.
            List<MallPromotionVO> promotionList = promotionInterface.getCurrentPromotionList(platformGroupId, true);
            if (productList != null) {
                for (MallPromotionVO promotionVO : promotionList) {
                    collageConfigProductVo = getPromotion(promotionVO);
                    colloageList.add(collageConfigProductVo);
                }
            }

        } else if (Integer.valueOf(2).equals(productType)) {

            CollageConfigProductEntity collageProductEntity = new CollageConfigProductEntity();
            collageProductEntity.setActiveNo(activeNo);
            collageProductEntity.setStatus(1);

            List<CollageConfigProductEntity> configList = collageConfigProductMapper.getList(collageProductEntity);

            for (CollageConfigProductEntity collageConfigProductEntity : configList) {
                // Config type 4 names a catalog product; it is emitted only if it is in the
                // on-shelf list and passes getProdutct, so an off-shelf or filtered product drops
                // out without an error.
                if (Integer.valueOf(4).equals(collageConfigProductEntity.getProductType())) {

                    for (MallProductEntity product : list) {
                        if (product.getProId().equals(collageConfigProductEntity.getProductId())) {
                            collageConfigProductVo = getProdutct(product);
                            if (collageConfigProductVo != null)
                                colloageList.add(collageConfigProductVo);

                        }
                    }

                } else if (Integer.valueOf(1).equals(collageConfigProductEntity.getProductType())) {

                    // Config type 1 names a promotion; buildPromotionVO is called with 1 and true,
                    // and a failed build skips that row instead of failing the list.
                    BaseJsonVo sr = promotionInterface.buildPromotionVO(collageConfigProductEntity.getProductId(), 1, true);

                    if (sr.isSuccess()) {
                        collageConfigProductVo = getPromotion((MallPromotionVO) sr.getValue());
                        colloageList.add(collageConfigProductVo);
                    }
                }
            }

        } else {
            // Callers turn this null into a product-configuration error.
            return null;
        }

        return colloageList;
    }

    /**
     * Converts a catalog product into a type 4 list entry, returning null unless its price is
     * positive, its pro type is one of the three listed categories and its sold type is the listed
     * retail value. The price string goes through new BigDecimal, so a non-numeric price throws
     * here instead of being skipped as in getAllProductList. Example: price "0.00" gives null;
     * price "12.5" in an accepted category gives an entry priced 12.5.
     */
    private CollageConfigProductVo getProdutct(MallProductEntity product) {
        if (new BigDecimal(product.getProPrice()).doubleValue() > 0
                && ("酸奶".equals(product.getProType()) || "零食".equals(product.getProType()) ||
                "大包装".equals(product.getProType()))
                && ("零售".equals(product.getSoldType()) || "零售".equals(product.getSoldType()))) {

            CollageConfigProductVo collageConfigProductVo = new CollageConfigProductVo();
            collageConfigProductVo.setProductId(product.getProId());
            collageConfigProductVo.setProductName(product.getProName());
            collageConfigProductVo.setProductType(4);

            collageConfigProductVo.setPicPath(product.getListTemplateFile());
            collageConfigProductVo.setPrice(new BigDecimal(product.getProPrice()));
            collageConfigProductVo.setProSummary(product.getProSummary());
            collageConfigProductVo.setProductUnit(product.getProDw());

            return collageConfigProductVo;
        } else {
            return null;
        }
    }


    /**
     * Converts a promotion into a type 1 list entry priced at its origin price, with an empty
     * summary; the picture is the first entry of the "picPromotionList" list when that list and
     * its first element exist, otherwise picPath stays unset.
     */
    private CollageConfigProductVo getPromotion(MallPromotionVO promotionVO) {
        CollageConfigProductVo collageConfigProductVo = new CollageConfigProductVo();
        collageConfigProductVo.setProductId(promotionVO.getPromotionId());
        collageConfigProductVo.setProductName(promotionVO.getPromotionName());
        collageConfigProductVo.setProductType(1);

        if (promotionVO.getPromotionPic() != null && promotionVO.getPromotionPic().get("picPromotionList") != null && promotionVO.getPromotionPic().get("picPromotionList").get(0) != null) {
            collageConfigProductVo.setPicPath(promotionVO.getPromotionPic().get("picPromotionList").get(0));
        }
        collageConfigProductVo.setPrice(promotionVO.getOriginPrice());
        collageConfigProductVo.setProductUnit(promotionVO.getPromotionUnit());
        collageConfigProductVo.setProSummary("");

        return collageConfigProductVo;
    }


    /**
     * Returns a light list holding only name, type and id, cached 300 seconds per platform group
     * and picture flag. Products (type 4) need show state 1, product state 1 and a price that
     * parses above zero; current promotions (type 1) follow. A non-numeric price prints its stack
     * trace and skips that product instead of failing the list.
     */
    @Override
    @ReadThroughSingleCache(namespace = "CollageService.getAllProductList", expiration = 300)
    public List<CollageConfigProductVo> getAllProductList(@ParameterValueKeyProvider(order = 0) Integer platformGroupId, @ParameterValueKeyProvider(order = 1) boolean containPic) {
        List<MallProductEntity> list = mallProductInterface.getOnAndShowProductList(platformGroupId, containPic);
        List<CollageConfigProductVo> colloageList = new ArrayList<>();

        for (MallProductEntity product : list) {

            if (product.getShowState().intValue() == 1 && product.getProState().intValue() == 1) {
                try {
                    Double price = Double.parseDouble(product.getProPrice());
                    if (price > 0) {
                        CollageConfigProductVo collageConfigProductVo = new CollageConfigProductVo();
                        collageConfigProductVo.setProductName(product.getProName());
                        collageConfigProductVo.setProductType(4);
                        collageConfigProductVo.setProductId(product.getProId());
                        colloageList.add(collageConfigProductVo);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Promotions are requested with false here, through the promotionService reference.
        List<MallPromotionVO> promotionList = promotionService.getCurrentPromotionList(platformGroupId, false);

        for (MallPromotionVO promotionVO : promotionList) {
            CollageConfigProductVo collageConfigProductVo = new CollageConfigProductVo();
            collageConfigProductVo.setProductName(promotionVO.getPromotionName());
            collageConfigProductVo.setProductType(1);
            collageConfigProductVo.setProductId(promotionVO.getPromotionId());
            colloageList.add(collageConfigProductVo);
        }

        return colloageList;
    }


    /**
     * 开团、参团保存操作
     *
     * @param inviteId
     * @param items
     * @param customerId
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo saveCollage(String bindCode, String inviteId, String items, String customerId) throws UnsupportedEncodingException {
        // Opens a new collage when inviteId is empty, otherwise joins or rejoins the collage with
        // that id. The gate's value map carries a status code, and any code above 0 (see
        // checkCanJoinCollage) is returned to the caller unchanged with nothing written. The
        // method runs in one transaction, so a RuntimeException from a promotion lookup below also
        // undoes a newly inserted collage row.
        BaseJsonVo baseJsonVo = checkCanJoinCollage(inviteId, customerId, bindCode);
        Map<String, Object> resultMap = (HashMap<String, Object>) baseJsonVo.getValue();


        if ((int) resultMap.get("status") > 0) {
            return baseJsonVo;
        }


        // items arrives as URL-encoded JSON; a single object is wrapped as [object] so JsonUtils
        // parses both forms as a list.
        items = URLDecoder.decode(items, "utf-8");

        if (!items.startsWith("[")) {
            items = "[" + items + "]";
        }

        List<CollageProductVo> itemVoList = JsonUtils.getListByArray(CollageProductVo.class, items);
        // The gate returns status 2 when this activity is missing, so activeEntity is present from
        // here on.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        CollageDetailEntity collageDetailEntity = new CollageDetailEntity();
        CollageEntity collageEntity = new CollageEntity();

        if (StringUtils.isNotEmpty(inviteId)) {

            // Joining: the collage row exists here because the gate returns status 6 for a deleted
            // one.
            collageEntity = collageMapper.selectByPrimaryKey(inviteId);

            collageDetailEntity.setBindCode(bindCode);
            collageDetailEntity.setCustomerId(customerId);
            collageDetailEntity.setCollageId(inviteId);

            // An earlier detail of this customer in this collage, matched by bind code, customer
            // and collage id, has its product lines deleted; the id copied here is replaced by a
            // fresh random id below when items are saved.
            CollageDetailEntity tempCollageDetail = collageDetailMapper.getSingle(collageDetailEntity);
            if (tempCollageDetail != null) {

                collageDetailEntity.setId(tempCollageDetail.getId());
                collageProductMapper.deleteCollageProduct(tempCollageDetail.getId());
            }

        } else {

            CollageConfigEntity config = new CollageConfigEntity();
            config.setActiveNo(activeEntity.getActiveNo());
            config = collageConfigMapper.getSingle(config);

            // Opening needs the activity's collage config; without it the gate's BaseJsonVo is
            // reused with status 500 and a config error message.
            if (config == null) {
                baseJsonVo.setStatus(500);
                baseJsonVo.setMessage("拼单配置不正确");
                return baseJsonVo;
            }

            // New collage: starting price copied from the config, owner is the caller, status 0,
            // and the end time is 60 × 60 × 24 = 86400 seconds (one day) after now;
            // setCollageOrderNo later resets it.
            collageEntity.setStartingPrice(config.getStartingPrice());
            collageEntity.setActiveNo(activeEntity.getActiveNo());
            collageEntity.setBindCode(bindCode);
            collageEntity.setCreateTime(DateUtils.now());
            collageEntity.setCustomerId(customerId);
            collageEntity.setId(IDGenerate.getUniqueIdStr());
            collageEntity.setEndTime(DateUtils.getAddDateBySecond(DateUtils.now(), 60 * 60 * 24));
            collageEntity.setStatus(0);

            // Inserted before the items are processed, so the returned inviteId refers to a stored
            // collage even when the basket is empty.
            collageMapper.insert(collageEntity);
        }

        // With an empty basket no detail is written; for a fresh collage only the collage row
        // remains.
        if (itemVoList != null && itemVoList.size() >= 1) {
            collageDetailEntity.setActiveNo(activeEntity.getActiveNo());
            collageDetailEntity.setBindCode(bindCode);
            collageDetailEntity.setCustomerId(customerId);
            collageDetailEntity.setCollageId(collageEntity.getId());
            collageDetailEntity.setId(String.valueOf(RandomUtils.generateId()));
            // New-customer cut from getCollageCutAmout, where inviteId is used only for logging.
            collageDetailEntity.setCutAmout(getCollageCutAmout(customerId, inviteId, bindCode));
            collageDetailEntity.setStatus(0);
            // joinType 1 marks the starter's detail, set when opening or when rejoining a collage
            // one started; 2 marks any other participant. deleteCollageRecord branches on this
            // value.
            collageDetailEntity.setJoinType(StringUtils.isNotEmpty(inviteId) ? (collageEntity.getCustomerId().equals(customerId) ? 1 : 2) : 1);
            collageDetailEntity.setCreateTime(DateUtils.now());
            BigDecimal price = new BigDecimal(0);

            List<CollageProductEntity> list = new ArrayList<>();

            for (CollageProductVo collageProduct : itemVoList) {
                CollageProductEntity collageProductEntity = new CollageProductEntity();
                collageProductEntity.setCollageDetailId(collageDetailEntity.getId());
                collageProductEntity.setNum(collageProduct.getNum());

                // Each item must be type 4 (catalog product, priced from the catalog's price
                // string) or type 1 (promotion, priced for this customer by
                // buildIndexPromotionVo); only these set a price, which the total below needs. A
                // failed promotion lookup throws with the service's message and rolls back the
                // whole save.
                if (collageProduct.getProductType().intValue() == 4) {
                    MallProductEntity productEntity = productInterface.getProduct(collageProduct.getProductId());
                    collageProductEntity.setPrice(new BigDecimal(productEntity.getProPrice()));
                }

                if (collageProduct.getProductType().intValue() == 1) {
                    BaseJsonVo promotion = promotionInterface.buildIndexPromotionVo(collageProduct.getProductId(), customerId);
                    if (!promotion.isSuccess()) {
                        throw new RuntimeException(promotion.getMessage());
                    } else {
                        MallIndexPromotionVo promotionVO = (MallIndexPromotionVo) promotion.getValue();
                        collageProductEntity.setPrice(promotionVO.getPrice());
                    }

                }

                collageProductEntity.setProductid(collageProduct.getProductId());
                collageProductEntity.setProductType(collageProduct.getProductType());
                collageProductEntity.setCreateTime(DateUtils.now());
                list.add(collageProductEntity);

                // Line total is price × quantity, e.g. items 5.50 × 2 and 3.00 × 1 give a detail
                // price of 14.00 before any discount or cut.
                price = price.add(collageProductEntity.getPrice().multiply(new BigDecimal(collageProduct.getNum().intValue())));
            }

            // Product lines are batch-inserted first, then the detail row carrying the
            // pre-discount price.
            collageProductMapper.insertCollageProduct(list);
            collageDetailEntity.setPrice(price);
            collageDetailMapper.insert(collageDetailEntity);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("inviteId", collageEntity.getId());
        return BaseJsonVo.success(map);
    }

    /**
     * Builds the collage page for one viewer. When the collage has details, the map carries
     * startingPrice, status, starter (1 when the viewer started it), cancelStatus (1 only for the
     * starter while no order number is attached), the discount message, total and the rows; with
     * no details it is an empty map. A collage that has details must still exist, since its fields
     * are read directly.
     */
    @Override
    public BaseJsonVo getCollageList(String inviteId, CustomerDetailVo customerDetailVo) {
        Map<String, Object> resultMap = new HashMap<>();

        List<Map<String, Object>> list = collageDetailMapper.getCollageList(inviteId);
        CollageEntity collage = collageMapper.selectByPrimaryKey(inviteId);
        boolean hasRecord = false;
        String customerId = customerDetailVo.getCustomerId();

        if (list != null && list.size() >= 1) {
            boolean isCollager = customerId.equals(collage.getCustomerId());
            resultMap.put("startingPrice", collage.getStartingPrice());
            // canOperate holds only while the collage status is 0; settlement sets 1.
            boolean canOperate = collage.getStatus().intValue() == 0;
            resultMap.put("starter", isCollager ? 1 : 0);//标识发起人
            resultMap.put("status", collage.getStatus());
            resultMap.put("cancelStatus", isCollager ? (StringUtils.isEmpty(collage.getOrderMainNo()) ? 1 : 0) : 0);
            BigDecimal total = new BigDecimal(0);
            BigDecimal cutAmout = new BigDecimal(0);
            for (Map<String, Object> map : list) {

                boolean isMe = customerId.equals(map.get("CUSTOMER_ID").toString());
                if (isMe) {
                    hasRecord = true;
                }
                map.put("me", isMe ? 1 : 0);//标识是自己还是别人
                // operate_status per row: 1 for the viewer's own row, 2 when the starter views
                // someone else's row, 3 otherwise or whenever the collage is not at status 0.
                map.put("operate_status", canOperate ? (isMe ? 1 : (isCollager ? 2 : 3)) : 3);
                CollageProductEntity collageProduct = new CollageProductEntity();
                collageProduct.setStatus(1);
                collageProduct.setCollageDetailId(map.get("ID").toString());
                // Only product lines with status 1 are listed; the name comes from the catalog for
                // type 4 and from the promotion for type 1, and any other type gets no name.
                List<CollageProductEntity> collageProductEntityList = collageProductMapper.getList(collageProduct);
                List<Map<String, Object>> productMapList = new ArrayList<>();
                for (CollageProductEntity product : collageProductEntityList) {
                    Map<String, Object> productMap = new HashMap<>();
                    productMap.put("collageDetailId", product.getCollageDetailId());
                    productMap.put("num", product.getNum());
                    productMap.put("price", product.getPrice());
                    productMap.put("productId", product.getProductid());
                    productMap.put("type", product.getProductType());

                    if (product.getProductType().intValue() == 4) {
                        MallProductEntity productEntity = productInterface.getProduct(product.getProductid());
                        productMap.put("name", productEntity.getProName());
                    }

                    if (product.getProductType().intValue() == 1) {
                        MallPromotionEntity productGroupEntity = promotionInterface.getPromotion(product.getProductid());
                        productMap.put("name", productGroupEntity.getPromotionName());
                    }

                    productMapList.add(productMap);
                }

                // Sums the pre-discount PRICE and the new-customer CUT_AMOUT over all rows; each
                // row must carry both columns.
                cutAmout = cutAmout.add(new BigDecimal(map.get("CUT_AMOUT").toString()));

                total = total.add(new BigDecimal(map.get("PRICE").toString()));
                map.put("prductList", productMapList);
            }

            // The tier is chosen by the number of detail rows, counted before any placeholder row
            // is added.
            Map<String, Object> dissacountMap = getCollageDissacount(collage.getBindCode(), list.size());

            BigDecimal discount = (BigDecimal) dissacountMap.get("dissacount");
            // Tier rates use a 10 scale, so dividing by 10 turns rate 8.5 into factor 0.85; with
            // no tiers the rate is 10 and the factor 1. Division by 10 always terminates, so no
            // scale or rounding mode is needed.
            discount = discount.divide(new BigDecimal(10));
            logger.info("拼单inviteId=" + inviteId + "折扣：" + discount);

            // Message by tier status: 1 shows the current rate plus the next headcount and rate, 2
            // shows only the first tier still to reach, 3 the top rate reached, and 0 (no tiers)
            // an empty message.
            if (dissacountMap.get("status").equals(1)) {
                resultMap.put("nextNum", dissacountMap.get("nextNum"));
                resultMap.put("nextDisscount", dissacountMap.get("nextDisscount"));
                resultMap.put("message", MessageFormat.format("已打{0}折，满{1}人可打{2}折", dissacountMap.get("dissacount"), dissacountMap.get("nextNum"), dissacountMap.get("nextDisscount")));
            } else if (dissacountMap.get("status").equals(2)) {
                resultMap.put("message", MessageFormat.format("满{0}人可打{1}折", dissacountMap.get("nextNum"), dissacountMap.get("nextDisscount")));
            } else if (dissacountMap.get("status").equals(3)) {
                resultMap.put("message", MessageFormat.format("已打{0}折", dissacountMap.get("dissacount")));
            } else {
                resultMap.put("message", "");
            }

            // Worked example: row prices 30 and 20, rate 9 (factor 0.9), cuts 5 and 0 give 50 ×
            // 0.9 − 5 = 40.00, rounded half-up to two places.
            total = total.multiply(discount).subtract(cutAmout).setScale(2, BigDecimal.ROUND_HALF_UP);
            resultMap.put("total", total);//参团总金额
            resultMap.put("hasRecord", hasRecord);
            // A viewer without a row gets a placeholder row at the top with me = 1; it is added
            // after the total, so it changes neither the tier nor the total.
            if (!hasRecord) {
                Map<String, Object> map = new HashMap<>();
                map.put("NICK_NAME", customerDetailVo.getNickName());
                map.put("HEAD_IMAGE_URL", customerDetailVo.getHeadImageUrl());
                map.put("CUSTOMER_ID", customerDetailVo.getCustomerId());
                map.put("me", 1);
                list.add(0, map);
            }

            resultMap.put("list", list);
        }

        return BaseJsonVo.success(resultMap);
    }

    /**
     * Adds the delivery split to getCollageList's result by editing its map in place and returning
     * that same BaseJsonVo. Each row's share is delivery × (row FACT_PRICE ÷ total, rounded to two
     * places), rounded again; the row amount is fact price plus share, and the overall total gains
     * the full delivery amount. Example: delivery 6, FACT_PRICE 27 and total 45 give 0.60, share
     * 3.60 and amount 30.60. The collage must have detail rows, since the row list is read
     * directly, and a positive delivery needs a non-zero total.
     */
    @Override
    public BaseJsonVo getCollageBillList(String inviteId, CustomerDetailVo customerDetailVo) {

        CollageEntity collage = collageMapper.selectByPrimaryKey(inviteId);

        BaseJsonVo baseJsonVo = getCollageList(inviteId, customerDetailVo);
        Map<String, Object> resultMap = (Map<String, Object>) baseJsonVo.getValue();

        List<Map<String, Object>> list = (List<Map<String, Object>>) resultMap.get("list");
        // The delivery amount is written by setCollageOrderNo; null counts as zero and skips the
        // split.
        BigDecimal allDeliverAmout = collage.getDeliveryAmout() == null ? new BigDecimal(0) : collage.getDeliveryAmout();
        BigDecimal total = (BigDecimal) resultMap.get("total");
        for (Map<String, Object> map : list) {
            // The viewer-specific flags are dropped from bill rows.
            map.remove("me");
            map.remove("operate_status");

            // Rows without FACT_PRICE, such as the viewer placeholder, count as zero and get no
            // delivery share.
            BigDecimal orderAmout = map.get("FACT_PRICE") == null ? new BigDecimal(0) : (BigDecimal) map.get("FACT_PRICE");

            BigDecimal deliverAmout = new BigDecimal(0);

            if (allDeliverAmout.doubleValue() > 0) {
                deliverAmout = allDeliverAmout.multiply(orderAmout.divide(total, 2, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP);
            }

            map.put("deliverAmout", deliverAmout);
            map.put("amout", orderAmout.add(deliverAmout));

        }

        resultMap.put("total", total.add(allDeliverAmout));


        return baseJsonVo;
    }

    /**
     * Finds the collage by the order main number that setCollageOrderNo attached and delegates to
     * getCollageBillList.
     */
    @Override
    public BaseJsonVo getCollageBillListByOrder(String orderNo, CustomerDetailVo customerDetailVo) {

        CollageEntity collage = new CollageEntity();
        collage.setOrderMainNo(orderNo);
        collage = collageMapper.getSingle(collage);

        if (collage != null) {
            return getCollageBillList(collage.getId(), customerDetailVo);
        } else {
            return BaseJsonVo.error("拼单订单号不正确");
        }
    }


    /**
     * 取消、离开拼单逻辑
     *
     * @param collageDatailId
     * @param customerId
     * @param platFormId
     * @param type            1离开/清楚；2取消拼单
     * @return
     */

    @Override
    public BaseJsonVo clearCollageRecord(String collageDatailId, String customerId, Integer platFormId, String nickName, Integer type) {

        // Type 1 removes a single detail through deleteCollageRecord; type 2 cancels the whole
        // collage, and then the first argument is passed to cancelCollage as the collage id, not a
        // detail id. Any other type is logged and returned as an error.
        if (type.intValue() == 1) {
            return deleteCollageRecord(collageDatailId, customerId, platFormId, nickName, type);
        } else if (type.intValue() == 2) {
            return cancelCollage(collageDatailId);
        } else {
            logger.error("删除拼单出错:collageDatailId={},customerId={},类型:{}", collageDatailId, customerId, type);
            return BaseJsonVo.error("删除拼单出错");
        }

    }

    /**
     * Removes one participant's detail and its product lines. For a joiner's detail (joinType 2)
     * removed by someone other than its owner, the owner gets an asynchronous message naming
     * nickName. For any other join type, when the caller owns the detail and it is the collage's
     * only detail, the collage row is deleted too and newCollage is 1; otherwise newCollage is 0
     * and the collage stays. The detail must exist, as its joinType is read directly.
     */
    @Override
    @Transactional
    public BaseJsonVo deleteCollageRecord(String collageDatailId, String customerId, Integer platFormId, String nickName, Integer type) {
        Map<String, Integer> map = new HashMap<>();
        Integer deleteStatus = 0;
        CollageDetailEntity collageDetail = new CollageDetailEntity();
        collageDetail.setId(collageDatailId);
        CollageDetailEntity collageDetailEntity = collageDetailMapper.selectByPrimaryKey(collageDatailId);

        if (Integer.valueOf(2).equals(collageDetailEntity.getJoinType())){
            if (!customerId.equals(collageDetailEntity.getCustomerId())) {
                String content = MessageFormat.format("您被【{0}】踢出拼单,您也可以发起拼单", nickName);
                messageService.sendCustomerTextMessage4CustmoerIdAsync(collageDetailEntity.getCustomerId(), platFormId, content, 0);
            }
        }else{
            if (customerId.equals(collageDetailEntity.getCustomerId())) {
                collageDetail = new CollageDetailEntity();
                collageDetail.setCollageId(collageDetailEntity.getCollageId());
                List<CollageDetailEntity> list = collageDetailMapper.getList(collageDetail);
                if (list.size() == 1) {
                    collageMapper.deleteByPrimaryKey(collageDetailEntity.getCollageId());
                    logger.info("用户customerId={}拼单明细id={},拼单已删除", customerId, collageDatailId);
                    deleteStatus = 1;
                }
            }
        }


        // Detail and product rows are deleted in every case, and the transaction keeps the
        // collage, detail and product deletes together.
        collageDetailMapper.deleteByPrimaryKey(collageDatailId);

        //删除商品
        collageProductMapper.deleteCollageProduct(collageDatailId);

        logger.info("用户customerId={}拼单明细id={}参与拼单已删除", customerId, collageDatailId);

        map.put("newCollage", deleteStatus);

        return BaseJsonVo.success(map);
    }


    /**
     * 是否可参团检测，可参团时返回status为0，其它状态不可参团
     *
     * @param inviteId
     * @param customerId
     * @return
     */
    @Override
    public BaseJsonVo checkCanJoinCollage(String inviteId, String customerId, String bindCode) {

        // The returned BaseJsonVo always has status 200; the outcome is the "status" code in its
        // value map. Checks run in order and the first failing one wins: 2 activity missing or
        // disabled, the collage's own status when it is 1 or higher, 6 collage deleted, 4 the
        // customer already has an unfinished collage (its inviteId and bindCode are added), 5
        // maximum headcount reached, 0 otherwise.
        BaseJsonVo baseJsonVo = new BaseJsonVo();

        Map<String, Object> resultMap = new HashMap<>();
        baseJsonVo.setStatus(200);
        resultMap.put("status", 0);
        baseJsonVo.setValue(resultMap);
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);

        // Checked first, so a missing activity never reaches activeEntity.getActiveNo further
        // down.
        if (activeEntity == null || !activeService.checkActiveEnable(activeEntity.getActiveNo()).isSuccess()) {
            resultMap.put("status", 2);
            logger.info("参与拼单活动{}已结束,活动bindCode:{}", inviteId, bindCode);
            return baseJsonVo;
        }

        // Only when joining: the collage must exist and still be at status 0.
        if (StringUtils.isNotEmpty(inviteId)) {

            CollageEntity resultCollage = collageMapper.selectByPrimaryKey(inviteId);
            if (resultCollage != null && resultCollage.getStatus().intValue() >= 1) {
                resultMap.put("status", resultCollage.getStatus());

                logger.info("参与拼单用户customerId={}拼单已经结束、结算、过期，拼单id={},拼单状态:{}", customerId, inviteId, resultCollage.getStatus());
                return baseJsonVo;
            } else if (resultCollage == null) {
                resultMap.put("status", 6);
                logger.info("参与拼单用户customerId={}拼单已经删除，拼单id={}", customerId, inviteId);
                return baseJsonVo;
            }
        }

        // Any detail of this customer still at status 0, in any collage, blocks the request,
        // including a second join of the same collage.
        CollageDetailEntity queryCollageDetail = new CollageDetailEntity();
        queryCollageDetail.setStatus(0);
        queryCollageDetail.setCustomerId(customerId);

        CollageDetailEntity collageDetail = collageDetailMapper.getSingle(queryCollageDetail);

        if (collageDetail != null) {
            resultMap.put("status", 4);
            resultMap.put("inviteId", collageDetail.getCollageId());
            resultMap.put("bindCode", collageDetail.getBindCode());
            baseJsonVo.setValue(resultMap);
            logger.info("参与拼单用户customerId={}有未完成的拼单，拼单id={}", customerId, collageDetail.getCollageId());
            return baseJsonVo;
        }

        CollageEntity queryCollage = new CollageEntity();
        queryCollage.setCustomerId(customerId);
        List<CollageEntity> collageList = collageMapper.getList(queryCollage);

        // Collages the customer started at status 0 or 1 block the request; the only pass is an
        // inviteId equal to that collage's id while its status is 0. Example: the starter of open
        // collage A is sent back to A (status 4) when opening a new collage or joining collage B.
        if (collageList != null && collageList.size() >= 1) {
            for (CollageEntity collageEntity : collageList) {
                if ((collageEntity.getStatus().intValue() == 1 || collageEntity.getStatus().intValue() == 0)) {
                    if ((StringUtils.isEmpty(inviteId) || !inviteId.equals(collageEntity.getId()) || collageEntity.getStatus().intValue() != 0)) {
                        resultMap.put("status", 4);
                        resultMap.put("inviteId", collageEntity.getId());
                        resultMap.put("bindCode", collageEntity.getBindCode());
                        baseJsonVo.setValue(resultMap);
                        logger.info("发起人customerId={}有未完成的拼单，拼单id={}", customerId, collageEntity.getId());
                        return baseJsonVo;
                    }
                }
            }
        }

        // Capacity: the collage's detail count is compared with the config's numHigh, e.g. numHigh
        // 5 and 5 details give status 5. This check does not return early, but it is the last one.
        CollageConfigEntity queryCollageConfig = new CollageConfigEntity();
        queryCollageConfig.setActiveNo(activeEntity.getActiveNo());
        queryCollageConfig = collageConfigMapper.getSingle(queryCollageConfig);
        CollageDetailEntity queryDetail = new CollageDetailEntity();
        queryDetail.setCollageId(inviteId);
        List<CollageDetailEntity> collageDetailEntityList = collageDetailMapper.getList(queryDetail);
        if (queryCollageConfig != null && collageDetailEntityList != null && collageDetailEntityList.size() >= queryCollageConfig.getNumHigh().intValue()) {
            resultMap.put("status", 5);
            logger.info("发起人customerId={},拼单满员了，拼单id={},配置最大人数:{}已参与拼单人数:", customerId, inviteId, queryCollageConfig.getNumHigh(), collageDetailEntityList.size());
        }

        return baseJsonVo;
    }


    @Override
    public BigDecimal getCollageCutAmout(String customerId, String inviteId, String bindCode) {

        // The new-customer cut is granted only when the customer has no orders and no completed
        // detail (hasCollageRecord is true when none exists); the amount is the config's discount
        // when its discountType is 1, otherwise zero. Customers with orders get zero without a log
        // line. Once both conditions hold, the bind code's activity and its config must exist.
        int num = orderMainInterface.getOrderNum(customerId);
        if (num == 0) {
            if (hasCollageRecord(customerId)) {
                ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
                CollageConfigEntity collageConfigEntity = new CollageConfigEntity();
                collageConfigEntity.setActiveNo(activeEntity.getActiveNo());
                CollageConfigEntity configEntity = collageConfigMapper.getSingle(collageConfigEntity);
                return configEntity.getDiscountType().intValue() == 1 ? new BigDecimal(configEntity.getDiscount()) : new BigDecimal(0);
            }
            logger.info("用户已经参与过拼单:customerId={},拼单inviteId={},无新人立减优惠", customerId, inviteId);
        }

        return new BigDecimal(0);
    }

    /**
     * 检查是否没有已完成的拼单记录
     *
     * @param customerId
     * @return
     */
    private boolean hasCollageRecord(String customerId) {
        // Status 1 on a detail is what setCollageFinish writes when the collage's order completes.
        CollageDetailEntity queryDetail = new CollageDetailEntity();
        queryDetail.setCustomerId(customerId);
        queryDetail.setStatus(1);
        CollageDetailEntity collageDetail = collageDetailMapper.getSingle(queryDetail);
        return collageDetail == null;
    }

    /**
     * 根据人数获取拼单折扣
     *
     * @param bindCode
     * @param num
     * @return 折扣信息
     */
    private Map<String, Object> getCollageDissacount(String bindCode, int num) {
        // Picks the tier for a headcount. Rates use a 10 scale, 10 meaning full price. With tiers
        // 3→9 and 5→8: num 2 gives status 2, nextNum 3, nextDisscount 9 and dissacount 10; num 4
        // gives status 1, dissacount 9 and next 5→8; num 6 gives status 3 and dissacount 8. No
        // tiers give status 0 and 10. The map always carries dissacount and num. The bind code's
        // activity must exist.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        Map<String, Object> map = new HashMap<>();
        CollageDiscountEntity queryCollageConfig = new CollageDiscountEntity();
        queryCollageConfig.setActiveNo(activeEntity.getActiveNo());
        List<CollageDiscountEntity> discountList = collageDiscountMapper.getList(queryCollageConfig);

        BigDecimal discount = new BigDecimal(10);

        if (discountList == null || discountList.size() < 1) {
            map.put("status", 0);
        } else {
            // Sorts the fetched list in place by headcount ascending; saveCollageDiscountConfig
            // refuses a second tier with the same headcount on insert.
            discountList.sort((d1, d2) -> (d1.getNum().compareTo(d2.getNum())));

            if (num < (discountList.get(0)).getNum()) {
                map.put("status", 2);
                map.put("nextNum", (discountList.get(0)).getNum());
                map.put("nextDisscount", (discountList.get(0)).getDiscountRate());
            } else if (num >= (discountList.get(discountList.size() - 1)).getNum()) {
                discount = (discountList.get(discountList.size() - 1)).getDiscountRate();
                map.put("num", num);
                map.put("status", 3);
            } else {
                // Reached only when num is at least the first tier and below the last, so some
                // index before the last matches and get(i + 1) stays within the list.
                for (int i = 0; i < discountList.size(); i++) {
                    if (num >= (discountList.get(i)).getNum() && num < (discountList.get(i + 1)).getNum()) {
                        discount = (discountList.get(i)).getDiscountRate();
                        map.put("nextNum", (discountList.get(i + 1)).getNum());
                        map.put("nextDisscount", (discountList.get(i + 1)).getDiscountRate());
                        map.put("status", 1);
                        map.put("dissacount", discount);
                        map.put("num", num);
                        return map;
                    }
                }
            }
        }
        map.put("dissacount", discount);
        map.put("num", num);
        return map;
    }

    @Override
    @Transactional
    public BaseJsonVo setCollageBalance(String inviteId, String bindCode) {
        CollageEntity queryCollage = collageMapper.selectByPrimaryKey(inviteId);
        if (queryCollage.getStatus().intValue() == 1)
            return BaseJsonVo.success(true);

        CollageDetailEntity collageDetailEntity = new CollageDetailEntity();
        collageDetailEntity.setCollageId(inviteId);
        collageDetailEntity.setStatus(0);
        List<CollageDetailEntity> list = collageDetailMapper.getList(collageDetailEntity);
        // The headcount counts only details still at status 0.
        int num = list.size();

        Map<String, Object> map = getCollageDissacount(bindCode, num);
        BigDecimal discount = (BigDecimal) map.get("dissacount");

        discount = discount.divide(new BigDecimal(10));
        // A factor whose integer part is 1, i.e. tier rate 10 or no tiers, is logged as no
        // discount; the computation below is the same either way.
        if (discount.intValue() == 1) {
            logger.info("无折扣,inviteId=" + inviteId);
        }

        BigDecimal total = new BigDecimal(0);

        //计算参团总额并回写每条明细的折后价
        for (CollageDetailEntity detail : list) {
            CollageProductEntity queryProduct = new CollageProductEntity();
            queryProduct.setCollageDetailId(detail.getId());
            List<CollageProductEntity> productList = collageProductMapper.getList(queryProduct);
            total = total.add(detail.getPrice());
            CollageDetailEntity updateCollageDetailEntity = new CollageDetailEntity();
            updateCollageDetailEntity.setId(detail.getId());

            // Each detail's fact price is price × factor rounded half-up to two places, e.g. 40 ×
            // 0.8 = 32.00.
            updateCollageDetailEntity.setFactPrice(detail.getPrice().multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP));
            collageDetailMapper.updateByPrimaryKeySelective(updateCollageDetailEntity);

            logger.info("折扣计算完成,拼单明细id={},用户customerId={}", detail.getId(), detail.getCustomerId());
        }

        BigDecimal discountTotal = total;

        // The collage's fact price applies the factor only when it lies strictly between 0 and 1;
        // otherwise it stays the summed price. Example: details 40 and 60 at rate 8 give price 100
        // and fact price 80.00.
        if (discount.doubleValue() < 1 && discount.doubleValue() > 0) {
            discountTotal = total.multiply(discount);
        }

        discountTotal = discountTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
        logger.info("拼单结算折扣为：{}", discount);
        logger.info("拼单结算折后价为：{}", discountTotal);

        CollageEntity collageEntity = new CollageEntity();
        collageEntity.setId(inviteId);
        collageEntity.setStatus(1);
        collageEntity.setPrice(total);
        collageEntity.setFactPrice(discountTotal);
        // discountRate stores the 0–1 factor (0.8 in the example above), not the 10-scale tier
        // rate.
        collageEntity.setDiscountRate(discount);

        // An update touching no row is reported as a settlement error.
        int k = collageMapper.updateByPrimaryKeySelective(collageEntity);
        if (k >= 1) {
            logger.info("拼单设置为已结算inviteId={}", inviteId);
            return BaseJsonVo.success(true);
        } else {
            logger.error("拼单结算出错inviteId={}", inviteId);
            return BaseJsonVo.error("结算出错");
        }
    }


    /**
     * 拼单解锁逻辑
     * 0未解锁;
     * 1发起人已解锁;
     * 2非发起人
     *
     * @param customerId
     * @param inviteId
     * @param bindCode
     * @return
     */
    @Override
    public BaseJsonVo unlockCollage(String customerId, String inviteId, String bindCode) {

        // Only a settled (status 1) collage can be unlocked, and only its starter moves it back to
        // 0, which restores operate_status 1 and 2 in getCollageList; an update touching no row
        // leaves the result 0. Re-settling then goes through setCollageBalance again.
        Integer status = 0;
        CollageEntity queryCollage = collageMapper.selectByPrimaryKey(inviteId);

        if (queryCollage != null && queryCollage.getStatus().intValue() == 1) {
            if (customerId.equals(queryCollage.getCustomerId())) {
                CollageEntity collageEntity = new CollageEntity();
                collageEntity.setStatus(0);
                collageEntity.setId(inviteId);
                boolean temp = collageMapper.updateByPrimaryKeySelective(collageEntity) >= 1;
                if (temp) {
                    status = 1;
                }
            } else {
                status = 2;
            }
        } else {
            logger.info("拼单未解锁,拼单状态为:{}", queryCollage == null ? null : queryCollage.getStatus());
        }

        return BaseJsonVo.success(status);
    }


    @Override
    @Async
    public void setCollageOrderNo(String inviteId, String orderNo, BigDecimal freight) {
        CollageEntity collageEntity = new CollageEntity();
        collageEntity.setId(inviteId);
        collageEntity.setOrderMainNo(orderNo);
        collageEntity.setDeliveryAmout(freight);
        collageEntity.setEndTime(DateUtils.getAddDateBySecond(DateUtils.now(), 60 * 15));
        boolean temp = collageMapper.updateByPrimaryKeySelective(collageEntity) >= 1;
        if (temp) {
            logger.info("回写拼单订单号完成:orderNo={} ", orderNo, collageEntity.toString());
        } else {
            logger.error("回写拼单{}订单号出错 ", collageEntity.toString());
        }
    }

    /**
     * Asynchronous completion driven by an order number: the matching collage goes to status 2 and
     * its details are set to status 1 through updateCollageDetailStatus in one transaction, which
     * ends the new-customer cut for those participants in getCollageCutAmout. An unknown order
     * number is only logged.
     */
    @Override
    @Transactional
    @Async
    public void setCollageFinish(String orderNo) {
        CollageEntity collageEntity = new CollageEntity();
        collageEntity.setOrderMainNo(orderNo);

        collageEntity = collageMapper.getSingle(collageEntity);

        if (collageEntity != null && StringUtils.isNotEmpty(collageEntity.getId())) {
            CollageEntity updateCollage = new CollageEntity();
            updateCollage.setId(collageEntity.getId());
            updateCollage.setStatus(2);
            collageMapper.updateByPrimaryKeySelective(updateCollage);
            logger.info("设置拼单{}已完成", orderNo);
            CollageDetailEntity collageDetailEntity = new CollageDetailEntity();
            collageDetailEntity.setStatus(1);
            collageDetailEntity.setCollageId(collageEntity.getId());
            collageDetailMapper.updateCollageDetailStatus(collageDetailEntity);
            logger.info("已设置拼单记录为已完成,订单号:{}", orderNo);
        } else {

            logger.warn("未知的拼单订单号:{}", orderNo);
        }

    }


    /**
     * PageHelper.startPage applies paging to the next query on this thread, so the mapper call
     * must follow it directly; its return value is not needed because the Page object collects the
     * rows.
     */
    @Override
    public PageInfo getCmsCollageActiveList(PageForm pageForm, int platformGroupId) {
        Page<Map<String, Object>> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        collageConfigMapper.getCmsCollageList(platformGroupId);
        PageInfo<Map<String, Object>> pg = page.toPageInfo();
        return pg;
    }

    /**
     * Creates or updates a collage config depending on whether collageId is empty. Creating also
     * creates its activity (active type 20, the config name plus the collage suffix, fixed
     * defaults) and a QR code record, then inserts the config with a fresh collageId under the new
     * activity number, which saveActive's ActiveEntity value must carry. Updating loads the stored
     * config, refuses to move it onto an activity that already has a config, runs a selective
     * update, and on success copies name and dates to the activity.
     */
    @Override
    @Transactional
    public BaseJsonVo saveCollageConfig(CollageConfigVo collageConfigVo) {
        logger.info(collageConfigVo.toString());
        boolean flag = false;
        CollageConfigEntity collageConfigEntity = new CollageConfigEntity();
        collageConfigEntity.setNumHigh(collageConfigVo.getNumHigh());
        collageConfigEntity.setProductType(collageConfigVo.getProductType());
        collageConfigEntity.setBanner(collageConfigVo.getBanner());
        collageConfigEntity.setDiscount(collageConfigVo.getDiscount());
        collageConfigEntity.setName(collageConfigVo.getName());
        collageConfigEntity.setNumLow(collageConfigVo.getNumLow());
        collageConfigEntity.setStartingPrice(collageConfigVo.getStartingPrice());

        if (StringUtils.isEmpty(collageConfigVo.getCollageId())) {
            ActiveEntity activeEntity = new ActiveEntity();
            activeEntity.setPayamount(new BigDecimal(0));
            activeEntity.setActiveName(collageConfigVo.getName() + "拼单");
            activeEntity.setActiveType(20);
            activeEntity.setBeginTime(collageConfigVo.getBeginTime());
            activeEntity.setEndTime(collageConfigVo.getEndTime());
            activeEntity.setCityId(0);
            activeEntity.setCreateTime(DateUtils.now());
            activeEntity.setDeptId(9);
            activeEntity.setInviteNum(0);
            activeEntity.setJoinNum(0);
            activeEntity.setKeywordId(0);
            activeEntity.setPayKeywordId(0);
            activeEntity.setPlatformId(1);
            activeEntity.setStatus(1);
            activeEntity.setTjType(1);
            activeEntity.setUseCoupon(1);

            BaseJsonVo baseJsonVo = activeService.saveActive(activeEntity);

            if (!baseJsonVo.isSuccess()) {
                return BaseJsonVo.error("保存失败");
            }

            collageConfigVo.setActiveNo(((ActiveEntity) baseJsonVo.getValue()).getActiveNo());

            ActiveQrcodeEntity activeQrcodeEntity = new ActiveQrcodeEntity();
            activeQrcodeEntity.setActiveType(1);
            activeQrcodeEntity.setShareMedia("3232559339065810161");
            activeQrcodeEntity.setActiveNo(collageConfigVo.getActiveNo());
            activeQrcodeEntity.setKeywordId(1802);
            activeQrcodeEntity.setQrcodeName(collageConfigVo.getName() + "拼单二维码");
            activeQrcodeEntity.setGiveShareCount(0);
            activeQrcodeEntity.setQrcodeType(3);
            activeQrcodeEntity.setPayType(1);
            activeQrcodeEntity.setQrcodeClass(2);

            baseJsonVo = activeQrcodeService.saveActiveQrcode(activeQrcodeEntity);


            CollageConfigEntity tempCollageConfigEntity = new CollageConfigEntity();
            tempCollageConfigEntity.setActiveNo(collageConfigVo.getActiveNo());
            // Rejects an activity that already has a config; the same existence check guards the
            // update branch when the activity number changes.
            if (collageConfigMapper.existsByEntity(tempCollageConfigEntity) >= 1) {
                return BaseJsonVo.error("活动已经绑定拼单了，请选择其他活动");
            }

            collageConfigVo.setCollageId(IDGenerate.getUniqueIdStr());
            collageConfigEntity.setActiveNo(collageConfigVo.getActiveNo());
            collageConfigEntity.setCreateTime(DateUtils.now());
            collageConfigEntity.setCollageId(collageConfigVo.getCollageId());
            collageConfigEntity.setCollageId(collageConfigVo.getCollageId());
            flag = collageConfigMapper.insert(collageConfigEntity) >= 1;
        } else {
            collageConfigEntity.setCollageId(collageConfigVo.getCollageId());

            CollageConfigEntity tempCollageConfigEntity = new CollageConfigEntity();
            tempCollageConfigEntity.setCollageId(collageConfigVo.getCollageId());
            // The stored config must exist and the VO must carry an activity number, since both
            // are compared directly.
            tempCollageConfigEntity = collageConfigMapper.selectByPrimaryKey(collageConfigVo.getCollageId());

            if (!collageConfigVo.getActiveNo().equals(tempCollageConfigEntity.getActiveNo())) {
                tempCollageConfigEntity = new CollageConfigEntity();
                tempCollageConfigEntity.setActiveNo(collageConfigVo.getActiveNo());
                if (collageConfigMapper.existsByEntity(tempCollageConfigEntity) >= 1) {
                    return BaseJsonVo.error("活动已经绑定拼单了，请选择其他活动");
                }
            }

            flag = collageConfigMapper.updateByPrimaryKeySelective(collageConfigEntity) >= 1;

            if (flag) {
                ActiveEntity activeEntity = new ActiveEntity();
                activeEntity.setActiveNo(collageConfigVo.getActiveNo());
                activeEntity.setBeginTime(collageConfigVo.getBeginTime());
                activeEntity.setEndTime(collageConfigVo.getEndTime());
                activeEntity.setActiveName(collageConfigVo.getName());
                activeService.updateActive(activeEntity);
            }

        }
        return BaseJsonVo.success("");
    }


    /**
     * Product type 1 (all products) deletes every product config row of the activity after
     * updating the config; other types only update the config.
     */
    @Override
    public BaseJsonVo setCollageConfigProduct(CollageConfigEntity configEntity) {
        if (Integer.valueOf(1).equals(configEntity.getProductType())) {
            collageConfigMapper.updateByPrimaryKeySelective(configEntity);
            CollageConfigProductEntity collageProductEntity = new CollageConfigProductEntity();
            collageConfigProductMapper.deleteByActiveNo(configEntity.getActiveNo());
            return BaseJsonVo.success("更新成功");
        } else {
            collageConfigMapper.updateByPrimaryKeySelective(configEntity);
            return BaseJsonVo.success("");
        }
    }

    /**
     * Saves a batch of product config rows sent as URL-encoded JSON, wrapping a single object into
     * an array. The first row's activity number selects the config, which must exist; a config at
     * product type 1 is switched to 2 so the storefront lists use these rows. Each row gets a
     * fresh id and status 1, the cached getCollageProductList entry for that activity and platform
     * group is deleted, and the rows are batch-inserted. An empty batch is an error.
     */
    @Override
    public BaseJsonVo saveCollageProductConfig(String productsItems) throws UnsupportedEncodingException {
        String items = URLDecoder.decode(productsItems, "UTF-8");
        if (!items.startsWith("[")) {
            items = "[" + items + "]";
        }

        List<CollageConfigProductEntity> list = JsonUtils.getListByArray(CollageConfigProductEntity.class, items);


        if (list.size() >= 1) {

            String activeNo = list.get(0).getActiveNo();
            CollageConfigEntity collageEntity = new CollageConfigEntity();
            collageEntity.setActiveNo(activeNo);
            collageEntity = collageConfigMapper.getSingle(collageEntity);

            //设置为指定商品
            if (collageEntity.getProductType().intValue() == 1) {
                CollageConfigEntity updateCollageConfig = new CollageConfigEntity();
                updateCollageConfig.setCollageId(collageEntity.getCollageId());
                updateCollageConfig.setProductType(2);
                collageConfigMapper.updateByPrimaryKeySelective(updateCollageConfig);
            }

            for (CollageConfigProductEntity collageConfigProductEntity : list) {
                collageConfigProductEntity.setId(IDGenerate.getUniqueIdStr());
                collageConfigProductEntity.setStatus(1);
                logger.info("配置的商品:{}", collageConfigProductEntity.toString());
            }

            ActiveEntity active = activeService.getActiveEntityByActiveNo(activeNo);
            // The key parts follow the ParameterValueKeyProvider order of the cached method:
            // activeNo first, then platformGroupId.
            memcachedService.delete("CollageService.getCollageProductList", new String[]{activeNo, String.valueOf(active.getPlatformGroupId())});
            return BaseJsonVo.success(collageConfigProductMapper.insertCollageConfigProduct(list));
        } else {
            return BaseJsonVo.error("请选择配置拼单商品");
        }

    }

    /**
     * Deletes one product config row by id and returns the mapper's result.
     */
    @Override
    public BaseJsonVo deleteCollageProductConfig(String id) {
        return BaseJsonVo.success(collageConfigProductMapper.deleteByPrimaryKey(id));
    }

    /**
     * 保存拼单商品配置
     *
     * @param collageConfigProduct
     * @return
     */
    @Override
    public BaseJsonVo saveCollageProductConfig(CollageConfigProductEntity collageConfigProduct) {

        // An empty id inserts a new row with a fresh id and the given status; an existing id may
        // only be updated with status 2, and any other status is rejected with a config error. The
        // storefront lists read only status 1 rows.
        if (StringUtils.isEmpty(collageConfigProduct.getId())) {
            collageConfigProduct.setId(IDGenerate.getUniqueIdStr());
            int result = collageConfigProductMapper.insert(collageConfigProduct);
            return BaseJsonVo.success(result);
        } else {
            if (Integer.valueOf(2).equals(collageConfigProduct.getStatus())) {
                return BaseJsonVo.success(collageConfigProductMapper.updateByPrimaryKeySelective(collageConfigProduct));
            } else {
                return BaseJsonVo.error("配置错误");
            }
        }
    }

    @Override
    public BaseJsonVo saveCollageDiscountConfig(List<CollageDiscountEntity> list) {
        return null;
    }

    /**
     * Saves one discount tier: a new tier is refused when the activity already has one for the
     * same headcount, e.g. a second 3-person tier, while an existing id is updated without that
     * check. New tiers get a fresh id and creation time.
     */
    @Override
    public BaseJsonVo saveCollageDiscountConfig(CollageDiscountEntity collageDiscount) {
        if (StringUtils.isEmpty(collageDiscount.getId())) {
            CollageDiscountEntity queryCollageDiscount = new CollageDiscountEntity();
            queryCollageDiscount.setNum(collageDiscount.getNum());
            queryCollageDiscount.setActiveNo(collageDiscount.getActiveNo());
            if (collageDiscountMapper.existsByEntity(queryCollageDiscount) >= 1) {
                return BaseJsonVo.error(MessageFormat.format("已存在{0}人折扣", collageDiscount.getNum()));
            } else {
                collageDiscount.setId(IDGenerate.getUniqueIdStr());
                collageDiscount.setCreateTime(DateUtils.now());
                return BaseJsonVo.success(collageDiscountMapper.insert(collageDiscount));
            }
        } else {
            return BaseJsonVo.success(collageDiscountMapper.updateByPrimaryKeySelective(collageDiscount));
        }
    }

    /**
     * Lists an activity's tiers in the mapper's order; getCollageDissacount sorts the list it
     * fetches by headcount.
     */
    @Override
    public BaseJsonVo getCollageDiscountConfigList(String activeNo) {
        CollageDiscountEntity collageDiscountEntity = new CollageDiscountEntity();
        collageDiscountEntity.setActiveNo(activeNo);
        return BaseJsonVo.success(collageDiscountMapper.getList(collageDiscountEntity));
    }


    /**
     * 根据拼单活动获取商品列表
     *
     * @param activeNo
     * @return
     */
    @Override
    public List<CollageConfigProductVo> getCollageProductConfigList(String activeNo) {
        // Only activeNo is set on the query, unlike the storefront lookups, which also set status
        // 1; each row becomes a VO with id, product id and type, activity number and name.
        CollageConfigProductEntity collageProductConfig = new CollageConfigProductEntity();
        collageProductConfig.setActiveNo(activeNo);
        List<CollageConfigProductEntity> list = collageConfigProductMapper.getList(collageProductConfig);

        List<CollageConfigProductVo> listVo = new ArrayList<CollageConfigProductVo>();

        for (CollageConfigProductEntity productConfig : list) {

            CollageConfigProductVo collageConfigProductVo = new CollageConfigProductVo();
            collageConfigProductVo.setId(productConfig.getId());
            collageConfigProductVo.setProductId(productConfig.getProductId());
            collageConfigProductVo.setProductType(productConfig.getProductType());
            collageConfigProductVo.setActiveNo(productConfig.getActiveNo());
            collageConfigProductVo.setProductName(productConfig.getProductName());
            listVo.add(collageConfigProductVo);
        }

        return listVo;
    }


    @Override
    public BaseJsonVo cancelCollage(String inviteId) {
        // Every path returns success with newCollage 1. A missing collage, one at status 2, or one
        // with an attached order number is left untouched; otherwise cancelCollage(CollageEntity)
        // removes it.
        Map<String, Integer> map = new HashMap<>();
        Integer deleteStatus = 1;
        map.put("newCollage", deleteStatus);


        CollageEntity collageEntity = collageMapper.selectByPrimaryKey(inviteId);
        if (collageEntity == null) {
            logger.info("拼单不存在");
            return BaseJsonVo.success(map);
        }

        if (collageEntity.getStatus().intValue() == 2) {
            logger.info("拼单已完成不能删除");
            return BaseJsonVo.success(map);
        }

        if (StringUtils.isNotEmpty(collageEntity.getOrderMainNo())) {
            logger.info("拼单订单已提交不能删除");
            return BaseJsonVo.success(map);
        }


        cancelCollage(collageEntity);

        return BaseJsonVo.success(map);
    }

    /**
     * 取消拼单
     *
     * @param collageEntity
     */
    @Transactional
    @Override
    public void cancelCollage(CollageEntity collageEntity) {

        // Removes a collage and all its details on behalf of its starter: each detail goes through
        // deleteCollageRecord with the starter's id and nickname, so joiners receive the removal
        // message. The activity and the starter's customer detail must exist.
        Integer platformId = activeService.getActiveEntityByActiveNo(collageEntity.getActiveNo()).getPlatformId();
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(collageEntity.getCustomerId(), platformId);
        CollageDetailEntity queryCollageDetail = new CollageDetailEntity();

        queryCollageDetail.setCollageId(collageEntity.getId());
        List<CollageDetailEntity> list = collageDetailMapper.getList(queryCollageDetail);

        if (list != null && list.size() >= 1) {
            for (CollageDetailEntity collageDetailEntity : list) {
                deleteCollageRecord(collageDetailEntity.getId(), collageEntity.getCustomerId(), platformId, customerDetailVo.getNickName(), 1);
            }
        }

        // deleteCollageRecord drops the collage only when the starter's detail is the last one
        // left, so the collage is re-read and deleted here if the loop left it, including a
        // collage with no details.
        CollageEntity newCollageEntity = collageMapper.selectByPrimaryKey(collageEntity.getId());
        if (newCollageEntity != null) {
            collageMapper.deleteByPrimaryKey(collageEntity.getId());
        }

    }


    /**
     * 拼单过期设置
     *
     * @param date
     */
    @Override
    public void setCollageExpired(Date date) {

        // Marks each collage that getExpiredCollageList returns for the given date as status 3 and
        // its details as status 2, then messages the starter asynchronously; participants other
        // than the starter get no message here.
        CollageEntity collageEntity = new CollageEntity();
        collageEntity.setEndTime(date);
        List<CollageEntity> collageList = collageMapper.getExpiredCollageList(collageEntity);

        String content = "您的拼单超时被清除，请重新发起";

        if (collageList != null && collageList.size() >= 1) {
            for (CollageEntity collage : collageList) {

                CollageEntity updatCollage = new CollageEntity();
                updatCollage.setStatus(3);
                updatCollage.setId(collage.getId());
                collageMapper.updateByPrimaryKeySelective(updatCollage);

                CollageDetailEntity collageDetailEntity = new CollageDetailEntity();
                collageDetailEntity.setStatus(2);
                collageDetailEntity.setCollageId(collage.getId());
                collageDetailMapper.updateCollageDetailStatus(collageDetailEntity);


                messageService.sendCustomerTextMessage4CustmoerIdAsync(collage.getCustomerId(),
                        activeService.getActiveEntityByActiveNo(collage.getActiveNo()).getPlatformId(), content, 0);

            }
        }
    }

    /**
     * Deletes one discount tier by id and returns the mapper's result.
     */
    @Override
    public BaseJsonVo deleteCollageDiscountConfig(String id) {
        return BaseJsonVo.success(collageDiscountMapper.deleteByPrimaryKey(id));
    }


    /**
     * 新人拼单减优惠金额
     *
     * @param inviteId
     * @return
     */
    @Override
    public BigDecimal getNewUserCollageOrderReductionVo(String inviteId) {
        // Sums cutAmout over all of the collage's details, zero when there are none, e.g. cuts 5
        // and 0 give 5. saveCollage sets a cut on every detail it inserts, which the sum relies
        // on.
        BigDecimal reduction = new BigDecimal(0);
        CollageDetailEntity queryCollageDetail = new CollageDetailEntity();
        queryCollageDetail.setCollageId(inviteId);
        List<CollageDetailEntity> detailEntityList = collageDetailMapper.getList(queryCollageDetail);
        if (detailEntityList != null && detailEntityList.size() >= 1) {
            reduction = detailEntityList.stream().map(CollageDetailEntity::getCutAmout).reduce(new BigDecimal(0), (a, b) -> a.add(b));
        }
        return reduction;
    }

    /**
     * 拼单打折优惠金额
     *
     * @param inviteId
     * @return
     */
    @Override
    public BigDecimal getDiscountCollageOrderReductionVo(String inviteId) {
        // Returns price minus fact price from settlement, e.g. 100 − 80.00 = 20.00, so
        // setCollageBalance must have run, because both fields are read. BigDecimal.equals also
        // compares scale, so 100.0 against 100.00 takes the subtraction branch, which still yields
        // zero.
        CollageOrderReductionVo collageOrderReductionVo = new CollageOrderReductionVo();
        BigDecimal reduction = new BigDecimal(0);
        collageOrderReductionVo.setDiscount(reduction);
        collageOrderReductionVo.setType("无优惠");
        CollageEntity collageEntity = collageMapper.selectByPrimaryKey(inviteId);
        if (collageEntity != null) {
            if (collageEntity.getPrice().equals(collageEntity.getFactPrice())) {
                logger.info("拼单:inviteId={},无优惠", inviteId);
            } else {
                collageOrderReductionVo.setReduction(collageEntity.getPrice().subtract(collageEntity.getFactPrice()));
                collageOrderReductionVo.setDiscount(collageEntity.getDiscountRate());
                collageOrderReductionVo.setType("拼单折扣");
            }

        } else {
            logger.error("拼单折扣金额时参数错误，请检查,inviteId={}", inviteId);
        }
        return collageOrderReductionVo.getReduction();
    }

}
