/*
 * Manages a customer's shopping cart. Stored cart rows read through cartMapper become product,
 * group and promotion view objects, which are split into a cold-chain cart (selfMadeType 1), a
 * regular-temperature cart (selfMadeType 2) and a quick-delivery cart (speedUp "1"), priced by
 * calcService and flattened into a product pool. buildCart builds on that split to total counts
 * and prices, pick delivery dates and request freight, and it returns one map per cart kind.
 * addCart, the remove methods and checkCart change stored rows and then call removeCache, so the
 * next build reads fresh data. addCart holds a per-customer Redis lock while it reads and writes a
 * row. getGroupUserlList publishes a group's users, page by page, to a Redis channel.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.GrouplDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.shoppingcart.MallShoppingcartMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.deliver.DeliverSoldProductVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.deliver.MallFreightCalVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.deliver.DeliverFreightInterface;
import cc.mirifen.mall.iservice.deliver.MallFreightInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingRuleInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.service.deliver.DeliverNewErpService;
import cc.mirifen.mall.service.deliver.DeliverService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallShoppingcartService extends BaseService implements MallShoppingcartInterface {
    private static final Logger logger = LoggerFactory.getLogger(MallShoppingcartService.class);

    @Autowired  MallProductInterface productService;
    @Autowired  MallGroupInterface groupService;
    @Autowired  MallPromotionInterface promotionService;
    @Autowired  MallPriceCalcInterface calcService;
    /**
     * Source of every stored cart row. Each read filters by customer, and most also filter by
     * sales type and the checked flag.
     */
    @Autowired  MallShoppingcartMapper cartMapper;
    @Autowired  CustomerAddressInterface addressService;
    @Autowired  MallShoppingRuleInterface ruleService;
    @Autowired  PlatFormInterface platFormService;
    @Autowired  MallPromotionProductInterface promotionProductService;
    @Autowired  DeliverService deliverService;
    @Autowired private DeliverFreightInterface freightInterface;
    /**
     * Used only by removeCache, which deletes the "shoppingcart" entries keyed by customer id and
     * checked flag.
     */
    @Autowired private MemcachedService memcachedService;
    @Autowired private MallFreightInterface mallFreightService;
    /**
     * Per-customer lock taken by addCart around its read-modify-write of a cart row.
     */
    @Autowired private MallRedisLock redisLock;
    @Autowired DeliverNewErpService deliverNewErpService;
    /**
     * A bean of the interface this class implements. buildCart, removeCartInvalid,
     * findAddOnProducts, the 4-argument builder and checkCart type 2 call the three-argument cart
     * builder through it instead of through this.
     */
    @Autowired MallShoppingcartInterface shoppingcartInterface;
    /**
     * Used only by getGroupUserlList, to publish each page of group users.
     */
    @Autowired private RedisService redisService;

    @Override
    public List<GroupUserlDTO> getGroupUserlList(InteractionQueryDo interactionQueryDo) {

        // 分页查询用户对象，逐页推送到消息通道
        List<GroupUserlDTO> result = new ArrayList<>();
        // 创建json对象，设置对象中的值
        GrouplDTO grouplDTO =  new GrouplDTO();
        // The group id is set once; every page published in the loop below goes out on this same
        // DTO.
        grouplDTO.setGroupId(interactionQueryDo.getGroupId());
        // PageHelper page numbers start at 1.
        int i = 1;

        // Pages through the group's users and publishes each page to the Redis channel
        // "select.customer.channel". Paging stops after a page of fewer than pageSize rows, and
        // the method always returns an empty list.
        while (true) {
            // PageHelper's page setting applies to the next query run on this thread, so it must
            // sit directly before the mapper call.
            PageHelper.startPage(i,interactionQueryDo.getPageSize());
            List<GroupUserlDTO> list = cartMapper.getGroupUserlList(interactionQueryDo);

             // Worked example: with pageSize 100 and 250 matching users, pages 1 and 2 return 100
             // rows and page 3 returns 50, so three messages are sent and the loop ends. With
             // exactly 200 users, page 3 is empty, a third message still goes out, and then the
             // loop ends.
             logger.info("查询用户对象数量:{}",list.size());
             // grouplDTO holds this same list object, so clearing it here also empties the list
             // set on an earlier page. An empty page therefore publishes an empty list, or no list
             // at all if the very first page is empty.
             result.clear();
             if (list.size() > 0){
                 // The HashSet drops rows that are equal by equals/hashCode, and the published
                 // list loses the query order.
                 HashSet set = new HashSet(list);
                 result.clear();
                 result.addAll(set);
                 grouplDTO.setList(result);
             }
            String strJson = JSONObject.toJSONString(grouplDTO);
            // 把json对象转成string类型 推送给消息通道
             logger.info("json={}",strJson);
             // The message is the whole DTO as JSON: the group id plus the current page's users.
             redisService.convertAndSend("select.customer.channel",strJson);
             if (list == null || list.size() == 0 || list.size() < interactionQueryDo.getPageSize()) {
                 return Collections.emptyList();
             }
             i++;
        }
    }

    /**
     * Filters the three-argument builder's result by the speedUp marker. With isQuick 1, only
     * carts whose speedUp is "1" (the quick cart) are kept; any other isQuick value keeps only the
     * non-quick carts. A failed result is returned untouched.
     */
    @Override
    public BaseJsonVo buildShoppingcartFromShoppingcart(Integer platformId, String customerId, Boolean checked, int isQuick) {
        BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId,customerId,checked);
        if (sr.isSuccess()){
            // The filtering removes entries from this list through the iterator, so the list
            // inside sr is the one changed and returned.
            List<MallShoppingcartVO> vos = (List<MallShoppingcartVO>)sr.getValue();
            Iterator it = vos.iterator();
            if (isQuick == 1){
                while (it.hasNext()){
                    MallShoppingcartVO mallShoppingcartVO = (MallShoppingcartVO)it.next();
                    if (!"1".equals(mallShoppingcartVO.getSpeedUp())){
                        it.remove();;
                    }
                }
            }else {
                while (it.hasNext()){
                    MallShoppingcartVO mallShoppingcartVO = (MallShoppingcartVO)it.next();
                    if ("1".equals(mallShoppingcartVO.getSpeedUp())){
                        it.remove();
                    }
                }
            }
        }
        return sr;
    }

    /**
     * Builds up to three carts from the stored rows and returns them in the order cold-chain,
     * regular, quick; a cart is included only when it has contents. buildCart depends on that
     * order when it picks carts by index. The customerId and checked parameters are marked as
     * cache-key parts 0 and 1, the same two values removeCache uses for its keys.
     */
    @Override
    public BaseJsonVo buildShoppingcartFromShoppingcart(Integer platformId, @ParameterValueKeyProvider(order = 0) String customerId, @ParameterValueKeyProvider(order = 1)Boolean checked) {

        BaseJsonVo result = new BaseJsonVo();
        // The platform group id is looked up once and copied onto all three carts.
        Integer platFormGroupId = platFormService.getPlatForm(platformId).getPlatformGroupId();

        // The cold-chain cart is marked selfMadeType 1; findRegularCart and buildCart recognise it
        // by this value.
        MallShoppingcartVO coldChainCart = new MallShoppingcartVO();
        coldChainCart.setCustomerId(customerId);
        coldChainCart.setOrderSource(OrderSourceEnum.CART.getValue());
        coldChainCart.setPlatFormId(platformId);
        coldChainCart.setPlatFormGroupId(platFormGroupId);
        coldChainCart.setProducts(new ArrayList<>());
        coldChainCart.setGroups(new ArrayList<>());
        coldChainCart.setPromotions(new ArrayList<>());
        coldChainCart.setSelfMadeType(1);

        // The regular-temperature cart is marked selfMadeType 2.
        MallShoppingcartVO nomalTempCart = new MallShoppingcartVO();
        nomalTempCart.setCustomerId(customerId);
        nomalTempCart.setOrderSource(OrderSourceEnum.CART.getValue());
        nomalTempCart.setPlatFormId(platformId);
        nomalTempCart.setPlatFormGroupId(platFormGroupId);
        nomalTempCart.setProducts(new ArrayList<>());
        nomalTempCart.setGroups(new ArrayList<>());
        nomalTempCart.setPromotions(new ArrayList<>());
        nomalTempCart.setSelfMadeType(2);
        //新建急速达购物车
        MallShoppingcartVO quickShoppingCart = new MallShoppingcartVO();
        quickShoppingCart.setCustomerId(customerId);
        quickShoppingCart.setOrderSource(OrderSourceEnum.CART.getValue());
        quickShoppingCart.setPlatFormId(platformId);
        quickShoppingCart.setPlatFormGroupId(platFormGroupId);
        quickShoppingCart.setProducts(new ArrayList<>());
        quickShoppingCart.setGroups(new ArrayList<>());
        quickShoppingCart.setPromotions(new ArrayList<>());

        // speedUp "1" is the marker that buildCart, findRegularCart and the 4-argument overload
        // use to tell the quick cart apart. The quick cart gets no selfMadeType until a product
        // lands in it.
        quickShoppingCart.setSpeedUp("1");

        BaseJsonVo productSR = buildShoppingcartProducts(customerId,checked);
        if(productSR.isSuccess() && productSR.getValue() != null){
            List<MallProductVO> products = (List<MallProductVO>)productSR.getValue();

            logger.info("<<<><><><><><><><><><buildShoppingcartFromShoppingcart.products<><><><><><><>products={}", JSON.toJSONString(products));
            products.forEach(product -> {
                // A product with speedUp "1" goes to the quick cart whatever its selfMadeType is,
                // and that sets the quick cart's selfMadeType to 1. Any other product goes to the
                // cold-chain cart if its selfMadeType is 1, and to the regular cart otherwise,
                // including types other than 2.
                if("1".equals(product.getSpeedUp())){
                    quickShoppingCart.getProducts().add(product);
                    quickShoppingCart.setSelfMadeType(1);
                }else if(product.getSelfMadeType() == 1){
                    coldChainCart.getProducts().add(product);
                } else {
                    nomalTempCart.getProducts().add(product);
                }
            });
        }

        BaseJsonVo groupSR = buildShoppingcartGroups(customerId,checked);
        if(groupSR.isSuccess() && groupSR.getValue() != null) {
            List<MallGroupVO> groups = (List<MallGroupVO>) groupSR.getValue();
            groups.forEach(group -> {
                // A group counts as cold-chain unless at least one of its products has
                // selfMadeType 2. For example, products of types [1, 3] keep it cold-chain, while
                // [1, 2] move it to the regular cart. Groups never go to the quick cart.
                Integer coldChain = 1;
                for (MallProductVO product : group.getProductList()) {
                    if (product.getSelfMadeType() == 2) {
                        coldChain = 2;
                    }
                }
                if (coldChain == 1) {
                    coldChainCart.getGroups().add(group);
                } else if (coldChain == 2) {
                    nomalTempCart.getGroups().add(group);
                }
            });

        }

        BaseJsonVo promotionSR = buildShoppingcartPromotions(customerId,checked);
        if(promotionSR.isSuccess() && promotionSR.getValue() != null) {
            List<MallPromotionVO> promotions = (List<MallPromotionVO>)promotionSR.getValue();
            promotions.forEach(promotion -> {
                // A product promotion goes to the cold-chain cart only when its product exists and
                // has selfMadeType 1; a missing product sends it to the regular cart.
                if (String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()).equals(promotion.getProductType())) {
                    MallProductVO product = promotion.getProduct();
                    if (product != null && product.getSelfMadeType() == 1) {
                        coldChainCart.getPromotions().add(promotion);
                    } else {
                        nomalTempCart.getPromotions().add(promotion);
                    }
                } else if (String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(promotion.getProductType())) {
                    MallGroupVO group = promotion.getGroup();
                    Integer coldChain = 1;
                    if (group != null && group.getProductList() != null && group.getProductList().size() > 0) {
                        for (MallProductVO product : group.getProductList()) {
                            if (product.getSelfMadeType() == 2) {
                                coldChain = 2;
                            }
                        }
                    }
                    if (coldChain == 1) {
                        coldChainCart.getPromotions().add(promotion);
                    } else if (coldChain == 2) {
                        nomalTempCart.getPromotions().add(promotion);
                    }

                }
            });
        }


        // 计算价格
        calcService.calcShoppingcartVO(coldChainCart);
        // Prices are calculated before collectProducts runs, on each cart separately, so every
        // cart carries its own price and factPrice for buildCart to sum.
        calcService.calcShoppingcartVO(nomalTempCart);
        calcService.calcShoppingcartVO(quickShoppingCart);

        // 归集商品

        collectProducts(coldChainCart);
        // collectProducts sets valid and promotion details on the nested product objects and fills
        // each cart's productsPool.
        collectProducts(nomalTempCart);
        collectProducts(quickShoppingCart);
        // 生成返回值
        BaseJsonVo result1 = new BaseJsonVo();
        List<MallShoppingcartVO> returnList = new ArrayList<>();
        // frees is never set in this method, so only the price calculation step can make it
        // non-empty. A cold-chain or regular cart is returned if any of its four lists has
        // entries.
        if((coldChainCart.getProducts() != null &&   coldChainCart.getProducts().size() > 0 )||
            (coldChainCart.getGroups() != null && coldChainCart.getGroups().size() > 0) ||
            (coldChainCart.getPromotions() != null && coldChainCart.getPromotions().size()> 0) ||
            (coldChainCart.getFrees() != null && coldChainCart.getFrees().size() > 0)) {
            returnList.add(coldChainCart);
        }
        if((nomalTempCart.getProducts() != null && nomalTempCart.getProducts().size() > 0 )||
            (nomalTempCart.getGroups() != null && nomalTempCart.getGroups().size() > 0) ||
            (nomalTempCart.getPromotions() != null && nomalTempCart.getPromotions().size() > 0) ||
            (nomalTempCart.getFrees() != null && nomalTempCart.getFrees().size() >0)){
            returnList.add(nomalTempCart);
        }
        // The quick cart is returned only when it has products, since only products are ever
        // routed to it.
        if(quickShoppingCart.getProducts() != null && quickShoppingCart.getProducts().size()>0){
            returnList.add(quickShoppingCart);
        }
        // result1 is a fresh BaseJsonVo with no error set, so callers see success even when all
        // three sub-builds failed and the list is empty.
        result1.setValue(returnList);


        return result1;
    }

    @Override
    public BaseJsonVo buildShoppingcartProducts(String customerId,Boolean checked){
        BaseJsonVo sr = new BaseJsonVo();
        // Only product-type rows are read here, and the checked argument is passed straight to the
        // mapper as a filter.
        List<MallShoppingcartEntity> cartEntityList = cartMapper.getWechatCartByType(customerId, SalesTypeEnum.SALES_PRODUCT.getValue(),checked);
        List<MallProductVO> productVOList = new ArrayList<>();
        for(MallShoppingcartEntity entity:cartEntityList){
            // Each row is built with its stored quantity, its checked flag (any non-zero value
            // counts as checked) and its speedUp marker. Rows whose build fails are dropped
            // without an error, so the returned list can be shorter than the row list or empty.
            BaseJsonVo prosr = productService.buildProductVO(entity.getSalesId(), entity.getQuantity(),null,null,null,null,false,entity.getChecked() !=0,entity.getSpeedUp(),customerId);
            if(prosr.isSuccess()){
                productVOList.add((MallProductVO)prosr.getValue());
            }
        }
        sr.setValue(productVOList);
        return sr;
    }
    @Override
    public BaseJsonVo buildShoppingcartGroups(String customerId,Boolean checked){
        BaseJsonVo sr = new BaseJsonVo();
        List<MallShoppingcartEntity> cartEntityList = cartMapper.getWechatCartByType(customerId,SalesTypeEnum.SALES_GROUP.getValue(),checked);
        List<MallGroupVO> groupVOList = new ArrayList<>();
        for(MallShoppingcartEntity entity:cartEntityList){
            // The group is built with the row's quantity and checked flag. Failed builds are
            // skipped, as for products.
            BaseJsonVo groupsr = groupService.buildGroupVO(entity.getSalesId(),entity.getQuantity(),null,entity.getChecked()!=0);
            if(groupsr.isSuccess()){
                groupVOList.add((MallGroupVO) groupsr.getValue());
            }
        }
        sr.setValue(groupVOList);
        return sr;
    }
    @Override
    public BaseJsonVo buildShoppingcartPromotions(String customerId,Boolean checked){
        BaseJsonVo sr = new BaseJsonVo();
        List<MallShoppingcartEntity> cartEntityList = cartMapper.getWechatCartByType(customerId,SalesTypeEnum.SALES_PROMOTION.getValue(),checked);
        List<MallPromotionVO> promotionVOList = new ArrayList<>();
        for(MallShoppingcartEntity entity:cartEntityList){
            promotionService.getPromotion(entity.getSalesId());
            BaseJsonVo promotionsr = promotionService.buildPromotionVO(entity.getSalesId(),entity.getQuantity(), entity.getChecked() != 0);
            if(promotionsr.isSuccess()){
                MallPromotionVO promotionVO = (MallPromotionVO)promotionsr.getValue();
                // Valid and invalid promotions are both kept. Invalid ones therefore reach
                // buildCart, which counts them as invalid, and removeCartInvalid, which deletes
                // them.
                if(promotionVO.getValid()){
                    promotionVOList.add(promotionVO);
                } else {
                    promotionVOList.add(promotionVO);
                }

            }
        }
        sr.setValue(promotionVOList);
        return sr;
    }

    /**
     * Flattens every product from the cart's product, group, promotion and free lists into
     * productsPool, in that order. It works in place: products nested in groups and promotions
     * have their valid flag overwritten with the container's flag, and promotion products also get
     * the promotion id and name. A null cart is ignored.
     */
    @Override
    public void collectProducts(MallShoppingcartVO cartVO){
        if(cartVO == null){
            return;
        }
        List<MallProductVO> productPool = new ArrayList<>();
        if(cartVO.getProducts() != null) {
            for (MallProductVO vo : cartVO.getProducts()) {
                productPool.add(vo);
            }
        }
        if(cartVO.getGroups() != null) {
            for (MallGroupVO vo : cartVO.getGroups()) {
                if(vo != null){
                    // A non-null group with a null product list throws NullPointerException here.
                    for(MallProductVO proVO:vo.getProductList()){
                        proVO.setValid(vo.getValid());
                        productPool.add(proVO);
                    }
                }
            }
        }
        if(cartVO.getPromotions() != null) {
            for (MallPromotionVO vo : cartVO.getPromotions()) {
                if(vo != null) {
                    // productType is parsed with Integer.valueOf, so a null or non-numeric type
                    // throws NumberFormatException and aborts the whole collection. Types other
                    // than product or group add nothing.
                    if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(vo.getProductType())) {
                        if(vo.getProduct() != null) {
                            vo.getProduct().setValid(vo.getValid());
                            vo.getProduct().setPromotionName(vo.getPromotionName());
                            vo.getProduct().setPromotionId(vo.getPromotionId());
                            productPool.add(vo.getProduct());
                        }
                    } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(vo.getProductType())) {
                        if(vo.getGroup() != null) {
                            for (MallProductVO proVO : vo.getGroup().getProductList()) {
                                proVO.setValid(vo.getValid());
                                proVO.setPromotionId(vo.getPromotionId());
                                proVO.setPromotionName(vo.getPromotionName());
                                productPool.add(proVO);
                            }
                        }
                    }
                }
            }
        }
        if(cartVO.getFrees() != null) {
            cartVO.getFrees().forEach(vo -> {
                if (vo != null) {
                    // Free items are added as they are; their valid and promotion fields are not
                    // changed.
                    vo.getProductList().forEach(proVO -> {
                        productPool.add(proVO);
                    });
                }
            });

        }
        cartVO.setProductsPool(productPool);
    }

    /**
     * 根据地址创建购物车
     * @param platformId
     * @param customerId
     * @param addr
     * @return
     */
    @Override
    public BaseJsonVo buildCart(Integer platformId, String customerId, CustomerAddressVo addr,Boolean isQuick) {

        // The start time is used only to log the run when it takes longer than 1000 ms. The method
        // reads the full cart, sums counts and prices, chooses a delivery plan and requests
        // freight, then returns a map with "generalCart", "deliver", "address" and total
        // quantities.
        long startTime = System.currentTimeMillis();

        logger.info("***********buildCart调用次数提示********");

        String speedUpStr = "0";
        int generalSort = 0;
        int quickSort = 1;
        logger.info("========地址是否急速达======speedUpStr={}",speedUpStr);
        if(isQuick == null){
            isQuick = false;
        }
         BaseJsonVo result = new BaseJsonVo();

        // The cart is built with checked false through the injected interface. If that build
        // fails, its result is returned at the end of the method unchanged.
        BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId,customerId,false);
        if(sr.isSuccess()){
            List<MallShoppingcartVO> cartVOs = (List<MallShoppingcartVO>)sr.getValue();
            logger.info("--buildCart.cartVOs------------cartVOs={}", JSON.toJSONString(cartVOs));
            Map<String,Object> quickMap = new HashMap<>();
            Map<String,Object> generalMap = new HashMap<>();
            Map<String,Object> returnMap = new HashMap<>();
            // Index meanings, used for both count (regular carts) and quickCount (quick products):
            // [0] valid entries, [1] valid entries in a selfMadeType 1 cart, [2] valid entries in
            // other carts, [3] summed quantity of checked valid entries, [4] invalid entries, [5]
            // summed quantity of valid entries. Arrays are used because the forEach lambdas below
            // cannot reassign captured locals.
            Integer[] count = new Integer[]{0,0,0,0,0,0};
            BigDecimal[] price = new BigDecimal[]{new BigDecimal("0")};
            BigDecimal[] factPrice =new BigDecimal[]{ new BigDecimal("0")};
            Integer[] quickCount = new Integer[]{0,0,0,0,0,0};
            BigDecimal[] quickPrice = new BigDecimal[]{new BigDecimal("0")};
            BigDecimal[] quickFactPrice =new BigDecimal[]{ new BigDecimal("0")};
            AtomicReference<Boolean> coldGroups = new AtomicReference<>(false);
            AtomicReference<Boolean> nomalGroups = new AtomicReference<>(false);
            // speedUp[0] becomes "1" as soon as any product with speedUp "1" is seen; that makes a
            // quick freight request be built below.
            String[] speedUp = new String[]{"0","0"};
            // Stock status strings start as "true". They turn "false" when a product's stockCount
            // is below its count, and later the freight response can overwrite them.
            String[] coldBalanceStatus = new String[]{"true"};
            String[] nomalBalanceStatus = new String[]{"true"};
            String[] quickBalanceStatus = new String[]{"true"};
            String balanceStatus = "2";
            // Becomes [1, 1] once any cart's delivery has no pick date but does have delivery
            // dates, and from then on it stays [1, 1]. That pair later forces balanceStatus "3".
            Integer[] balanceStatusFlag = new Integer[]{0,0};
            // Ids build up as comma-terminated lists, for example products A and B give "A,B,".
            // Quick and regular products share productIds, so every freight request gets the same
            // id lists.
            String[] promotionIds = new String[]{""};
            String[] groupIds = new String[]{""};
            String[] productIds = new String[]{""};
            logger.info("========buildCart======cartVOs={}",JSON.toJSONString(cartVOs));
        /**
         * 统计数量和总价等
         */
          cartVOs.forEach(cartVO1 -> {
                //统计商品数量和价格
                cartVO1.getProducts().forEach(product -> {
                    // Quick products fill quickCount. Because the quick cart has selfMadeType 1
                    // once it holds a product, its valid entries land in quickCount[1].
                    if("1".equals(product.getSpeedUp())){
                        speedUp[0] = product.getSpeedUp();
                        if(product.getValid() ){
                            productIds[0] += product.getProId() + ",";
                            quickCount[0] = quickCount[0] + 1;
                            quickCount[5] += product.getCount();
                            if( product.getShoppingcartCheck() ){
                                quickCount[3] = quickCount[3] + product.getCount();
                            }
                            if(cartVO1.getSelfMadeType() == 1){
                                quickCount[1] += 1;
                            }else{
                                quickCount[2] += 1;
                            }

                        }else{
                            quickCount[4] = quickCount[4] + 1;
                        }
                        // The quick stock check covers valid and invalid quick products alike. A
                        // single product with stockCount 2 and count 3 sets the status to "false"
                        // for the whole quick cart.
                        if("true".equals(quickBalanceStatus[0])) {
                            if (product.getStockCount() < product.getCount()) {
                                quickBalanceStatus[0] = "false";
                            }
                        }
                    } else  {
                        // Non-quick products count into count, and the stock status that is
                        // checked depends on whether their cart is the cold-chain cart or the
                        // regular one.
                        if (product.getValid()) {
                            productIds[0] += product.getProId() + ",";
                            count[0] = count[0] + 1;
                            count[5] += product.getCount();
                            if (product.getShoppingcartCheck()) {
                                count[3] += product.getCount();
                            }
                            if (cartVO1.getSelfMadeType() == 1) {
                                count[1] += 1;
                                if (coldBalanceStatus[0] == "true") {
                                    if (product.getStockCount() < product.getCount()) {
                                        coldBalanceStatus[0] = "false";
                                    }
                                }
                            } else {
                                count[2] += 1;
                                if (nomalBalanceStatus[0] == "true") {
                                    if (product.getStockCount() < product.getCount()) {
                                        nomalBalanceStatus[0] = "false";
                                    }
                                }
                            }

                        } else {
                            count[4] = count[4] + 1;
                        }
                    }
                });
                //  统计组合数量和价格
                cartVO1.getGroups().forEach(group -> {
                    // Groups and promotions count only into count, because they never appear in
                    // the quick cart. Each valid entry adds 1 to count[0] and its quantity to
                    // count[5].
                    if (group.getValid()) {
                        groupIds[0] += group.getGroupId() + ",";
                        count[0] = count[0] + 1;
                        count[5] += group.getCount();
                        if (group.getShoppingcartCheck()) {
                            count[3] = count[3] + group.getCount();
                        }
                        if (cartVO1.getSelfMadeType() == 1) {
                            count[1] += 1;
                        } else {
                            count[2] += 1;
                        }
                    } else {
                        count[4] = count[4] + 1;
                    }
                });
                //  统计促销数量和价格
                cartVO1.getPromotions().forEach(promotion -> {
                        if (promotion.getValid()) {
                        promotionIds[0] += promotion.getPromotionId() + ",";
                        count[0] = count[0] + 1;
                        count[5] += promotion.getCount();
                        if (promotion.getShoppingcartCheck()) {
                            count[3] = count[3] + promotion.getCount();
                        }
                        if (cartVO1.getSelfMadeType() == 1) {
                            count[1] += 1;
                        } else {
                            count[2] += 1;
                        }
                    } else {
                        count[4] = count[4] + 1;
                    }
                });
                //商品价格统计
                if ("1".equals(cartVO1.getSpeedUp())) {
                    quickPrice[0] = PriceUtils.add(cartVO1.getPrice(), quickPrice[0]);
                    quickFactPrice[0] = PriceUtils.add(cartVO1.getFactPrice(), quickFactPrice[0]);
                } else {
                    price[0] = PriceUtils.add(cartVO1.getPrice(), price[0]);
                    factPrice[0] = PriceUtils.add(cartVO1.getFactPrice(), factPrice[0]);
                }
                //创建配送,不同类型商品生成不同配送
                DeliverVo deliverVo = deliverNewErpService.getDeliverByErp(cartVO1, addr, null, 1, 1);
                if (StringUtils.isEmpty(deliverVo.getPickDate())) {
                    if (deliverVo.getDeliverDates() != null && deliverVo.getDeliverDates().size() > 0) {
                        balanceStatusFlag[0] = 1;
                        balanceStatusFlag[1] = 1;
                    } else {
                        // Once the flag pair is [1, 1], this branch leaves it alone. Otherwise an
                        // inventory value of -1 or -2, or missing dates, sets [0, 1], which does
                        // not produce balanceStatus "3".
                        if (balanceStatusFlag[0] != 1 || balanceStatusFlag[1] != 1) {
                            if (deliverVo.getInventory() == -1 || deliverVo.getInventory() == -2 || deliverVo.getDeliverDates() == null) {
                                balanceStatusFlag[0] = 0;
                                balanceStatusFlag[1] = 1;
                            }
                        }
                    }
                }
                // The cart objects themselves are placed into the maps that go back to the caller,
                // under "coldChainCart" or "nomalTempCart".
                if ("1".equals(cartVO1.getSpeedUp())) {
                    if (cartVO1.getSelfMadeType() == 1) {
                        quickMap.put("coldChainCart", cartVO1);
                        quickMap.put("coldChainDeliver", deliverVo);
                    } else {
                        quickMap.put("nomalTempCart", cartVO1);
                        quickMap.put("nomalTempDeliver", deliverVo);
                    }
                } else {
                    if (cartVO1.getSelfMadeType() == 1) {
                        generalMap.put("coldChainCart", cartVO1);
                        generalMap.put("coldChainDeliver", deliverVo);
                    } else {
                        generalMap.put("nomalTempCart", cartVO1);
                        generalMap.put("nomalTempDeliver", deliverVo);
                    }
                }
            });

            // 确定返回的配送信息：急速达购物车优先，否则合并冷链与常温的配送日期
            if (quickMap.containsKey("coldChainDeliver")) {
                // A quick cold-chain delivery wins outright. Both quick delivery entries are
                // removed so they do not also appear inside the quick cart map. The general maps
                // keep their delivery entries in this case.
                returnMap.put("deliver", quickMap.get("coldChainDeliver"));
                quickMap.remove("coldChainDeliver");
                quickMap.remove("nomalTempDeliver");
            } else if (quickMap.containsKey("nomalTempDeliver")) {
                returnMap.put("deliver", quickMap.get("nomalTempDeliver"));
                quickMap.remove("nomalTempDeliver");
            } else if (generalMap.containsKey("coldChainDeliver")) {
                DeliverVo coldDeliverVo = ((DeliverVo) generalMap.get("coldChainDeliver"));
                DeliverVo nomalDeliverVo = ((DeliverVo) generalMap.get("nomalTempDeliver"));
                new DeliverVo();

                // Merges the regular delivery dates into the cold-chain plan. A regular date whose
                // time equals a cold date has its productForms appended to that cold date, and its
                // slot is set to null so it is not added twice. For example, cold [d1, d3] and
                // regular [d1, d2] give [d1 with both forms, d2, d3].
                if (nomalDeliverVo != null && nomalDeliverVo.getDeliverDates() != null && nomalDeliverVo.getDeliverDates().size() > 0) {
                    outer:for (int i = 0; i < nomalDeliverVo.getDeliverDates().size(); i++) {
                        DeliverSoldProductVo nomalDeliverSoldProductVo = nomalDeliverVo.getDeliverDates().get(i);
                        if (coldDeliverVo != null && coldDeliverVo.getDeliverDates() != null && coldDeliverVo.getDeliverDates().size() > 0) {
                            for (DeliverSoldProductVo coldDeliverSoldProductVo : coldDeliverVo.getDeliverDates()) {
                                if (nomalDeliverSoldProductVo.getTime().equals(coldDeliverSoldProductVo.getTime())) {
                                    coldDeliverSoldProductVo.getProductForms().addAll(nomalDeliverSoldProductVo.getProductForms());
                                    nomalDeliverVo.getDeliverDates().set(i, null);
                                    continue outer;
                                }
                            }
                        }
                    }
                    // Regular dates left unmatched are appended to the cold list, which is then
                    // sorted by the string form of each time, so the order is lexical. If the cold
                    // plan has no dates, the regular plan is used whole.
                    if (coldDeliverVo != null && coldDeliverVo.getDeliverDates() != null && coldDeliverVo.getDeliverDates().size() > 0) {
                    for (DeliverSoldProductVo deliverSoldProductVo : nomalDeliverVo.getDeliverDates()) {
                        if (deliverSoldProductVo != null) {
                            coldDeliverVo.getDeliverDates().add(deliverSoldProductVo);
                        }
                    }
                    coldDeliverVo.getDeliverDates().sort((f1,f2)->{
                        return String.valueOf(f1.getTime()).compareTo(String.valueOf(f2.getTime()));
                    });
                } else {
                    coldDeliverVo = nomalDeliverVo;
                  }
                }
                // When there is no regular plan, or it has no dates, the cold-chain plan is
                // returned as it is. The merge changes both DeliverVo objects in place.
                returnMap.put("deliver", coldDeliverVo);
                generalMap.remove("coldChainDeliver");
                generalMap.remove("nomalTempDeliver");
            } else if (generalMap.containsKey("nomalTempDeliver")) {
                returnMap.put("deliver", generalMap.get("nomalTempDeliver"));
                generalMap.remove("nomalTempDeliver");
            } else {
                // With no cart at all, a bare cart with deliverCount 1 and no customer is sent to
                // the delivery service, so a "deliver" entry is still returned.
                MallShoppingcartVO cartVO = new MallShoppingcartVO();
                cartVO.setOrderSource(OrderSourceEnum.CART.getValue());
                cartVO.setPlatFormId(platformId);
                cartVO.setPlatFormGroupId(platFormService.getPlatFormGroupId(platformId));
                cartVO.setDeliverCount(1);
                DeliverVo defaultDeliverVo = deliverNewErpService.getDeliverByErp(cartVO, addr, null, -1, 1);
                returnMap.put("deliver", defaultDeliverVo);
            }
        //计算冷链商品和常温商品费用
        /**
         * 计算费用
         */
        BigDecimal freightAmount = new BigDecimal("0");
        BigDecimal quickFreightAmount = new BigDecimal("0");
        List<MallFreightCalVo> mallFreightCalVoList = new ArrayList<>();
        String coldchainNotice = "";
        String nomalNotice  = "";
        String quickNotice = "";

        if (coldGroups.get() == false || nomalGroups.get() == false) {

            // Freight is requested only when at least one valid entry exists in the regular or
            // quick carts. Otherwise freight is zero and all three statuses become "false".
            if (count[1] + count[2] > 0 || quickCount[1] + quickCount[2] > 0) {

                if ("1".equals(speedUpStr)) {
                    if (quickCount[1] + quickCount[2] > 0) {

                        quickSort = 0;
                        generalSort = 1;

                    } else {
                        quickBalanceStatus[0] = "false";
                    }
                }
                // With no valid regular entries, both regular statuses are set to "false", so
                // balanceStatus cannot become "1".
                if (count[1] + count[2] <= 0) {
                    coldBalanceStatus[0] = "false";
                    nomalBalanceStatus[0] = "false";
                }
                // The carts come in the order cold-chain, regular, quick, so the last index is the
                // quick cart whenever it is present. For example, [cold, quick] gives index 1.
                // When the quick cart is the only cart, index 0 is used and no bindCode is set.
                int sizeCart = cartVOs.size()-1;
                //组装运费计算参数
                if("1".equals(speedUp[0])) {
                    MallFreightCalVo mallFreightCalVo = new MallFreightCalVo();
                    // addr and its cityId must be non-null whenever a freight request is built;
                    // otherwise NullPointerException is thrown before any freight is fetched.
                    mallFreightCalVo.setCityId(addr.getCityId().toString());
                    mallFreightCalVo.setOrderSource(OrderSourceEnum.CART.getValue());
                    mallFreightCalVo.setDeliverId("3");
                    mallFreightCalVo.setProductId(productIds[0]);
                    mallFreightCalVo.setPromotionId(promotionIds[0]);
                    mallFreightCalVo.setGorupId(groupIds[0]);
                    if (cartVOs != null && cartVOs.size() > 1) {
                        mallFreightCalVo.setAmount(cartVOs.get(sizeCart).getPrice());
                        mallFreightCalVo.setPlatFormGroupId(cartVOs.get(sizeCart).getPlatFormGroupId());
                        mallFreightCalVo.setBindCode(cartVOs.get(sizeCart).getBindCode());
                    } else {
                        mallFreightCalVo.setAmount(cartVOs.get(0).getPrice());
                        mallFreightCalVo.setPlatFormGroupId(cartVOs.get(0).getPlatFormGroupId());
                    }
                    mallFreightCalVoList.add(mallFreightCalVo);
                }
                if("0".equals(speedUp[1])){
                    logger.info("------------buildCart--cartVOs=================={}",JSON.toJSONString(cartVOs));
                    // count[1] grows only for entries in the cold-chain cart, and that cart always
                    // comes first when present, so index 0 is the cold-chain cart here.
                    if (count[1] > 0) {
                        MallFreightCalVo mallFreightCalVo = new MallFreightCalVo();
                        mallFreightCalVo.setCityId(addr.getCityId().toString());
                        mallFreightCalVo.setOrderSource(OrderSourceEnum.CART.getValue());
                        mallFreightCalVo.setDeliverId("1");
                        mallFreightCalVo.setPlatFormGroupId(cartVOs.get(0).getPlatFormGroupId());
                        mallFreightCalVo.setAmount(cartVOs.get(0).getPrice());
                        mallFreightCalVo.setProductId(productIds[0]);
                        mallFreightCalVo.setPromotionId(promotionIds[0]);
                        mallFreightCalVo.setGorupId(groupIds[0]);
                        mallFreightCalVo.setBindCode(cartVOs.get(0).getBindCode());
                        mallFreightCalVoList.add(mallFreightCalVo);
                    }

                    if (count[2] > 0) {
                        MallFreightCalVo mallFreightCalVo = new MallFreightCalVo();
                        mallFreightCalVo.setCityId(addr.getCityId().toString());
                        mallFreightCalVo.setOrderSource(OrderSourceEnum.CART.getValue());
                        mallFreightCalVo.setDeliverId("2");
                        // count[2] is positive only when the regular cart holds a valid entry, so
                        // this lookup finds a cart at this point.
                        MallShoppingcartVO nomalCartVO = findRegularCart(cartVOs, 2);
                        mallFreightCalVo.setPlatFormGroupId(nomalCartVO.getPlatFormGroupId());
                        mallFreightCalVo.setAmount(nomalCartVO.getPrice());
                        mallFreightCalVo.setProductId(productIds[0]);
                        mallFreightCalVo.setPromotionId(promotionIds[0]);
                        mallFreightCalVo.setGorupId(groupIds[0]);
                        mallFreightCalVo.setBindCode(nomalCartVO.getBindCode());
                        mallFreightCalVoList.add(mallFreightCalVo);
                    }
                }

                // The response holds one object per delivery type, each with freightAmount,
                // deliveryType and that type's notice and status fields.
                JSONArray freightArray = mallFreightService.getFreightByCityAmountDeliveryType(mallFreightCalVoList,coldGroups.get(),nomalGroups.get());

                logger.info("计算运费mallFreightCalVoList={},返回运费freightArray={}", JSON.toJSONString(mallFreightCalVoList),freightArray);

                if (freightArray != null && freightArray.size() > 0) {
                    Iterator<?> iterator = freightArray.iterator();
                    while (iterator.hasNext()){

                        JSONObject freightObject = (JSONObject) iterator.next();
                        // freightAmount goes into new BigDecimal, so a missing or non-numeric
                        // value throws NumberFormatException and ends buildCart.
                        String freightAmountStr = freightObject.getString("freightAmount");
                        String deliveryType = freightObject.getString("deliveryType");
                        //1冷链2常温3速达

                        if ("1".equals(deliveryType)) {
                            coldchainNotice = freightObject.getString("coldchainNotice");
                            coldBalanceStatus[0] = freightObject.getString("coldBalanceStatus");
                            // Freight for cold-chain ("1") and regular ("2") delivery is added
                            // into the single general freight total, and each type's status
                            // replaces the local stock status.
                            freightAmount = freightAmount.add(new BigDecimal(freightAmountStr));
                        }
                        if ("2".equals(deliveryType)) {
                            nomalNotice = freightObject.getString("nomalNotice");
                            nomalBalanceStatus[0] = freightObject.getString("nomalBalanceStatus");
                            freightAmount = freightAmount.add(new BigDecimal(freightAmountStr));
                        }
                        if ("3".equals(deliveryType)) {
                            logger.info("=====quickBalanceStatus[0]=======quickBalanceStatus[0]={},quickBalanceStatusAndTrue={}",quickBalanceStatus[0],"true".equals(quickBalanceStatus[0]));
                            // The quick status from the response is applied only while the local
                            // stock check still says "true", so a stock shortfall found earlier is
                            // never cleared by the response.
                            if("true".equals(quickBalanceStatus[0])) {
                                quickBalanceStatus[0] = freightObject.getString("quickBalanceStatus");
                                logger.info("=======quickBalanceStatusAndTrue={}",  "true".equals(quickBalanceStatus[0]));
                            }
                            quickNotice = freightObject.getString("quickNotice");
                            quickFreightAmount = quickFreightAmount.add(new BigDecimal(freightAmountStr));
                        }
                    }
                }else {
                    // An empty or null freight response means zero freight for both totals, and
                    // the stock statuses computed above are kept.
                    freightAmount = new BigDecimal("0");
                    quickFreightAmount = new BigDecimal("0");
                }
            } else {
                if ("1".equals(speedUpStr)) {
                    quickSort = 0;
                    generalSort = 1;
                }
                freightAmount = new BigDecimal("0");
                quickFreightAmount = new BigDecimal("0");
                coldBalanceStatus[0] = "false";
                nomalBalanceStatus[0] = "false";
                quickBalanceStatus[0] = "false";
            }
        }
            //组合商品免运费时的提示
            if (coldGroups.get()){
                coldchainNotice = "已免运费";
                coldBalanceStatus[0] = "true";
            }
            if (nomalGroups.get()){
                nomalNotice = "已免运费";
                nomalBalanceStatus[0] = "true";
            }
            // balanceStatus stays "2" by default. It becomes "1" only when both regular statuses
            // are "true", and "3" overrides both whenever the delivery flags are [1, 1].
            if ("true".equals(nomalBalanceStatus[0]) && "true".equals(coldBalanceStatus[0])) {
                balanceStatus = "1";
            }
            if (balanceStatusFlag[0] == 1 && balanceStatusFlag[1] == 1) {
                balanceStatus = "3";
            }
            generalMap.put("coldchainNotice", coldchainNotice);
            generalMap.put("nomalNotice", nomalNotice);
            generalMap.put("nomalBalanceStatus", nomalBalanceStatus[0]);
            generalMap.put("coldBalanceStatus", coldBalanceStatus[0]);
            generalMap.put("quickNotice",quickNotice);
            generalMap.put("quickBalanceStatus",quickBalanceStatus[0]);
            generalMap.put("balanceStatus", balanceStatus);
            generalMap.put("count", count[0]);
            generalMap.put("invalidCount", count[4]);//失效商品
            generalMap.put("coldchainCount", count[1]);
            generalMap.put("nomalCount", count[2]);
            // price and factPrice include the general freight, while commodityTotalPrice does not.
            // For example, carts worth 100 with 10 freight give price 110 and commodityTotalPrice
            // 100.
            generalMap.put("price", PriceUtils.add(price[0], freightAmount));
            generalMap.put("factPrice", PriceUtils.add(factPrice[0], freightAmount));
            generalMap.put("totalQuantity", count[3]);
            generalMap.put("totalQuantityWithUncheck", count[5]);/*显示购物车商品总数量*/
            generalMap.put("sort", generalSort);
            generalMap.put("freight", freightAmount);
            generalMap.put("commodityTotalPrice", price[0]);

            quickMap.put("coldchainNotice", coldchainNotice);
            quickMap.put("nomalNotice", nomalNotice);
            quickMap.put("nomalBalanceStatus", nomalBalanceStatus[0]);
            quickMap.put("coldBalanceStatus", coldBalanceStatus[0]);
            quickMap.put("quickNotice",quickNotice);
            quickMap.put("quickBalanceStatus",quickBalanceStatus[0]);
            // For the quick cart, balanceStatus repeats the "true"/"false" quick status instead of
            // using the "1"/"2"/"3" codes of the general cart.
            quickMap.put("balanceStatus", quickBalanceStatus[0]);
            quickMap.put("count", quickCount[0]);
            quickMap.put("invalidCount", quickCount[4]);//失效商品
            quickMap.put("coldchainCount", quickCount[1]);
            quickMap.put("nomalCount", quickCount[2]);
            quickMap.put("price", PriceUtils.add(quickPrice[0], quickFreightAmount));
            quickMap.put("factPrice", PriceUtils.add(quickFactPrice[0], quickFreightAmount));
            quickMap.put("freight", quickFreightAmount);
            quickMap.put("commodityTotalPrice", quickPrice[0]);
            quickMap.put("totalQuantity", quickCount[3]);
            quickMap.put("totalQuantityWithUncheck", quickCount[5]);/*显示购物车商品总数量*/
            quickMap.put("sort", quickSort);
            //是否急速达
            int totalQuantity = 0;
            int totalQuantityWithUncheck = 0;
            returnMap.put("address", addr);
            if ("1".equals(speedUpStr)) {
                returnMap.put("quickCart", quickMap);
                totalQuantity = count[3]+quickCount[3];
                totalQuantityWithUncheck = count[5]+quickCount[5];
            }else{
                totalQuantity = count[3];
                totalQuantityWithUncheck = count[5];
            }
            returnMap.put("totalQuantity",totalQuantity);/*显示勾选商品总数量*/
            returnMap.put("totalQuantityWithUncheck",totalQuantityWithUncheck);/*显示购物车商品总数量*/
            // generalCart always holds the counts, prices, notices and statuses, plus any cart and
            // delivery entries that were not moved into "deliver".
            returnMap.put("generalCart", generalMap);

            result.setValue(returnMap);

            long endTime = System.currentTimeMillis();
            long time = endTime-startTime;
            if(time>1000){
                logger.info("*************************cc.lechun.mall.service.shoppingcart.buildCart.Time*************************time={}",time);
            }
           return result;
        }
        return sr;
    }


    /**
     * 加入购物车
     * @param platformId
     * @param customerId
     * @param salesType
     * @param salesId
     * @param activeNo
     * @param quantity
     * @return
     */
    @Override
    public BaseJsonVo addCart(Integer platformId, String customerId, Integer salesType, String salesId, String activeNo, Integer quantity,Boolean isQuick) {
        logger.info("=====================addCart調用次數==================");
        BaseJsonVo result = new BaseJsonVo();
        // tryLock is kept outside the try block so that finally releases the lock only when this
        // call actually acquired it.
        boolean tryLock = false;
        try {
            //设置锁
            tryLock = redisLock.tryLock("mall_shopping_cart_entity:" + customerId, "mallShoppingcartEntity", 60 * 1000L);
            long startTime = System.nanoTime();
            logger.info("==============设置锁====tryLock={},時間開始startTime={}", tryLock, startTime);
            if (tryLock) {

                // Rows are matched by customer, sales type, sales id and speedUp flag, so the same
                // item in the quick cart and in the regular cart is stored as two separate rows. A
                // null isQuick counts as "0".
                MallShoppingcartEntity entity = cartMapper.getAddProduct(customerId, salesType, salesId, isQuick == null || !isQuick ? "0" : "1");

                // A positive quantity adds to the row. Zero or a negative quantity goes to the
                // decrease branch. A null quantity throws NullPointerException here, before any
                // write, and the lock is still released.
                if (quantity > 0) {
                    // A new row starts with quantity 0, so the validation and the final addition
                    // below work on exactly the requested quantity.
                    if (entity == null) {
                        entity = new MallShoppingcartEntity();
                        entity.setCustomerId(customerId);
                        entity.setPromotionId(SalesTypeEnum.SALES_PROMOTION.getValue() == salesType ? salesId : "");
                        entity.setChannelId((short) 1);
                        // For a promotion, groupType and the product or group id come from the
                        // promotion's product record; a product type that matches neither leaves
                        // them unset.
                        if (SalesTypeEnum.SALES_PROMOTION.getValue() == salesType) {
                            MallPromotionProductEntity product = promotionProductService.getPromotionProductEntity(salesId);
                            if (String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()).equals(product.getProductType())) {
                                entity.setGroupType(SalesTypeEnum.SALES_PRODUCT.getValue());
                                entity.setProductId(product.getProductId());
                            } else if (String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(product.getProductType())) {
                                entity.setGroupType(SalesTypeEnum.SALES_GROUP.getValue());
                                entity.setGroupId(product.getProductId());
                            }
                        } else if (SalesTypeEnum.SALES_PRODUCT.getValue() == salesType) {
                            entity.setGroupType(salesType);
                            entity.setProductId(salesId);
                        } else if (SalesTypeEnum.SALES_GROUP.getValue() == salesType) {
                            entity.setGroupType(salesType);
                            entity.setGroupId(salesId);
                        }
                        entity.setQuantity(0);
                        entity.setCreateTime(DateUtils.now());
                        entity.setUpdateTime(entity.getCreateTime());
                        entity.setActiveNo(activeNo);
                        entity.setActiveName(activeNo);
                        entity.setUniqueId(platformId + "" + customerId + "1" + salesId);
                        entity.setSalesType(salesType);
                        entity.setSalesId(salesId);
                        entity.setChecked(1);

                        String speedupStr = isQuick != null && isQuick ? "1" : "0";
                        logger.info("isQuick={},speedupStr={}",isQuick,speedupStr);
                        entity.setSpeedUp(speedupStr);
                        // uniqueId joins platform id, customer id, speedUp flag and sales id; for
                        // example platform 1, customer c9, regular cart and sales id p5 give
                        // "1c90p5".
                        entity.setUniqueId(platformId + "" + customerId + speedupStr + salesId);
                        // A new row is created with checked set to 1.
                        entity.setPlatformGroupId(platFormService.getPlatFormGroupId(platformId));
                    }

                    //查询当前加入的商品是否足够
                    if (SalesTypeEnum.SALES_PRODUCT.getValue() == salesType) {
                        BaseJsonVo productSR = productService.buildProductVO(entity.getSalesId(), entity.getQuantity() + quantity, null,null,null, null,false,false,entity.getSpeedUp(),null);
                        if (!productSR.isSuccess()) {
                            result.setError("当前商品不存在");
                            return result;
                        }
                        MallProductVO product = (MallProductVO) productSR.getValue();
                        if (!product.getValid()) {
                            result.setError(product.getInvalidReason());
                            return result;
                        }

                    Boolean flag = true;
                    if (!flag) {
                        result.setError("当前商品库存不足");
                        return result;
                    }
                } else if (SalesTypeEnum.SALES_GROUP.getValue() == salesType) {
                    // Groups are validated the same way, using the combined quantity.
                    BaseJsonVo groupSR = groupService.buildGroupVO(salesId, entity.getQuantity() + quantity,null, false);
                    if (!groupSR.isSuccess()) {
                        result.setError("当前商品不存在");
                        return result;
                    }
                    MallGroupVO group = (MallGroupVO) groupSR.getValue();
                    if (!group.getValid()) {
                        result.setError(group.getInvalidReason());
                        return result;
                    }

                    Boolean[] flag = new Boolean[]{true};
                    group.getProductList().forEach((product) -> {
                        flag[0] = true;
                    }
                    );
                    if (!flag[0]) {
                        result.setError("当前商品库存不足");
                        return result;
                    }
                } else if (SalesTypeEnum.SALES_PROMOTION.getValue() == salesType) {
                    // Promotions are validated the same way. A promotion whose product type is
                    // neither product nor group is rejected as not existing.
                    BaseJsonVo promotionSR = promotionService.buildPromotionVO(salesId, entity.getQuantity() + quantity, false);
                    if (!promotionSR.isSuccess()) {
                        result.setError("当前商品不存在");
                        return result;
                    }
                    MallPromotionVO promotion = (MallPromotionVO) promotionSR.getValue();
                    if (!promotion.getValid()) {
                        result.setError(promotion.getInvalidReason());
                        return result;
                    }
                    if (String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()).equals(promotion.getProductType())) {
                        MallProductVO product = promotion.getProduct();
                        Boolean flag = true;
                        if (!flag) {
                            result.setError("当前商品库存不足");
                            return result;
                        }
                    } else if (String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(promotion.getProductType())) {
                        MallGroupVO group = promotion.getGroup();
                        Boolean[] flag = new Boolean[]{true};
                        group.getProductList().forEach(product -> {
                            flag[0] = true;
                        });
                        if (!flag[0]) {
                            result.setError("当前商品库存不足");
                            return result;
                        }
                    } else {
                        result.setError("当前商品不存在");
                        return result;
                    }
                }
                // The quantity is added only after validation passes; a row without a shoppingId
                // is new and is inserted.
                entity.setQuantity(entity.getQuantity() + quantity);
                logger.info("------------addCart----------------Quantity={}", entity.getQuantity());
                if (entity.getShoppingId() == null) {
                    logger.info("------------addCart----------------entity={}", JSON.toJSONString(entity));
                    cartMapper.insert(entity);
                } else {
                    // Updating an existing row also re-checks it.
                    entity.setChecked(1);
                    cartMapper.updateByPrimaryKeySelective(entity);
                }
            } else {
                if (entity == null) {
                    return result;
                } else if (entity.getQuantity() > 0 && entity.getQuantity() > Math.abs(quantity)) {
                    entity.setQuantity(entity.getQuantity() + quantity);
                    entity.setChecked(1);
                    cartMapper.updateByPrimaryKeySelective(entity);
                } else {
                    BaseJsonVo removeResult = removeCartProduct(entity.getShoppingId());
                    if (!removeResult.isSuccess()) {
                        result.setError(removeResult.getError_msg());
                    }
                }
            }

                // The cache is cleared after any change made under the lock, while the lock is
                // still held.
                removeCache(customerId);
        } else {
            result.setError("系统繁忙，请稍后重试");
        }

            long endTime = System.nanoTime();

            logger.info("==============设置锁====tryLock={},時間結束endTime={}", tryLock, endTime);
            logger.info("===================枷鎖代碼塊執行完畢=================");
        }finally {
            if (tryLock) {
                logger.info("===============redisLock.unlock============");
                // The key must be the same string used in tryLock above.
                redisLock.unlock("mall_shopping_cart_entity:" + customerId);
            }
        }

        return result;
    }

    /**
     * 移除shoppingId对应的商品
     * @param shoppingId
     * @return
     */
    @Override
    public BaseJsonVo removeCartProduct(Integer shoppingId) {
        // A row that is already gone counts as success. Only a delete that affects no rows of an
        // existing row reports 删除失败. This overload does not clear the cache; addCart does that
        // after calling it.
        BaseJsonVo result = new BaseJsonVo();
        MallShoppingcartEntity entity = cartMapper.selectByPrimaryKey(shoppingId);
        if (entity == null) {
            return result;
        }
        int affectedRows = cartMapper.deleteByPrimaryKey(shoppingId);
        if (affectedRows > 0) {
            return result;
        }
        result.setError("删除失败");
        return result;
    }

    /**
     * 移除对应customerId，saleId的商品
     * @param customerId
     * @param saleId
     * @return
     */
    @Override
    public BaseJsonVo removeCartProduct(String customerId, String saleId) {
        BaseJsonVo result = new BaseJsonVo();
        // The cache is cleared whether or not a row was deleted. Zero affected rows reports an
        // error.
        int affectedRows = cartMapper.deleteCartProduct(customerId, saleId);
        removeCache(customerId);
        if (affectedRows > 0) {
            return result;
        }
        result.setError("删除失败");
        return result;
    }

    /**
     * 移除对应customerId购物车中失效的商品
     * @param platformId
     * @param customerId
     * @return
     */
    @Override
    public BaseJsonVo removeCartInvalid(Integer platformId, String customerId) {
        // Builds the full cart, then deletes each invalid entry by its id: proId for products,
        // groupId for groups, promotionId for promotions. Each delete also clears the cache. The
        // returned result is the cart as it was built before the deletes, so it still lists the
        // removed entries.
        BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId, customerId, false);
        if (sr.isSuccess()) {
            List<MallShoppingcartVO> cartList = (List<MallShoppingcartVO>) sr.getValue();
            cartList.forEach(cart -> {
                cart.getProducts().forEach(product -> {
                    if (!product.getValid()) {
                        removeCartProduct(customerId, product.getProId());
                    }
                });
                cart.getGroups().forEach(group -> {
                    if (!group.getValid()) {
                        removeCartProduct(customerId, group.getGroupId());
                    }
                });
                cart.getPromotions().forEach(promotion -> {
                    if (!promotion.getValid()) {
                        removeCartProduct(customerId, promotion.getPromotionId());
                    }
                });

            });
        }

        removeCache(customerId);
        return sr;
    }

    /**
     * 按勾选状态清除购物车商品
     * @param platformId
     * @param customerId
     * @return
     */
    @Override
    public BaseJsonVo removeCartChecked(Integer platformId, String customerId, Boolean checked,Integer isQuick) {
        BaseJsonVo result = new BaseJsonVo();
        // The checked and isQuick filters are passed straight to the mapper. Zero removed rows is
        // reported as an error even though the cache is still cleared; otherwise the removed count
        // is returned.
        int rmCount = cartMapper.removeChecked(customerId, checked,isQuick);
        if (rmCount == 0) {
            result.setError("清除购物车失败");
        } else {
            result.setValue(rmCount);
        }

       removeCache(customerId);
        return result;
    }

    @Override
    public BaseJsonVo findAddOnProducts(Integer platformId, String customerId, Integer selfMadeType) {
        // Add-on candidates are the platform group's on-sale, shown products whose selfMadeType
        // matches and whose id is not the salesId of any product row in the cart. Each candidate
        // is built with quantity 1, and failed builds are skipped. A null selfMadeType throws
        // NullPointerException once any product exists.
        BaseJsonVo result = new BaseJsonVo();
        Map<String,Object> returnMap = new HashMap<>();
        List<MallProductVO> addOnProducts = new ArrayList<>();
        List<MallProductEntity> allProducts = productService.getOnAndShowProductList(platFormService.getPlatForm(platformId).getPlatformGroupId());
        List<MallShoppingcartEntity> cartProducts = cartMapper.getWechatCartByType(customerId, SalesTypeEnum.SALES_PRODUCT.getValue(),false);
        if(allProducts != null && cartProducts != null && allProducts.size()>0){
            allProducts.forEach(allProduct -> {
                if(selfMadeType.equals(allProduct.getSelfMadeType())){
                    // The cart rows are scanned again for every candidate product, so the cost
                    // grows with products times cart rows.
                    List<MallShoppingcartEntity> filterList = cartProducts.stream().filter(cartProduct -> cartProduct.getSalesId().equals(allProduct.getProId())).collect(Collectors.toList());
                    if(filterList == null || filterList.size() == 0){
                        BaseJsonVo prosr = productService.buildProductVO(allProduct.getProId(),1,null,null,null,null,false,false,null,null);
                        if(prosr.isSuccess()){
                            addOnProducts.add((MallProductVO)prosr.getValue());
                        }
                    }
                }
            });
        }
        returnMap.put("addOnProducts",addOnProducts);

        BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId, customerId, false);

        if(sr.isSuccess()) {
            List<MallShoppingcartVO> cartVOs = (List<MallShoppingcartVO>) sr.getValue();
            // Picks the non-quick cart whose selfMadeType matches, if there is one.
            MallShoppingcartVO selectCart = findRegularCart(cartVOs, selfMadeType);
            if(selfMadeType.equals(1)){
            }
            returnMap.put("notice", "");
            // count is the number of entries (products, groups and promotions) in the matching
            // regular cart, not their quantities. Price values fall back to zero when no such cart
            // exists.
            returnMap.put("count", selectCart == null ? 0 : selectCart.getProducts().size() + selectCart.getGroups().size() + selectCart.getPromotions().size());
            returnMap.put("price", selectCart == null ? new BigDecimal("0") : selectCart.getPrice());
            returnMap.put("factPrice", selectCart == null ? new BigDecimal("0") : selectCart.getFactPrice());
            result.setValue(returnMap);
            return result;
        }
        return sr;
    }

    @Override
    public BaseJsonVo checkCart(Integer platformId, String customerId, Integer checkType, String salesId) {
        BaseJsonVo result = new BaseJsonVo();
        // checkType 1/-1 applies to everything, 2/-2 to the self-made cart, 3/-3 to the bought-in
        // cart (each if there is one), and 4/-4 to the single salesId. Positive values check and
        // negative values uncheck. Any other value changes nothing but still clears the cache.
        if(1 == checkType){
            // Types 1 and -1 change every row of the customer in a single mapper call.
            cartMapper.checkAll(customerId,true);
        }else if(-1 == checkType){
            cartMapper.checkAll(customerId,false);
        }else if(2 == checkType){
            // Type 2 builds the cart through the injected interface, while -2, 3 and -3 call this
            // class's builder directly. Each entry of the chosen cart is then checked with its own
            // mapper call, using the product's proId, the group's groupId or the promotion's
            // promotionId.
            BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId, customerId, false);
            if (sr.isSuccess()) {
                List<MallShoppingcartVO> shoppingcartVOs = (List<MallShoppingcartVO>)sr.getValue();
                MallShoppingcartVO coldChainCart = findRegularCart(shoppingcartVOs, 1);
                if (coldChainCart != null) {
                coldChainCart.getProducts().forEach(product -> cartMapper.checkProduct(customerId,product.getProId(),true));
                coldChainCart.getGroups().forEach(group -> cartMapper.checkProduct(customerId,group.getGroupId(),true));
                coldChainCart.getPromotions().forEach(promotion -> cartMapper.checkProduct(customerId,promotion.getPromotionId(),true));
                }
            }
        }else if(-2 == checkType){
            BaseJsonVo sr = buildShoppingcartFromShoppingcart(platformId, customerId, false);
            if (sr.isSuccess()) {
                List<MallShoppingcartVO> shoppingcartVOs = (List<MallShoppingcartVO>)sr.getValue();
                MallShoppingcartVO coldChainCart = findRegularCart(shoppingcartVOs, 1);
                if (coldChainCart != null) {
                coldChainCart.getProducts().forEach(product -> cartMapper.checkProduct(customerId,product.getProId(),false));
                coldChainCart.getGroups().forEach(group -> cartMapper.checkProduct(customerId,group.getGroupId(),false));
                coldChainCart.getPromotions().forEach(promotion -> cartMapper.checkProduct(customerId,promotion.getPromotionId(),false));
                }
            }
        }else if(3 == checkType){
            BaseJsonVo sr = buildShoppingcartFromShoppingcart( platformId, customerId, false);
            if (sr.isSuccess()) {
                List<MallShoppingcartVO> shoppingcartVOs = (List<MallShoppingcartVO>)sr.getValue();
                MallShoppingcartVO nomalCart = findRegularCart(shoppingcartVOs, 2);
                if (nomalCart != null) {
                nomalCart.getProducts().forEach(product -> cartMapper.checkProduct(customerId,product.getProId(),true));
                nomalCart.getGroups().forEach(group -> cartMapper.checkProduct(customerId,group.getGroupId(),true));
                nomalCart.getPromotions().forEach(promotion -> cartMapper.checkProduct(customerId,promotion.getPromotionId(),true));
                }
            }
        }else if(-3 == checkType){
            BaseJsonVo sr = buildShoppingcartFromShoppingcart(platformId, customerId, false);
            if (sr.isSuccess()) {
                List<MallShoppingcartVO> shoppingcartVOs = (List<MallShoppingcartVO>)sr.getValue();
                MallShoppingcartVO nomalCart = findRegularCart(shoppingcartVOs, 2);
                if (nomalCart != null) {
                nomalCart.getProducts().forEach(product -> cartMapper.checkProduct(customerId,product.getProId(),false));
                nomalCart.getGroups().forEach(group -> cartMapper.checkProduct(customerId,group.getGroupId(),false));
                nomalCart.getPromotions().forEach(promotion -> cartMapper.checkProduct(customerId,promotion.getPromotionId(),false));
                }
            }
        }else if(4 == checkType){
            // Types 4 and -4 change only the rows matching salesId, without building the cart.
            cartMapper.checkProduct(customerId,salesId,true);
        }else if(-4 == checkType){
            cartMapper.checkProduct(customerId,salesId,false);
        }
        // The cache is cleared for every checkType, including values that changed nothing.
        removeCache(customerId);

        return result;
    }

    @Override
    public List<Object> findRecommends(Integer platformGroupId) {
        // Returns recommended products, then groups, then promotions as one list of maps; null or
        // empty sources are skipped.
        List<Object> objs = new ArrayList<>();
        List<Map> products = productService.findRecommendProducts(platformGroupId);
        List<Map> groups = groupService.findRecommendGroups(platformGroupId);
        List<Map> promotions = promotionService.findRecommendPromotions(platformGroupId);
        if(products != null && products.size()>0){
            objs.addAll(products);
        }
        if(groups != null && groups.size()>0){
            objs.addAll(groups);
        }
        if(promotions != null && promotions.size()>0){
            objs.addAll(promotions);
        }
        return objs;
    }

    @Override
    public BaseJsonVo buildEmptyCart() {
        // Gives a zeroed result with the same count, price and freight keys as buildCart's general
        // cart map, but flat, with address and deliver set to null.
        BaseJsonVo sr = new BaseJsonVo();
        Map<String,Object> map = new HashMap<>();
        map.put("address",null);
        map.put("deliver",null);
        map.put("coldchainCount",0);
        map.put("count",0);
        map.put("factPrice",0);
        map.put("freight",0);
        map.put("invalidCount",0);
        map.put("nomalCount",0);
        map.put("price",0);
        map.put("totalQuantity",0);
        map.put("totalQuantityWithUncheck",0);
        sr.setValue(map);
        return sr;
    }

    private void removeCache(String customerId){
        // Both entries are deleted because the cart is cached separately for checked true and
        // checked false, and either could be out of date after a change.
        memcachedService.delete("shoppingcart", new String[]{customerId, String.valueOf(true)});
        memcachedService.delete("shoppingcart", new String[]{customerId, String.valueOf(false)});
    }

    private MallShoppingcartVO findRegularCart(List<MallShoppingcartVO> cartVOs, Integer selfMadeType){
        // Returns the first cart that is not marked quick and whose selfMadeType equals the
        // argument by value, or null when there is none. For example, with [cold, regular, quick],
        // selfMadeType 2 gives the regular cart.
        for (MallShoppingcartVO cartVO : cartVOs) {
            if (!"1".equals(cartVO.getSpeedUp()) && selfMadeType.equals(cartVO.getSelfMadeType())) {
                return cartVO;
            }
        }
        return null;
    }

    private void test(String customerId){
    }
}
