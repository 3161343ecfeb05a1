/*
 * Keeps a customer's shopping cart and answers cart views built from the stored rows. Cart rows
 * are read through the mapper by sales type and rebuilt as product, group or promotion view
 * objects by the sales services. Those are split into a self-made cart (selfMadeType 1) and a
 * bought-in cart (2), priced by the calculation service, and flattened into a product pool for
 * delivery queries. buildCart adds per-cart counts, totals, ERP delivery dates merged across both
 * carts, and freight per delivery type. addCart, checkCart and the removal methods write rows and
 * then drop the customer's two cached cart entries. Several methods read the cart through the
 * injected MallShoppingcartInterface rather than by a direct call.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.enums.sync.DataSyncTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.mall.dao.shoppingcart.MallShoppingcartMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.deliver.DeliverSoldProductVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.deliver.MallFreightCalVo;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallItemVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheInItemVo;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.deliver.DeliverFreightInterface;
import cc.mirifen.mall.iservice.deliver.MallFreightInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryTypeInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingRuleInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.service.deliver.DeliverNewErpService;
import cc.mirifen.mall.service.deliver.DeliverService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import zipkin.internal.Nullable;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.GrouplDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;
import com.github.pagehelper.PageHelper;
import java.util.Collections;
import java.util.HashSet;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.mall.entity.deliver.DeliverDateVo;

/**
 * <p>购物车
 */
@Service
public class MallShoppingcartService extends BaseService implements MallShoppingcartInterface{
    private final static Logger logger = LoggerFactory.getLogger(MallShoppingcartService.class);
	@Autowired
	MallProductInterface productService;
	@Autowired
	MallGroupInterface groupService;
	@Autowired
	MallPromotionInterface promotionService;
	/**
	 * Handed both carts between the two price passes in buildShoppingcartFromShoppingcart; the
	 * gift lists that collectProducts and the emptiness check later read come after this call.
	 */
	@Autowired
	MallFreeInterface freeService;

	/**
	 * Prices the list of carts in place; it is called once before and once after the free service
	 * runs.
	 */
	@Autowired
	MallPriceCalcInterface calcService;

	/**
	 * Table access for cart rows; every read and write of stored cart lines in this class goes
	 * through it.
	 */
	@Autowired
	MallShoppingcartMapper cartMapper;

	@Autowired
	CustomerAddressInterface addressService;

	@Autowired
	MallShoppingRuleInterface ruleService;
	@Autowired
	DictionaryInterface dictionaryService;
	@Autowired
	DictionaryTypeInterface dictionaryTypeService;
	@Autowired
	PlatFormInterface platFormService;

	@Autowired
	MallPromotionProductInterface promotionProductService;
	@Autowired
	DeliverService deliverService;
    @Autowired
    private DeliverFreightInterface freightInterface;
    /**
     * Used only by removeCache, which drops the two cached cart entries of a customer after each
     * write.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallFreightInterface mallFreightService;
    /**
     * Per-customer lock taken by addCart so that concurrent adds for one customer do not both read
     * the same row and write conflicting quantities.
     */
    @Autowired
    private MallRedisLock mallRedisLock;
	/**
	 * Source of delivery dates, pick date and inventory state for getEarlyDeliverDate, buildCart
	 * and getDeliverDateList; each call passes a cart whose product pool is already filled.
	 */
	@Autowired
	DeliverNewErpService deliverNewErpService;

	/**
	 * Cart reads in the quick-filter overload, buildCart, removeCartInvalid, findAddOnProducts and
	 * checkCart code 2 go through this injected interface; checkCart codes -2, 3 and -3 call this
	 * object's own read instead.
	 */
	@Autowired
	MallShoppingcartInterface shoppingcartInterface;
	@Autowired
	MallFullcutInterface fullcutInterface;
	@Autowired
	MallDataSyncInterface dataSyncInterface;
	@Autowired
	private PrepayCardItemInterface prepayCardItemInterface;
    /**
     * Used only to publish pages of group users in getGroupUserlList.
     */
    @Autowired private RedisService redisService;

