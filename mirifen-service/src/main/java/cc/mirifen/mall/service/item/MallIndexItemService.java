/*
 * Builds the mall home page's navigation data: navs, the tabs of the home page, each holding
 * product, promotion, group, topic-activity or reservation items. Each list endpoint loads the
 * enabled navs for a platform and builds each nav on its own pool thread. The item builders call
 * the product, promotion, group and activity services, and the results are then sorted and linked
 * into a parent/child nav tree. Several methods are read-through cached in memcached, keyed by
 * their parameters, and internal calls to them go through the injected indexItemInterface. The
 * class also filters items by coupon rules, resolves item types, builds detail URLs, copies navs
 * between platforms and applies VIP-level prices.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.active.entity.active.IndexActiveVo;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.reserve.ReserveInterface;
import cc.mirifen.common.enums.cashticket.CashRuleTypeEnum;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.item.IndexItemMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchNewRuleVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.item.BuildPageEntity;
import cc.mirifen.mall.entity.item.IndexItemEntity;
import cc.mirifen.mall.entity.item.IndexNavEntity;
import cc.mirifen.mall.entity.item.IndexNavVo;
import cc.mirifen.mall.entity.item.NavTypeEnum;
import cc.mirifen.mall.entity.sales.MallIndexGroupVo;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderProductVo;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.item.MallBuildPageInterface;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.item.MallIndexNavInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.mall.iservice.sales.MallProductPriceInterface;
import cc.mirifen.mall.entity.sales.MallProductPriceEntity;

/**
 * A Spring singleton whose fields are all injected collaborators; the only concurrency comes from
 * the pools started inside the list builders, whose tasks share just the locals those methods hand
 * them.
 */
@Service
public class MallIndexItemService extends BaseService implements MallIndexItemInterface {
    @Autowired
    private IndexItemMapper indexItemMapper;

    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallGroupInterface groupInterface;
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private MallBuildPageInterface buildPageInterface;
    /**
     * Used only by removeCache to delete cache entries by namespace and key.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallIndexNavInterface indexNavInterface;
    @Autowired
    private MallVipInterface vipInterface;
    /**
     * The service's own interface. Calls to getList, getIndexItemEntity and the list endpoints are
     * routed through it rather than made on this, so that their cache annotations can take effect.
     */
    @Autowired
    private MallIndexItemInterface indexItemInterface;
    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;
    @Autowired
    private ReserveInterface reserveInterface;
    @Autowired
    private MallProductCategoryInterface productCategoryInterface;
    @Autowired
    private MallProductPriceInterface productPriceInterface;
    @Autowired
    private MallTradeInterface tradeInterface;

    /**
     * Cached for an hour per navId, so changes to a nav's items show only after expiry or after
     * removeCache deletes the IndexItemList entry. The mapper result is sorted ascending by itemSn
     * in place; for example itemSn 3, 1, 2 comes back as 1, 2, 3. A null or empty result is
     * returned as it is.
     */
    @Override
    @ReadThroughSingleCache(namespace = "IndexItemList", expiration = 3600)
    public List<IndexItemEntity> getList(@ParameterValueKeyProvider String navId) {
        IndexItemEntity indexItemEntity = new IndexItemEntity();
        indexItemEntity.setNavId(navId);
        List<IndexItemEntity> indexItemEntities = this.indexItemMapper.getList(indexItemEntity);
        if (indexItemEntities != null && indexItemEntities.size() > 0) {
            indexItemEntities.sort((c1, c2) -> c1.getItemSn().compareTo(c2.getItemSn()));
        }
        return indexItemEntities;
    }

    /**
     * Both overloads share one cache namespace for ten minutes, but their keys are built from two
     * and three values respectively. This one ignores platform and stores the sale type as a
     * string item type, so saleType 4 queries itemType "4".
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallIndexItemService.getIndexItemEntity", expiration = 600)
    public IndexItemEntity getIndexItemEntity(@ParameterValueKeyProvider(order = 0) String proId,
            @ParameterValueKeyProvider(order = 1) Integer saleType) {
        IndexItemEntity query = new IndexItemEntity();
        query.setItemType(String.valueOf(saleType));
        query.setProId(proId);
        return this.indexItemMapper.getSingle(query);
    }

    /**
     * Passes all three values to the mapper. getIndexNavVo calls it through indexItemInterface
     * when it builds a stock list, and treats a null result or an empty indexItemId as an item not
     * shown on the home page.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallIndexItemService.getIndexItemEntity", expiration = 600)
    public IndexItemEntity getIndexItemEntity(@ParameterValueKeyProvider(order = 0) String proId,
            @ParameterValueKeyProvider(order = 1) Integer saleType,
            @ParameterValueKeyProvider(order = 2) Integer platformId) {
        return indexItemMapper.getIndexItemEntity(proId, saleType, platformId);
    }

    @Override
    public BaseJsonVo getIndexNavProductList(Integer platformId,String customerId, int itemType) {
        // An empty customerId selects the anonymous variant, whose cache key leaves customerId
        // out; any other id selects the per-customer variant. customerId must be non-null because
        // isEmpty is called on it directly.
        if(customerId.isEmpty()){
            //未登录
            return indexItemInterface.getIndexNavProductListWithoutSpeedupNoLogin(platformId,customerId, itemType);
        }
        else{
            //已登录
            return indexItemInterface.getIndexNavProductListWithoutSpeedup(platformId,customerId, itemType);
        }
    }

    /**
     * 活动首页 下的item
     */
    @Override
    public IndexNavVo getIndexNavVo(String indexNavId, String customerId,Integer platformId) {
        // showIndex is passed as true here, so every item of the nav is loaded regardless of
        // indexShowType. The full enabled-nav list lets getIndexNavVo see whether this nav has
        // children, and a nav with children gets no items.
        IndexNavEntity indexNavEntity = indexNavInterface.getIndexNav(indexNavId);
        List<IndexNavEntity> navs = indexNavInterface.getEnableIndexNavList(platformId);
        String isVip = vipInterface.isVipDayNow() ? "isvipday" : "notvipday";
        return getIndexNavVo(indexNavEntity,isVip,navs,customerId,platformId,true);
    }


