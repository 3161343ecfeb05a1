/*
 * Works out which gift offers and which exchange offers (paid redemptions) a cart or order
 * qualifies for, and attaches or returns the matching offer VOs. Offers priced at zero are treated
 * as gifts by the cart builders, and offers with a positive price are treated as exchange items by
 * buildExchangeProductList. Each path loads the enabled offers for a platform group and pools the
 * products, groups and promotions of the carts. It then tests every rule of each offer in turn
 * while narrowing a quantity, and turns the offer's configured products into VOs through
 * buildFreeVO or buildExchangeVO. Rule and product lookups go through the self-injected interface
 * so that their read-through caches apply. The two buildFreeVOFromCart methods write their results
 * into the passed VOs instead of returning them.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.enums.sales.FreeRuleTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallFreeMapper;
import cc.mirifen.mall.dao.sales.MallFreeProductMapper;
import cc.mirifen.mall.dao.sales.MallFreeRuleMapper;
import cc.mirifen.mall.entity.cashticket.CashticketVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.sales.FreeTypeEnum;
import cc.mirifen.mall.entity.sales.MallExchangeProductVO;
import cc.mirifen.mall.entity.sales.MallExchangeVO;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;
import cc.mirifen.mall.entity.sales.MallFreeRuleEntity;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.service.deliver.MallCityService;
import cc.mirifen.mall.service.vip.MallVipService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

/**
 * Spring service with no mutable state of its own besides injected collaborators, so all per-call
 * data lives in locals.
 */
@Service
public class MallFreeService extends BaseService implements MallFreeInterface {
    private static final Logger log = LoggerFactory.getLogger(MallFreeService.class);

    /**
     * Offer header mapper; getEnnableFrees is called on it directly and so is never cached, unlike
     * the exchange list read through getEnnableExchangeList.
     */
    @Autowired
    MallFreeMapper freeMapper;
    /**
     * Read only by getMallFreeProduct, whose results are cached per free id.
     */
    @Autowired
    MallFreeProductMapper freeProductMapper;
    /**
     * Read only by getMallFreeRule, whose results are cached per free id.
     */
    @Autowired
    MallFreeRuleMapper freeRuleMapper;
    /**
     * Builds product VOs for gift items and single-product exchange items; an item is dropped
     * unless the call succeeds and the built VO reports itself valid.
     */
    @Autowired
    MallProductInterface productService;
    /**
     * Builds promotion VOs for exchange items and supplies their delivery type.
     */
    @Autowired
    private MallPromotionService mallPromotionService;
    /**
     * Builds group VOs for exchange items and supplies their delivery type by configured product
     * id.
     */
    @Autowired
    private MallGroupService mallGroupService;
    @Autowired
    private MallCityService mallCityService;
    /**
     * Used by type 4 gift rules to check whether the first cart's customer holds a named right.
     */
    @Autowired
    private MallVipService mallVipService;
    @Autowired
    CashticketCustomerInterface cashticketCustomerService;
    @Lazy
    @Autowired
    MallOrderMainInterface orderMainInterface;
    /**
     * Resolves the prepay card named in the order cache so its batch can be looked up.
     */
    @Lazy
    @Autowired
    PrepayCardInterface prepayCardInterface;

    /**
     * Resolves a card's batch, whose card promotion id is compared with prepay-card rule data.
     */
    @Lazy
    @Autowired
    PrepayCardBatchInterface prepayCardBatchInterface;

    /**
     * Self-reference through the Spring proxy, so calls to getEnnableExchangeList, getMallFreeRule
     * and getMallFreeProduct hit their read-through caches; a plain this-call would bypass the
     * proxy and the cache.
     */
    @Autowired
    private MallFreeInterface mallFreeInterface;

    /**
     * Supplies the full category table that category rules expand into a category plus its
     * descendants.
     */
    @Autowired
    private MallProductCategoryInterface productCategoryInterface;


    /**
     * Results are cached per platform group id under this namespace for 5 * 60 seconds, so offers
     * enabled or disabled during that window are not seen until the entry expires.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallFreeService.getEnnableExchangeList", expiration = 5 * 60)
    public List<MallFreeEntity> getEnnableExchangeList(@ParameterValueKeyProvider int platformGroupId) {
        return freeMapper.getEnnableExchangeList(platformGroupId);
    }


    /**
     * Computes gifts once for the whole main order and attaches one list to the orders of a single
     * transport type. When the order list is null or empty, nothing is computed and no order is
     * touched. Always returns success with an empty string, since the result lives in each order's
     * frees.
     */
    @Override
    public BaseJsonVo buildFreeVOFromCart(MallMainOrderVo mallMainOrderVo) {

        List<MallOrderVo> orderVoList = mallMainOrderVo.getMallOrderVos();

        // Both flags are set only by orders with deliver type 1, from their transport type 1 or 2;
        // orders with other deliver types never affect them.
        boolean coldProductBoolean = false;
        boolean nomalProductBoolean = false;

        if (orderVoList != null && orderVoList.size() > 0){

            List<MallShoppingcartVO> mallShoppingcartVOList = new ArrayList<>();
            // Position counter: index 0 lets the first order join the pool whatever its deliver
            // type, so the pool is never empty and newBuildFree4Cart can safely read its element
            // 0.
            int i = 0;
            for (MallOrderVo o : orderVoList){
                if (o.getDeliverType() != 1 ){
                    if (i == 0){
                        // A MallOrderVo is used as a cart here, so its products, groups,
                        // promotions, fact price, platform group and customer all feed the gift
                        // rules.
                        mallShoppingcartVOList.add(o);
                    }
                }else {
                    if (o.getTransportType() == 1){
                        coldProductBoolean = true;
                    }

                    if (o.getTransportType() == 2){
                        nomalProductBoolean = true;
                    }

                    mallShoppingcartVOList.add(o);
                }

                i++;
            }

            List<MallFreeVO> freeProductList = new ArrayList<>();

            List<CashticketVo> selectCashticketVOs = new ArrayList<>(); //订单选择要使用的优惠券

            // Keeps only the tickets whose ticket-customer id is among the selected ids, compared
            // with compareTo == 0 rather than equals. getSelectCashVo() is read for every ticket,
            // so it must be non-null whenever a ticket list is present.
            if (mallMainOrderVo.getCashticketVos() != null){
                mallMainOrderVo.getCashticketVos().forEach(cashticketVo -> {
                    if (mallMainOrderVo.getSelectCashVo().getSelectCashList().stream()
                            .filter(selectCashticket -> selectCashticket.compareTo(cashticketVo.getTicketCustomerId()) == 0)
                            .findAny().isPresent()){
                        selectCashticketVOs.add(cashticketVo);
                    }
                });
            }

            // Passes the order cache so prepay-card and bind-code rules can be checked; the cast
            // relies on the private builder putting a List<MallFreeVO> into its value.
            freeProductList.addAll((List<MallFreeVO>)newBuildFree4Cart(mallShoppingcartVOList, selectCashticketVOs, mallMainOrderVo.getOrderCacheVo()).getValue());

            // Normal transport takes priority: if any pooled order has transport type 2, every
            // type 2 order gets the list and type 1 orders are cleared. The cold branch runs only
            // when no normal order was seen, and orders of any other transport type are left
            // untouched. If neither flag is set, the list is computed but attached to no order.
            if (nomalProductBoolean){
                orderVoList.stream().forEach(orderVo -> {
                    if (orderVo.getTransportType() == 2){
                        orderVo.setFrees(freeProductList);
                    }

                    if (orderVo.getTransportType() == 1 ){
                        orderVo.setFrees(null);
                    }

                });
            }else if (coldProductBoolean){
                orderVoList.stream().forEach(orderVo -> {
                    if (orderVo.getTransportType() == 1){
                        orderVo.setFrees(freeProductList);
                    }

                    if (orderVo.getTransportType() == 2 ){
                        orderVo.setFrees(null);
                    }

                });
            }
        }
        return BaseJsonVo.success("");
    }


