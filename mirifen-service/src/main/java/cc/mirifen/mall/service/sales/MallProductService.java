/*
 * Serves mall product data: it reads product rows through the mapper and adds picture URLs,
 * prices, category names and a purchase check to them. Several reads go through memcached
 * read-through caches keyed by product id, and the write paths delete the
 * "MallProductService.getProduct" entries so that the next read reloads the row. The cart helpers
 * walk a cart's loose products, its groups and its promotions, in that order, to pick a transport
 * type or a self-made mode. Product lookups and index views are fetched through the injected
 * productInterface rather than by direct self-calls, so the caching set on that bean's methods can
 * apply.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallProductLineMapper;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.dao.sales.MallProductSalesMapper;
import cc.mirifen.mall.dao.sales.MallSaleRecommendMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallPriceVO;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.deliver.DeliverInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.springframework.transaction.annotation.Transactional;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.scrm.entity.material.SaleItem;
import cc.mirifen.apiinvoke.mall.YouShuProductApiInvoke;
import cc.mirifen.mall.service.minishop.MiniShopService;
import org.springframework.beans.factory.annotation.Value;
import cc.mirifen.mall.iservice.sales.MallProductPriceInterface;
import cc.mirifen.mall.entity.sales.MallProductPriceEntity;

/**
 * 商品Service
 */
@Service
public class MallProductService extends BaseService implements MallProductInterface {
    @Autowired
    private MallProductMapper productMapper;

    /**
     * Read only by addProduct, which copies the product line's proType onto a new product.
     */
    @Autowired
    private MallProductLineMapper productLineMapper;
    /**
     * Supplies the per-VIP-level price used by the three-argument buildIndexProductVo with a
     * vipLevel.
     */
    @Autowired
    private MallProductPriceInterface productPriceInterface;


    @Autowired
    private MallProductPicInterface picService;


    /**
     * Source of the purchase-multiple rule checked in checkProduct.
     */
    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    MallSaleRecommendMapper saleRecommendMapper;

    @Autowired
    MallPriceCalcInterface priceCalcInterface;

    @Autowired
    DeliverInterface deliverService;

    @Autowired
    private CustomerAddressInterface addressService;



    @Autowired
    private MallProductSalesMapper mallProductSalesMapper;


    /**
     * Gets a sales record for each newly inserted product id.
     */
    @Autowired
    private MallProductSalesService mallProductSalesService;
    /**
     * Own-interface reference: getProduct and buildIndexProductVo are called through it so that
     * their cache annotations can take effect.
     */
    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private MemcachedService memcachedService;


    @Autowired
    private MallProductCategoryInterface categoryInterface;
    @Autowired
    private YouShuProductApiInvoke youShuProductApi;
    @Autowired
    private MiniShopService miniShopService;
    /**
     * Compared with EnvironmentEnum.PRODUCT's value; the mini-shop sync in addProduct only runs
     * when they match.
     */
    @Value("${mirifen.environment}")
    private String environment;

    @Override
    public Map<String, List<String>> getProductPicUrlMap(String productId) {
        // Picture URLs come back grouped by map key and are scoped to the SALES_PRODUCT sales
        // type.
        return picService.getProductPicUrlMap(productId, SalesTypeEnum.SALES_PRODUCT.getValue());
    }