	/**
	 * Filters whole carts in the returned list, not single lines, by the cart's speed-up flag:
	 * with isQuick 1 only carts flagged "1" stay, and with any other value those carts are
	 * dropped. The list is changed in place through its iterator. A failed read is returned
	 * unchanged.
	 */
	@Override
	public BaseJsonVo buildShoppingcartFromShoppingcart(Integer platformId, String customerId, Boolean checked, int isQuick, String shoppingType) {
		BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId, customerId, checked, shoppingType);
		// 按快冻标记过滤购物车
		if (sr.isSuccess()) {
			// The read returns its value untyped; this cast expects the list of MallShoppingcartVO
			// built by the four-argument overload.
			List<MallShoppingcartVO> vos = (List<MallShoppingcartVO>) sr.getValue();

			Iterator<MallShoppingcartVO> it = vos.iterator();

			if (isQuick == 1){// 只列出快冻商品
				while (it.hasNext()) {
					MallShoppingcartVO mallShoppingcartVO = it.next();
					if (!"1".equals(mallShoppingcartVO.getSpeedUp()))
						it.remove();
				}
			}else {// 排除快冻商品
				while (it.hasNext()) {
					MallShoppingcartVO mallShoppingcartVO = it.next();
					if ("1".equals(mallShoppingcartVO.getSpeedUp()))
						it.remove();
				}
			}
		}
		return sr;
	}

	/**
	 * <p>读取购物车，按自制/外购拆分成两个购物车
	 * @param platformId
	 * @param customerId
	 * @param checked
	 * @param shoppingType
	 * @return
	 */
	@Override
	public BaseJsonVo buildShoppingcartFromShoppingcart(Integer platformId, String customerId, Boolean checked, String shoppingType) {
		BaseJsonVo.success("");

		// The platform group id is looked up once and copied to both carts; buildCart later reads
		// it back from the carts when it builds the freight request.
		Integer platFormGroupId = platFormService.getPlatForm(platformId).getPlatformGroupId();

		// Both carts get the same customer, source, platform and shopping type and differ only in
		// selfMadeType. Their product, group and promotion lists start empty so later steps can
		// add to them without null checks.
		MallShoppingcartVO coldChainCart = new MallShoppingcartVO();
		coldChainCart.setCustomerId(customerId);
		coldChainCart.setOrderSource(OrderSourceEnum.CART.getValue());
		coldChainCart.setPlatFormId(platformId);
		coldChainCart.setPlatFormGroupId(platFormGroupId);
		coldChainCart.setProducts(new ArrayList<>());
		coldChainCart.setGroups(new ArrayList<>());
		coldChainCart.setPromotions(new ArrayList<>());
		coldChainCart.setSelfMadeType(1);// 1-自制
		coldChainCart.setShoppingType(shoppingType);

		MallShoppingcartVO nomalTempCart = new MallShoppingcartVO();
		nomalTempCart.setCustomerId(customerId);
		nomalTempCart.setOrderSource(OrderSourceEnum.CART.getValue());
		nomalTempCart.setPlatFormId(platformId);
		nomalTempCart.setPlatFormGroupId(platFormGroupId);
		nomalTempCart.setProducts(new ArrayList<>());
		nomalTempCart.setGroups(new ArrayList<>());
		nomalTempCart.setPromotions(new ArrayList<>());
		nomalTempCart.setSelfMadeType(2);// 2-外购
		nomalTempCart.setShoppingType(shoppingType);

		Map<String, Integer> productTypeMap = new HashMap<>();

		List<MallProductVO> products = new ArrayList<>();
		BaseJsonVo<MallItemVO> baseJsonVo = BaseJsonVo.error();

		// Product rows come first. A product with a non-empty free id is skipped, and any other
		// product goes to the self-made cart when its type is 1 and to the bought-in cart for
		// every other value; the type is unboxed, so each product must carry one.
		BaseJsonVo<List<MallProductVO>> productSR = buildShoppingcartProducts(customerId, checked, shoppingType);
		if (productSR.isSuccess()) {
			products = productSR.getValue();
			products.forEach(product -> {
				// 赠品不放入购物车
				if (!StringUtils.isNotEmpty(product.getFreeId())) {
					if (product.getSelfMadeType() == 1) {// 1-自制
						coldChainCart.getProducts().add(product);
						if (!productTypeMap.containsKey("cold"))
							productTypeMap.put("cold", 1);
					} else {// 2-外购
						nomalTempCart.getProducts().add(product);
						if (!productTypeMap.containsKey("normal"))
							productTypeMap.put("normal", 1);
					}
				}
			});
			if (baseJsonVo.isSuccess()) {
				products.addAll(baseJsonVo.getValue().getProductVOList());
			}
		}

		// A group goes to the bought-in cart when any of its products has type 2, and otherwise to
		// the self-made cart. For example, a group of one self-made and one bought-in product ends
		// up bought-in. When there are no group rows the read returns an error and this block is
		// skipped.
		BaseJsonVo<List<MallGroupVO>> groupSR = buildShoppingcartGroups(customerId, checked, shoppingType);
		if (groupSR.isSuccess()) {
			List<MallGroupVO> groups = groupSR.getValue();
			groups.forEach(group -> {
				Integer coldChain = 1;
				for (MallProductVO product : group.getProductList()) {
					if (product.getSelfMadeType() == 2)// 2-外购
						coldChain = 2;
				}
				if (coldChain == 1) {
					coldChainCart.getGroups().add(group);
					if (!productTypeMap.containsKey("cold"))
						productTypeMap.put("cold", 1);
				} else if (coldChain == 2) {
					nomalTempCart.getGroups().add(group);
					if (!productTypeMap.containsKey("normal"))
						productTypeMap.put("normal", 1);
				}
			});
			if (baseJsonVo.isSuccess()) {
				groups.addAll(baseJsonVo.getValue().getGroupVOList());
			}
		}

		// Single-product promotions follow their product's type, and a promotion with no product
		// goes to the bought-in cart. Group promotions use the same any-bought-in rule as groups
		// and stop at the first type 2 product. A promotion of any other product type is put in
		// neither cart.
		BaseJsonVo<List<MallPromotionVO>> promotionSR = buildShoppingcartPromotions(customerId, checked, shoppingType);
		if (promotionSR.isSuccess() && promotionSR.getValue() != null) {
			List<MallPromotionVO> promotions = promotionSR.getValue();
			promotions.forEach(promotion -> {
				if (String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()).equals(promotion.getProductType())) {
					MallProductVO product = promotion.getProduct();
					if (product != null && product.getSelfMadeType() == 1) {// 1-自制
						coldChainCart.getPromotions().add(promotion);
					} else {// 2-外购
						nomalTempCart.getPromotions().add(promotion);
					}
				} else if (String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(promotion.getProductType())) {
					MallGroupVO group = promotion.getGroup();
					Integer coldChain = 1;
					if (group != null && group.getProductList() != null && group.getProductList().size() > 0) {
						for (MallProductVO product : group.getProductList()) {
							if (product.getSelfMadeType() == 2) {// 2-外购
								coldChain = 2;
								break;
							}
						}
					}
					if (coldChain == 1) {
						coldChainCart.getPromotions().add(promotion);
						if (!productTypeMap.containsKey("cold"))
							productTypeMap.put("cold", 1);
					} else if (coldChain == 2) {
						nomalTempCart.getPromotions().add(promotion);
						if (!productTypeMap.containsKey("normal"))
							productTypeMap.put("normal", 1);
					}
				}
			});
			if (baseJsonVo.isSuccess()) {
				promotions.addAll(baseJsonVo.getValue().getPromotionVOList());
			}
		}

		// Order matters here: the carts are priced, the free service gets both carts, and they are
		// priced again. collectProducts runs after that because it also reads each cart's gift
		// list. The full-cut check sees both carts in their final state.
		List<MallShoppingcartVO> vos = new ArrayList<>();
		vos.add(coldChainCart);
		vos.add(nomalTempCart);
		calcService.calcShoppingcartVO(vos);
		freeService.buildFreeVOFromCart(coldChainCart, nomalTempCart);
		// 加入赠品后重新计算
		calcService.calcShoppingcartVO(vos);

		collectProducts(coldChainCart);
		collectProducts(nomalTempCart);

		fullcutInterface.checkShoppingcatIsEnableFullCut(coldChainCart, nomalTempCart);

		BaseJsonVo result = BaseJsonVo.success("");
		// 只返回非空的购物车
		List<MallShoppingcartVO> returnList = new ArrayList<>();
		// A cart is returned when any of its products, groups, promotions or frees lists has an
		// entry, so the result holds zero, one or two carts, with the self-made cart first when
		// both are present. buildCart relies on that order.
		if ((coldChainCart.getProducts() != null && coldChainCart.getProducts().size() > 0)
				|| (coldChainCart.getGroups() != null && coldChainCart.getGroups().size() > 0)
				|| (coldChainCart.getPromotions() != null && coldChainCart.getPromotions().size() > 0)
				|| (coldChainCart.getFrees() != null && coldChainCart.getFrees().size() > 0)) {
			returnList.add(coldChainCart);
		}
		if ((nomalTempCart.getProducts() != null && nomalTempCart.getProducts().size() > 0)
				|| (nomalTempCart.getGroups() != null && nomalTempCart.getGroups().size() > 0)
				|| (nomalTempCart.getPromotions() != null && nomalTempCart.getPromotions().size() > 0)
				|| (nomalTempCart.getFrees() != null && nomalTempCart.getFrees().size() > 0)) {
			returnList.add(nomalTempCart);
		}
		result.setValue(returnList);
		return result;
	}


    /**
     * 获取最早配送日期
     * @param platformId
     * @param customerId
     * @param addressVo
     * @param promotionId
     * @param quantity
     * @return
     */
	@Override
    public BaseJsonVo<String> getEarlyDeliverDate(Integer platformId,String customerId,CustomerAddressVo addressVo,String promotionId,Integer quantity, String shoppingType) {
        BaseJsonVo.success("");

        // Both one-item carts below carry the platform group of the given platform, as the full
        // cart read does.
        Integer platFormGroupId = platFormService.getPlatForm(platformId).getPlatformGroupId();

        //===========create cart VO data===========
        MallShoppingcartVO coldChainCart = new MallShoppingcartVO();
        coldChainCart.setCustomerId(customerId);
        coldChainCart.setOrderSource(OrderSourceEnum.CART.getValue());
        coldChainCart.setPlatFormId(platformId);
        coldChainCart.setPlatFormGroupId(platFormGroupId);
        coldChainCart.setProducts(new ArrayList<>());
        coldChainCart.setGroups(new ArrayList<>());
        coldChainCart.setPromotions(new ArrayList<>());
        coldChainCart.setSelfMadeType(1);// 1-自制
        coldChainCart.setShoppingType(shoppingType);


        MallShoppingcartVO nomalTempCart = new MallShoppingcartVO();
        nomalTempCart.setCustomerId(customerId);
        nomalTempCart.setOrderSource(OrderSourceEnum.CART.getValue());
        nomalTempCart.setPlatFormId(platformId);
        nomalTempCart.setPlatFormGroupId(platFormGroupId);
        nomalTempCart.setProducts(new ArrayList<>());
        nomalTempCart.setGroups(new ArrayList<>());
        nomalTempCart.setPromotions(new ArrayList<>());
        nomalTempCart.setSelfMadeType(2);// 2-外购
        nomalTempCart.setShoppingType(shoppingType);


        boolean hasColdProduct = false;
        boolean hasNormalProduct = false;

        Map<String, Integer> productTypeMap = new HashMap<>();

        List<MallProductVO> products = new ArrayList<>();

        //===========build promotion start===========
        BaseJsonVo<MallPromotionVO> promotionsr = promotionService.buildPromotionVO(promotionId, quantity,false);
        if (promotionsr.isSuccess() && promotionsr.getValue() != null) {//excecute if success promotionsr not null
            List<MallPromotionVO> promotions = new ArrayList<>();
            promotions.add(promotionsr.getValue());
            promotions.forEach(promotion -> {
                if (String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()).equals(promotion.getProductType())) {
                    MallProductVO product = promotion.getProduct();
                    if (product != null && product.getSelfMadeType() == 1) {// 1-自制
                        coldChainCart.getPromotions().add(promotion);
                    } else {// 2-外购
                        nomalTempCart.getPromotions().add(promotion);
                    }
                } else if (String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(promotion.getProductType())) {
                    MallGroupVO group = promotion.getGroup();
                    Integer coldChain = 1;
                    if (group != null && group.getProductList() != null && group.getProductList().size() > 0) {
                        for (MallProductVO product : group.getProductList()) {
                            if (product.getSelfMadeType() == 2)// 2-外购
                                coldChain = 2;
                        }
                    }
                    if (coldChain == 1) {
                        coldChainCart.getPromotions().add(promotion);
                        if (!productTypeMap.containsKey("cold"))
                            productTypeMap.put("cold", 1);
                    } else if (coldChain == 2) {
                        nomalTempCart.getPromotions().add(promotion);
                        if (!productTypeMap.containsKey("normal"))
                            productTypeMap.put("normal", 1);
                    }
                }
            });
        }

        List<MallShoppingcartVO> vos = new ArrayList<>();
        vos.add(coldChainCart);
        vos.add(nomalTempCart);
        // the promotion's products go to the delivery query through each cart's product pool
        collectProducts(coldChainCart);
        collectProducts(nomalTempCart);

        // The self-made cart is tried first, so a promotion is sent to the ERP query only with the
        // cart that holds it. The query gets the given address and fixed trailing arguments 1, 1.
        // An inventory of 1 returns the ERP date as it is; any other inventory returns a
        // yyyy-MM-dd date one day after today for the self-made cart.
        if(CollectionUtils.isNotEmpty(coldChainCart.getPromotions())){
			logger.info("购物车参数对象:{}", JsonUtils.toJson(coldChainCart,true));
			DeliverVo deliverVo = deliverNewErpService.getDeliverByErp(coldChainCart, addressVo, null,1,1);
			logger.info("返回可配送日期:{}", JsonUtils.toJson(deliverVo,true));
			// getInventory is unboxed and compared with 1, so the delivery answer must carry an
			// inventory value.
			if(deliverVo.getInventory()==1){
				return BaseJsonVo.success(deliverVo.getDeliverDate());
			}
            return BaseJsonVo.success(DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(),1),"yyyy-MM-dd"));
		}else if(CollectionUtils.isNotEmpty(nomalTempCart.getPromotions())){
			logger.info("购物车参数对象:{}", JsonUtils.toJson(nomalTempCart,true));
			// Reached only when the self-made cart holds no promotion; the answer is built the
			// same way, with its own fallback date.
			DeliverVo deliverVo = deliverNewErpService.getDeliverByErp(nomalTempCart, addressVo, null,1,1);
			logger.info("返回可配送日期:{}", JsonUtils.toJson(deliverVo,true));
			if(deliverVo.getInventory()==1){
				return BaseJsonVo.success(deliverVo.getDeliverDate());
			}
            // 无库存时返回8天后的日期
            return BaseJsonVo.success(DateUtils.formatDate(DateUtils.getAddDateByDay(new Date(),8),"yyyy-MM-dd"));

		}
        // This is reached when neither cart has the promotion, and it is reported as an error rather
        // than a date.
        return BaseJsonVo.error("未匹配到最早的配送日期");
	}





    /**
     * <p>创建购物车商品
     * @param customerId
     * @return
     */
	@Override
	public BaseJsonVo<List<MallProductVO>> buildShoppingcartProducts(String customerId,Boolean checked, String shoppingType){
		// Reads the customer's product rows for this checked state and shopping type. Each row is
		// rebuilt as a product view with its stored quantity, speed-up flag and checked column; 0
		// maps to false and any other value to true. Rows whose build fails are dropped without
		// error, so the list can be shorter than the row count. The method always answers success,
		// possibly with an empty list.
		List<MallShoppingcartEntity> cartEntityList = cartMapper.getWechatCartByType(customerId,
				SalesTypeEnum.SALES_PRODUCT.getValue(), checked, shoppingType);
		List<MallProductVO> productVOList = new ArrayList<>();

        //兑换商品
		List<PrepayCardItemEntity> pointProductList = prepayCardItemInterface.getCardItemEntityList();

		for (MallShoppingcartEntity entity : cartEntityList) {
			logger.info("商品:{}",entity.getSalesId());


			BaseJsonVo<MallProductVO> prosr = productService.buildProductVO(entity.getSalesId(),
					entity.getQuantity(),null,null,null,null,false,entity.getChecked()==0 ? false :true ,entity.getSpeedUp(),customerId);
			if (prosr.isSuccess()) {
				MallProductVO productVO = prosr.getValue();
				logger.info("商品:{}",productVO.getProName());
                if(CollectionUtils.isNotEmpty(pointProductList))
                    productService.setProductPoint(productVO,pointProductList);
				productVOList.add(productVO);
			}
		}
		return BaseJsonVo.success(productVOList);
	}

	/**
	 * 创建购物车套装
	 * @param customerId
	 * @return
	 */
	@Override
	public BaseJsonVo<List<MallGroupVO>> buildShoppingcartGroups(String customerId,Boolean checked, String shoppingType){
		// Unlike the product read, an empty group read answers an error; callers treat that as no
		// groups and skip the group step.
		List<MallShoppingcartEntity> cartEntityList = cartMapper.getWechatCartByType(customerId,
				SalesTypeEnum.SALES_GROUP.getValue(), checked, shoppingType);
		if (CollectionUtils.isNotEmpty(cartEntityList)) {
			List<MallGroupVO> groupVOList = new ArrayList<MallGroupVO>();
			for (MallShoppingcartEntity entity : cartEntityList) {
				// Each group is built with its stored quantity and checked state; groups that fail
				// to build are left out, while invalid groups stay in the list.
				BaseJsonVo<MallGroupVO> groupsr = groupService.buildGroupVO(entity.getSalesId(), entity.getQuantity(), entity.getChecked()==0 ? false :true );
				if (groupsr.isSuccess()) {
					MallGroupVO groupVO = groupsr.getValue();
					groupVOList.add(groupVO);
				}
			}
			return BaseJsonVo.success(groupVOList);
		} else {
			return BaseJsonVo.error("没有套装");
		}

	}

	/**
	 * <p>创建购物车优惠
	 * @param customerId
	 * @return
	 */
	@Override
	public BaseJsonVo<List<MallPromotionVO>> buildShoppingcartPromotions(String customerId,Boolean checked, String shoppingType) {
		// An empty promotion read answers an error, which callers treat as no promotions.
		List<MallShoppingcartEntity> cartEntityList = cartMapper.getWechatCartByType(customerId,
				SalesTypeEnum.SALES_PROMOTION.getValue(), checked, shoppingType);
		if (CollectionUtils.isNotEmpty(cartEntityList)) {
			
			List<MallPromotionVO> promotionVOList = new ArrayList<>();

			for (MallShoppingcartEntity entity : cartEntityList) {
				BaseJsonVo<MallPromotionVO> promotionsr = promotionService.buildPromotionVO(entity.getSalesId(), entity.getQuantity(), entity.getChecked()==0 ? false :true );
				// Only promotions that build and are valid are kept, so an invalid promotion row
				// does not appear in the cart view at all. A successful build must carry a value,
				// since its valid flag is read at once.
				if (promotionsr.isSuccess() && promotionsr.getValue().getValid()) {
					promotionVOList.add(promotionsr.getValue());
				}
			}
			return BaseJsonVo.success(promotionVOList);
		} else {
			return BaseJsonVo.error("购物车无促销");
		}
	}

	/**
	 * Flattens a cart into its product pool: plain products first, then each group's products,
	 * then the products of product and group promotions, then each gift's products. Group and
	 * promotion products are stamped with the container's valid flag, and promotion products also
	 * get the promotion id and name. These setters change the shared view objects themselves. The
	 * pool replaces any earlier one, so a second call does not duplicate entries; a null cart is
	 * ignored.
	 */
	@Override
	public void collectProducts(MallShoppingcartVO cartVO) {
		if (cartVO == null)
			return;

		List<MallProductVO> productPool = new ArrayList<>();
		if (cartVO.getProducts() != null)
			for (MallProductVO vo : cartVO.getProducts()) {
				productPool.add(vo);
			}
		if (cartVO.getGroups() != null)
			for (MallGroupVO vo : cartVO.getGroups()) {
				if (vo != null)
					for (MallProductVO proVO : vo.getProductList()) {
						proVO.setValid(vo.getValid());
						productPool.add(proVO);
					}
			}
		if (cartVO.getPromotions() != null)
			for (MallPromotionVO vo : cartVO.getPromotions()) {

				if (vo != null) {
					// The promotion's product type is held as text; here it is parsed to a number,
					// while other methods compare it with String.valueOf of the enum value. A type
					// that is neither product nor group adds nothing to the pool.
					if(SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(vo.getProductType()))
					{
						if (vo.getProduct() != null) {
							vo.getProduct().setValid(vo.getValid());
							vo.getProduct().setPromotionName(vo.getPromotionName());
							vo.getProduct().setPromotionId(vo.getPromotionId());
							productPool.add(vo.getProduct());
						}
					}
					else if(SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(vo.getProductType()))
					{
						if(vo.getGroup() != null)
							for (MallProductVO proVO : vo.getGroup().getProductList()) {
							proVO.setValid(vo.getValid());
							proVO.setPromotionId(vo.getPromotionId());
							proVO.setPromotionName(vo.getPromotionName());
							productPool.add(proVO);
						}
					}
				}
			}
		if (cartVO.getFrees() != null)
			cartVO.getFrees().forEach(vo -> {
				if (vo != null)
					vo.getProductList().forEach(proVO -> productPool.add(proVO));
			});
		cartVO.setProductsPool(productPool);
	}

    /**
     * <p>购物车计数
     * @param platformId
     * @param customerId
     * @return
     */
	@Override
    public BaseJsonVo buildCartCount(Integer platformId, String customerId, String shoppingType) {
        // Answers the cart summary shape without pricing the cart. Only count and totalQuantity
        // are filled, both with the mapper's cart count; every other key is a fixed zero or null.
        Integer cartCount = cartMapper.getCartCount(customerId, shoppingType);

        BaseJsonVo sr = BaseJsonVo.success("");

        Map map = new HashMap();
        map.put("address", null);
        map.put("deliver",null);
        map.put("coldchainCount",0);
        map.put("nomalCount",0);
        map.put("invalidCount",0);
        map.put("count",cartCount);
        map.put("factPrice",0);
        map.put("freight",0);
        map.put("price",0);
        map.put("thisSaleCount",0);
        map.put("saleCount",null);
        map.put("totalQuantity",cartCount);
        map.put("totalQuantityWithUncheck",0);
        sr.setValue(map);

        return sr;
    }


	@Override
	public BaseJsonVo buildCartListCount(Integer platformId, String customerId, String shoppingType)
	{
		// Same summary shape as buildCartCount, with saleCount filled from the mapper's per-line
		// counts and count and totalQuantity from the total cart count.
		List<Map<String, Integer>> cartListCount = cartMapper.getCartListCount(customerId, shoppingType);
		Integer cartCount = cartMapper.getCartCount(customerId, shoppingType);

		BaseJsonVo sr = BaseJsonVo.success("");

		Map map = new HashMap();
		map.put("address", null);
		map.put("deliver",null);
		map.put("coldchainCount",0);
		map.put("nomalCount",0);
		map.put("invalidCount",0);
		map.put("count",cartCount);
		map.put("factPrice",0);
		map.put("freight",0);
		map.put("price",0);
		map.put("thisSaleCount", 0);
		map.put("saleCount", cartListCount);
		map.put("totalQuantity",cartCount);
		map.put("totalQuantityWithUncheck",0);
		sr.setValue(map);
		return sr;
	}

	@Override
	public BaseJsonVo buildCartCountWithSaleId(Integer platformId, String customerId, String saleId, String shoppingType) {
        // Same summary shape, with thisSaleCount holding the mapper's count for the given sales id
        // alongside the total cart count.
        Integer cartCount = cartMapper.getCartCount(customerId, shoppingType);
        Integer cartCountWithSaleId = cartMapper.getCartCountWithSaleId(customerId, saleId, shoppingType);
        BaseJsonVo sr = BaseJsonVo.success("");

        Map map = new HashMap();
		map.put("address", null);
		map.put("deliver",null);
		map.put("coldchainCount",0);
		map.put("nomalCount",0);
		map.put("invalidCount",0);
		map.put("count",cartCount);
		map.put("factPrice",0);
		map.put("freight",0);
		map.put("price",0);
        map.put("thisSaleCount",cartCountWithSaleId);
        map.put("saleCount",null);
		map.put("totalQuantity",cartCount);
		map.put("totalQuantityWithUncheck",0);
        sr.setValue(map);
        return sr;
    }

    /**
     * <p>购物车，根据客户地址，配送日期，统计价格
     * @param platformId
     * @param customerId
     * @param addr
     * @return
     */
	@Override
	public BaseJsonVo buildCart(Integer platformId,String customerId, CustomerAddressVo addr, Boolean isQuick, String shoppingType) {
        // Used only to log the call when it takes more than 1000 ms.
        long startTime = System.currentTimeMillis();
		int generalSort = 0;
		// One-element arrays and AtomicReference hold values that the lambdas below must change,
		// since a lambda can only capture locals that are effectively final.
		String[] coldFullCutNotice = new String[1];
		String[] nomalFullCutNotice = new String[1];

		BaseJsonVo result = BaseJsonVo.success("");

		//===========读取购物车===========
		BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId, customerId,
				false,shoppingType);
		// A failed cart read is returned to the caller as it is, without the summary map.
		if (sr.isSuccess()) {

			List<MallShoppingcartVO> cartVOs = (List<MallShoppingcartVO>) sr.getValue();
			logger.info("--buildCart.cartVOs------------cartVOs={}", JSON.toJSONString(cartVOs));
			Map<String, Object> generalMap = new HashMap<String, Object>();
			Map<String, Object> returnMap = new HashMap<String, Object>();

			//计数 [0]:有效条目数 [1]:自制条目数 [2]:外购条目数 [3]:已勾选商品数量 [4]:无效条目数 [5]:商品总数量
			Integer[] count = new Integer[6];

			// Every slot is set to zero because a new Integer array holds nulls, and the first
			// increment would then throw.
			count[0] = 0;
			count[1] = 0;
			count[2] = 0;
			count[3] = 0;
			count[4] = 0;
			count[5] = 0;

			BigDecimal[] price = new BigDecimal[1];//购物车商品总金额
			price[0]= new BigDecimal("0");

			BigDecimal[] factPrice = new BigDecimal[1];//购物车商品实际金额，根据优惠状态而来
			factPrice[0]= new BigDecimal("0");

            BigDecimal[] fullCutAmount = new BigDecimal[1];// 满减金额
            fullCutAmount[0]= new BigDecimal("0");

			AtomicReference<Boolean> coldGroups = new AtomicReference<Boolean>(false);
			AtomicReference<Boolean> nomalGroups = new AtomicReference<Boolean>(false);

            // Each cart's balance status starts as "true" and turns "false" once a valid product
            // line asks for more than its stock count. Groups and promotions are not stock-checked
            // here. The freight answer later overwrites both values.
            String[] coldBalanceStatus = new String[1];
            coldBalanceStatus[0] = "true";
            String[] nomalBalanceStatus = new String[1];
            nomalBalanceStatus[0] = "true";

			// Ends as "1" when both balance statuses are "true" and "3" when both delivery flags
			// are 1; the "3" check runs last and wins. Otherwise it stays "2".
			String balanceStatus = "2";

			// Set to 1, 1 when any cart without a pick date gets delivery dates. Set to 0, 1 for a
			// cart without dates whose inventory is -1 or -2 or whose date list is null, unless a
			// cart before it already set 1, 1. For example, a self-made cart with dates followed
			// by a bought-in cart with inventory -1 still ends at 1, 1, so balanceStatus becomes
			// "3".
			Integer[] balanceStatusFlag = new Integer[2];
			balanceStatusFlag[0] = 0;
			balanceStatusFlag[1] = 0;

            // These id lists are built across both carts as comma-joined text with a trailing
            // comma, so both freight requests carry every id. For example, product A in the
            // self-made cart and product B in the bought-in cart give "A,B," in each request.
            String[] promotionIds = new String[1];
            promotionIds[0] = "";
            String[] groupIds = new String[1];
            groupIds[0] = "";
            String[] productIds = new String[1];
            productIds[0] = "";

            logger.info("========buildCart======cartVOs={}", JSON.toJSONString(cartVOs));
			cartVOs.forEach(cartVO -> {

				// Only valid lines count toward lines [0], per-cart lines [1] and [2], checked
				// units [3] and all units [5]; an invalid line only adds to [4]. For example, a
				// valid product of 3 units that is ticked plus an invalid group gives [0]=1,
				// [3]=3, [5]=3 and [4]=1.
				cartVO.getProducts().forEach(product -> {
					if (product.getValid()) {
						productIds[0] += product.getProId() + ",";

						count[0]++;
						count[5] = count[5] + product.getCount();
						if (product.getShoppingcartCheck())
							count[3] = count[3] + product.getCount();
						if (cartVO.getSelfMadeType() == 1) {// 1-自制
							count[1]++;
							if (coldBalanceStatus[0] == "true" && product.getStockCount() < product.getCount()) {
                                coldBalanceStatus[0] = "false";
                            }
						} else {// 2-外购
							count[2]++;
							if (nomalBalanceStatus[0] == "true" && product.getStockCount() < product.getCount()) {
                                nomalBalanceStatus[0] = "false";
                            }
						}
					} else {
						count[4]++;
					}
				});
				cartVO.getGroups().forEach(group -> {

					if (group.getValid()) {
                        groupIds[0] += group.getGroupId() + ",";

						count[0]++;
						count[5] = count[5] + group.getCount();
						if (group.getShoppingcartCheck())
							count[3] = count[3] + group.getCount();
						if (cartVO.getSelfMadeType() == 1) {// 1-自制
							count[1]++;
						} else {// 2-外购
							count[2]++;
						}
					} else {
						count[4]++;
					}
				});
				cartVO.getPromotions().forEach(promotion -> {

					if (promotion.getValid()) {
                        promotionIds[0] += promotion.getPromotionId() + ",";

						count[0]++;
						count[5] = count[5] + promotion.getCount();
						if (promotion.getShoppingcartCheck())
							count[3] = count[3] + promotion.getCount();

						if (cartVO.getSelfMadeType() == 1) {// 1-自制
							count[1]++;
						} else {// 2-外购
							count[2]++;
						}
					} else {
						count[4]++;
					}
				});

				// Totals are summed across the carts; the full-cut amount is kept apart and taken
				// off factPrice only in the final map.
				price[0] = PriceUtils.add(cartVO.getPrice(),price[0]);
				factPrice[0] = PriceUtils.add(cartVO.getFactPrice(),factPrice[0]);
                fullCutAmount[0] = PriceUtils.add(cartVO.getFullcutAmount(),fullCutAmount[0]);

				// One ERP delivery query is made per cart with the customer's address, so a cart
				// with both types costs two calls.
				DeliverVo deliverVo = deliverNewErpService.getDeliverByErp(cartVO, addr, null,1,1);

				// The delivery flags are only touched for carts whose answer has no pick date.
				if(StringUtils.isEmpty(deliverVo.getPickDate())){
                    if (deliverVo.getDeliverDates() != null && deliverVo.getDeliverDates().size() > 0) {
                        balanceStatusFlag[0] = 1;
                        balanceStatusFlag[1] = 1;
                    } else {
                        if (balanceStatusFlag[0] != 1 || balanceStatusFlag[1] != 1) {
                            if (deliverVo.getInventory() == -1 || deliverVo.getInventory() == -2 || deliverVo.getDeliverDates() == null) {
                                balanceStatusFlag[0] = 0;
                                balanceStatusFlag[1] = 1;
                            }
                        }
                    }
                }

				// Each cart and its delivery answer are stored under keys of its own type. Its
				// full-cut notice is kept as text so it can replace the freight notice when that
				// cart's freight comes back as zero.
				if (cartVO.getSelfMadeType() == 1) { // 1-自制
					generalMap.put("coldChainCart", cartVO);


					coldFullCutNotice[0] = cartVO.getFullCutNotice() == null ? "" : cartVO.getFullCutNotice();


					generalMap.put("coldChainDeliver", deliverVo);

				} else {// 2-外购
					generalMap.put("nomalTempCart", cartVO);
					nomalFullCutNotice[0] = cartVO.getFullCutNotice() == null ? "" : cartVO.getFullCutNotice();
					generalMap.put("nomalTempDeliver", deliverVo);
				}
			});

			// 合并自制与外购的配送日期
			if (generalMap.containsKey("coldChainDeliver")) {
				// Each bought-in date is matched to a self-made date with an equal time. On a
				// match, the bought-in product forms are appended to the self-made entry and the
				// bought-in slot is set to null so it is not added again. If the self-made answer
				// has no dates, the bought-in answer is used whole. Otherwise the remaining dates
				// are appended and the list is sorted by the string form of time. For example,
				// self-made T1, T3 and bought-in T1, T2 give T1 with both sets of forms, then T2,
				// then T3.
				DeliverVo coldDeliverVo = (DeliverVo) generalMap.get("coldChainDeliver");
				DeliverVo nomalDeliverVo = (DeliverVo) generalMap.get("nomalTempDeliver");

				if (nomalDeliverVo != null && nomalDeliverVo.getDeliverDates() != null
						&& nomalDeliverVo.getDeliverDates().size() > 0) {
					for (int i = 0; i < nomalDeliverVo.getDeliverDates().size(); i++) {
						DeliverSoldProductVo nomalDeliverSoldProductVo = nomalDeliverVo.getDeliverDates().get(i);
						if (coldDeliverVo != null && coldDeliverVo.getDeliverDates() != null && coldDeliverVo.getDeliverDates().size() > 0){
							for (DeliverSoldProductVo coldDeliverSoldProductVo : coldDeliverVo.getDeliverDates()) {
								if (nomalDeliverSoldProductVo.getTime()
										.equals(coldDeliverSoldProductVo.getTime())) {
									coldDeliverSoldProductVo.getProductForms().addAll(nomalDeliverSoldProductVo.getProductForms());
									// The slot is replaced rather than removed, so the index loop
									// over the same list keeps its positions.
									nomalDeliverVo.getDeliverDates().set(i, null);
									break;
								}
							}
						}
					}
					if (coldDeliverVo == null || coldDeliverVo.getDeliverDates() == null || coldDeliverVo.getDeliverDates().size() <= 0) {
						coldDeliverVo = nomalDeliverVo;
					} else {
						for (DeliverSoldProductVo deliverSoldProductVo : nomalDeliverVo.getDeliverDates()) {
							if (deliverSoldProductVo != null)
								coldDeliverVo.getDeliverDates().add(deliverSoldProductVo);
						}

						coldDeliverVo.getDeliverDates().sort((f1, f2) -> String.valueOf(f1.getTime())
								.compareTo(String.valueOf(f2.getTime())));
					}
				}
				// Only the merged answer is exposed under deliver; the per-cart entries are
				// removed so generalMap holds no delivery objects.
				returnMap.put("deliver", coldDeliverVo);
				generalMap.remove("coldChainDeliver");
				generalMap.remove("nomalTempDeliver");
			} else if (generalMap.containsKey("nomalTempDeliver")) {
				returnMap.put("deliver", generalMap.get("nomalTempDeliver"));
				generalMap.remove("nomalTempDeliver");
			} else {
				MallShoppingcartVO cartVO = new MallShoppingcartVO();
				cartVO.setOrderSource(OrderSourceEnum.CART.getValue());
				cartVO.setPlatFormId(platformId);
				cartVO.setPlatFormGroupId(platFormService.getPlatFormGroupId(platformId));
				cartVO.setDeliverCount(1);

				returnMap.put("deliver", null);
			}

			// 分别计算配送费
			BigDecimal freightAmount = new BigDecimal("0");
			List<MallFreightCalVo> mallFreightCalVoList = new ArrayList<MallFreightCalVo>();

			String coldchainNotice = "";
			String nomalNotice = "";

			if (coldGroups.get()) {
				coldchainNotice = "已免运费";
				coldBalanceStatus[0] = "true";
			}
			if (nomalGroups.get()) {
				nomalNotice = "已免运费";
				nomalBalanceStatus[0] = "true";
			}
			if (!coldGroups.get() || !nomalGroups.get()) {
				// With no valid lines, freight is zero and both balance statuses become "false",
				// so balanceStatus cannot be "1".
				if (count[1]+count[2] <= 0) {
					freightAmount = new BigDecimal("0");
					coldBalanceStatus[0] = "false";
					nomalBalanceStatus[0] = "false";
				} else {
					
					if(count[1]+count[2] <= 0){
						coldBalanceStatus[0] = "false";
						nomalBalanceStatus[0] = "false";
					}
					
					// The first cart is taken as the self-made one and the last as the bought-in
					// one. This relies on the read listing the self-made cart first and dropping
					// empty carts. With one cart both indexes point at it, but only the request
					// for its own type is built.
					int sizeCart = cartVOs.size() - 1;
					// A freight request is built only for a type with valid lines, using delivery
					// id "1" for self-made and "2" for bought-in and that cart's factPrice as
					// amount. The address and its city id must be non-null here.
					if(count[1] > 0) {// 1-自制
						MallFreightCalVo mallFreightCalVo = new MallFreightCalVo();
						mallFreightCalVo.setCityId(addr.getCityId().toString());
						mallFreightCalVo.setOrderSource(OrderSourceEnum.CART.getValue());
						mallFreightCalVo.setDeliverId("1");
						mallFreightCalVo.setPlatFormGroupId(cartVOs.get(0).getPlatFormGroupId());

						mallFreightCalVo.setAmount(cartVOs.get(0).getFactPrice());
                        mallFreightCalVo.setProductId(productIds[0]);
                        mallFreightCalVo.setPromotionId(promotionIds[0]);
                        mallFreightCalVo.setGorupId(groupIds[0]);

						mallFreightCalVo.setBindCode(cartVOs.get(0).getBindCode());
						mallFreightCalVoList.add(mallFreightCalVo);
					}
					if(count[2] > 0) {
						// 2-外购
						MallFreightCalVo mallFreightCalVo = new MallFreightCalVo();
						mallFreightCalVo.setCityId(addr.getCityId().toString());
						mallFreightCalVo.setOrderSource(OrderSourceEnum.CART.getValue());
						mallFreightCalVo.setDeliverId("2");
						mallFreightCalVo.setPlatFormGroupId(cartVOs.get(sizeCart).getPlatFormGroupId());
						mallFreightCalVo.setAmount(cartVOs.get(sizeCart).getFactPrice());

                        mallFreightCalVo.setProductId(productIds[0]);
                        mallFreightCalVo.setPromotionId(promotionIds[0]);
                        mallFreightCalVo.setGorupId(groupIds[0]);

						mallFreightCalVo.setBindCode(cartVOs.get(sizeCart).getBindCode());
						mallFreightCalVoList.add(mallFreightCalVo);
					}

					// Each returned object is matched by deliveryType "1" or "2"; its
					// freightAmount text is added to the total, and its notice and balance status
					// replace the cart's. Each freightAmount must parse as a number. When the
					// amount's integer part is 0 and the cart has a full-cut notice, that notice
					// replaces the freight notice; for example "0.50" counts as zero. An empty or
					// null answer means zero freight.
					JSONArray freightArray = mallFreightService.getFreightByCityAmountDeliveryType(mallFreightCalVoList);
					if (freightArray != null && freightArray.size() > 0) {
						for (Iterator<?> iterator = freightArray.iterator(); iterator.hasNext();) {
							JSONObject freightObject = (JSONObject) iterator.next();

							String freightAmountStr = freightObject.getString("freightAmount");
							String deliveryType = freightObject.getString("deliveryType");

							if ("1".equals(deliveryType)) {
								coldchainNotice = freightObject.getString("coldchainNotice");
                                coldBalanceStatus[0] = freightObject.getString("coldBalanceStatus");
								freightAmount = freightAmount.add(new BigDecimal(freightAmountStr));
								if (StringUtils.isNotEmpty(coldFullCutNotice[0]) && new BigDecimal(freightAmountStr).intValue() == 0) {
									coldchainNotice = coldFullCutNotice[0];
								}
							}

							if ("2".equals(deliveryType)) {
								nomalNotice = freightObject.getString("nomalNotice");
                                nomalBalanceStatus[0] = freightObject.getString("nomalBalanceStatus");
								freightAmount = freightAmount.add(new BigDecimal(freightAmountStr));
								if (StringUtils.isNotEmpty(nomalFullCutNotice[0]) && new BigDecimal(freightAmountStr).intValue() == 0) {
									nomalNotice = nomalFullCutNotice[0];
								}
							}
						}
					} else {
						freightAmount = new BigDecimal("0");
					}
				}
			}

            if("true".equals(nomalBalanceStatus[0]) && "true".equals(coldBalanceStatus[0])){
                balanceStatus= "1";
            }

			if (balanceStatusFlag[0] == 1 && balanceStatusFlag[1] == 1){
				balanceStatus= "3";
			}
			generalMap.put("coldchainNotice", coldchainNotice);
			generalMap.put("nomalNotice", nomalNotice);
            generalMap.put("nomalBalanceStatus", nomalBalanceStatus[0]);
            generalMap.put("coldBalanceStatus", coldBalanceStatus[0]);

            generalMap.put("balanceStatus", balanceStatus);
			generalMap.put("count", count[0]);
			generalMap.put("invalidCount", count[4]);
			generalMap.put("coldchainCount", count[1]);
			generalMap.put("nomalCount", count[2]);

			generalMap.put("price", price[0]);
			// factPrice is the summed actual price minus the summed full-cut amount; for example
			// carts of 100 and 50 with 20 full-cut give 130, while price keeps the undiscounted
			// sum.
			generalMap.put("factPrice", PriceUtils.subtract(factPrice[0], fullCutAmount[0]));
			// totalQuantity counts only ticked units and totalQuantityWithUncheck counts all valid
			// units; both are repeated at the top level of the answer.
			generalMap.put("totalQuantity", count[3]);
			generalMap.put("totalQuantityWithUncheck", count[5]);

			generalMap.put("sort", generalSort);

			generalMap.put("freight", freightAmount);

			generalMap.put("commodityTotalPrice", price[0]);

			int totalQuantity = 0;
			int totalQuantityWithUncheck = 0;
				returnMap.put("address", addr);
				totalQuantity = count[3];
				totalQuantityWithUncheck = count[5];
			returnMap.put("totalQuantity", totalQuantity);
			returnMap.put("totalQuantityWithUncheck", totalQuantityWithUncheck);
			returnMap.put("generalCart", generalMap);
			result.setValue(returnMap);
			long endTime = System.currentTimeMillis();
			long time = endTime - startTime;
			if (time > 1000)
				logger.info("*************************cc.lechun.mall.service.shoppingcart.buildCart.Time*************************time={}", time);
			return result;
		} else {
			return sr;
		}
	}



    /**
     * <p>购物车，添加商品
     * @param platformId
     * @param customerId
     * @param quantity
     * @param isQuick
     */
	@Override
    @WriteDataSource
	public BaseJsonVo addCart(Integer platformId, String customerId, Integer salesType, String salesId, String activeNo, Integer quantity,Boolean isQuick,String shoppingType) {
		// quantity is a signed change. A positive value adds to the row or creates it. Zero or a
		// negative value lowers the row, and deletes it when the decrease reaches or passes the
		// stored quantity. For example, a row of 3 with -2 becomes 1, while -3 removes it.
		logger.info("=====================addCart調用次數==================");
		BaseJsonVo result = BaseJsonVo.success("");
		boolean tryLock = false;
		try {
            // The lock key is the customer's own, so a customer's adds and removes are serialized
            // for up to 60 seconds each without waiting on other customers. If the lock is not
            // acquired, nothing is read or written and the method answers an error.
            tryLock = mallRedisLock.tryLock("mall_shopping_cart_entity:" + customerId, "mallShoppingcartEntity", 60* 1000);

            long startTime = System.nanoTime();  //程序开始执行时间
            logger.info("==============设置锁====tryLock={},時間開始startTime={}", tryLock, startTime);
            if(tryLock){
                // The row is looked up by customer, sales type, sales id, speed-up flag and
                // shopping type, so the same item added with and without isQuick is kept in two
                // separate rows.
                MallShoppingcartEntity entity = cartMapper.getAddProduct(customerId, salesType, salesId, (isQuick != null && isQuick == true) ? "1" : "0", shoppingType);

                if (quantity > 0) {
                    if (entity == null) {
                        entity = new MallShoppingcartEntity();
                        entity.setCustomerId(customerId);
                        entity.setShoppingType(shoppingType);
                        // The promotion id is stored only for promotion rows and is empty
                        // otherwise.
                        entity.setPromotionId(SalesTypeEnum.SALES_PROMOTION.getValue() == salesType ? salesId : "");
                        entity.setChannelId(1);

                        // For a promotion, its promotion product decides whether the row stores a
                        // product id or a group id, and the group type follows it; plain products
                        // and groups store the sales id directly.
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

                        // A new row starts at quantity 0 so the shared step further down sets it
                        // to exactly the requested amount.
                        entity.setQuantity(0);
                        entity.setCreateTime(DateUtils.now());
                        entity.setUpdateTime(entity.getCreateTime());
                        // The same value fills the active number and active name; the bind-code
                        // lookups further down search the active number column.
                        entity.setActiveNo(activeNo);
                        entity.setActiveName(activeNo);

                        entity.setSalesType(salesType);
                        entity.setSalesId(salesId);
                        entity.setChecked(1);
                        String speedupStr = (isQuick != null && isQuick) ? "1" : "0";
                        logger.info("isQuick={},speedupStr={}", isQuick, speedupStr);
                        entity.setSpeedUp(speedupStr);
                        //根据唯一条件拼接unique_id防止重复提交
                        entity.setUniqueId(platformId + customerId + speedupStr + salesId + shoppingType);
                        //获取platform_group_id
                        entity.setPlatformGroupId(platFormService.getPlatFormGroupId(platformId));
                    }

                    // Each type is built at the quantity the row will hold after this change. For
                    // products only a successful, non-null build is required. Groups and
                    // promotions must also be valid, and their invalid reason is returned as the
                    // error. Transport type is 1 for a group or group promotion when any product
                    // in it has transport type 1, and 2 otherwise.
                    if (SalesTypeEnum.SALES_PRODUCT.getValue() == salesType) {
                        BaseJsonVo productSR = productService.buildProductVO(entity.getSalesId(), entity.getQuantity() + quantity, null,null,null,null,false, false,entity.getSpeedUp(), null);
                        if (!productSR.isSuccess() || productSR.getValue() == null) {
                            result.setError("当前商品不存在");
                            // Each early return here happens before any insert or update, so the
                            // cache removal below is not needed.
                            return result;
                        }
                        entity.setTransportType(((MallProductVO) productSR.getValue()).getTransportType());
                    } else if (SalesTypeEnum.SALES_GROUP.getValue() == salesType) {
                        BaseJsonVo groupSR = groupService.buildGroupVO(salesId, entity.getQuantity() + quantity, false);
                        if (!groupSR.isSuccess() || groupSR == null) {
                            result.setError("当前商品不存在");
                            return result;
                        }
                        MallGroupVO group = (MallGroupVO) groupSR.getValue();
                        if (!group.getValid()) {
                            result.setError(group.getInvalidReason());
                            return result;
                        }
                        // 套装里含有自制商品则按自制配送
                        boolean hasCold = group.getProductList().stream().anyMatch(pro -> pro.getTransportType() == 1);
                        entity.setTransportType(hasCold ? 1 : 2);
                    } else if (SalesTypeEnum.SALES_PROMOTION.getValue() == salesType) {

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
                            entity.setTransportType(product.getTransportType());
                        } else if (String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()).equals(promotion.getProductType())) {
                            MallGroupVO group = promotion.getGroup();
                            boolean hasCold = group.getProductList().stream().anyMatch(pro -> pro.getTransportType() == 1);
                            entity.setTransportType(hasCold ? 1 : 2);
                        } else {
                            result.setError("当前商品不存在");
                            return result;
                        }
                    }
                    // A row without a shopping id has never been stored and is inserted; a stored
                    // row is updated and ticked again.
                    entity.setQuantity(entity.getQuantity() + quantity);
                    logger.info("------------addCart----------------Quantity={}", entity.getQuantity());
                    if (entity.getShoppingId() == null) {
                        logger.info("------------addCart----------------entity={}", JSON.toJSONString(entity));
                        cartMapper.insert(entity);
                    } else {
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
                        // Deleting by primary key does not clear the cache itself; the removal
                        // below covers it.
                        BaseJsonVo removeResult = removeCartProduct(entity.getShoppingId());

                        if (!removeResult.isSuccess())
                            result.setError(removeResult.getError_msg());
                    }
                }

                //removeCache
                removeCache(customerId);
            } else {
                // Answered when another request for the same customer holds the lock; no row is
                // read or written.
                result.setError("系统繁忙，请稍后重试");
            }

            long endTime = System.nanoTime(); //程序结束执行时间
            logger.info("==============设置锁====tryLock={},時間結束endTime={}", tryLock, endTime);


            logger.info("===================枷鎖代碼塊執行完畢=================");

        }finally {
            // The unlock runs whenever this request took the lock, including the early returns
            // inside the locked block.
            if (tryLock) {
                logger.info("===============redisLock.unlock============");
                mallRedisLock.unlock("mall_shopping_cart_entity:" + customerId);
            }
        }

		return result;
	}

    /**
     * <p>购物车，删除商品
     * @param shoppingId
     * @return
     */
	@Override
	public BaseJsonVo removeCartProduct(Integer shoppingId) {
		// A missing row counts as success, while a stored row whose delete affects no rows answers
		// 删除失败. No cache is cleared here.
		BaseJsonVo result = BaseJsonVo.success("");
		MallShoppingcartEntity entity = cartMapper.selectByPrimaryKey(shoppingId);
		if (entity == null) {
			return result;
		} else {
			int affectedRows;
				affectedRows = cartMapper.deleteByPrimaryKey(shoppingId);
				if (affectedRows > 0)
					return result;
		}
		result.setError("删除失败");
		return result;
	}

    /**
     * <p>购物车，删除商品
     * @param customerId
     * @param saleId
     * @return
     */
	@Override
	public BaseJsonVo removeCartProduct(String customerId, String saleId, String shoppingType) {
		// Deletes by customer, sales id and shopping type. The cache is dropped before the row
		// count is checked, so it is cleared even when nothing was deleted.
		BaseJsonVo result = BaseJsonVo.success("");
		int affectedRows;
			affectedRows = cartMapper.deleteCartProduct(customerId, saleId, shoppingType);
			removeCache(customerId);
			if (affectedRows > 0) {
				return result;
			}

		result.setError("删除失败");
		return result;
	}

    /**
     * <p>购物车，删除无效商品
     * @param platformId
     * @param customerId
     * @return
     */
	@Override
	public BaseJsonVo removeCartInvalid(Integer platformId, String customerId, String shoppingType) {
		
		// 读取购物车
		BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId, customerId, false,shoppingType);

		// Every invalid product, group or promotion in the cart view is deleted by its id, and
		// each delete clears the cache again. The answer is the cart read from before the deletes,
		// so its value still lists the removed lines.
		if (sr.isSuccess()) {
			List<MallShoppingcartVO> cartList = (List<MallShoppingcartVO>) sr.getValue();

			cartList.forEach(cart -> {
				cart.getProducts().forEach(product -> {
					if (!product.getValid())
						removeCartProduct(customerId, product.getProId(), shoppingType);
				});
				cart.getGroups().forEach(group -> {
					if (!group.getValid())
						removeCartProduct(customerId, group.getGroupId(), shoppingType);
				});
				cart.getPromotions().forEach(promotion -> {
					if (!promotion.getValid())
						removeCartProduct(customerId, promotion.getPromotionId(), shoppingType);
				});
			});
		}
		
		removeCache(customerId);
		
		return sr;
	}

    /**
     * <p>购物车，删除已选商品
     * @param platformId
     * @param customerId
     * @param checked
     * @param isQuick   是否是快冻的商品
     * @return
     */
	@Override
	public BaseJsonVo removeCartChecked(Integer platformId, String customerId, Boolean checked, Integer isQuick, String shoppingType) {
		BaseJsonVo result = BaseJsonVo.success("");
			logger.info("customerId={},checked={},isQuick={}",customerId, checked, isQuick);
			//清除购物车已选商品，包括快冻的
			int rmCount = cartMapper.removeChecked(customerId, checked, isQuick, shoppingType);
			if (rmCount == 0) {
				result.setError("清除购物车失败");
			}else{
				// 购物车BI同步
				dataSyncInterface.producerData(customerId, DataSyncTypeEnum.BI_CART,"购物车同步");
				result.setValue(rmCount);
			}
			removeCache(customerId);
		return result;
	}

	/**
	 * 查加点商品
	 * @param platformId
     * @param customerId
     * @param selfMadeType 1 自制，2 外购
	 * @return
	 */
	@Override
	public BaseJsonVo findAddOnProducts(Integer platformId, String customerId, Integer selfMadeType, String shoppingType) {
		BaseJsonVo result = BaseJsonVo.success("");
		
		Map<String, Object> returnMap = new HashMap<String, Object>();
		
		List<MallProductVO> addOnProducts = new ArrayList<MallProductVO>();
		// Candidates are the platform group's products of the asked self-made type with no product
		// row in the cart, matched by sales id against rows read with checked false. Each is built
		// at quantity 1, and failed builds are skipped. A null cart read adds no candidates at
		// all.
		List<MallProductEntity> allProducts = productService.getOnAndShowProductList(platFormService.getPlatForm(platformId.intValue()).getPlatformGroupId());
		List<MallShoppingcartEntity> cartProducts = cartMapper.getWechatCartByType(customerId, SalesTypeEnum.SALES_PRODUCT.getValue(), false, shoppingType);

		if (allProducts != null && cartProducts != null && allProducts.size() > 0) {
			allProducts.forEach(allProduct -> {
				if (selfMadeType.equals(allProduct.getSelfMadeType())) {
					List<MallShoppingcartEntity> filterList = cartProducts.stream().filter(cartProduct -> cartProduct.getSalesId()
							.equals(allProduct.getProId())).collect(Collectors.toList());
					
					if (filterList == null || filterList.size() == 0) {
						BaseJsonVo prosr = productService.buildProductVO(allProduct.getProId(), 1, null,null,null,null,false, false,null, null);
						if (prosr.isSuccess()) {
							addOnProducts.add((MallProductVO) prosr.getValue());
						}
					}
				}
			});
		}
		returnMap.put("addOnProducts", addOnProducts);

		BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId, customerId, false,shoppingType);
		if (sr.isSuccess()) {
			List<MallShoppingcartVO> cartVOs = (List<MallShoppingcartVO>) sr.getValue();
			// The cart is picked by its self-made type; a type with no cart counts as empty. The
			// count is the number of lines, not units.
			MallShoppingcartVO cartVO = findCart(cartVOs, selfMadeType);
			if(selfMadeType.equals(1)) {// 1--自制
				
			}else {// 2-外购
				
			}
			returnMap.put("notice", "");
			returnMap.put("count", cartVO == null ? 0 : cartVO.getProducts().size()
					+ cartVO.getGroups().size()
					+ cartVO.getPromotions().size());
			// Price and factPrice come from the chosen cart, or zero when there is no cart of that
			// type.
			returnMap.put("price", cartVO == null ? new BigDecimal("0") : cartVO.getPrice());
			returnMap.put("factPrice", cartVO == null ? new BigDecimal("0") : cartVO.getFactPrice());
			result.setValue(returnMap);
			return result;
		}
		return sr;
	}

    /**
     * <p>购物车，勾选 反选商品
     * @param platformId
     * @param customerId
     * @param checkType   1.全选，-1.全不选，2.选中所有自制，-2 全不选所有自制，3.选中所有外购 -3.全不选所有外购，4.选中当前，-4 取消选中当前商品
     * @param salesId
     * @return
     */
	@Override
	public BaseJsonVo checkCart(Integer platformId, String customerId, Integer checkType, String salesId, String shoppingType) {
		BaseJsonVo result = BaseJsonVo.success("");

		// Codes 1 and -1 tick or untick every row in one update. Codes 2 and 3 and their negatives
		// walk the self-made or bought-in cart, if there is one, and update each line by its sales
		// id. Codes 4 and -4 act on the given sales id only.
		if (1 == checkType) {
			cartMapper.checkAll(customerId,true, shoppingType);
		} else if (-1 == checkType) {
			cartMapper.checkAll(customerId,false, shoppingType);
		} else if (2 == checkType) {
			// 读取购物车
			BaseJsonVo sr = shoppingcartInterface.buildShoppingcartFromShoppingcart(platformId, customerId, false,shoppingType);
			if (sr.isSuccess()) {
				List<MallShoppingcartVO> shoppingcartVOs = (List<MallShoppingcartVO>) sr.getValue();
				MallShoppingcartVO coldChainCart = findCart(shoppingcartVOs, 1);

				if (coldChainCart != null) {
				coldChainCart.getProducts().forEach(
						product -> cartMapper.checkProduct(customerId, product.getProId(),true, shoppingType));
				coldChainCart.getGroups().forEach(
						group -> cartMapper.checkProduct(customerId, group.getGroupId(),true, shoppingType));
				coldChainCart.getPromotions().forEach(
						promotion -> cartMapper.checkProduct(customerId, promotion.getPromotionId(),true,shoppingType));
				}
			}
		} else if (-2 == checkType) {
			// 读取购物车
			BaseJsonVo sr = buildShoppingcartFromShoppingcart(platformId, customerId, false,shoppingType);
			if (sr.isSuccess()) {
				List<MallShoppingcartVO> shoppingcartVOs = (List<MallShoppingcartVO>) sr.getValue();
				MallShoppingcartVO coldChainCart = findCart(shoppingcartVOs, 1);

				if (coldChainCart != null) {
				coldChainCart.getProducts().forEach(
						product -> cartMapper.checkProduct(customerId, product.getProId(), false, shoppingType));
				coldChainCart.getGroups().forEach(
						group -> cartMapper.checkProduct(customerId, group.getGroupId(),false, shoppingType));
				coldChainCart.getPromotions().forEach(
						promotion -> cartMapper.checkProduct(customerId, promotion.getPromotionId(),false, shoppingType));
				}
			}
		} else if (3 == checkType) {
			// 读取购物车
			BaseJsonVo sr = buildShoppingcartFromShoppingcart(platformId, customerId, false,shoppingType);
			if (sr.isSuccess()) {
				List<MallShoppingcartVO> shoppingcartVOs = (List<MallShoppingcartVO>) sr.getValue();
				MallShoppingcartVO nomalCart = findCart(shoppingcartVOs, 2);

				if (nomalCart != null) {
				nomalCart.getProducts().forEach(
						product -> cartMapper.checkProduct(customerId, product.getProId(), true, shoppingType));
				nomalCart.getGroups().forEach(
						group -> cartMapper.checkProduct(customerId, group.getGroupId(), true, shoppingType));
				nomalCart.getPromotions().forEach(
						promotion -> cartMapper.checkProduct(customerId, promotion.getPromotionId(), true, shoppingType));
				}
			}
		} else if (-3 == checkType) {
			// 读取购物车
			BaseJsonVo sr = buildShoppingcartFromShoppingcart(platformId, customerId, false,shoppingType);
			if (sr.isSuccess()) {
				List<MallShoppingcartVO> shoppingcartVOs = (List<MallShoppingcartVO>) sr.getValue();
				MallShoppingcartVO nomalCart = findCart(shoppingcartVOs, 2);

				if (nomalCart != null) {
				nomalCart.getProducts()
						.forEach(product -> cartMapper.checkProduct(customerId, product.getProId(), false, shoppingType));
				nomalCart.getGroups().forEach(
						group -> cartMapper.checkProduct(customerId, group.getGroupId(), false, shoppingType));
				nomalCart.getPromotions().forEach(
						promotion -> cartMapper.checkProduct(customerId, promotion.getPromotionId(), false, shoppingType));
				}
			}
		} else if (4 == checkType) {
			cartMapper.checkProduct(customerId, salesId, true, shoppingType);
		} else if(-4 == checkType) {
			cartMapper.checkProduct(customerId, salesId, false, shoppingType);
		}

		// The cache is cleared for every code, including codes other than those handled above,
		// which change nothing else.
		removeCache(customerId);
		return result;
	}

	/**
	 * 用户登陆的时候获取推荐商品
	 * @param platformGroupId
	 * @return
	 */
	@Override
	public List<Object> findRecommends(Integer platformGroupId, String shoppingType) {
		// Recommended products, groups and promotions are joined in that order; null or empty
		// lists are skipped, so the answer can be empty but not null.
		List<Object> objs = new ArrayList<Object>();
		List<Map> products = productService.findRecommendProducts(platformGroupId);
		List<Map> groups = groupService.findRecommendGroups(platformGroupId);
		List<Map> promotions = promotionService.findRecommendPromotions(platformGroupId);
		if (products != null && products.size() > 0) {
			objs.addAll(products);
		}
		if (groups != null && groups.size() > 0) {
			objs.addAll(groups);
		}
		if (promotions != null && promotions.size() > 0) {
			objs.addAll(promotions);
		}
		return objs;
	}

	/**
	 * <p>生成空的购物车，返回用
	 * @return
	 */
	@Override
	public BaseJsonVo buildEmptyCart() {
		// Same zeroed keys as the count answers, without saleCount and thisSaleCount, plus
		// shoppingType set to 0.
		BaseJsonVo sr = BaseJsonVo.success("");

		Map map = new HashMap();
		map.put("address", null);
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
		map.put("shoppingType",0);
		sr.setValue(map);

		return sr;
	}

	/**
	 * Returns the first cart whose self-made type equals the argument, or null; comparison uses
	 * equals, so a cart with a null type never matches.
	 */
	private MallShoppingcartVO findCart(List<MallShoppingcartVO> cartVOs, Integer selfMadeType) {
		for (MallShoppingcartVO cartVO : cartVOs) {
			if (selfMadeType.equals(cartVO.getSelfMadeType()))
				return cartVO;
		}
		return null;
	}

	/**
	 * Both cached entries of the customer are dropped, keyed by "shoppingcart", the customer id
	 * and the text "true" or "false", so any cached view is rebuilt on its next read.
	 */
	private void removeCache(String customerId) {
        memcachedService.delete("shoppingcart", customerId, String.valueOf(true));
        memcachedService.delete("shoppingcart", customerId, String.valueOf(false));
		
	}


	private void test(String customerId) {
      }

	@Override
	public  MallShoppingcartEntity getShoppingCart(String customerId,String salesId, String shoppingType){
		MallShoppingcartEntity search = new MallShoppingcartEntity();
		search.setCustomerId(customerId);
		// The sales id is searched in the product id column, which group rows leave unset.
		search.setProductId(salesId);
		search.setShoppingType(shoppingType);
		return cartMapper.getSingle(search);
	}

	@Override
	public  List<MallOrderCacheInItemVo> getCacheInItemVoByShoppingCart(String customerId,@Nullable String salesId, String shoppingType) {
		MallShoppingcartEntity search = new MallShoppingcartEntity();
		// With an empty customer id or shopping type no query is made and an empty list is
		// returned; salesId may be null.
		if(!StringUtils.isEmpty(customerId)&&!StringUtils.isEmpty(shoppingType)) {
			search.setCustomerId(customerId);
			search.setProductId(salesId);
			search.setShoppingType(shoppingType);
			List<MallShoppingcartEntity> cartList = cartMapper.getList(search);
			List<MallOrderCacheInItemVo> cacheInItemVos = new ArrayList<>();
			for(MallShoppingcartEntity c: cartList){
				MallOrderCacheInItemVo itemVo = new MallOrderCacheInItemVo();
				// The item id is taken from the row's group id for a group and from its product id
				// otherwise, and the item type from its group type.
				itemVo.setItemId(Objects.equals(c.getGroupType(), SalesTypeEnum.SALES_GROUP.getValue()) ? c.getGroupId() : c.getProductId());
				itemVo.setItemType(c.getGroupType());
				itemVo.setQuantity(c.getQuantity());
				cacheInItemVos.add(itemVo);
			}
			return cacheInItemVos;
		}else {
			return new ArrayList<>();
		}
	}

    @Override
    public List<GroupUserlDTO> getGroupUserlList(InteractionQueryDo interactionQueryDo) {

        // 分页查询用户对象，逐页推送到消息通道
        List<GroupUserlDTO> result = new ArrayList<>();
        // 创建json对象，设置对象中的值
        GrouplDTO grouplDTO =  new GrouplDTO();
        grouplDTO.setGroupId(interactionQueryDo.getGroupId());
        int i = 1;

        // Pages through the group's users and publishes each page to the Redis channel
        // "select.customer.channel". Paging stops after a page of fewer than pageSize rows, and
        // the method always returns an empty list.
        while (true) {
            // PageHelper applies its paging to the next query on this thread only, so it must be
            // started again right before each page query.
            PageHelper.startPage(i,interactionQueryDo.getPageSize());
            List<GroupUserlDTO> list = cartMapper.getGroupUserlList(interactionQueryDo);

             logger.info("查询用户对象数量:{}",list.size());
             result.clear();
             if (list.size() > 0){
                 // Duplicates within a page are dropped through a HashSet, which depends on the
                 // DTO's equals and hashCode and does not keep the query order.
                 HashSet set = new HashSet(list);
                 result.clear();
                 result.addAll(set);
                 grouplDTO.setList(result);
             }
            // The same group object is sent for every page. On an empty page the cleared result
            // list is still attached, so the message carries an empty list, or no list if the
            // first page was already empty.
            String strJson = JSONObject.toJSONString(grouplDTO);
            // 把json对象转成string类型 推送给消息通道
             logger.info("json={}",strJson);
             redisService.convertAndSend("select.customer.channel",strJson);
             // For example, a page size of 100 with pages of 100, 100 and 40 rows sends three
             // messages and then returns.
             if (list == null || list.size() == 0 || list.size() < interactionQueryDo.getPageSize()) {
                 return Collections.emptyList();
             }
             i++;
        }
    }

	@Override
	public List<MallShoppingcartEntity> getShoppingCart(String customerId, String bindCode) {
		MallShoppingcartEntity search = new MallShoppingcartEntity();
		search.setCustomerId(customerId);
		// The bind code is kept in the active number column when the row is added.
		search.setActiveNo(bindCode);
		return cartMapper.getList(search);
	}

	@Override
	public MallShoppingcartEntity getShoppingCart(String customerId, String salesId, int salesType, String bindCode) {
		// Finds a single row by customer, sales id, sales type and bind code, the bind code again
		// matched in the active number column.
		MallShoppingcartEntity search = new MallShoppingcartEntity();
		search.setCustomerId(customerId);
		search.setSalesId(salesId);
		search.setSalesType(salesType);
		search.setActiveNo(bindCode);
		return cartMapper.getSingle(search);
	}

	@Override
	public BaseJsonVo<List<DeliverDateVo>> getDeliverDateList(Integer platformId, String customerId, String itemId, Integer productType, Integer quantity, String shoppingType) {
		// Builds a one-item cart for the given item and quantity instead of reading stored rows.
		// Products are built with speed-up "0" and ticked, and groups and promotions ticked as
		// well; a promotion must also be valid. The products list gathers every product the item
		// contains so the self-made type can be decided from all of them.
		MallShoppingcartVO cartVO = new MallShoppingcartVO();
		cartVO.setCustomerId(customerId);
		cartVO.setOrderSource(OrderSourceEnum.CART.getValue());
		cartVO.setPlatFormId(platformId);
		cartVO.setPlatFormGroupId(platFormService.getPlatFormGroupId(platformId));
		cartVO.setProducts(new ArrayList<>());
		cartVO.setGroups(new ArrayList<>());
		cartVO.setPromotions(new ArrayList<>());
		cartVO.setShoppingType(shoppingType);
		List<MallProductVO> products = new ArrayList<>();
		if (Objects.equals(productType, SalesTypeEnum.SALES_PRODUCT.getValue())) {
			BaseJsonVo<MallProductVO> sr = productService.buildProductVO(itemId, quantity, null, null, null, null, false, true, "0", customerId);
			if (!sr.isSuccess() || sr.getValue() == null) {
				return BaseJsonVo.error("商品不存在");
			}
			cartVO.getProducts().add(sr.getValue());
			products.add(sr.getValue());
		} else if (Objects.equals(productType, SalesTypeEnum.SALES_GROUP.getValue())) {
			BaseJsonVo<MallGroupVO> sr = groupService.buildGroupVO(itemId, quantity, true);
			if (!sr.isSuccess() || sr.getValue() == null) {
				return BaseJsonVo.error("套装不存在");
			}
			cartVO.getGroups().add(sr.getValue());
			products.addAll(sr.getValue().getProductList());
		} else if (Objects.equals(productType, SalesTypeEnum.SALES_PROMOTION.getValue())) {
			BaseJsonVo<MallPromotionVO> sr = promotionService.buildPromotionVO(itemId, quantity, true);
			if (!sr.isSuccess() || sr.getValue() == null || !sr.getValue().getValid()) {
				return BaseJsonVo.error("促销不存在");
			}
			cartVO.getPromotions().add(sr.getValue());
			if (sr.getValue().getProduct() != null) {
				products.add(sr.getValue().getProduct());
			} else if (sr.getValue().getGroup() != null) {
				products.addAll(sr.getValue().getGroup().getProductList());
			}
		} else {
			// A product type other than product, group or promotion is answered as an error before
			// any address or delivery lookup.
			return BaseJsonVo.error("商品类型不正确");
		}
		// 1-自制, 2-外购: a single bought-in product makes the whole item bought-in
		cartVO.setSelfMadeType(products.stream().anyMatch(product -> product.getSelfMadeType() == 2) ? 2 : 1);
		CustomerAddressVo addressVo;
		try {
			// Any failure to load the default address is logged and answered as an error instead
			// of being thrown.
			addressVo = addressService.getCustomerDefaultAddress(customerId, null, null, null, null);
		} catch (Exception e) {
			logger.error("获取用户:{}默认地址失败:{}", customerId, e.getMessage());
			return BaseJsonVo.error("获取地址失败");
		}
		// The product pool must be filled before the ERP query, which reads the cart through it;
		// only the date list of its answer is returned.
		collectProducts(cartVO);
		DeliverVo deliverVo = deliverNewErpService.getDeliverByErp(cartVO, addressVo, null, 1, 1);
		return BaseJsonVo.success(deliverVo.getDeliverDateVos());
	}
}