    /**
     * Assigns gifts for a cold-chain cart and a normal cart without tickets or an order cache, so
     * coupon, prepay-card and bind-code rules are passed over by the rule loop. Which cart
     * receives the gifts depends on whether nomalCart holds any products, groups or promotions.
     * Always returns success with an empty string.
     */
    @Override
    public BaseJsonVo buildFreeVOFromCart(MallShoppingcartVO coldChainCart, MallShoppingcartVO nomalCart) {
        // newBuildFree4Cart reads the platform group and customer from element 0, which is
        // coldChainCart when it is present. It skips a null cart only after that read.
        List<MallShoppingcartVO> cartProductList=new ArrayList<>();
        if(coldChainCart != null) {
            cartProductList.add(coldChainCart);
        }
        cartProductList.add(nomalCart);
        // Empty branch: when nomalCart is null, neither cart's frees are changed.
        if(nomalCart == null){
        }else if(null == nomalCart.getProducts()||nomalCart.getProducts().size()<1){
            if(null == nomalCart.getGroups()|| nomalCart.getGroups().size()<1){
                if(null == nomalCart.getPromotions()||nomalCart.getPromotions().size()<1){
                    // The normal cart has no products, groups or promotions, so it gets an empty
                    // list; the cold cart is cleared first and refilled only if it has items of
                    // its own.
                    nomalCart.setFrees(new ArrayList<>());
                    if(coldChainCart != null) {
                        coldChainCart.setFrees(new ArrayList<>());

                        if (null == coldChainCart.getProducts() || coldChainCart.getProducts().size() < 1) {
                            if (null == coldChainCart.getGroups() || coldChainCart.getGroups().size() < 1) {
                                if (null == coldChainCart.getPromotions() || coldChainCart.getPromotions().size() < 1) {
                                    coldChainCart.setFrees(new ArrayList<>());

                                } else {
                                    //如果coldChainCart有。

                                    List<MallFreeVO> productFreesList =(List<MallFreeVO>) newBuildFree4Cart(cartProductList, null, null).getValue();

                                    // Gifts are evaluated over both carts, but the normal cart
                                    // contributes no products, groups or promotions here, so the
                                    // cold cart's items decide the product rules.
                                    coldChainCart.setFrees(productFreesList);

                                }
                            } else {
                                //如果coldChainCart有。
                                List<MallFreeVO> productFreesList =(List<MallFreeVO>) newBuildFree4Cart(cartProductList, null, null).getValue();

                                coldChainCart.setFrees(productFreesList);
                            }
                        } else {
                            //如果coldChainCart有。
                            List<MallFreeVO> productFreesList =(List<MallFreeVO>) newBuildFree4Cart(cartProductList, null, null).getValue();

                            coldChainCart.setFrees(productFreesList);
                        }
                    }

                }else{
                    // cartProductList always holds at least nomalCart at this point, so the
                    // guarded call always runs.
                    List<MallFreeVO> productFrees = new ArrayList<>();
                    if(cartProductList != null && cartProductList.size() > 0){
                        productFrees =(List<MallFreeVO>) newBuildFree4Cart(cartProductList, null, null).getValue();
                    }
                    // Only the normal cart receives the gifts in this branch; coldChainCart keeps
                    // whatever frees it had, even though its items were counted.
                    nomalCart.setFrees(productFrees);
                }

            }else{
                List<MallFreeVO> productFrees = new ArrayList<>();
                if(cartProductList != null && cartProductList.size() > 0){
                    productFrees =(List<MallFreeVO>) newBuildFree4Cart(cartProductList, null, null).getValue();
                }
                nomalCart.setFrees(productFrees);
            }

        }else{
            List<MallFreeVO> productFrees = new ArrayList<>();
            if(cartProductList != null && cartProductList.size() > 0){
                productFrees =(List<MallFreeVO>) newBuildFree4Cart(cartProductList, null, null).getValue();
            }
            nomalCart.setFrees(productFrees);
        }

        return BaseJsonVo.success("");
    }