    /**
     * Entries live for 240 seconds under the product id; removeCache and
     * autoProductStateByDownDate delete them after a product changes.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallProductService.getProduct", expiration = 240)
    public MallProductEntity getProduct(@ParameterValueKeyProvider String productId) {
        return productMapper.selectByPrimaryKey(productId);
    }

    @Override
    public List<MallProductEntity> getAllProductList(Integer platformGroupId) {
        // Only the platform group and proState 1 are set on the probe entity; how unset fields are
        // treated depends on the mapper's getList query.
        MallProductEntity searchParam = new MallProductEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setProState(1);
        return productMapper.getList(searchParam);
    }

    @Override
    public List<MallProductEntity> getOnAndShowProductList(Integer platformGroupId) {
        // Adds showState 1 to the on-shelf filter, so on-shelf products that are hidden are left
        // out.
        MallProductEntity searchParam = new MallProductEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setProState(1);
        searchParam.setShowState(1);
        return productMapper.getList(searchParam);
    }

    @Override
    public List<MallProductEntity> getOnAndShowProductList(Integer platformGroupId,boolean containPic) {
        // Without pictures this gives the same list as the one-argument overload; with them, each
        // product costs one extra picture lookup.
        List<MallProductEntity> list= getOnAndShowProductList(platformGroupId);
        if(containPic){
            for (MallProductEntity pro:list) {
                // Only the first small picture is used; a product with none keeps whatever
                // listTemplateFile the mapper loaded.
                List<String> pics= picService.getProductPicUrl(pro.getProId(),ProductPicTypeEnum.PRO_SAMLL.getValue());
                if(pics!=null&&pics.size()>0){
                    pro.setListTemplateFile(pics.get(0));
                }
            }
        }
        return list;
    }

    /**
     * 根据Cms条件获取商品列表，分页
     */
    @Override
    public PageInfo getProductList(int pageNum, int pageSize, MallProductEntity mallProductEntity) {
        // PageHelper paginates only the next query on this thread, so startPage has to come
        // immediately before getCmsList.
        Page<MallProductEntity> page = PageHelper.startPage(pageNum, pageSize);
        String proName = mallProductEntity.getProName();
        Integer proState = mallProductEntity.getProState();
        String proType = mallProductEntity.getProType();
        Integer platformGroupId = mallProductEntity.getPlatformGroupId();
        List<MallProductEntity> pros=productMapper.getCmsList(proName, proState, proType, platformGroupId, true);
        // Picture enrichment runs after the paged query, so only the rows of the current page are
        // looked up.
        for (MallProductEntity pro:pros) {
            List<String> pics= picService.getProductPicUrl(pro.getProId(),ProductPicTypeEnum.PRO_SAMLL.getValue());
            if(pics!=null&&pics.size()>0){
                pro.setListTemplateFile(pics.get(0));
            }
        }

        // Page totals come from the PageHelper page, and setList puts the enriched rows into the
        // result.
        PageInfo pg=  page.toPageInfo();
        pg.setList(pros);
        return pg;


    }

    @Override
    public BaseJsonVo findProductByToken(String token, Integer limitCount) {
        // The result starts as success; a null or empty match list then sets the error "no
        // results" instead of a value.
        BaseJsonVo serviceResult = BaseJsonVo.success("");
        List<MallProductEntity> list = productMapper.findProductByToken(token, limitCount);
        if (list != null && list.size() > 0) {
            serviceResult.setValue(list);
        } else {
            serviceResult.setError("查无结果");
        }
        return serviceResult;
    }

    /**
     * 构建商品信息
     */
    @Override
    public BaseJsonVo<MallProductVO> buildProductVO(String productId, Integer quantity, String groupId, String promotionId, String fullCutId, String freeId, Boolean isRegular, Boolean checked, String speedUp, String customerId) {
        // Full form behind the shorter overloads; the extra ids are copied onto the VO unchanged,
        // including null or empty values.
        BaseJsonVo sr = BaseJsonVo.success("");
        MallProductVO vo = new MallProductVO();


        // A null or empty id is rejected before any lookup, with the same message as an id that is
        // not found.
        if (StringUtils.isEmpty(productId)) {
            sr.setError("不存在的商品ID" + productId);
            return sr;
        }
        // Fetched through productInterface, so a cached entity of up to 240 seconds can be
        // returned.
        MallProductEntity entity = productInterface.getProduct(productId);
        if (entity == null) {
            sr.setError("不存在的商品ID" + productId);
            return sr;
        }

        try {
            // Copies the entity's fields into the VO subclass; a conversion exception is logged
            // and turned into an error result.
            ObjectConvert.fatherConvertToChild(entity, vo);
        } catch (Exception e) {
            logger.error(e.getMessage());

            sr.setError("商品信息错误");
            return sr;
        }
        vo.setProductPic(picService.getProductPicUrlMap(entity.getProId(), SalesTypeEnum.SALES_PRODUCT.getValue()));
        // VIP and fact price both start at the formatted list price.
        vo.setVipPrice(PriceUtils.format(entity.getProPrice()));
        vo.setFactPrice(PriceUtils.format(entity.getProPrice()));
        // Count and quantity carry the same requested number; checkProduct below validates count.
        vo.setCount(quantity);
        vo.setQuantity(quantity);
        vo.setShort(false);
        vo.setSoldOut(false);
        vo.setGroupId(groupId);
        vo.setPromotionId(promotionId);
        vo.setFullCutId(fullCutId);
        vo.setFreeId(freeId);
        vo.setRegular(isRegular);
        vo.setShoppingcartCheck(checked);
        // Defaults for a freshly built line: coupons allowed and a stock count of zero.
        vo.setUseCoupon(1);
        vo.setSpeedUp(speedUp);
        vo.setStockCount(0);

        // A failed check does not fail the result. The VO comes back as success with valid=false,
        // unchecked in the cart and an invalidReason, so callers must read getValid() and not just
        // isSuccess().
        BaseJsonVo checkResult = checkProduct(vo, vo.getPromotionId(), vo.getGroupId(), vo.getCount());
        if (checkResult.isSuccess()) {
            vo.setValid(true);
        } else {
            vo.setValid(false);
            vo.setShoppingcartCheck(false);
            vo.setInvalidReason(checkResult.getError_msg());
        }

        sr.setValue(vo);
        return sr;
    }