    /**
     * Builds per-nav item lists limited to what the coupon batch ticketBatchId can be used on.
     * When the batch has no rules, no item passes and the result is an empty list. The cache key
     * covers all four parameters and lasts two minutes.
     */
    @ReadThroughSingleCache(namespace = "IndexNavProductList", expiration = 120)
    @Override
    public List<IndexNavVo> getIndexNavProductListWithoutSpeedupNoLogin(
            @ParameterValueKeyProvider(order = 0) Integer platformId,
            @ParameterValueKeyProvider(order = 1) String customerId, @ParameterValueKeyProvider(order = 2) Integer itemType,
            @ParameterValueKeyProvider(order = 3) String ticketBatchId) {
    	// 获取有效导航
        List<IndexNavEntity> navs = indexNavInterface.getEnableIndexNavList(platformId);
        List<MallIndexPromotionVo> rtnPromotionList = new ArrayList<>();
        // Synchronized because every pool task appends to it concurrently. Tasks finish in
        // arbitrary order, which is why the list is sorted by navSn after the pool ends.
        List<IndexNavVo> navVos = Collections.synchronizedList(new ArrayList<>());
        // Computed once on the calling thread and only read by the tasks.
        String isVip = vipInterface.isVipDayNow() ? "isvipday" : "notvipday";
        List<CashticketBatchNewRuleVo> ruleVoList = cashticketBatchNewRuleService.getCashRule(ticketBatchId);
        // The whole category table, loaded once so checkCategoryUsedCash can walk category trees
        // without further queries per item.
        List<MallProductCategoryEntity> categoryListlist = productCategoryInterface.getCategoryList();
        try {
            // One thread per enabled nav. With no navs the pool size is zero and
            // newFixedThreadPool throws IllegalArgumentException; the catch below logs it at debug
            // level and an empty list is returned.
            ExecutorService pool = Executors.newFixedThreadPool(navs.size());
            for (final IndexNavEntity nav : navs) {
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Goes through indexItemInterface so the hour-long getList cache applies.
                        List<IndexItemEntity> indexItemEntities = indexItemInterface.getList(nav.getIndexNavId());
                        IndexNavVo indexNavVo = new IndexNavVo();
                        indexNavVo.setIndexNavId(nav.getIndexNavId());
                        indexNavVo.setCountDown(nav.getCountdown());
                        indexNavVo.setModuleId(nav.getBuildPageId());
                        indexNavVo.setNavModuleId(nav.getNavBuildPageId());
                        indexNavVo.setTerminal(nav.getPlatformId());
                        indexNavVo.setNavName(nav.getNavName());
                        indexNavVo.setNavName1(nav.getNavName1());
                        indexNavVo.setNavName2(nav.getNavName2());
                        indexNavVo.setNavName3(nav.getNavName3());
                        indexNavVo.setNavSn(nav.getNavSn());
                        indexNavVo.setNavIcon(nav.getNavIcon());
                        indexNavVo.setIsvipday(isVip);
                        indexNavVo.setPlatformId(nav.getPlatformId());
                        indexNavVo.setParentIndexNavId(nav.getParentIndexNavId());
                        // objects collects the items this nav will show; removeobjects collects
                        // matched promotions that have already ended.
                        List<Object> objects = new ArrayList<>();
                        List<Object> removeobjects = new ArrayList<>();
                        // These holders are reused across the nav's items. Each branch below
                        // overwrites only the holder for its own item type, and a builder returns
                        // null when its service call fails.
                        MallIndexPromotionVo indexPromotionVo = new MallIndexPromotionVo();
                        MallIndexGroupVo indexGroupVo = new MallIndexGroupVo();
                        MallIndexProductVo indexProductVo = new MallIndexProductVo();
                        if (indexItemEntities != null) {
                            indexItemEntities.sort((c1, c2) -> c1.getItemSn().compareTo(c2.getItemSn()));
                            for (IndexItemEntity indexItemEntity : indexItemEntities) {
                                // With no rules every item is skipped, so the nav ends up empty
                                // and is left out of the result.
                                if (CollectionUtils.isNotEmpty(ruleVoList)) {
                                    // 是否指定商品和优惠券
                                    if (indexItemEntity.getItemType().equals("1")) { // 促销
                                        indexPromotionVo = getIndexPromotion(customerId, platformId, indexItemEntity);
                                    } else if (indexItemEntity.getItemType().equals("2")) { // 套装
                                        indexGroupVo = getIndexGroup(customerId, platformId, indexItemEntity);
                                    } else if (indexItemEntity.getItemType().equals("4")) { // 单品
                                        indexProductVo = getIndexProduct(customerId, platformId, indexItemEntity, true);
                                    }
                                    for (CashticketBatchNewRuleVo ruleVo : ruleVoList) {
                                        boolean canUsed = false;
                                        if (indexItemEntity.getItemType().equals("1")) { // 促销
                                            if (indexPromotionVo != null && indexPromotionVo.getValid()) { // 是否有效
                                                // detailIds is a comma-separated id list; for
                                                // example "p1,p2" splits into p1 and p2.
                                                String[] arr = ruleVo.getDetailIds().split(",");
                                                // A promotion rule matches when the item's proId
                                                // appears among the ids.
                                                if (ruleVo.getRuleType() == CashRuleTypeEnum.cuxiao.getValue()) {
                                                    for (String pro : arr) {
                                                        if (Objects.equals(pro, indexItemEntity.getProId())) {
                                                            canUsed = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                else if (ruleVo.getRuleType() == CashRuleTypeEnum.product_class.getValue()) {
                                                    // 品类　获取具体商品
                                                    BaseJsonVo<MallPromotionVO> promotionVOBaseJsonVo = promotionInterface.buildPromotionVO(indexPromotionVo.getPromotionId(), 1, true);
                                                    if (promotionVOBaseJsonVo.isSuccess()) {
                                                        MallPromotionVO promotionVO = promotionVOBaseJsonVo.getValue();
                                                        if (promotionVO.getValid()) { // 是否有效
                                                            if (promotionVO.getProductType().equals(String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()))) {// 套装
                                                                for (MallProductVO productVO : promotionVO.getGroup().getProductList()) {
                                                                    canUsed = false;
                                                                    canUsed = checkCategoryUsedCash(arr,categoryListlist,productVO.getProductCategoryId());
                                                                    if (!canUsed) {
                                                                        break;
                                                                    }
                                                                }
                                                            } else if (promotionVO.getProductType().equals(String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()))) {// 单品
                                                                canUsed = false;
                                                                canUsed= checkCategoryUsedCash(arr,categoryListlist,promotionVO.getProduct().getProductCategoryId());
                                                            }
                                                        }
                                                    }
                                                }
                                                // A matched promotion is kept, and it is also queued
                                                // for removal when its end time has already passed
                                                // at build time.
                                                if (canUsed) {
                                                    objects.add(indexPromotionVo);
                                                    if (indexPromotionVo.getEndTime().before(DateUtils.now())) {
                                                        removeobjects.add(indexPromotionVo);
                                                    }
                                                    // For countdown navs each matched promotion
                                                    // overwrites the nav's timing fields in turn, so the
                                                    // last match in itemSn order decides what the nav
                                                    // shows.
                                                    if (nav.getCountdown() == 1) {
                                                        indexNavVo.setSecond(indexPromotionVo.getSecond());
                                                        indexNavVo.setSeconds(indexPromotionVo.getSeconds());
                                                        indexNavVo.setBeginTime(indexPromotionVo.getBeginTime());
                                                        indexNavVo.setEndTime(indexPromotionVo.getEndTime());
                                                        indexNavVo.setHour(indexPromotionVo.getHour());
                                                        indexNavVo.setMinute(indexPromotionVo.getMinute());
                                                    }
                                                }
                                            }
                                        } else if (indexItemEntity.getItemType().equals("4")) { // 单品
                                            String[] arr = ruleVo.getDetailIds().split(",");
                                            if (indexProductVo != null) {
                                                // The single-product rule compares the ids against
                                                // the built product's productId, not the entry's
                                                // proId.
                                                if (ruleVo.getRuleType() == CashRuleTypeEnum.danpin.getValue()) {
                                                    for (String pro : arr) {
                                                        if (pro.equals(indexProductVo.getProductId())) {
                                                            canUsed = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                else if (ruleVo.getRuleType() == CashRuleTypeEnum.product_class.getValue()) { // 品类
                                                    // The category rule reloads the product to read its
                                                    // category id.
                                                    MallProductEntity productEntity = productInterface.getProduct(indexProductVo.getProductId());
                                                    canUsed = checkCategoryUsedCash(arr,categoryListlist,productEntity.getProductCategoryId());
                                                    logger.info("商品:{},品类:{},是否可用券:{}",indexProductVo.getProductName(),productEntity.getProductCategoryId(),canUsed);
                                                }
                                                if (canUsed) {
                                                    objects.add(indexProductVo);
                                                }
                                            }
                                        } else if (indexItemEntity.getItemType().equals("2")) { // 套装
                                            String[] arr = ruleVo.getDetailIds().split(",");
                                            // Group entries match only a group rule that lists the
                                            // entry's proId; category rules are not applied to
                                            // groups.
                                            if (ruleVo.getRuleType() == CashRuleTypeEnum.taozhuang.getValue()) {
                                                if(indexGroupVo != null){
                                                    for (String pro : arr) {
                                                        if (pro.equals(indexItemEntity.getProId())) {
                                                            objects.add(indexGroupVo);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Ended promotions are removed only when some item would remain. For
                        // example, 3 items with 1 ended leaves 2, but 2 items with both ended
                        // removes nothing and both stay.
                        if (objects.size() > removeobjects.size()) {
                            objects.removeAll(removeobjects);
                        }
                        // A nav with no qualifying items is not added.
                        if (objects.size() > 0) {
                            indexNavVo.setItems(objects);
                            if (objects.size() > 0) {
                                indexNavVo.setItems(objects);
                            }
                            navVos.add(indexNavVo);
                        }
                    }
                });
            }
            // shutdown stops new submissions, and the loop then waits in two-second steps until
            // every task has finished, so navVos is complete before the sort. A task that throws
            // ends only itself, and its nav is simply absent from the result.
            pool.shutdown();
            boolean loop = true;
            do {
                loop = !pool.awaitTermination(2, TimeUnit.SECONDS);
            } while (loop);
        } catch (Exception e) {
            logger.debug(e.getMessage());
        }
        navVos.sort((c1, c2) -> c1.getNavSn().compareTo(c2.getNavSn()));
        return navVos;
    }

    /**
     * Returns true when productCategoryId equals one of the ids in arr or any descendant of one.
     * Example: with categories A, B (parent A) and C (parent B), arr holding A and a product in C,
     * the subtree of A contains C, so the result is true. An empty category table or empty arr
     * gives false. A fresh resultList for each id keeps the subtrees apart.
     */
    private boolean checkCategoryUsedCash(String[] arr,List<MallProductCategoryEntity> categoryListlist,String productCategoryId){
        boolean canUsed = false;
        for (String pro : arr) {
            List<MallProductCategoryEntity> resultList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(categoryListlist)){
                List<MallProductCategoryEntity> enableCategoryList = getCategoryChildrenList(pro,resultList,categoryListlist);
                logger.info("品类:{},子品类:{}",pro,JsonUtils.toJson(enableCategoryList,false));
                if(CollectionUtils.isNotEmpty(enableCategoryList)){
                    for (MallProductCategoryEntity categoryEntity : enableCategoryList) {
                        if(Objects.equals(categoryEntity.getCategoryId(),productCategoryId)){
                            canUsed = true;
                            break;
                        }
                    }
                    if(canUsed){
                        break;
                    }
                }
            }
        }
        return canUsed;
    }
    /**
     * Walks parentId links depth-first through the flat list, appending every descendant of
     * categoryId to resultList, which the recursion shares and which is also returned. Each level
     * also appends its own category, so entries can repeat: for A→B→C the result is B, C, C, B, A.
     * The caller only tests membership. Parent links must not form a cycle, or the recursion never
     * ends.
     */
    private List<MallProductCategoryEntity> getCategoryChildrenList(String categoryId,
                                                                    List<MallProductCategoryEntity> resultList,
                                                                    List<MallProductCategoryEntity> list) {
        List<MallProductCategoryEntity> tempList = list.stream()
                .filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getParentId(), categoryId))
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(tempList)) {
            resultList.addAll(tempList);
            for (MallProductCategoryEntity categoryEntity : tempList) {
                getCategoryChildrenList(categoryEntity.getCategoryId(),resultList,list);
            }
        }
        // The category itself is added too, if present.
        Optional<MallProductCategoryEntity> selfOptional = list.stream().filter(mallProductCategoryEntity -> Objects.equals(mallProductCategoryEntity.getCategoryId(),categoryId)).findFirst();
        if(selfOptional.isPresent()){
            resultList.add(selfOptional.get());
        }
        return resultList;
    }

    /**
     * Builds the nav tree without items, cached five minutes per platform.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getIndexNavList", expiration = 300)
    public List<IndexNavVo> getIndexNavList(@ParameterValueKeyProvider Integer platformId) {
        List<IndexNavEntity> navs = indexNavInterface.getEnableIndexNavList(platformId);
        List<IndexNavVo> tempList = new ArrayList<>();
        List<IndexNavVo> result = new ArrayList<>();
        if (navs != null && navs.size() > 0) {
            String isVip = vipInterface.isVipDayNow() ? "isvipday" : "notvipday";
            for (IndexNavEntity nav : navs) {
                IndexNavVo indexNavVo = new IndexNavVo();
                BeanUtils.copyProperties(nav, indexNavVo);
                indexNavVo.setIsvipday(isVip);
                BuildPageEntity buildPageEntity = buildPageInterface.getBuildPage(nav.getBuildPageId());
                // A missing build page gives an empty webFlag rather than null.
                indexNavVo.setWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
                tempList.add(indexNavVo);
            }
            // Each node receives its direct children. Because the children are the same objects,
            // grandchildren are attached when their own parent's turn comes, so links form at
            // every depth.
            for (IndexNavVo indexNavVo : tempList) {
                List<IndexNavVo> navsList = tempList.stream().filter(navEntiy -> StringUtils.isNotEmpty(navEntiy.getParentIndexNavId()) && navEntiy.getParentIndexNavId().equals(indexNavVo.getIndexNavId())).collect(Collectors.toList());
                if (navsList.size() > 0) {
                    indexNavVo.setChildren(navsList);
                }
                // Only navs with an empty parent id are returned, so a nav whose parent is not in
                // the enabled list cannot be reached.
                if (StringUtils.isEmpty(indexNavVo.getParentIndexNavId())) { // 一级
                    result.add(indexNavVo);
                }
            }
        }
        return result;
    }

    /**
     * Shared body of both cached list endpoints. The returned map has the keys showNav,
     * showNavIcon and navs, and getIndexNavProductList with vipLevel reads navs back out of it.
     */
    private BaseJsonVo getIndexNavProductListWithoutSpeedupNoCache(Integer platformId, String customerId,
            int itemType) {
        // Per-platform display flags. Only an Integer equal to 1 turns a flag on; an absent value,
        // another number or a non-Integer leaves it at 0.
        Object showNav = redisCacheUtil.get("INDEX_SHOW_NAV" + platformId);
        Object showNavIcon = redisCacheUtil.get("INDEX_SHOW_NAV_ICON" + platformId);
        Integer[] navShowIcon = new Integer[] { 0, 0 };
        if (showNav != null) {
            if (showNav instanceof Integer) {
                if ((Integer) showNav == 1) {
                    navShowIcon[0] = 1;
                }
            }
        }
        if (showNavIcon != null) {
            if (showNavIcon instanceof Integer) {
                if ((Integer) showNavIcon == 1) {
                    navShowIcon[1] = 1;
                }
            }
        }
        Map<String, Object> rtnMap = new HashMap<>();
        rtnMap.put("showNav", navShowIcon[0]);
        rtnMap.put("showNavIcon", navShowIcon[1]);
        List<IndexNavEntity> navs = indexNavInterface.getEnableIndexNavList(platformId);
        List<MallIndexPromotionVo> rtnPromotionList = new ArrayList<>();
        List<IndexNavVo> navVos = Collections.synchronizedList(new ArrayList<>());
        String isVip = vipInterface.isVipDayNow() ? "isvipday" : "notvipday";

        try {
            // One pool thread per enabled nav. With zero navs the pool constructor throws, the
            // exception is logged at debug level, and the map is returned with an empty navs list.
            ExecutorService pool = Executors.newFixedThreadPool(navs.size());
            for (final IndexNavEntity nav : navs) {
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // showIndex is false here, so only items with indexShowType 1 are loaded.
                        IndexNavVo indexNavVo = getIndexNavVo(nav, isVip, navs, customerId, platformId,false);
                        // isShow is read after getIndexNavVo because building a stock-list nav for
                        // a customer with no orders sets it to 0 on the entity, which hides that
                        // nav.
                        if (Objects.equals(nav.getIsShow(), 1)) {
                            // A null navSn becomes 0 so the compareTo in the sort below has a
                            // value.
                            if (indexNavVo.getNavSn() == null) {
                                indexNavVo.setNavSn(0);
                            }
                            navVos.add(indexNavVo);
                        }
                    }
                });
            }
            pool.shutdown();
            boolean loop = true;
            do {
                // Waits in five-second steps until all nav tasks have finished.
                loop = !pool.awaitTermination(5, TimeUnit.SECONDS);
            } while (loop);
        } catch (Exception e) {
            logger.debug(e.getMessage());
        }
        if(navVos.size()>0){
            try {
                // Sorting before linking keeps each children list in navSn order, since the filter
                // preserves list order.
                navVos.sort((c1, c2) -> c1.getNavSn().compareTo(c2.getNavSn()));
                navVos.removeIf(c -> StringUtils.isEmpty(c.getIndexNavId()));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Links each nav to its direct children; because the references are shared, deeper
            // levels are linked as well.
            for (IndexNavVo indexNavVo : navVos) {
                List<IndexNavVo> navsList = navVos.stream().filter(navEntiy -> StringUtils.isNotEmpty(navEntiy.getParentIndexNavId()) && navEntiy.getParentIndexNavId().equals(indexNavVo.getIndexNavId())).collect(Collectors.toList());
                if (navsList.size() > 0) {
                    indexNavVo.setChildren(navsList);
                }
            }
            // Only top-level navs stay in the list, and children remain reachable through
            // getChildren. A child whose parent was hidden is dropped along with it.
            navVos.removeIf(c -> StringUtils.isNotEmpty(c.getParentIndexNavId()));
        }
        rtnMap.put("navs", navVos);
        return BaseJsonVo.success(rtnMap);
    }

    /**
     * Builds one nav's view: it copies the display fields, looks up the build page's webFlag, and
     * loads items only when no nav in navs names this one as its parent. Product navs use their
     * configured items, and stock-list navs derive items from the customer's orders. Any other nav
     * type, and any nav with children, gets no items. Besides the returned object, the only thing
     * it changes is isShow on the nav entity.
     */
    @NotNull
    private IndexNavVo getIndexNavVo(IndexNavEntity nav, String isVip, List<IndexNavEntity> navs,String customerId,Integer platformId, boolean showIndex) {
        IndexNavVo indexNavVo = new IndexNavVo();
        indexNavVo.setIndexNavId(nav.getIndexNavId());
        indexNavVo.setCountDown(nav.getCountdown());
        indexNavVo.setModuleId(nav.getBuildPageId());
        indexNavVo.setNavModuleId(nav.getNavBuildPageId());
        indexNavVo.setTerminal(nav.getPlatformId());
        indexNavVo.setNavName(nav.getNavName());
        indexNavVo.setNavName1(nav.getNavName1());
        indexNavVo.setNavName2(nav.getNavName2());
        indexNavVo.setNavName3(nav.getNavName3());
        indexNavVo.setNavSn(nav.getNavSn());
        indexNavVo.setNavIcon(nav.getNavIcon());
        indexNavVo.setIsvipday(isVip);
        indexNavVo.setPlatformId(nav.getPlatformId());
        indexNavVo.setParentIndexNavId(nav.getParentIndexNavId());
        BuildPageEntity buildPageEntity = buildPageInterface.getBuildPage(nav.getBuildPageId());
        indexNavVo.setWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
        List<IndexNavEntity> navsList = navs.stream().filter(navEntiy -> StringUtils.isNotEmpty(navEntiy.getParentIndexNavId()) && navEntiy.getParentIndexNavId().equals(nav.getIndexNavId())).collect(Collectors.toList());
        if (navsList.size() == 0) { // 无子导航时加载商品列表
             if (Objects.equals(nav.getNavType(),  NavTypeEnum.product.getValue())) {
                 List<IndexItemEntity> indexItemEntities = indexItemInterface.getList(nav.getIndexNavId());
                 addNavProductList(nav, customerId, platformId, indexItemEntities, showIndex, indexNavVo);
             } else if (Objects.equals(nav.getNavType(), NavTypeEnum.my_product_list.getValue())) {
                 logger.info("我的屯货清单:{}", JsonUtils.toJson(nav,false));
                 List<OrderListVo> orderListVoList = tradeInterface.getOrderList(customerId, 0, OrderSourceEnum.CART.getValue(),10, 1);
                 // With no orders the nav is hidden by setting isShow to 0, which the list builder
                 // checks after this returns.
                 if (CollectionUtils.isEmpty(orderListVoList)) {
                     // 用户无历史购物记录,不显示屯货清单
                     logger.info("用户：{}无历史购物记录不显示屯货清单", customerId);
                     nav.setIsShow(0);
                 } else {
                     // 购买过的相同商品只记录一次
                     logger.info("我的屯货清单订单:{}", JsonUtils.toJson(orderListVoList,false));
                     // The item list is built from purchases in the order the orders and their
                     // products are returned, with each itemId taken once.
                     List<IndexItemEntity> indexItemEntities = new ArrayList<>();
                     int sort = 0;
                     boolean stop = false;
                     Set<String> produtSet = new HashSet<>();
                     for (OrderListVo orderListVo : orderListVoList) {
                         for(MallOrderProductVo orderProductVo : orderListVo.getOrderProductVos()) {
                             logger.info("商品:{} set:{}", JsonUtils.toJson(orderProductVo,false), JsonUtils.toJson(produtSet,false));
                              // Items already taken are skipped before the limit check, so repeats
                              // never trigger the stop.
                              if (produtSet.contains(orderProductVo.getItemId())) {
                                  continue;
                              }
                              // sort counts accepted items from 0, and the check runs before an
                              // item is added, so at most 11 are taken: after the 11th, sort is 11
                              // and the next new item ends both loops.
                              if (sort > 10) {
                                  stop = true;
                                  break;
                              }
                              // Only single products and promotions qualify. Rejected items are
                              // not recorded in produtSet, so a later occurrence of the same item
                              // is evaluated again.
                              if (orderProductVo.getProductType() == SalesTypeEnum.SALES_PRODUCT.getValue() || orderProductVo.getProductType() == SalesTypeEnum.SALES_PROMOTION.getValue()) {
                                  // 是否首页展示
                                  IndexItemEntity indexItemEntity = indexItemInterface.getIndexItemEntity(orderProductVo.getItemId(),orderProductVo.getProductType(), platformId);
                                  logger.info("首页商品对象:{}", JsonUtils.toJson(indexItemEntity,false));
                                  // The platform-specific index entry must exist and have a
                                  // non-empty indexItemId; otherwise the purchase is not shown.
                                  if (indexItemEntity != null && StringUtils.isNotEmpty(indexItemEntity.getIndexItemId())) {
                                     //促销商品只显示详情页为skuPromotion的商品
                                     if (Objects.equals(orderProductVo.getProductType(), SalesTypeEnum.SALES_PROMOTION.getValue())) {
                                         BuildPageEntity buildPageEntity2 = buildPageInterface.getBuildPage(indexItemEntity.getDetailBuildPageId());
                                         // Promotions skipped here are not added to produtSet
                                         // either.
                                         if (buildPageEntity2 == null || !Objects.equals(buildPageEntity2.getWebFlag(), "skuPromotion")) {
                                             continue;
                                         }
                                     }
                                     // itemSn is overwritten with the acceptance position,
                                     // counting up from 0, and is then copied onto each built view
                                     // object.
                                     indexItemEntity.setItemSn(sort);
                                     indexItemEntities.add(indexItemEntity);
                                     produtSet.add(orderProductVo.getItemId());
                                     sort++;
                                 }
                             }
                          }
                          if (stop) {
                              break;
                          }
                      }
                      logger.info("构建屯货清单:{}", JsonUtils.toJson(indexItemEntities,false));
                      // These entries go through the same rendering as configured items, including
                      // the indexShowType filter when showIndex is false.
                      addNavProductList(nav, customerId, platformId, indexItemEntities, showIndex, indexNavVo);
                 }
             }
        }
        return indexNavVo;
    }

    /**
     * Turns index item entries into view objects stored on indexNavVo. The item types are the
     * strings "4" single product, "1" promotion, "5" topic activity, "2" group and "6"
     * reservation; any other type is ignored, as is an entry whose builder returns null. items is
     * always set, possibly to an empty list.
     */
    private void addNavProductList(IndexNavEntity nav, String customerId, Integer platformId, List<IndexItemEntity> indexItemEntities, boolean showIndex, IndexNavVo indexNavVo) {
        List<Object> objects = new ArrayList<>();
        List<Object> removeobjects = new ArrayList<>();
        MallIndexPromotionVo indexPromotionVo = null;
        MallIndexGroupVo indexGroupVo = null;
        MallIndexProductVo indexProductVo = null;
        IndexActiveVo indexActiveVo = null;
        if (indexItemEntities != null) {
            List<MallIndexProductVo> sortList = new ArrayList<>();
            for (IndexItemEntity indexItemEntity : indexItemEntities) {
                boolean show = false;
                if (showIndex) { // 显示所有
                    show = true;
                } else {// 只显示首页展示类型为1的
                    // A null indexShowType counts as not shown.
                    show = indexItemEntity.getIndexShowType() != null && indexItemEntity.getIndexShowType()==1;
                }
                if (show) {
                    if (indexItemEntity.getItemType().equals("4")) { // 单品
                        indexProductVo = getIndexProduct(customerId, platformId, indexItemEntity, true);
                        if (indexProductVo != null) {
                            objects.add(indexProductVo);
                        }
                    } else if (indexItemEntity.getItemType().equals("1")) { // 促销
                        indexPromotionVo = getIndexPromotion(customerId, platformId, indexItemEntity);
                        if (indexPromotionVo != null) {
                            objects.add(indexPromotionVo);
                            if (indexPromotionVo.getEndTime().before(DateUtils.now())) {
                                removeobjects.add(indexPromotionVo);
                            }
                            // Each promotion here, and each activity below, overwrites the nav's
                            // timing fields, so on a countdown nav the last one in list order
                            // wins.
                            if (nav.getCountdown() == 1) {
                                indexNavVo.setSecond(indexPromotionVo.getSecond());
                                indexNavVo.setSeconds(indexPromotionVo.getSeconds());
                                indexNavVo.setBeginTime(indexPromotionVo.getBeginTime());
                                indexNavVo.setEndTime(indexPromotionVo.getEndTime());
                                indexNavVo.setHour(indexPromotionVo.getHour());
                                indexNavVo.setMinute(indexPromotionVo.getMinute());
                            }
                        }
                    } else if (indexItemEntity.getItemType().equals("5")) { // 专题活动
                        indexActiveVo = getIndexActive(customerId, platformId, indexItemEntity);
                        if (indexActiveVo != null) {
                            objects.add(indexActiveVo);
                            if (nav.getCountdown() == 1) {
                                indexNavVo.setSecond(indexActiveVo.getSecond());
                                indexNavVo.setSeconds(indexActiveVo.getSeconds());
                                indexNavVo.setBeginTime(indexActiveVo.getBeginTime());
                                indexNavVo.setEndTime(indexActiveVo.getEndTime());
                                indexNavVo.setHour(indexActiveVo.getHour());
                                indexNavVo.setMinute(indexActiveVo.getMinute());
                            }
                        }
                    } else if (indexItemEntity.getItemType().equals("2")) { // 套装
                        indexGroupVo = getIndexGroup(customerId, platformId, indexItemEntity);
                        if (indexGroupVo != null) {
                            objects.add(indexGroupVo);
                        }
                    } else if (indexItemEntity.getItemType().equals("6")) { // 预约
                        // Reservation entries are built with check false and held in sortList so
                        // they can be ordered by reservation count.
                        indexProductVo = getIndexProduct(customerId, platformId, indexItemEntity, false);
                        if (indexProductVo != null) {
                            sortList.add(indexProductVo);
                        }
                    }
                }
            }
            // Reservation items are ordered by reserveCount, highest first. If exactly one other
            // item was collected, it is moved after them; with zero or several, the reservations
            // go after the existing items. Example: others [P], R1 (5) and R2 (9) gives [R2, R1,
            // P]; others [P, Q] gives [P, Q, R2, R1].
            if (sortList.size() > 0) {
                sortList.sort((c1, c2) -> c2.getReserveCount().compareTo(c1.getReserveCount()));
                Object temp = null;
                if(objects.size()==1) {
                    temp = objects.get(0);
                    objects.clear();
                }
                objects.addAll(sortList);
                if(temp!=null) {
                    objects.add(temp);
                }
            }
        }
        // Ended promotions are dropped only when at least one item would remain, as in the coupon
        // variant.
        if (objects.size() > removeobjects.size()) {
            objects.removeAll(removeobjects);
        }
        indexNavVo.setItems(objects);
        if (objects.size() > 0) {
            indexNavVo.setItems(objects);
        }
    }


    /**
     * customerId is not part of the cache key, so for five minutes every caller with the same
     * platform and itemType gets the content of whichever call filled the entry.
     */
    @Override
    @ReadThroughSingleCache(namespace = "IndexNavProductListNoLogin", expiration = 300)
    public BaseJsonVo getIndexNavProductListWithoutSpeedupNoLogin(@ParameterValueKeyProvider(order = 0) Integer platformId, String customerId,
            @ParameterValueKeyProvider(order = 1) int itemType) {
        return getIndexNavProductListWithoutSpeedupNoCache(platformId,customerId,itemType);
    }
    /**
     * Per-customer variant, cached for one minute on platform, customer and itemType.
     */
    @Override
    @ReadThroughSingleCache(namespace = "IndexNavProductList", expiration = 60)
    public BaseJsonVo getIndexNavProductListWithoutSpeedup(@ParameterValueKeyProvider(order = 0) Integer platformId,
            @ParameterValueKeyProvider(order = 1) String customerId, @ParameterValueKeyProvider(order = 2) int itemType) {
        return getIndexNavProductListWithoutSpeedupNoCache(platformId,customerId,itemType);
    }

    /**
     * Returns null when the promotion service reports failure. On success the view carries the
     * detail page id and its webFlag, the list page id and its webFlag (an empty string when a
     * page is missing), the entry's itemSn and a detail URL. The URL is built from platform, nav,
     * numeric item type and proId, so itemType must be a numeric string.
     */
    private MallIndexPromotionVo getIndexPromotion(String customerId, int platformId, IndexItemEntity indexItemEntity) {
        MallIndexPromotionVo indexPromotionVo = null;
        BaseJsonVo<MallIndexPromotionVo> baseJsonVo = promotionInterface.buildIndexPromotionVo(indexItemEntity.getProId(), customerId);
        if (baseJsonVo.isSuccess()) {
            BuildPageEntity buildPageEntity = buildPageInterface.getBuildPage(indexItemEntity.getDetailBuildPageId());
            indexPromotionVo = baseJsonVo.getValue();
            indexPromotionVo.setModuleDetailId(indexItemEntity.getDetailBuildPageId());
            indexPromotionVo.setDetailWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
            buildPageEntity = buildPageInterface.getBuildPage(indexItemEntity.getBuildPageId());
            indexPromotionVo.setWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
            indexPromotionVo.setModuleId(indexItemEntity.getBuildPageId());
            indexPromotionVo.setItemSn(indexItemEntity.getItemSn());
            indexPromotionVo.setDetailUrl(getItemDetailUrl("/template/pagebuild/", platformId,
                    indexItemEntity.getNavId(), Integer.valueOf(indexItemEntity.getItemType()),
                    indexItemEntity.getProId()));
        }
        return indexPromotionVo;
    }

    /**
     * Group version of getIndexPromotion, with a null check on the entry; the untyped BaseJsonVo
     * value is cast to MallIndexGroupVo.
     */
    private MallIndexGroupVo getIndexGroup(String customerId, int platformId, IndexItemEntity indexItemEntity) {
        MallIndexGroupVo indexGroupVo = null;
        if(indexItemEntity!=null){
            BaseJsonVo baseJsonVo = groupInterface.buildIndexGroupVo(indexItemEntity.getProId(), customerId);
            if (baseJsonVo.isSuccess()) {
                BuildPageEntity buildPageEntity = buildPageInterface.getBuildPage(indexItemEntity.getDetailBuildPageId());
                indexGroupVo = (MallIndexGroupVo) baseJsonVo.getValue();
                indexGroupVo.setModuleDetailId(indexItemEntity.getDetailBuildPageId());
                indexGroupVo.setDetailWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
                indexGroupVo.setModuleId(indexItemEntity.getBuildPageId());
                buildPageEntity = buildPageInterface.getBuildPage(indexItemEntity.getBuildPageId());
                indexGroupVo.setWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
                indexGroupVo.setItemSn(indexItemEntity.getItemSn());
                indexGroupVo.setDetailUrl(getItemDetailUrl("/template/pagebuild/", platformId,
                        indexItemEntity.getNavId(), Integer.valueOf(indexItemEntity.getItemType()),
                        indexItemEntity.getProId()));
            }
        }
        return indexGroupVo;
    }

    /**
     * check is passed on to the product service: reservation entries are built with false and all
     * others with true. Reserve count and the customer's reservation status are filled only for
     * off-sale products and only when customerId is non-empty.
     */
    private MallIndexProductVo getIndexProduct(String customerId, int platformId, IndexItemEntity indexItemEntity, boolean check) {
        MallIndexProductVo indexProductVo = null;
        BaseJsonVo<MallIndexProductVo> baseJsonVo = productInterface.buildIndexProductVo(indexItemEntity.getProId(), customerId, check);
        if (baseJsonVo.isSuccess()) {
            BuildPageEntity buildPageEntity = buildPageInterface.getBuildPage(indexItemEntity.getDetailBuildPageId());
            indexProductVo = baseJsonVo.getValue();
            indexProductVo.setModuleDetailId(indexItemEntity.getDetailBuildPageId());
            indexProductVo.setDetailWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
            indexProductVo.setModuleId(indexItemEntity.getBuildPageId());
            indexProductVo.setItemSn(indexItemEntity.getItemSn());
            buildPageEntity = buildPageInterface.getBuildPage(indexItemEntity.getBuildPageId());
            indexProductVo.setWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
            indexProductVo.setDetailUrl(getItemDetailUrl("/template/pagebuild/", platformId,
                    indexItemEntity.getNavId(), Integer.valueOf(indexItemEntity.getItemType()),
                    indexItemEntity.getProId()));
            if (indexProductVo.getItemType() == SalesTypeEnum.SALES_OFF_PRODUCT.getValue()) {
            	if(StringUtils.isNotEmpty(customerId)) {
            		indexProductVo.setReserveCount(reserveInterface.getReserveCount(indexProductVo.getProductId(), SalesTypeEnum.SALES_OFF_PRODUCT.getValue()));
            		indexProductVo.setReserveStatus(reserveInterface.getReserve(customerId, indexProductVo.getProductId(), SalesTypeEnum.SALES_OFF_PRODUCT.getValue()));
            	}
            }
            // 小程序 sku首页
            if (platformId == PlatFormEnum.MIRIFEN_MINI.getValue()) {
            	// Runs after both webFlags are set, so only the list-page flag is rewritten;
            	// detailWebFlag keeps mirifen_sku.
            	if(Objects.equals(indexProductVo.getWebFlag(),"mirifen_sku") ) {
            		indexProductVo.setWebFlag("sku");
            	}
            }
        }
        return indexProductVo;
    }

    /**
     * Topic-activity version of getIndexPromotion; it returns null when the activity service
     * reports failure.
     */
    private IndexActiveVo getIndexActive(String customerId, int platformId, IndexItemEntity indexItemEntity) {
        IndexActiveVo indexActiveVo = null;
        BaseJsonVo<IndexActiveVo> baseJsonVo = activeInterface.buildIndexActiveVo(indexItemEntity.getProId(), customerId);
        if (baseJsonVo.isSuccess()) {
            BuildPageEntity buildPageEntity = buildPageInterface.getBuildPage(indexItemEntity.getDetailBuildPageId());
            indexActiveVo = baseJsonVo.getValue();
            indexActiveVo.setModuleDetailId(indexItemEntity.getDetailBuildPageId());
            indexActiveVo.setDetailWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
            indexActiveVo.setModuleId(indexItemEntity.getBuildPageId());
            buildPageEntity = buildPageInterface.getBuildPage(indexItemEntity.getBuildPageId());
            indexActiveVo.setItemSn(indexItemEntity.getItemSn());
            indexActiveVo.setWebFlag(buildPageEntity == null ? "" : buildPageEntity.getWebFlag());
            indexActiveVo.setDetailUrl(getItemDetailUrl("/template/pagebuild/", platformId,
                    indexItemEntity.getNavId(), Integer.valueOf(indexItemEntity.getItemType()),
                    indexItemEntity.getProId()));
        }
        return indexActiveVo;
    }

    /**
     * Deletes the getList cache entry for the nav, under the IndexItemList namespace, together
     * with two other namespaces keyed by item id and nav id.
     */
    private void removeCache(String indexNavId, String indexItemId) {
        memcachedService.delete("IndexItemEntity", String.valueOf(indexItemId));
        memcachedService.delete("IndexItemList", String.valueOf(indexNavId));
        memcachedService.delete("IndexItemListVo", String.valueOf(indexNavId));
    }

    /**
     * Example: modulePath "/template/pagebuild/", platform 3, nav "n1", type 4 and item "p9" give
     * "/template/pagebuild/3_n1_4_p9.html".
     */
    @Override
    public String getItemDetailUrl(String modulePath, int platformId, String navId, int itemType, String itemId) {
        return modulePath + platformId + "_" + navId + "_" + itemType + "_" + itemId + ".html";
    }

    // 首页精选商品或移动页面精选商品前，选择商品
    public List<MallSelectDataVo> getItems(int itemType, int platformGroupId) {
        // Each sale type goes to its own service's option list; an unmatched type gives a new
        // empty list.
        if (itemType == SalesTypeEnum.SALES_PRODUCT.getValue())
            return productInterface.getOptionProductList(platformGroupId);
        if (itemType == SalesTypeEnum.SALES_GROUP.getValue())
            return groupInterface.getOptionGroupList(platformGroupId);
        if (itemType == SalesTypeEnum.SALES_PROMOTION.getValue())
            return promotionInterface.getOptionPromotionList(platformGroupId);
        if (itemType == SalesTypeEnum.SALES_ACTIVE.getValue())
            return activeInterface.getOptionActiveList(platformGroupId);
        return new ArrayList<>();
    }

    @Override
    public BaseJsonVo getItemDetail(String customerId, String itemId, int itemType, Integer level) {
        // Dispatches on sale type. Plain and off-sale products share the product builder with
        // check false, and reservation data is added only when the built product is off-sale.
        // Activities are looked up by bind code rather than by id, and any other type returns an
        // error result.
        if (SalesTypeEnum.SALES_PROMOTION.getValue() == itemType) {
            return promotionInterface.buildIndexPromotionVo(itemId, customerId);
        } else if (SalesTypeEnum.SALES_PRODUCT.getValue() == itemType
                || SalesTypeEnum.SALES_OFF_PRODUCT.getValue() == itemType) {
            BaseJsonVo<MallIndexProductVo> baseJsonVo = productInterface.buildIndexProductVo(itemId, customerId, false);
            if (baseJsonVo.isSuccess() && baseJsonVo.getValue().getItemType() == SalesTypeEnum.SALES_OFF_PRODUCT.getValue()) {
            	baseJsonVo.getValue().setReserveCount(reserveInterface.getReserveCount(baseJsonVo.getValue().getProductId(), SalesTypeEnum.SALES_OFF_PRODUCT.getValue()));
            	baseJsonVo.getValue().setReserveStatus(reserveInterface.getReserve(customerId, baseJsonVo.getValue().getProductId(), SalesTypeEnum.SALES_OFF_PRODUCT.getValue()));
            }
            return baseJsonVo;
        } else if (SalesTypeEnum.SALES_GROUP.getValue() == itemType) {
            return groupInterface.buildIndexGroupVo(itemId, customerId);
        } else if (SalesTypeEnum.SALES_ACTIVE.getValue() == itemType) {
            return activeInterface.buildIndexActiveVoByBindCode(itemId, customerId);
        } else
            return BaseJsonVo.error("类型错误");
    }

    @Override
    public Integer getProductType(String itemId) {
        // Asks the services in a fixed order and returns the code of the first one that knows the
        // id: product 4, promotion 1, group 2, activity 5, matching the itemType strings in
        // addNavProductList. An empty id or no match gives null.
        if (StringUtils.isEmpty(itemId)) {
            return null;
        }
        if (productInterface.getProduct(itemId) != null) {
            return 4;
        } else if (promotionInterface.getPromotion(itemId) != null) {
            return 1;
        } else if (groupInterface.getGroup(itemId) != null) {
            return 2;
        } else if (activeInterface.getActiveEntityByActiveNo(itemId) != null) {
            return 5;
        } else {
            return null;
        }
    }

    @Override
    public  BaseJsonVo copyIndexItem(){

        // The mapper's deleteH5 runs first, so each call rebuilds the copies from scratch. Then
        // every nav of platform 4 and its items are copied under fresh ids.
        indexItemMapper.deleteH5();
        List<IndexNavEntity> indexNavList = indexNavInterface.getIndexNavList(4);
        indexNavList.forEach(indexNav->{
            // The new nav id is generated before the items so each copied item can point at it;
            // the nav itself is saved under that id afterwards.
            String newNavId = IDGenerate.getUniqueIdStr();
            IndexItemEntity param = new IndexItemEntity();
            param.setNavId(indexNav.getIndexNavId());
            List<IndexItemEntity> indexItemList = indexItemMapper.getList(param);
            indexItemList.forEach(indexItemEntity -> {
                indexItemEntity.setIndexItemId(IDGenerate.getUniqueIdStr());
                indexItemEntity.setNavId(newNavId);
                // Build page ids are remapped by the fixed table below. Entries with build page
                // 139 or 148 are copied, and a detail id other than 140 or 141 is kept unchanged.
                // Entries with any other build page, or none, are not copied.
                if(indexItemEntity.getBuildPageId() != null) {
                    if (indexItemEntity.getBuildPageId() == 139 ) {
                        indexItemEntity.setBuildPageId(32);
                        if (indexItemEntity.getDetailBuildPageId() == 140) {
                            indexItemEntity.setDetailBuildPageId(41);
                        } else if (indexItemEntity.getDetailBuildPageId() == 141) {
                            indexItemEntity.setDetailBuildPageId(132);
                        }
                    } else if (indexItemEntity.getBuildPageId() == 148) {
                        indexItemEntity.setBuildPageId(133);
                        if (indexItemEntity.getDetailBuildPageId() == 140) {
                            indexItemEntity.setDetailBuildPageId(131);
                        } else if (indexItemEntity.getDetailBuildPageId() == 141) {
                            indexItemEntity.setDetailBuildPageId(132);
                        }
                    } else {
                        indexItemEntity.setBuildPageId(null);
                        indexItemEntity.setDetailBuildPageId(null);
                    }
                }
                if(indexItemEntity.getBuildPageId() != null) {
                    indexItemMapper.insert(indexItemEntity);
                }

            });
            // The source nav entity is reused as the copy. It is saved for platform 1 with fixed
            // build page ids and an empty parent, so every copy becomes a top-level nav.
            indexNav.setIndexNavId(newNavId);
            indexNav.setPlatformId(1);
            indexNav.setBuildPageId(39);
            indexNav.setNavBuildPageId(38);
            indexNav.setParentIndexNavId("");
            indexNavInterface.saveIndexNav(indexNav);
        });

        return  BaseJsonVo.success("");

    }

    @Override
    public BaseJsonVo getIndexNavProductList(Integer platformId, String customerId, int itemType, Integer vipLevel) {
        BaseJsonVo baseJsonVo = getIndexNavProductList(platformId, customerId, itemType);
        // A null or non-positive vipLevel returns the regular result untouched. Otherwise the navs
        // list inside the result map is repriced in place.
        if (baseJsonVo.isSuccess() && vipLevel != null && vipLevel > 0) {
            List<IndexNavVo> navs = (List<IndexNavVo>) ((Map<String, Object>) baseJsonVo.getValue()).get("navs");
            navs.forEach(nav -> setVipLevelPrice(nav, vipLevel));
        }
        return baseJsonVo;
    }

    /**
     * Sets each single-product item's price to the VIP-level price for its product. An item keeps
     * its price when no price row or no price is found, and promotions, groups and activities are
     * left unchanged. Children are processed recursively in the same way.
     */
    private void setVipLevelPrice(IndexNavVo nav, int vipLevel) {
        for (Object item : nav.getItems()) {
            if (item instanceof MallIndexProductVo) {
                MallIndexProductVo productVo = (MallIndexProductVo) item;
                MallProductPriceEntity priceEntity = productPriceInterface.getByProductId(productVo.getProductId(), SalesTypeEnum.SALES_PRODUCT.getValue(), vipLevel);
                if (priceEntity != null && priceEntity.getPrice() != null) {
                    productVo.setPrice(priceEntity.getPrice());
                }
            }
        }
        nav.getChildren().forEach(child -> setVipLevelPrice(child, vipLevel));
    }
}