    /**
     * Lists the positive-price exchange offers the orders qualify for, each item carrying a cap on
     * how many may be redeemed. Pooled products, groups and promotions drive the product and
     * category rules, and orderAmount drives the amount rules. Offers are checked in the order the
     * cached list returns them. An offer that repeats an accepted offer's item at the same price
     * is dropped, so the earlier offer wins. Always returns success, possibly with an empty list.
     */
    @Override
    public BaseJsonVo<List<MallExchangeVO>> buildExchangeProductList(List<MallOrderVo> mallOrderVos, Integer platFormGroupId,BigDecimal orderAmount) {
        List<MallExchangeVO> rs=new ArrayList<>();
        List<MallFreeEntity> frees = mallFreeInterface.getEnnableExchangeList(platFormGroupId);
        if(CollectionUtils.isNotEmpty(frees)){
            // Full category table, loaded once per call and reused to expand every category rule.
            List<MallProductCategoryEntity> list = productCategoryInterface.getCategoryList();

            //已组装的换购
            Set<List<MallExchangeProductVO>> productSet=new HashSet<>();
            // Pooled across all orders; each order's product, group and promotion lists must be
            // non-null, because they are added directly.
            List<MallProductVO> productList=new ArrayList<>();
            List<MallGroupVO> groupList=new ArrayList<>();
            List<MallPromotionVO> promotionList=new ArrayList<>();
            mallOrderVos.forEach(mallOrderVo -> {
                productList.addAll(mallOrderVo.getProducts());
                groupList.addAll(mallOrderVo.getGroups());
                promotionList.addAll(mallOrderVo.getPromotions());
            });
            // size is the qualifying quantity and addMaxCount the per-item redemption cap, and
            // later rules overwrite both, so rule order matters. An amount rule sets size to 1, a
            // product rule takes the smaller of its count and a non-zero size, and a category rule
            // sets both to 1.
            for (MallFreeEntity free : frees) {
                int size=0;//可换购数量
                int addMaxCount=0;//最大按订单换购商品数
                boolean hasExchange=true;
                // Zero-price offers are gifts and are handled by newBuildFree4Cart, so only priced
                // offers are considered here.
                if(free.getFreePrice().compareTo(BigDecimal.ZERO)>0) {
                    log.info("换购:{}",free.getFreeName());
                    List<MallFreeRuleEntity> rules = mallFreeInterface.getMallFreeRule(free.getFreeId());
                    // With no rules, hasExchange stays true but size stays 0, so buildExchangeVO
                    // returns null and the offer is not listed.
                    if(CollectionUtils.isNotEmpty(rules)){
                        ruleLoop:
                        for (MallFreeRuleEntity mallFreeRuleEntity : rules) {
                            logger.info("按规则:{}换购,规则:{}",FreeRuleTypeEnum.getName(mallFreeRuleEntity.getFreeRuleType()),mallFreeRuleEntity.getFreeRuleData());
                            if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.amount_type.getValue()) {
                                // The threshold is parsed from the rule data as a double, so
                                // non-numeric data throws NumberFormatException and ends the whole
                                // call; an order below the threshold disqualifies the offer.
                                if (orderAmount.doubleValue() < Double.parseDouble(mallFreeRuleEntity.getFreeRuleData())) {
                                    hasExchange=false;
                                    break  ruleLoop;
                                }
                                // The integer quotient is the cap: an order of 250 against a
                                // threshold of 100 gives results [2, 50], so addMaxCount is 2 and
                                // size is 1.
                                BigDecimal[]results=orderAmount.divideAndRemainder(BigDecimal.valueOf(Double.parseDouble(mallFreeRuleEntity.getFreeRuleData())));
                                size=1;
                                addMaxCount=results[0].intValue();
                                logger.info("订单金额{},按金额可换购数量:{}",orderAmount,addMaxCount);
                            } else if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.product_type.getValue()) {
                                //1.商品换购 分商品/商品组合/促销 3种
                                if (String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()).equals(mallFreeRuleEntity.getFreeRuleData())) {
                                    //单品
                                    if(productList==null||productList.size()==0) {
                                        hasExchange=false;
                                        break ruleLoop;
                                    }

                                    // Only the first pooled entry with the rule's product id is
                                    // counted. Example: a product rule matching a count of 3 gives
                                    // size 3, and a later group rule matching a count of 2 lowers
                                    // size to 2, with addMaxCount following size. Rule data naming
                                    // none of the three sales types leaves size and hasExchange as
                                    // they were.
                                    List<MallProductVO> size_ls = productList.stream().filter(mallProductVO -> mallProductVO.getProId().equals(mallFreeRuleEntity.getFreeRuleDataExtend())).collect(Collectors.toList());
                                    if (size_ls == null || size_ls.size() <= 0) {
                                        hasExchange = false;
                                        break ruleLoop;
                                    } else {
                                        size = (size == 0) ? size_ls.get(0).getCount() : (size_ls.get(0).getCount() <= size ? size_ls.get(0).getCount() : size);
                                        addMaxCount=size;
                                        logger.info("指定商品{},按商品可换购数量:{}",mallFreeRuleEntity.getFreeRuleDataExtend(),addMaxCount);
                                    }
                                } else if (String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(mallFreeRuleEntity.getFreeRuleData())) {
                                    //组
                                    if(groupList==null||groupList.size()==0) {
                                        hasExchange=false;
                                        break ruleLoop;
                                    }
                                    // Same narrowing as the single-product branch, matched on
                                    // group id.
                                    List<MallGroupVO> size_ls = groupList.stream().filter(mallGroupVO -> mallGroupVO.getGroupId().equals(mallFreeRuleEntity.getFreeRuleDataExtend())).collect(Collectors.toList());
                                    if (size_ls == null || size_ls.size() <= 0) {
                                        hasExchange = false;
                                        break ruleLoop;
                                    } else {
                                        size= size == 0 ? size_ls.get(0).getCount() : (size_ls.get(0).getCount() <= size? size_ls.get(0).getCount() : size);
                                        addMaxCount=size;
                                    }
                                } else if (String.valueOf(SalesTypeEnum.SALES_PROMOTION.getValue()).equals(mallFreeRuleEntity.getFreeRuleData())) {
                                    //促销
                                    if(promotionList==null||promotionList.size()==0) {
                                        hasExchange=false;
                                        break ruleLoop;
                                    }
                                    // Same narrowing again, matched on promotion id.
                                    List<MallPromotionVO> size_ls = promotionList.stream().filter(vo -> vo.getPromotionId().equals(mallFreeRuleEntity.getFreeRuleDataExtend())).collect(Collectors.toList());
                                    if (size_ls == null || size_ls.size() <= 0) {
                                        hasExchange=false;
                                        break ruleLoop;
                                    } else {
                                        size= size == 0? size_ls.get(0).getCount() : (size_ls.get(0).getCount() <= size? size_ls.get(0).getCount() : size);
                                        addMaxCount=size;
                                    }
                                }
                            } else if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.category.getValue()) {
                                //分类
                                //指定了商品分类，则只需满足指定分类下商品即可
                                hasExchange=false;
                                //查询该分类及其子分类集合
                                List<MallProductCategoryEntity> resultList = new ArrayList<>();
                                // Expands the rule's category into itself plus every descendant.
                                // hasExchange was set false first, so the rule fails unless a
                                // pooled product or a promotion falls inside that set.
                                resultList = getCategoryChildrenList(mallFreeRuleEntity.getFreeRuleData(), resultList, list);

                                if(CollectionUtils.isNotEmpty(productList)){
                                    //获取订单商品分类
                                    Set<String> categoryList = new HashSet<>();
                                    // Gathers the distinct categories of the pooled single
                                    // products; group and promotion contents are not included
                                    // here.
                                    for (MallProductVO mallProductVO : productList) {
                                        logger.info("商品:{},品类:{}",mallProductVO.getProName(),mallProductVO.getProductCategoryId());
                                        categoryList.add(mallProductVO.getProductCategoryId());
                                    }
                                    //选取订单里的商品分类和指定的商品分类取交集
                                    if (CollectionUtils.isNotEmpty(resultList)) {
                                        // Stops at the first order category found in the expanded
                                        // set; a single hit qualifies the offer with size and cap
                                        // 1.
                                        for (String categoryId : categoryList) {
                                            List<MallProductCategoryEntity> size_ls = resultList.stream().filter(categoryEntity -> Objects.equals(categoryEntity.getCategoryId(), categoryId)).collect(Collectors.toList());
                                            if (CollectionUtils.isNotEmpty(size_ls)) {
                                                hasExchange = true;
                                                size = 1;
                                                addMaxCount=1;
                                                logger.info("指定商品品类{},按商品可换购数量:{}",mallFreeRuleEntity.getFreeRuleData(),addMaxCount);
                                                break;
                                            }
                                        }
                                    }
                                }
                                //判断是否存在满足的是否促销
                                if(!hasExchange&&CollectionUtils.isNotEmpty(promotionList)){
                                    for (MallPromotionVO mallPromotionVO : promotionList) {
                                        if (SalesTypeEnum.SALES_PRODUCT.getValue()==Integer.valueOf(mallPromotionVO.getProductType())) {
                                            if(CollectionUtils.isNotEmpty(resultList)){
                                                List<MallProductCategoryEntity> size_ls = resultList.stream().filter(categoryEntity -> Objects.equals(categoryEntity.getCategoryId(), mallPromotionVO.getProduct().getProductCategoryId())).collect(Collectors.toList());
                                                if(CollectionUtils.isNotEmpty(size_ls)){
                                                    hasExchange=true;
                                                    size = 1;
                                                    addMaxCount=1;
                                                    logger.info("促销单指定商品品类{},按商品可换购数量:{}",mallFreeRuleEntity.getFreeRuleData(),addMaxCount);
                                                    break;
                                                }
                                            }
                                        } else if (SalesTypeEnum.SALES_GROUP.getValue()==Integer.valueOf(mallPromotionVO.getProductType())) {
                                            //获取订单商品分类
                                            Set<String> categoryList = new HashSet<>();
                                            // The group's products are read directly from the
                                            // promotion, so a group promotion must carry its group
                                            // with a non-null product list.
                                            for (MallProductVO mallProductVO : mallPromotionVO.getGroup().getProductList()) {
                                                logger.info("商品:{},品类:{}",mallProductVO.getProName(),mallProductVO.getProductCategoryId());
                                                categoryList.add(mallProductVO.getProductCategoryId());
                                            }
                                            Set<MallProductCategoryEntity> categoryEntitySet = new HashSet<>(resultList);
                                            if(CollectionUtils.isNotEmpty(categoryEntitySet)){
                                                hasExchange=false;
                                                for (String categoryId : categoryList) {
                                                    List<MallProductCategoryEntity> size_ls = resultList.stream().filter(categoryEntity -> Objects.equals(categoryEntity.getCategoryId(), categoryId)).collect(Collectors.toList());
                                                    if (CollectionUtils.isNotEmpty(size_ls)) {
                                                        hasExchange = true;
                                                        size = 1;
                                                        addMaxCount=1;
                                                        logger.info("促销套装指定商品品类{},按商品可换购数量:{}",mallFreeRuleEntity.getFreeRuleData(),addMaxCount);
                                                        break ;
                                                    }
                                                }
                                            }

                                            if(hasExchange){
                                                // Leaves the promotion loop once a group promotion
                                                // matches; the single-product branch does the same
                                                // with its own break.
                                                break;
                                            }
                                        }
                                    }
                                }
                                //如果都没满足
                                if(!hasExchange){
                                    break ruleLoop;
                                }
                            }
                        }
                    }