    /**
     * Cached for 60 seconds, keyed on all five arguments; group, promotion, full-cut, speed-up and
     * customer are passed as empty strings.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallProductService.buildProductVO", expiration = 60)
    public BaseJsonVo buildProductVO(@ParameterValueKeyProvider(order = 0) String productId, @ParameterValueKeyProvider(order = 1) Integer quantity, @ParameterValueKeyProvider(order = 2) String freeId, @ParameterValueKeyProvider(order = 3) Boolean isRegular, @ParameterValueKeyProvider(order = 4) Boolean checked) {
        return buildProductVO(productId, quantity, "", "", "", freeId, isRegular, checked, "", "");
    }


    /**
     * Same as the five-argument overload, with freeId also passed as empty.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallProductService.buildProductVO", expiration = 60)
    public BaseJsonVo<MallProductVO> buildProductVO(@ParameterValueKeyProvider(order = 0) String productId, @ParameterValueKeyProvider(order = 1) Integer quantity, @ParameterValueKeyProvider(order = 2) Boolean isRegular, @ParameterValueKeyProvider(order = 3) Boolean checked) {
        return buildProductVO(productId, quantity, "", "", "", "", isRegular, checked, "", "");
    }

    @Override
    public void setProductPoint(MallProductVO productVO, List<PrepayCardItemEntity> pointProductList) {
        // Takes the first card item whose itemId equals the product id and whose itemType is
        // SALES_PRODUCT; other item types with the same id are skipped.
        Optional<PrepayCardItemEntity> prepayCardItemEntityOption = pointProductList.stream()
                .filter(pointProduct -> Objects.equals(pointProduct.getItemId(), productVO.getProId()) && SalesTypeEnum.SALES_PRODUCT.getValue() == pointProduct.getItemType())
                .findFirst();

        if (prepayCardItemEntityOption.isPresent()) {
            productVO.setCardFactPrice(prepayCardItemEntityOption.get().getSaleValue());
            productVO.setCardOriginPrice(prepayCardItemEntityOption.get().getOriginPrice());

            // The point difference is origin minus fact card price, e.g. origin 30 and fact 25
            // give 5; with no matching item all three card fields stay untouched.
            productVO.setPointCardDiffPointPrice(PriceUtils.subtract(productVO.getCardOriginPrice(), productVO.getCardFactPrice()));

            logger.info("商品:{},点卡金额:{}", productVO.getProName(), productVO.getCardFactPrice());
        }
    }


    /**
     * 获取购物车配送类型
     */
    @Override
    public int getTransportType(MallShoppingcartVO shoppingcartVO) {
        // A missing cart or a cart without a customer is treated as cold chain.
        if (shoppingcartVO == null) {
            return TransportTypeEnum.COLD_CHAIN.getValue();
        }

        if (shoppingcartVO.getCustomerId() == null) {
            return TransportTypeEnum.COLD_CHAIN.getValue();
        }

        // Single-element array holding the running result; 2 is returned when the cart has no
        // items at all.
        int[] transportType = {2};
        if (shoppingcartVO != null && shoppingcartVO.getProducts() != null && shoppingcartVO.getProducts().size() > 0) {
            // Any cold-chain item returns cold chain at once. Otherwise each item overwrites the
            // result, so the last item scanned decides: loose products first, then groups, then
            // promotions.
            for (MallProductVO c : shoppingcartVO.getProducts()) {
                if (c.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                    return TransportTypeEnum.COLD_CHAIN.getValue();
                }
                transportType[0] = c.getTransportType();
            }
        }

        if (shoppingcartVO != null && shoppingcartVO.getGroups() != null && shoppingcartVO.getGroups().size() > 0) {
            for (MallGroupVO c : shoppingcartVO.getGroups()) {
                for (MallProductVO d : c.getProductList()) {
                    if (d.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                        return TransportTypeEnum.COLD_CHAIN.getValue();
                    }
                    transportType[0] = d.getTransportType();

                }
            }
        }

        if (shoppingcartVO != null && shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
            for (MallPromotionVO c : shoppingcartVO.getPromotions()) {
                if (c.getProduct() != null) {
                    if (c.getProduct().getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                        return TransportTypeEnum.COLD_CHAIN.getValue();
                    }
                    transportType[0] = c.getProduct().getTransportType();
                }


                // A promotion can hold both a single product and a group, and both are scanned.
                if (c.getGroup() != null) {
                    for (MallProductVO d : c.getGroup().getProductList()) {
                        if (d.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                            return TransportTypeEnum.COLD_CHAIN.getValue();
                        }
                        transportType[0] = d.getTransportType();
                    }
                }

            }
        }

        return transportType[0];
    }