                    if(hasExchange){
                        // Products are loaded only for offers that passed every rule, through the
                        // cached getter.
                        List<MallFreeProductEntity> products = mallFreeInterface.getMallFreeProduct(free.getFreeId());
                        // buildExchangeVO returns null when size is 0, when the offer has no
                        // configured products, or when none of them builds into a valid item; such
                        // offers are silently skipped.
                        MallExchangeVO vo = buildExchangeVO(free, rules, products, size, FreeTypeEnum.exchange.getValue(),addMaxCount);
                        if(vo!=null){
                            //判断同一个换购对象的商品是否已经被别的换购对象含有,如果有则不参与换购
                            boolean merge=false;//商品是否重复
                            // Holds the name of the duplicate item only for the log lines below.
                            String productName="";
                            // Compares this offer with the item list of each accepted offer. An
                            // item is a duplicate when an accepted item has the same id and
                            // product type and its fact price equals this offer's price. Example:
                            // offer A accepted with product P at 9.9 makes offer B, also listing P
                            // at 9.9, get dropped, while an offer listing P at 5 is kept.
                            for (List<MallExchangeProductVO> productVOList : productSet) {
                                selectSetLoop:
                                for (MallExchangeProductVO productVO:vo.getProductList()){
                                    List<MallExchangeProductVO> size_ls = productVOList.stream().filter(mallProductVO -> Objects.equals(mallProductVO.getProId(), productVO.getProId()) && Objects.equals(mallProductVO.getProductType(), productVO.getProductType())&&free.getFreePrice().compareTo(mallProductVO.getFactPrice())==0).collect(Collectors.toList());
                                    if(CollectionUtils.isNotEmpty(size_ls)){
                                        merge=true;
                                        productName=productVO.getProName();
                                        break selectSetLoop;
                                    }
                                }
                                if(merge){
                                    logger.info("换购商品{}存在重复,规则:{}不参与换购",productName,free.getFreeName());
                                    logger.info("换购对象:{}",JsonUtils.toJson(vo.getProductList(),false));
                                    logger.info("已有换购对象:{}",JsonUtils.toJson(productSet,false));
                                    // Stops scanning accepted lists at the first duplicate; merge
                                    // stays true for the decision below.
                                    break ;
                                }
                            }

                            if(merge){
                                logger.info("换购{} 商品:{}配置有重复,不显示重复",free.getFreeName(),productName);
                            }else {
                                rs.add(vo);
                                // Records this offer's items so later offers are checked against
                                // them.
                                productSet.add(vo.getProductList());
                            }
                        }
                    }
                }
            }

        }
        return BaseJsonVo.success(rs);
    }

    /**
     * Collects a category's descendants depth-first, then the category itself, into resultList,
     * which is both filled and returned. Children are added when their parent is visited and again
     * when each adds itself, so a chain A > B > C called on A yields [B, C, C, B, A]. Callers only
     * test membership, so the repeats do not matter. An id with no entry and no children gives an
     * empty result.
     */
    private List<MallProductCategoryEntity> getCategoryChildrenList(String categoryId, List<MallProductCategoryEntity> resultList, List<MallProductCategoryEntity> list) {
        List<MallProductCategoryEntity> tempList = list.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getParentId(), categoryId)).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(tempList)) {
            resultList.addAll(tempList);
            for (MallProductCategoryEntity categoryEntity : tempList) {
                getCategoryChildrenList(categoryEntity.getCategoryId(), resultList, list);
            }
        }
        // 找到自身
        Optional<MallProductCategoryEntity> selfOptional = list.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getCategoryId(), categoryId)).findFirst();
        if (selfOptional.isPresent()) {
            resultList.add(selfOptional.get());
        }
        return resultList;
    }

    //按优惠活动来构造赠品信息
    private BaseJsonVo newBuildFree4Cart(List<MallShoppingcartVO> cartProductList, List<CashticketVo> cashticketVos, MallOrderCacheVo orderCacheVo){
        List<MallFreeVO> rs = new ArrayList<>();
        List<MallFreeEntity> frees = freeMapper.getEnnableFrees(cartProductList.get(0).getPlatFormGroupId());
        if (frees != null && frees.size() > 0){
            log.info("是否有优惠券：" + JsonUtils.toJson(cashticketVos, false));

            // Held in a one-element array because the lambda over frees may only capture
            // effectively final locals, and the running total is reassigned in the loop.
            BigDecimal[] factPriceSum = {new BigDecimal("0")};
            List<MallProductVO> productList = new ArrayList<>();
            List<MallGroupVO> groupList = new ArrayList<>();
            List<MallPromotionVO> promotionList = new ArrayList<>();
            for(MallShoppingcartVO mallShoppingcartVO : cartProductList){
                //对应的是多个运输方式的情况
                if (mallShoppingcartVO == null){
                    continue;
                }

                // PriceUtils.add sums each cart's fact price into the total that type 1 rules
                // test; null carts were skipped just above.
                factPriceSum[0] = PriceUtils.add(mallShoppingcartVO.getFactPrice(), factPriceSum[0]);
                productList.addAll(mallShoppingcartVO.getProducts());
                groupList.addAll(mallShoppingcartVO.getGroups());
                promotionList.addAll(mallShoppingcartVO.getPromotions());
            }

            frees.forEach(free -> {
                // size starts at 0 and must be raised by some rule, otherwise buildFreeVO returns
                // null; an offer with no rules therefore never yields a gift.
                int size = 0;
                boolean hasFree = true;

                boolean couponFree = false;//是否优惠券指定商品赠送规则

                List<MallFreeRuleEntity> couponRules = new ArrayList<>();//优惠券赠送规则

                log.info("赠品指定金额实际售价:{}", factPriceSum[0]);
                if (free.getFreePrice().compareTo(BigDecimal.ZERO) == 0){
                    List<MallFreeRuleEntity> rules = mallFreeInterface.getMallFreeRule(free.getFreeId());

                    if (rules != null && rules.size() > 0) {

                        for (MallFreeRuleEntity mallFreeRuleEntity : rules) {
                            // Type 1 is a spending threshold on the pooled fact price: a total of
                            // 80 against rule data 100 fails, while 120 passes and sets size to 1,
                            // so each gift item keeps its configured count.
                            if (mallFreeRuleEntity.getFreeRuleType() == 1) {
                                if (factPriceSum[0].doubleValue() < Double.parseDouble(mallFreeRuleEntity.getFreeRuleData())) {
                                    hasFree = false;
                                    break;
                                }
                                size = 1;
                            } else if (mallFreeRuleEntity.getFreeRuleType() == 2) {
                                //1.商品赠送 分商品/商品组合/促销 3种
                                if (String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()).equals(mallFreeRuleEntity.getFreeRuleData())) {
                                    if(productList==null||productList.size()==0) {
                                        hasFree=false;
                                        break;
                                    }
                                    List<MallProductVO> size_ls = productList.stream().filter(mallProductVO -> mallProductVO.getProId().equals(mallFreeRuleEntity.getFreeRuleDataExtend())).collect(Collectors.toList());
                                    if (size_ls == null || size_ls.size() <= 0) {
                                        hasFree = false;
                                        break;
                                    } else {
                                        // The size from a product rule later multiplies each
                                        // gift's configured count in buildFreeVO: a cart holding 3
                                        // of the product and a configured count of 2 yields 6 gift
                                        // units.
                                        size = (size == 0) ? size_ls.get(0).getCount() : (size_ls.get(0).getCount() <= size ? size_ls.get(0).getCount() : size);
                                    }
                                } else if (String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(mallFreeRuleEntity.getFreeRuleData())) {
                                    if(groupList==null||groupList.size()==0) {
                                        hasFree=false;
                                        break;
                                    }
                                    List<MallGroupVO> size_ls = groupList.stream().filter(mallGroupVO -> mallGroupVO.getGroupId().equals(mallFreeRuleEntity.getFreeRuleDataExtend())).collect(Collectors.toList());
                                    if (size_ls == null || size_ls.size() <= 0) {
                                        hasFree = false;
                                        break;
                                    } else {
                                        size = size == 0 ? size_ls.get(0).getCount() : (size_ls.get(0).getCount() <= size? size_ls.get(0).getCount() : size);
                                    }
                                } else if (String.valueOf(SalesTypeEnum.SALES_PROMOTION.getValue()).equals(mallFreeRuleEntity.getFreeRuleData())) {
                                    if(promotionList==null||promotionList.size()==0) {
                                        hasFree=false;
                                        break;
                                    }
                                    List<MallPromotionVO> size_ls = promotionList.stream().filter(vo -> vo.getPromotionId().equals(mallFreeRuleEntity.getFreeRuleDataExtend())).collect(Collectors.toList());
                                    if (size_ls == null || size_ls.size() <= 0) {
                                        hasFree = false;
                                        break;
                                    } else {
                                        size = size == 0 ? size_ls.get(0).getCount() : (size_ls.get(0).getCount() <= size ? size_ls.get(0).getCount() : size);
                                    }
                                }
                            } else if (mallFreeRuleEntity.getFreeRuleType() == 3) {
                                //商品分类规则在赠品中不做判断
                                continue;
                            } else if (mallFreeRuleEntity.getFreeRuleType() == 4) {
                                log.info("满赠开始执行....通过指定会员权益满赠...");
                                // Type 4 asks the VIP service whether the first cart's customer
                                // holds the right named in the rule data; any non-success result
                                // removes the offer.
                                BaseJsonVo freeRightVo = mallVipService.getCustomerRight(cartProductList.get(0).getCustomerId(), mallFreeRuleEntity.getFreeRuleData());
                                if (!freeRightVo.isSuccess()) {
                                    hasFree = false;
                                    break;
                                } else {
                                    size = 1;
                                }
                            } else if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.coupon_type.getValue() && cashticketVos != null && cashticketVos.size() > 0 && cashticketVos.get(0) != null) {

                                // This branch is entered only when a ticket list is passed and its
                                // first element is non-null; otherwise the coupon rule has no
                                // effect. Inside, the offer fails unless some ticket's batch id
                                // equals the rule data. A mismatch does not leave the loop: later
                                // rules still run, but hasFree stays false unless a later coupon
                                // or prepay-card rule sets it back.
                                hasFree = false;
                                log.info("满赠开始执行....通过指定优惠券满赠...");

                                couponRules.add(mallFreeRuleEntity);

                                for (CashticketVo cashticketVo : cashticketVos) {
                                    if (mallFreeRuleEntity.getFreeRuleData().equals(cashticketVo.getTicketBatchId())) {
                                        log.info("优惠券赠品有相等的");
                                        size = 1;
                                        couponFree = true;
                                        hasFree = true;
                                        break;

                                    }
                                }
                            } else if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.prepaycard_type.getValue() && orderCacheVo != null && !StringUtils.isEmpty(orderCacheVo.getPrepayCardId())) {
                                //按预付卡，赠送赠品
                                PrepayCardEntity prepayCardEntity = prepayCardInterface.selectByPrimaryKey(orderCacheVo.getPrepayCardId());
                                // Prepay-card rules run only with an order cache that holds a card
                                // id. A batch whose card promotion id differs from the rule data
                                // leaves the rule without effect. On a match, the gift is granted
                                // only when hasFreePrepayCard returns false for this card id and
                                // free id.
                                if(prepayCardEntity != null && prepayCardEntity.getBatchId() != null){
                                    PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchInterface.selectByPrimaryKey(prepayCardEntity.getBatchId());
                                    if(prepayCardBatchEntity != null && mallFreeRuleEntity.getFreeRuleData().equals(prepayCardBatchEntity.getCardPromotionId())){
                                        hasFree = false;
                                        log.info("计算赠品开始执行....通过指定预付卡赠送...");
                                        if(!orderMainInterface.hasFreePrepayCard(orderCacheVo.getPrepayCardId(), mallFreeRuleEntity.getFreeId())){
                                            size = 1;
                                            hasFree = true;
                                        }
                                    }
                                }
                            } else if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.active_type.getValue() && orderCacheVo != null && StringUtils.isNotEmpty(orderCacheVo.getBindCode())){

                                // Bind-code rules run only when the order cache holds a non-empty
                                // bind code; a code different from the rule data removes the
                                // offer.
                                if (!mallFreeRuleEntity.getFreeRuleData().equals(orderCacheVo.getBindCode())){
                                    log.info("订单不符合活动要求，不赠");
                                    hasFree = false;
                                    break;
                                }
                            }
                        }
                    }

                    if (hasFree) {
                        List<MallFreeProductEntity> products = mallFreeInterface.getMallFreeProduct(free.getFreeId());
                        // The rules are passed along so buildFreeVO can copy the rule type and
                        // sales type onto the gift.
                        MallFreeVO vo = buildFreeVO(free, rules, products, size);
                        if (vo != null) {
                            rs.add(vo);
                        }
                    }
                }

            });
        }

        return BaseJsonVo.success(rs);
    }

    /**
     * Rules are fetched by free id alone and cached per free id for 5 * 60 seconds, so rule edits
     * show up only after the entry expires.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallFreeService.getMallFreeRule", expiration = 5 * 60)
    public List<MallFreeRuleEntity> getMallFreeRule(@ParameterValueKeyProvider String freeId) {
        MallFreeRuleEntity searchParam= new MallFreeRuleEntity();
        searchParam.setFreeId(freeId);
        return freeRuleMapper.getList(searchParam);
    }

    /**
     * Configured products are fetched by free id alone and cached per free id for 5 * 60 seconds.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallFreeService.getMallFreeProduct", expiration = 5 * 60)
    public List<MallFreeProductEntity> getMallFreeProduct(@ParameterValueKeyProvider String freeId) {
        MallFreeProductEntity searchParam0 = new MallFreeProductEntity();
        searchParam0.setFreeId(freeId);
        return freeProductMapper.getList(searchParam0);
    }

    /**
     * Returns null when size is 0, when the offer has no configured products, or when none of them
     * builds into a valid product, so callers only need to check for null.
     */
    private MallFreeVO buildFreeVO(MallFreeEntity free, List<MallFreeRuleEntity> rules, List<MallFreeProductEntity> freeProducts , int size){
        if (size == 0)
            return null;

        if (freeProducts == null || freeProducts.size() == 0)
            return null;

        MallFreeVO freeVO = new MallFreeVO();
        freeVO.setFreeId(free.getFreeId());
        freeVO.setFreeName(free.getFreeName());
        freeVO.setFreePrice(free.getFreePrice());
        freeVO.setStatus(free.getStatus());
        freeVO.setBeginTime(free.getBeginTime());
        freeVO.setEndTime(free.getEndTime());
        freeVO.setCreateTime(free.getCreateTime());
        freeVO.setPlatformGroupId(free.getPlatformGroupId());
        freeVO.setRuleOperator(free.getRuleOperator());

        List<MallProductVO> productVOList = new ArrayList<MallProductVO>();
        freeProducts.forEach(freeProduct -> {
            // Each item is requested in its configured count times size; for example, a configured
            // count of 2 with size 3 asks for 6 units.
            BaseJsonVo sr = productService.buildProductVO(freeProduct.getProductId(), freeProduct.getProductCount() * size, freeProduct.getFreeId(), false, true );
            if (sr.isSuccess()) { //只保留可售的商品
                if(((MallProductVO)sr.getValue()).getValid()) {
                    MallProductVO productVO = (MallProductVO) sr.getValue();
                    // Overwrites the built product's fact price with the offer price, which is
                    // zero on the gift paths.
                    productVO.setFactPrice(free.getFreePrice());
                    productVOList.add(productVO);
                }
            }
        });

        //校验可能产生空值的情况
        if(productVOList.size() == 0){
            log.info("buildProductVo以后返回的是啥" + productVOList.size());
            return null;
        } else {
            freeVO.setProductList(productVOList);

            //设置一些变量
            freeVO.setRuleType(0);
            // ruleType stays 0 unless the offer has a product or coupon rule; with several such
            // rules the last in the list decides. A product rule's data is parsed as an integer
            // sales type, so it must be numeric.
            if (rules != null && rules.size() > 0) {
                rules.forEach(mallFreeRuleEntity -> {
                    if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.product_type.getValue()) {
                        freeVO.setRuleType(mallFreeRuleEntity.getFreeRuleType());
                        freeVO.setSalesType(Integer.parseInt(mallFreeRuleEntity.getFreeRuleData()));
                        freeVO.setRuleData(mallFreeRuleEntity.getFreeRuleDataExtend());
                    }else if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.coupon_type.getValue()){
                        freeVO.setRuleType(mallFreeRuleEntity.getFreeRuleType());
                    }
                });
            }
            return freeVO;
        }
    }

    /**
     * Builds one redeemable item per configured product, promotion or group, each priced for a
     * quantity of 1 and starting with a selected quantity of 0; other product types are skipped.
     * size only gates the result, with 0 giving null, while addMaxCount limits how many of each
     * item may be redeemed.
     */
    private MallExchangeVO buildExchangeVO(MallFreeEntity free, List<MallFreeRuleEntity> rules, List<MallFreeProductEntity> freeProducts , int size, int freeType, int addMaxCount){
        if (size == 0)
            return null;

        if (freeProducts == null || freeProducts.size() == 0)
            return null;

        MallExchangeVO freeVO = new MallExchangeVO();
        freeVO.setFreeId(free.getFreeId());
        freeVO.setFreeName(free.getFreeName());
        freeVO.setFreePrice(free.getFreePrice());
        freeVO.setStatus(free.getStatus());
        freeVO.setBeginTime(free.getBeginTime());
        freeVO.setEndTime(free.getEndTime());
        freeVO.setCreateTime(free.getCreateTime());
        freeVO.setPlatformGroupId(free.getPlatformGroupId());
        freeVO.setRuleOperator(free.getRuleOperator());

        freeVO.setFreeType(freeType);
        freeVO.setFreeTypeName(FreeTypeEnum.getName(freeType));

        List<MallExchangeProductVO> productVOList = new ArrayList<>();
        freeProducts.forEach(freeProduct -> {
            if(freeProduct.getProductType()==SalesTypeEnum.SALES_PRODUCT.getValue()) {
                BaseJsonVo<MallProductVO> sr = productService.buildProductVO(freeProduct.getProductId(), 1, freeProduct.getFreeId(), false, true);
                if (sr.isSuccess()) { //只保留可售的商品
                    if(sr.getValue().getValid()) {
                        MallProductVO productVO = sr.getValue();
                        MallExchangeProductVO exchangeProductVO=new MallExchangeProductVO();
                        // Copies matching properties from the product VO and then sets the
                        // exchange fields; the original price is the product's VIP price.
                        BeanUtils.copyProperties(productVO,exchangeProductVO);
                        exchangeProductVO.setUseCoupon(0);
                        exchangeProductVO.setFreeId(free.getFreeId());
                        exchangeProductVO.setProductType(freeProduct.getProductType());
                        logger.info("换购商品限制购买数:{},按条件赠送个数:{}",freeProduct.getProductCount(),addMaxCount);
                        // The cap is the smaller of addMaxCount and the configured count, or the
                        // configured count alone when addMaxCount is 0: a configured 5 gives 2 for
                        // addMaxCount 2, and 5 for addMaxCount 8 or 0.
                        if(addMaxCount>0){
                            exchangeProductVO.setAddMaxCount(addMaxCount>freeProduct.getProductCount() ? freeProduct.getProductCount():addMaxCount);
                        }else{
                            exchangeProductVO.setAddMaxCount(freeProduct.getProductCount());
                        }
                        exchangeProductVO.setFactPrice(free.getFreePrice());
                        exchangeProductVO.setOriginPrice(productVO.getVipPrice());
                        exchangeProductVO.setTransportType(productVO.getTransportType());
                        exchangeProductVO.setQuantity(0);
                        productVOList.add(exchangeProductVO);
                    }
                }
            }else if(freeProduct.getProductType()==SalesTypeEnum.SALES_PROMOTION.getValue()) {
                BaseJsonVo<MallPromotionVO> sr=mallPromotionService.buildPromotionVO(freeProduct.getProductId(),1,true);
                if (sr.isSuccess()) {
                    if(sr.getValue().getValid()) {
                        MallPromotionVO promotionVO = sr.getValue();
                        MallExchangeProductVO exchangeProductVO=new MallExchangeProductVO();
                        // Promotion VOs name their id, name and picture differently, so these are
                        // set explicitly after the bulk copy; the transport type is looked up by
                        // promotion id.
                        BeanUtils.copyProperties(promotionVO,exchangeProductVO);
                        exchangeProductVO.setProductType(freeProduct.getProductType());
                        exchangeProductVO.setFreeId(free.getFreeId());
                        exchangeProductVO.setProId(promotionVO.getPromotionId());
                        exchangeProductVO.setProName(promotionVO.getPromotionName());
                        exchangeProductVO.setProductPic(promotionVO.getPromotionPic());
                        exchangeProductVO.setQuantity(0);
                        logger.info("换购促销限制购买数:{},按条件可换购数:{}",freeProduct.getProductCount(),addMaxCount);
                        if(addMaxCount>0){
                            exchangeProductVO.setAddMaxCount(addMaxCount>freeProduct.getProductCount() ? freeProduct.getProductCount():addMaxCount);
                        }else{
                            exchangeProductVO.setAddMaxCount(freeProduct.getProductCount());
                        }
                        exchangeProductVO.setFactPrice(free.getFreePrice());
                        exchangeProductVO.setTransportType(mallPromotionService.getPromotionDeliveryType(promotionVO.getPromotionId()));
                        productVOList.add(exchangeProductVO);
                    }
                }
            }else if(freeProduct.getProductType()==SalesTypeEnum.SALES_GROUP.getValue()) {
                BaseJsonVo<MallGroupVO> sr=mallGroupService.buildGroupVO(freeProduct.getProductId(),1,true);

                if (sr.isSuccess()) {
                    if(sr.getValue().getValid()) {
                        MallGroupVO groupVO = sr.getValue();
                        MallExchangeProductVO exchangeProductVO=new MallExchangeProductVO();

                        // Same bulk copy as for promotions, followed by explicit id, name and
                        // picture from the group.
                        BeanUtils.copyProperties(groupVO,exchangeProductVO);

                        exchangeProductVO.setFreeId(free.getFreeId());
                        exchangeProductVO.setProductType(freeProduct.getProductType());
                        exchangeProductVO.setProId(groupVO.getGroupId());
                        exchangeProductVO.setProName(groupVO.getGroupName());
                        exchangeProductVO.setProductPic(groupVO.getGroupPic());

                        if(addMaxCount>0){
                            exchangeProductVO.setAddMaxCount(addMaxCount>freeProduct.getProductCount() ? freeProduct.getProductCount():addMaxCount);
                        }else{
                            exchangeProductVO.setAddMaxCount(freeProduct.getProductCount());
                        }
                        exchangeProductVO.setFactPrice(free.getFreePrice());
                        // Group items take the group price as their original price and their
                        // transport type from the group service, keyed by the configured product
                        // id.
                        exchangeProductVO.setOriginPrice(groupVO.getPrice());
                        exchangeProductVO.setTransportType(mallGroupService.getGroupDeliveryType(freeProduct.getProductId()));
                        exchangeProductVO.setQuantity(0);

                        productVOList.add(exchangeProductVO);
                    }
                }
            }
        });

        //校验可能产生空值的情况
        if(productVOList.size() == 0){
            return null;
        } else {
            freeVO.setProductList(productVOList);

            //设置一些变量
            freeVO.setRuleType(0);
            // Sets ruleType, salesType and ruleData with the same last-rule-wins logic as
            // buildFreeVO.
            if (CollectionUtils.isNotEmpty(rules)) {
                rules.forEach(mallFreeRuleEntity -> {
                    if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.product_type.getValue()) {
                        freeVO.setRuleType(mallFreeRuleEntity.getFreeRuleType());
                        freeVO.setSalesType(Integer.parseInt(mallFreeRuleEntity.getFreeRuleData()));
                        freeVO.setRuleData(mallFreeRuleEntity.getFreeRuleDataExtend());
                    }else if (mallFreeRuleEntity.getFreeRuleType() == FreeRuleTypeEnum.coupon_type.getValue()){
                        freeVO.setRuleType(mallFreeRuleEntity.getFreeRuleType());
                    }
                });
            }
            return freeVO;
        }
    }

    /**
     * 获取满赠实体
     * @param freeId 满赠实体Id
     * @return  实体
     */
    @Override
    public MallFreeEntity selectByPrimaryKey(String freeId) {
        // Reads straight from the mapper, without the caching used for rules and products.
        return freeMapper.selectByPrimaryKey(freeId);
    }

    /**
     * 新用户首单赠品：订单为用户的首单时，返回规则为新用户首单的赠品
     */
    @Override
    public BaseJsonVo<List<MallFreeVO>> newBuildFree4Cart(Integer platformGroupId, String orderMainNo) {
        MallOrderMainEntity orderMain = orderMainInterface.selectByPrimaryKey(orderMainNo);
        if (orderMain == null) {
            return BaseJsonVo.error("订单不存在");
        }
        Integer orderNum = orderMainInterface.getOrderNum(orderMain.getCustomerId());
        if (orderNum != null && orderNum > 1) {
            return BaseJsonVo.error("非新用户首单");
        }
        List<MallFreeVO> rs = new ArrayList<>();
        // Offers come from the mapper for the platform group given as the argument, not from the
        // order; the rules of each offer must be non-null, because they are streamed directly.
        for (MallFreeEntity free : freeMapper.getEnnableFrees(platformGroupId)) {
            if (free.getFreePrice().compareTo(BigDecimal.ZERO) != 0) {
                continue;
            }
            List<MallFreeRuleEntity> rules = mallFreeInterface.getMallFreeRule(free.getFreeId());
            if (rules.stream().anyMatch(rule -> Objects.equals(rule.getFreeRuleType(), FreeRuleTypeEnum.new_user_first_order.getValue()))) {
                MallFreeVO vo = buildFreeVO(free, rules, mallFreeInterface.getMallFreeProduct(free.getFreeId()), 1);
                if (vo != null) {
                    rs.add(vo);
                }
            }
        }
        if (rs.isEmpty()) {
            return BaseJsonVo.error("无新用户赠品");
        }
        return BaseJsonVo.success(rs);
    }
}