    /**
     * 获取包含指定配送类型商品的购物车
     */
    @Override
    public MallShoppingcartVO getTransportType(List<MallShoppingcartVO> shoppingcartVOS, TransportTypeEnum transportTypeEnum) {
        // An empty list returns null before any scan.
        if (shoppingcartVOS.size() == 0) {
            return null;
        }

        // Returns the first cart, in list order, that holds any item of the requested type,
        // looking at products, groups and promotions; null carts are skipped and null means none
        // matched.
        for (MallShoppingcartVO shoppingcartVO : shoppingcartVOS) {
            if (shoppingcartVO != null && shoppingcartVO.getProducts() != null && shoppingcartVO.getProducts().size() > 0) {
                for (MallProductVO c : shoppingcartVO.getProducts()) {
                    if (c.getTransportType() == transportTypeEnum.getValue()) {
                        return shoppingcartVO;
                    }
                }
            }

            if (shoppingcartVO != null && shoppingcartVO.getGroups() != null && shoppingcartVO.getGroups().size() > 0) {
                for (MallGroupVO c : shoppingcartVO.getGroups()) {
                    for (MallProductVO d : c.getProductList()) {
                        if (d.getTransportType() == transportTypeEnum.getValue()) {
                            return shoppingcartVO;
                        }
                    }
                }
            }

            if (shoppingcartVO != null && shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
                for (MallPromotionVO c : shoppingcartVO.getPromotions()) {
                    if (c.getProduct() != null && c.getProduct().getTransportType() == transportTypeEnum.getValue()) {
                        return shoppingcartVO;
                    }

                    if (c.getGroup() != null) {
                        for (MallProductVO d : c.getGroup().getProductList()) {
                            if (d.getTransportType() == transportTypeEnum.getValue()) {
                                return shoppingcartVO;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查商品是否可以购买
     */
    @Override
    public BaseJsonVo checkProduct(MallProductEntity productVO, String promotionId, String groupId, int count) {
        // Checks run in a fixed order, and the first failure's message is returned.
        if (productVO == null) {
            return BaseJsonVo.error("商品不存在");
        }

        // The purchase limit applies only outside a promotion or group, and a limit of 0 means
        // unlimited. For example, limit 2 with count 3 and no promotion fails, while the same
        // count inside a group passes.
        if ((promotionId == null || promotionId.isEmpty())
                && (groupId == null || groupId.isEmpty())
                && (count > productVO.getLimitBuyCount() && productVO.getLimitBuyCount() != 0)) {
            return BaseJsonVo.error(String.format("商品%s,购买数%d，超过限购数%d", productVO.getProNameSx(), count, productVO.getLimitBuyCount()));
        }

        // A deletion time marks the product as deleted even if its state is still on shelf.
        if (productVO.getDeleteTime() != null) {
            return BaseJsonVo.error(String.format("商品%s,已删除", productVO.getProNameSx()).toString());
        }

        // Any state other than 1 counts as off shelf, including the 9 set by
        // autoProductStateByDownDate.
        if (productVO.getProState() != 1) {
            return BaseJsonVo.error(String.format("商品%s,已下架", productVO.getProNameSx()).toString());
        }

        // Zero or negative counts are rejected, after the limit, deletion and state checks.
        if (count <= 0) {
            return BaseJsonVo.error(String.format("商品%s数量不正确", productVO.getProName()));
        }


        //判断商品的购买数量是否为字典配置数量的倍数
        List<DictionaryEntity> dictionaryEntities = dictionaryInterface.getValidDictionaryList(productVO.getPlatformGroupId(), 16);
        // Only the first valid dictionary entry of type 16 is used. The rule applies when its name
        // contains the product id, and its key is parsed as the required multiple: key "6" accepts
        // count 12 but rejects 8. A non-numeric key throws NumberFormatException out of this
        // method.
        if (dictionaryEntities != null && dictionaryEntities.size() > 0 && dictionaryEntities.get(0).getDictionaryName().contains(productVO.getProId())) {
            boolean isSameMultiple = count % Integer.parseInt(dictionaryEntities.get(0).getDictionaryKey()) == 0;
            if (!isSameMultiple) {
                return BaseJsonVo.error(String.format("商品%s,必须购买%s个及其倍数", productVO.getProNameSx(), dictionaryEntities.get(0).getDictionaryKey()).toString());
            }
        }


        return BaseJsonVo.success("");
    }

    /**
     * 获取自制商品模式
     */
    @Override
    public int getSelfMode(MallShoppingcartVO shoppingcartVO) {
        // A null cart gives mode 1.
        if (shoppingcartVO == null) {
            return 1;
        }

        int selfMode = 2;
        // Products are checked first; groups and promotions are consulted only while the mode is
        // still 2.
        selfMode = getProductSelfMode(shoppingcartVO.getProducts());

        // Each helper returns 1 for a null list, so a cart whose product list is null stops here
        // with mode 1 and its groups are never checked.
        if (selfMode == 2) {
            selfMode = getGroupSelfMode(shoppingcartVO.getGroups());
        }


        if (selfMode == 2) {
            selfMode = getPromotionSelfMode(shoppingcartVO.getPromotions());
        }

        return selfMode;

    }


    @Override
    public int getProductSelfMode(List<MallProductVO> productVos) {
        if (productVos == null) {
            return 1;
        }

        // Array so the lambda can write the result: any item with selfMadeType 1 makes it 1,
        // otherwise it stays 2, which includes an empty list.
        int[] selfMode = {2};

        productVos.stream().forEach(c -> {

            if (c.getSelfMadeType() == 1) {
                selfMode[0] = 1;
            }
        });
        return selfMode[0];
    }

    @Override
    public int getGroupSelfMode(List<MallGroupVO> groupVos) {
        if (groupVos == null) {
            return 1;
        }
        int[] selfMode = {2};

        // Flattens every group's product list; one self-made item in any group yields 1.
        groupVos.stream().forEach(c -> {
            c.getProductList().stream().forEach(d -> {
                if (d.getSelfMadeType() == 1) {
                    selfMode[0] = 1;
                }
            });
        });
        return selfMode[0];
    }

    @Override
    public int getPromotionSelfMode(List<MallPromotionVO> promotinVos) {
        if (promotinVos == null) {
            return 1;
        }
        int[] selfMode = {2};

        // Checks both the promotion's single product and its group's products.
        promotinVos.stream().forEach(c -> {
            if (c.getProduct() != null && c.getProduct().getSelfMadeType() == 1) {
                selfMode[0] = 1;
            }

            if (c.getGroup() != null) {
                c.getGroup().getProductList().stream().forEach(d -> {
                    if (d.getSelfMadeType() == 1) {
                        selfMode[0] = 1;
                    }
                });
            }
        });
        return selfMode[0];
    }


    @Override
    public List<Map> findRecommendProducts(Integer platformGroupId) {
        // Only active (status 1) product recommendations for the platform group are taken.
        List<Map> rtnList = new ArrayList<Map>();
        MallSaleRecommendEntity searchParam = new MallSaleRecommendEntity();
        searchParam.setPlatformGroupId(platformGroupId);
        searchParam.setStatus(1);
        searchParam.setSaleType(SalesTypeEnum.SALES_PRODUCT.getValue());
        List<MallSaleRecommendEntity> sales = saleRecommendMapper.getList(searchParam);
        sales.forEach(entity -> {
            // Each recommendation is built for quantity 1 and nothing else, so checkProduct runs
            // with no promotion or group; invalid or missing products are left out.
            BaseJsonVo result = buildProductVO(entity.getSaleId(), 1, null, null, null, null, false, false, null, null);
            if (result.isSuccess() && ((MallProductVO) result.getValue()).getValid()) {
                // The VO is flattened into a map, including inherited fields, so recommendReason
                // can be added next to the product fields.
                Map pro = ObjectConvert.objectWithSuperConvertToObjectMap(result.getValue());
                pro.put("recommendReason", entity.getRecommendReason());
                rtnList.add(pro);
            }
        });

        return rtnList;
    }

    @Override
    public BaseJsonVo buildIndexProductVo(String productId, String customerId) {
        // Short form with the purchase check turned on.
        return buildIndexProductVo(productId, customerId, true);
    }

    @Override
    public BaseJsonVo<MallIndexProductVo> buildIndexProductVo(String productId, String customerId, boolean check) {
        // The base view comes through productInterface, so it may be cached; only a successful
        // view gets a customer-specific price, and a failure is returned unchanged.
        BaseJsonVo<MallIndexProductVo> baseJsonVo = productInterface.buildIndexProductVo(productId, check);
        if (baseJsonVo.isSuccess()) {
            return getMallIndexProductVoPrice(baseJsonVo.getValue(), customerId);
        }

        return baseJsonVo;
    }

    @Override
    @ReadThroughSingleCache(namespace = "productInterface.buildIndexProductVo", expiration = 80)
    public BaseJsonVo<MallIndexProductVo> buildIndexProductVo(@ParameterValueKeyProvider String productId) {
        return buildIndexProductVo(productId, true);
    }

    /**
     * Cached for 120 seconds under productId and check together.
     */
    @Override
    @ReadThroughSingleCache(namespace = "productInterface.buildIndexProductVo", expiration = 120)
    public BaseJsonVo<MallIndexProductVo> buildIndexProductVo(@ParameterValueKeyProvider(order = 0) String productId, @ParameterValueKeyProvider(order = 1) boolean check) {
        MallProductEntity productEntity = productInterface.getProduct(productId);
        if (productEntity == null) {
            return BaseJsonVo.error("商品不存在");
        }

        if (check) {
            // Checked as a single item with no promotion or group. A product with a dictionary
            // multiple rule above 1 fails here, because 1 is not a multiple; e.g. a key of "6"
            // gives 1 % 6 = 1.
            BaseJsonVo baseJsonVo = checkProduct(productEntity, "", "", 1);
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
        }

        MallIndexProductVo productVo = new MallIndexProductVo();
        // proPrice1 is the origin price when set, otherwise the list price. For example, proPrice1
        // "39.90" and proPrice "29.90" give origin 39.90 and sale and price 29.90. A non-numeric
        // string throws NumberFormatException.
        productVo.setOriginPrice(new BigDecimal(StringUtils.isEmpty(productEntity.getProPrice1()) ? productEntity.getProPrice() : productEntity.getProPrice1()));
        productVo.setSalePrice(new BigDecimal(productEntity.getProPrice()));
        productVo.setPrice(new BigDecimal(productEntity.getProPrice()));
        productVo.setLimitBuyCount(productEntity.getLimitBuyCount());
        productVo.setPicMap(picService.getProductPicUrlMap(productId, SalesTypeEnum.SALES_PRODUCT.getValue()));
        productVo.setProductAliasName(productEntity.getProNameSx());
        productVo.setProductId(productId);
        productVo.setProductName(productEntity.getProName());
        productVo.setProductTagName(productEntity.getProOtherName());
        productVo.setProductType(productEntity.getProType());
        productVo.setProductUnit(productEntity.getProDw());
        productVo.setProSummary(productEntity.getProSummary());
        productVo.setProTitle(productEntity.getProTitle());
        productVo.setProSpec(productEntity.getProSpec());

        productVo.setPeriod(productEntity.getPeriod());
        productVo.setChucang(productEntity.getMemoChucang());
        productVo.setMemo(productEntity.getMemo());
        productVo.setPeiliao(productEntity.getMemoPeiliao());


        // Off-shelf products can still be built when check is false, and they are typed
        // SALES_OFF_PRODUCT.
        productVo.setItemType(productEntity.getProState() == 1 ? SalesTypeEnum.SALES_PRODUCT.getValue() : SalesTypeEnum.SALES_OFF_PRODUCT.getValue());

        productVo.setSkuCatId(productEntity.getProductCategoryId());

        // Category name and parent are filled only when the category id is set and the category is
        // found.
        if (StringUtils.isNotEmpty(productEntity.getProductCategoryId())) {
            MallProductCategoryEntity productCategoryEntity = categoryInterface.getProductCategory(productEntity.getProductCategoryId());
            if (productCategoryEntity != null) {
                productVo.setSkuCatName(productCategoryEntity.getCategoryName());
                productVo.setSkuParentCatId(productCategoryEntity.getParentId());
            }
        }
        return BaseJsonVo.success(productVo);
    }

    @Override
    public BaseJsonVo<MallIndexProductVo> getMallIndexProductVoPrice(MallIndexProductVo productVo, String customerId) {

        // Priced as a cart line for this customer; the view keeps its list prices unless a fact
        // price comes back.
        MallPriceVO priceVO = priceCalcInterface.getPrice(OrderSourceEnum.CART, SalesTypeEnum.SALES_PRODUCT, productVo.getProductId(), customerId, 0);

        if (priceVO != null && priceVO.getFactPrice() != null) {
            // Sale price becomes the computed fact price and price becomes the computed origin
            // price.
            productVo.setSalePrice(priceVO.getFactPrice());
            productVo.setPrice(priceVO.getOriginPrice());
        }

        return BaseJsonVo.success(productVo);
    }

    @Override
    public List<MallSelectDataVo> getOptionProductList(Integer platformGroupId) {
        return productMapper.getOptionProductList(platformGroupId);
    }

    @Override
    public int getTransportType(List<MallOrderGroupProductEntity> orderGroupProductEntities) {
        // A null or empty list is treated as cold chain.
        if (orderGroupProductEntities == null || orderGroupProductEntities.size() == 0) {
            return TransportTypeEnum.COLD_CHAIN.getValue();
        }

        // Starts at 1 and changes only to NORMAL_CHAIN; one normal-chain product is enough to
        // switch the whole list.
        int[] transportType = {1};

        orderGroupProductEntities.stream().forEach(c -> {
            // One getProduct call per order line, served from the product cache when an entry is
            // present.
            MallProductEntity productEntity = productInterface.getProduct(c.getProductId());
            if (productEntity.getTransportType() == TransportTypeEnum.NORMAL_CHAIN.getValue()) {
                transportType[0] = TransportTypeEnum.NORMAL_CHAIN.getValue();
            }
        });

        return transportType[0];
    }


    /**
     * 根据商品组获取商品列表
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallProductService.getProductListByGroupId", expiration = 300)
    public List<MallProductEntity> getProductListByGroupId(@ParameterValueKeyProvider String groupId) {
        return productMapper.getProductListByGroupId(groupId);
    }


    /**
     * 根据下架时间处理商品状态
     */
    @Override
    public void autoProductStateByDownDate() {
        // The mapper supplies candidates, and the date test below decides which of them are
        // actually taken down.
        List<MallProductEntity> mallProductEntityList = productMapper.getProductInfoByDownProduct();

        if (mallProductEntityList != null && mallProductEntityList.size() > 0) {
            List<MallProductEntity> updateProductList = new ArrayList<MallProductEntity>();

            for (MallProductEntity mallProductEntity : mallProductEntityList) {
                String downDate = mallProductEntity.getDownDate();
                // Only products where getDateDiffSecond(now, downDate) is negative are taken down;
                // the others are skipped.
                boolean isDownPro = DateUtils.getDateDiffSecond(DateUtils.now(""), downDate) < 0;

                if (!isDownPro) {
                    continue;
                }

                // State 9 with showState 0 makes checkProduct reject the product as off shelf and
                // hides it from the on-and-show lists.
                mallProductEntity.setProState(9);
                mallProductEntity.setShowState(0);
                updateProductList.add(mallProductEntity);

                // The cached entity is deleted per product so getProduct stops serving the
                // on-shelf state; without this it could last up to 240 seconds.
                memcachedService.delete("MallProductService.getProduct", mallProductEntity.getProId());
            }

            if (updateProductList != null && updateProductList.size() > 0) {
                // All changed products are written in one batch call, and the call is skipped when
                // none qualified.
                productMapper.updateProductInfoByProId(updateProductList);
            }
        }
    }

    @Override
    public MallProductEntity getProductByBarcode(String barcode) {
        // Only the barcode is set on the probe; when several rows match, the first one the mapper
        // returns wins, and null is returned when none match.
        MallProductEntity param = new MallProductEntity();
        param.setBarCode(barcode);
        List<MallProductEntity> list = productMapper.getList(param);
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    @Override
    public List<MallProductEntity> getOnProductList(Integer platformGroupId) {
        return productMapper.getOnProductList(platformGroupId);
    }

    @Override
    public MallProductResInfoDto getProductInfoById(String proId){
        return productMapper.getProductInfoById(proId);
    }

    /**
     * 获得非免费商品列表
     * @return
     */
    @Override
    public List<MallProductEntity> getNotFreeProductList(){
        return this.productMapper.getNotFreeProductList();
    }

    @Override
    @Transactional
    public BaseJsonVo addProduct(MallProductEntity mallProductEntity) {
        BaseJsonVo sr = new BaseJsonVo();
        if (mallProductEntity == null) {
            sr.setError("参数错误");
            return sr;
        }

        //判断下架日期是否选择今天及以后的日期
        if (StringUtils.isNotEmpty(mallProductEntity.getDownDate())){
            // Now is formatted and parsed back, which drops milliseconds before the compare. A
            // down date later today still passes. An unparsable date is rejected and the save
            // stops.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dd = format.parse(mallProductEntity.getDownDate());
                int i = dd.compareTo(format.parse(format.format(new Date())));
                if(i<0) {
                    sr.setError("下架日期请选择今天及以后的日期");
                    return sr;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                sr.setError("下架日期格式错误");
                return sr;
            }
        }

        // Barcodes longer than 21 characters are rejected before any insert or update.
        if (StringUtils.isNotEmpty(mallProductEntity.getBarCode()) && mallProductEntity.getBarCode().length() > 21) {
            sr.setError("条形码过长");
            return sr;
        }

        // An empty proId means insert: an id is generated and defaults are filled; otherwise the
        // product is updated in place.
        if (!StringUtils.isNotEmpty(mallProductEntity.getProId())) {
            String id = IDGenerate.getUniqueIdStr();
            mallProductEntity.setProId(id);
            mallProductEntity.setProTypeId(mallProductEntity.getProTypeId().intValue());
            // proType is copied from the product line row for proTypeId, so a new product must
            // carry a proTypeId.
            mallProductEntity.setProType(productLineMapper.selectByPrimaryKey(mallProductEntity.getProTypeId()).getProType());
            // Create and last-update times start equal.
            mallProductEntity.setCreateTime(DateUtils.now());
            mallProductEntity.setLastUpdateTime(mallProductEntity.getCreateTime());
            // 默认排序为99
            mallProductEntity.setSort(99);
            mallProductEntity.setOnlineFlag(1);
            mallProductEntity.setOfflineFlag(1);
            mallProductEntity.setErpFlag(1);
            mallProductEntity.setErpSort(999);
            mallProductEntity.setErpShow(1);
            // Selective insert, so null fields are not written.
            productMapper.insertSelective(mallProductEntity);
            // 插入之后 触发
            if(mallProductEntity.getProState() == 1 && EnvironmentEnum.PRODUCT.getValue().equals(this.environment)){
                //调用小程序方法保存
                miniShopService.saveProduct(4, mallProductEntity);
            }

            // Uses the generated id, which the entity now also holds.
            mallProductSalesService.addProduct(id);
        } else {
            // The cache is deleted both before the update and again after it, so a read that
            // reloaded the old row in between does not stay cached.
            removeCache(mallProductEntity);
            mallProductEntity.setLastUpdateTime(DateUtils.now());
            productMapper.updateByPrimaryKeySelective(mallProductEntity);

            // 更新之后 触发
            if (EnvironmentEnum.PRODUCT.getValue().equals(this.environment)) {
                // Updates sync to the mini shop only when proTypeId is present; inserts sync only
                // when proState is 1.
                if(mallProductEntity.getProTypeId() != null){
                    //调用小程序方法保存
                    miniShopService.saveProduct(4, mallProductEntity);
                }
            }
        }
        removeCache(mallProductEntity);
        remoteCache(mallProductEntity.getProId());

        //新增SKU
        youShuProductApi.importSku(mallProductEntity.getProId());

        // The returned value is the saved entity, carrying the generated id on insert.
        sr.setValue(mallProductEntity);
        return sr;
    }

    @Override
    public PageInfo<SaleItem> getSaleItemList(int currentPage,int pageSize, String itemName) {
        // Pagination and the itemName ordering attach to the next query on this thread; the page
        // object collects the rows, which is why the mapper's return value is not used.
        Page<SaleItem> page = PageHelper.startPage(currentPage, pageSize);
        page.setOrderBy(" itemName ");
        SaleItem query = new SaleItem();
        // Without a name filter all sale items are listed; with one, the name is wrapped for a
        // LIKE match on both sides.
        if(StringUtils.isNotEmpty(itemName))
            query.setItemName(SqlUtils.sqlLike(itemName, SqlLikeEnum.sqlLike_All));
        productMapper.getSaleItemList(query);
        return page.toPageInfo();
    }

    /**
     * Deletes only the entries stored under the product id alone, getProduct and the one-argument
     * index view. The (productId, check) index view, buildProductVO and group-list entries expire
     * on their own timers.
     */
    private void removeCache(MallProductEntity productEntity) {
        if (productEntity != null) {
            memcachedService.delete("MallProductService.getProduct",productEntity.getProId());
            memcachedService.delete("productInterface.buildIndexProductVo",productEntity.getProId());
        }
    }

    @Override
    public BaseJsonVo<MallIndexProductVo> buildIndexProductVo(String productId, boolean check, int vipLevel) {
        BaseJsonVo<MallIndexProductVo> baseJsonVo = productInterface.buildIndexProductVo(productId, check);
        // The VIP price replaces only price, and only for a positive level that has a non-null
        // price row; salePrice stays as built.
        if (baseJsonVo.isSuccess() && vipLevel > 0) {
            MallProductPriceEntity priceEntity = productPriceInterface.getByProductId(productId, SalesTypeEnum.SALES_PRODUCT.getValue(), vipLevel);
            if (priceEntity != null && priceEntity.getPrice() != null) {
                baseJsonVo.getValue().setPrice(priceEntity.getPrice());
            }
        }
        return baseJsonVo;
    }
}
