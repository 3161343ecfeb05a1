/*
 * Manages a customer's pool of free gift products. Pool records are granted either from a prepaid
 * card batch (source 1) or from a VIP level (source 2), and each record holds a total quantity and
 * a used quantity. Granting flows through addFreeProductToPool, which enforces the per-batch limit
 * and merges duplicate products. A shopper's selection is validated and cached in Redis under a
 * hashed key. Placing an order reads that cache and deducts the selection from the pool, and
 * refundFree gives gift quantities back. Separate paths add a new-user gift to an existing order
 * and record card-order authorizations with distribution records.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.apiinvoke.refund.MallOrderInvoke;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerFreeMapper;
import cc.mirifen.mall.entity.customer.CustomerFreeAddVo;
import cc.mirifen.mall.entity.customer.CustomerFreeEntity;
import cc.mirifen.mall.entity.customer.CustomerFreeEntityVo;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntity;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;
import cc.mirifen.mall.entity.sales.MallFreeVO;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallSelectFreeVO;
import cc.mirifen.mall.entity.sales.OrderFreeProductVO;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;
import cc.mirifen.mall.iservice.customer.CustomerFreeInterface;
import cc.mirifen.mall.iservice.customer.CustomerFreeLogInterface;
import cc.mirifen.mall.iservice.customer.CustomerFreeRecordInterface;
import cc.mirifen.mall.iservice.distribution.DistributionOrderInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardFreeInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.vip.MallVipConditionInterface;
import cc.mirifen.mall.iservice.vip.MallVipTimeInterface;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;

import com.github.pagehelper.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

/**
 * Status values used here: 0 means disabled (disabledFreePoolProduct), 1 means active, 2 is turned
 * back to 1 by refundFree, and 3 marks an out-of-window gift in listings only. For source 2, the
 * cardBatchId column holds a VIP level rather than a card batch id.
 */
@Service
public class CustomerFreeService extends BaseService<CustomerFreeEntity,Integer> implements CustomerFreeInterface {

	/**
	 * Used for direct list and single lookups and for custom updates (updateByUseFree,
	 * disableFree), alongside the generic methods inherited from BaseService.
	 */
	@Resource
	private CustomerFreeMapper customerFreeMapper;


	@Autowired
	private MallFreeInterface freeInterface;

	@Autowired
	private PrepayCardBatchInterface prepayCardBatchInterface;

	@Autowired
	private PrepayCardFreeInterface prepayCardFreeInterface;

	@Autowired
	private CustomerFreeInterface customerFreeInterface;

	@Autowired
	private MallProductInterface productInterface;

	@Autowired
	private MallPromotionInterface promotionInterface;

	@Autowired
	private MallOrderMainInterface mallOrderMainInterface;

	@Autowired
	private DistributorRelationInterface distributorRelationInterface;

	@Autowired
	private DistributionOrderInterface distributionOrderInterface;

	@Autowired
	private BIOrderDetailInvoke biOrderDetailInvoke;


	@Autowired
	private PrepayCardInterface prepayCardInterface;

	@Autowired
	private CustomerFreeRecordInterface customerFreeRecordInterface;


	@Autowired
	private MallOrderInterface orderInterface;

	@Autowired
	private MallOrderProductInterface orderProductInterface;

	@Autowired
	private CustomerFreeLogInterface customerFreeLogInterface;

	@Autowired
	MallOrderInvoke mallOrderInvoke;

	@Autowired
	MallOrderInterface mallOrderInterface;

	@Autowired
	MallVipConditionInterface  vipConditionInterface;

	@Autowired
	MallVipTimeInterface vipTimeInterface;

	/**
	 * Adds one new-user gift to an existing order. The URL-encoded selection is matched against
	 * the products of the gifts returned by newBuildFree4Cart, and the matched barcode is sent to
	 * the remote addOrderProducts call. Any failure of the gift lookup ends the call early with an
	 * error.
	 */
	@Override
	public BaseJsonVo saveNewUserFree(String items, String orderMainNo,Integer platformGroupId) {
		logger.info("items={},orderMainNo={}", items, orderMainNo);
		BaseJsonVo<List<MallFreeVO>> baseJsonVo = freeInterface.newBuildFree4Cart(platformGroupId,orderMainNo);
		if (!baseJsonVo.isSuccess()) {
			return BaseJsonVo.error("不存在新用户赠品，请联系在线客服");
		}
		try {
			// The selection arrives URL-encoded; a single JSON object is wrapped so it parses as a
			// list, for example {"itemId":"p1"} becomes [{"itemId":"p1"}].
			items = URLDecoder.decode(items, "utf-8");
			logger.info("items={},orderMainNo={}", items, orderMainNo);
			if (!items.startsWith("[")) {
				items = "[" + items + "]";
			}
			List<MallSelectFreeVO> itemVoList = JsonUtils.getListByArray(MallSelectFreeVO.class, items);

			if (CollectionUtils.isEmpty(itemVoList)) {
				logger.error("订单:{},赠品:{}，不正确", orderMainNo, items);
				return BaseJsonVo.error("赠品不正确");
			}

			List<OrderFreeProductVO> freeProductVOS = new ArrayList<>();
			for (MallSelectFreeVO item : itemVoList) {
				// A selected quantity above 1 throws a RuntimeException rather than returning an
				// error result.
				if (item.getQuantity() > 1) {
					throw new RuntimeException("选择的赠品数量不正确");
				}
				// Gifts are searched in order, and the first one whose product list contains the
				// item id supplies the barcode; break stops the same item from being added once
				// per matching gift.
				for (MallFreeVO f : baseJsonVo.getValue()) {
					Optional<MallProductVO> productVOOptional = f.getProductList().stream().filter(productVO -> Objects.equals(productVO.getProId(), item.getItemId())).findFirst();
					if (!productVOOptional.isPresent()) {
						continue;
					}
					logger.info("存在赠品:{}", item.getItemId());
					OrderFreeProductVO orderFreeProductVO = new OrderFreeProductVO();
					orderFreeProductVO.setBarCode(productVOOptional.get().getBarCode());
					orderFreeProductVO.setQuantity(item.getQuantity());
					freeProductVOS.add(orderFreeProductVO);
					break;
				}

				logger.info("存在赠品:{}", item.getItemId());
			}
			if (org.apache.commons.collections.CollectionUtils.isEmpty(freeProductVOS)) {
				logger.error("未匹配到赠品 订单:{}", orderMainNo);
				return BaseJsonVo.error("未找到赠品，请联系在线客服");
			}
			// Only one gift line is accepted in total, so two selected items that both match give
			// a size of 2 and an error.
			if (freeProductVOS.size() > 1) {
				return BaseJsonVo.error("赠品数量不正确，请联系在线客服");
			}
			String json = JsonUtils.toJson(freeProductVOS,false);
			logger.info("调用售后加赠品,订单号:{},商品:{}", orderMainNo,json);
			// Defaults to the main order number; when a mall order exists for that main number,
			// its own order number is sent instead.
			String orderNo = orderMainNo;
			MallOrderEntity orderQuery=new MallOrderEntity();
			orderQuery.setOrderMainNo(orderMainNo);
			MallOrderEntity orderEntity=mallOrderInterface.getmallOrder(orderQuery);
			if(orderEntity!=null){
				orderNo=orderEntity.getOrderNo();
				logger.info("商城订单的主订单号:{},要变成子单号{}",orderMainNo,orderNo);
			}
			return mallOrderInvoke.addOrderProducts(orderNo, json);
		} catch (UnsupportedEncodingException e) {
			logger.error("加赠品失败", e);
			return BaseJsonVo.error("未匹配到赠品,请联系在线客服");
		}
	}

	/**
	 * Lists a customer's usable pool records enriched for display. A record is kept only when it
	 * is active, inside its gift date window, has remaining quantity and, when cardType is given
	 * and the record has a card, matches the card's type.
	 */
	@Override
	public List<CustomerFreeEntityVo> getCustomerFreePool(String customerId,Integer cardType,Integer source) {
		// A null source returns an empty list, while 0 or a negative value searches every source
		// and a positive value filters on it.
		if(source==null){
			return new ArrayList<>();
		}
		CustomerFreeEntity search=new CustomerFreeEntity();
		search.setCustomerId(customerId);
		if(source!=null&&source>0) {
			search.setSource(source);
		}
		search.setStatus(1);
		List<CustomerFreeEntity> lst= getList(search,0L);
		List<CustomerFreeEntityVo> result = new ArrayList<>();
		for (CustomerFreeEntity cf : lst) {
			PrepayCardEntity prepayCardEntity = null;
			// Card-type filtering applies only to records with a card id; records without one pass
			// and get card type 0 below.
			if (StringUtils.isNotEmpty(cf.getCardId())){
				prepayCardEntity = prepayCardInterface.selectByPrimaryKey(cf.getCardId());
				if (cardType != null && !Objects.equals(prepayCardEntity.getCardType(), cardType)) {
					continue;
				}
			}
			CustomerFreeEntityVo cfVo=new CustomerFreeEntityVo();
			try {
				ObjectConvert.fatherConvertToChild(cf, cfVo);
				if(StringUtil.isNotEmpty(cf.getFreeId())){
					MallFreeEntity freeEntity=freeInterface.selectByPrimaryKey(cf.getFreeId());
					if(freeEntity!=null){
						cfVo.setFreeName(freeEntity.getFreeName());
						// Outside the gift's begin and end dates the status becomes 3, which the
						// final check excludes from the result.
						if(freeEntity.getBeginTime().after(new Date())||freeEntity.getEndTime().before(new Date())){
							cfVo.setStatus(3);
						}
					}
				}
				// For source 1 the batch name comes from the card batch; for source 2 cardBatchId
				// is looked up as a VIP level and the level name is used.
				if(Integer.valueOf(1).equals(cf.getSource())){
					cfVo.setSourceName("奶卡");
					if(cf.getCardBatchId()!=null){
						PrepayCardBatchEntity batchEntity=prepayCardBatchInterface.selectByPrimaryKey(cf.getCardBatchId());
						if(batchEntity!=null) {
							cfVo.setCardBatchName(batchEntity.getBatchName());
						}
					}
				}
				if(Integer.valueOf(2).equals(cf.getSource())){
					cfVo.setSourceName("会员");
					if(cf.getCardBatchId()!=null){
						MallVipConditionEntity vipConditionEntity = vipConditionInterface.getVipConditionByLevel(cf.getCardBatchId());
						if(vipConditionEntity!=null) {
							cfVo.setCardBatchName(vipConditionEntity.getLevelName());
						}
					}
				}
				if(cfVo.getQuantity()==null){
					cfVo.setQuantity(0);
				}
				if(cfVo.getUseQuantity()==null){
					cfVo.setUseQuantity(0);
				}
				// Remaining quantity is quantity minus used quantity, floored at zero: 5 and 2
				// give 3, while 2 and 5 give 0.
				cfVo.setEnableQuantity(cfVo.getQuantity()-cfVo.getUseQuantity());
				if (cfVo.getEnableQuantity() < 0) {
					cfVo.setEnableQuantity(0);
				}
				cfVo.setCardType(prepayCardEntity != null ? prepayCardEntity.getCardType() : 0);
				if(cfVo.getEnableQuantity()>0 && cfVo.getStatus() == 1) {
					result.add(cfVo);
				}
			}catch (Exception e){

			}
		}
		return result;
	}

	/**
	 * Returns the usable pool with the shopper's cached selection applied to each record.
	 */
	@Override
	public List<CustomerFreeEntityVo> getSelectCustomerFreePool(String customerId,Integer cardType, Integer source) {
		if (source == null) {
			source = 0;
		}
		List<CustomerFreeEntityVo> list = getCustomerFreePool(customerId, cardType, source);
		if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list)) {
			// This key format is shared with saveFreeProdcut and the order-based
			// useFreeProdcutFromPool, so all three must derive the same cardType part (or
			// "FreePool") to reach the same cached selection.
			String key = MD5.sign(customerId + ":" + (cardType != null ? cardType : "FreePool") + ":FreeList");
			if (source == 1) {
			}
			List<MallSelectFreeVO> itemVoList = (List<MallSelectFreeVO>) redisCacheUtil.get(key);
			if (org.apache.commons.collections.CollectionUtils.isNotEmpty(itemVoList)) {
				for (CustomerFreeEntityVo freeEntityVo : list) {
					for (MallSelectFreeVO freeVO : itemVoList) {
						if (Objects.equals(freeEntityVo.getFreeId(), freeVO.getFreeId()) &&
								Objects.equals(freeEntityVo.getProductId(), freeVO.getItemId())) {
							// Reduces quantity by the selected amount and records the selection,
							// so quantity 3 with 1 selected becomes quantity 2 and selectQuantity
							// 1. Records absent from a non-empty cache keep selectQuantity unset;
							// only an empty cache sets 0 on every record.
							freeEntityVo.setQuantity(freeEntityVo.getQuantity() - freeVO.getQuantity());
							freeEntityVo.setSelectQuantity(freeVO.getQuantity());
						}
					}
				}
			} else {
				list.forEach(item -> item.setSelectQuantity(0));
			}
		}
		return list;
	}


	/**
	 * Builds display maps for the pool, dropping items whose delivery type differs from
	 * transportType, and adds the cached selected quantity to each map.
	 */
	@Override
	public List<Map<String, Object>> getSelectCustomerFreePool(String customerId, Integer cardType, Integer source, Integer transportType) {
		if (source == null) {
			source = 0;
		}
		List<Map<String, Object>> result = new ArrayList<>();
		List<CustomerFreeEntityVo> list = getCustomerFreePool(customerId, cardType, source);
		if (org.apache.commons.collections.CollectionUtils.isNotEmpty(list)) {
			String key = MD5.sign(customerId + ":" + (cardType != null ? cardType : "FreePool") + ":FreeList");
			List<MallSelectFreeVO> itemVoList = (List<MallSelectFreeVO>) redisCacheUtil.get(key);
			for (CustomerFreeEntityVo vo : list) {
				Map<String, Object> item = customerFreeInterface.getProductItem(vo, transportType);
				if (item != null) {
					// With a non-empty cache, maps for records that were not selected get no
					// selectQuantity key; only an empty cache puts 0 on every map.
					if (org.apache.commons.collections.CollectionUtils.isNotEmpty(itemVoList)) {
						for (MallSelectFreeVO freeVO : itemVoList) {
							if (Objects.equals(vo.getFreeId(), freeVO.getFreeId()) &&
									Objects.equals(vo.getProductId(), freeVO.getItemId())) {
								item.put("selectQuantity", freeVO.getQuantity());
							}
						}
					} else {
						item.put("selectQuantity", 0);
					}
					result.add(item);
				}
			}
		}
		return result;
	}

	/**
	 * Succeeds only when the origin order has at least one product whose barcode equals
	 * cardBarCode, and returns the origin order in that case.
	 */
	public BaseJsonVo<OriginOrderVO> confirmOriginOrder(String cardBarCode,String orderNo){
		BaseJsonVo<OriginOrderVO> originJson=mallOrderMainInterface.getOriginOrder(orderNo);
		if(originJson.isSuccess()){
			BaseJsonVo<List<OriginOrderProductVO>> jsonVo=mallOrderMainInterface.getOriginOrderProduct(orderNo);
			if(jsonVo.isSuccess()){
				if(org.apache.commons.collections.CollectionUtils.isEmpty(jsonVo.getValue())){
					return BaseJsonVo.error("订单号不正确，请查正");
				}
				List<OriginOrderProductVO> lst=jsonVo.getValue().stream().filter(c->cardBarCode.equals(c.getProductCbarcode())).collect(Collectors.toList());
				if(lst.size()>0){
					return BaseJsonVo.success(originJson.getValue());
				}else{
					return BaseJsonVo.error("订单号与卡不对应，请查正");
				}
			}else{
				return BaseJsonVo.error("无法查找订单，请稍后重试");
			}
		}else{
			return BaseJsonVo.error("订单号不正确，请查正1");
		}
	}


	/**
	 * Same as the two-argument form with no delivery-type filter.
	 */
	@Override
	public Map<String, Object> getProductItem(CustomerFreeEntityVo cfVo) {
		return getProductItem(cfVo, null);
	}

	/**
	 * Builds a display map for one pool record. Product type 4 is built as a single product and
	 * type 1 as a promotion; any other type yields a map holding only the pool fields added at the
	 * end. Prices are zeroed because the item is a gift.
	 */
	@Override
	public Map<String, Object> getProductItem(CustomerFreeEntityVo cfVo, Integer transportType) {
		Map<String, Object> map = new LinkedHashMap<>();
		boolean change = false;
		if (Integer.valueOf(4).equals(cfVo.getProductType())) {
			if (transportType != null) {
				MallProductEntity productEntity = productInterface.getProduct(cfVo.getProductId());
				// Returns null when the product's delivery type differs from the order's, and
				// callers skip that record.
				if (!Objects.equals(productEntity.getTransportType(), transportType)) {
					logger.info("商品:{}配送类型:{},订单配送类型：{},不一致，不在一起配送", productEntity.getProName(), productEntity.getTransportType(), transportType);
					return null;
				}
			}
			BaseJsonVo<MallIndexProductVo> baseJsonVo = productInterface.buildIndexProductVo(cfVo.getProductId(), false, 0);
			if (baseJsonVo.isSuccess()) {
				baseJsonVo.getValue().setQuantity(cfVo.getSelectQuantity());
				baseJsonVo.getValue().setLimitBuyCount(cfVo.getEnableQuantity());
				// Keeps the real price as cardOriginPrice before the displayed price is set to
				// zero.
				baseJsonVo.getValue().setCardOriginPrice(baseJsonVo.getValue().getPrice());
				baseJsonVo.getValue().setSalePrice(BigDecimal.ZERO);
				baseJsonVo.getValue().setSaleValue(BigDecimal.ZERO);
				if (transportType != null) {
					baseJsonVo.getValue().setPrice(BigDecimal.ZERO);
				}
				baseJsonVo.getValue().setPrice(BigDecimal.ZERO);
				// needChange is set when the product's item type equals SALES_OFF_PRODUCT.
				change = Objects.equals(baseJsonVo.getValue().getItemType(), SalesTypeEnum.SALES_OFF_PRODUCT.getValue());
				map = ObjectConvert.objectConvertToObjectMap(baseJsonVo.getValue());
			}
		} else if (Integer.valueOf(1).equals(cfVo.getProductType())) {
			if (transportType != null) {
				int deliverType = promotionInterface.getPromotionDeliveryType(cfVo.getProductId());
				if (!Objects.equals(deliverType, transportType)) {
					logger.info("促销:{}配送类型:{},订单配送类型：{},不一致，不在一起配送", cfVo.getProductId(), deliverType, transportType);
					return null;
				}
			}
			BaseJsonVo<MallIndexPromotionVo> baseJsonVo = promotionInterface.buildIndexPromotionVo(cfVo.getProductId());
			if (baseJsonVo.isSuccess()) {
				baseJsonVo.getValue().setQuantity(cfVo.getSelectQuantity());
				baseJsonVo.getValue().setLimitBuyCount(cfVo.getEnableQuantity());
				baseJsonVo.getValue().setSalePrice(BigDecimal.ZERO);
				map = ObjectConvert.objectConvertToObjectMap(baseJsonVo.getValue());
				// A promotion needs changing when it is not valid.
				change = !baseJsonVo.getValue().getValid();
			}
		}
		// These puts replace any same-named keys produced by the conversion, so for example
		// "quantity" ends up as the pool record's quantity.
		map.put("customerFreeId", cfVo.getId());
		map.put("freeId", cfVo.getFreeId());
		map.put("cardBatchId", cfVo.getCardBatchId());
		map.put("freeMethod", cfVo.getFreeMethod());
		map.put("source", cfVo.getSource());
		map.put("batchName", cfVo.getCardBatchName());
		map.put("cardType", cfVo.getCardType());
		map.put("quantity", cfVo.getQuantity());
		map.put("needChange", change);
		map.put("enableQuantity", cfVo.getEnableQuantity());
		return map;
	}

	/**
	 * Automatically fills the pool for a card or VIP record. For each unit of every freeType 1,
	 * freeMethod 2 gift configured for the batch, it adds one pool entry with a randomly chosen
	 * product.
	 */
	@Override
	public BaseJsonVo autoFreeProductToPool(String cardId,String customerId,Integer source){
		if(StringUtil.isEmpty(cardId)){
			return BaseJsonVo.error("卡Id不能为空");
		}
		if(source==null){
			source=0;
		}
		// Only sources 1 and 2 are accepted; a null source becomes 0 and is rejected.
		if(source!=1 && source!=2){
			return BaseJsonVo.error("来源不正确");
		}

		Integer batchId=null;
		if(source==1){
			//卡只能是自己用
			PrepayCardEntity prepayCardEntity = prepayCardInterface.selectByPrimaryKey(cardId);
			if (prepayCardEntity == null) {
				return BaseJsonVo.error("卡不存在");
			}

			if (StringUtil.isEmpty(customerId)) {
				return BaseJsonVo.error("用户不能为空");
			}
			if (!customerId.equals(prepayCardEntity.getBelongCustomerId())) {
				return BaseJsonVo.error("卡不存在1");
			}

			PrepayCardBatchEntity cardBatchEntity = prepayCardBatchInterface.selectByPrimaryKey(prepayCardEntity.getBatchId());
			if (cardBatchEntity == null) {
				return BaseJsonVo.error("批次不存在");
			}
			batchId=cardBatchEntity.getBatchId();
		}else{
			// For source 2, cardId must be the numeric id of a VIP time record, and that record's
			// level is used as the batch id.
			MallVipTimeEntity vipTimeEntity = vipTimeInterface.selectByPrimaryKey(Integer.valueOf(cardId));
			if (vipTimeEntity == null) {
				return BaseJsonVo.error("会员记录不存在");
			}
			//会员只能是自己领取
			if (!customerId.equals(vipTimeEntity.getCustomerId())) {
				return BaseJsonVo.error("会员记录不存在1");
			}
			batchId = vipTimeEntity.getLevel();
		}

		PrepayCardFreeEntity cardFreeEntity = new PrepayCardFreeEntity();
		cardFreeEntity.setBatchId(batchId);
		cardFreeEntity.setFreeType(1);
		cardFreeEntity.setFreeMethod(2);
		cardFreeEntity.setStatus(1);
		cardFreeEntity.setSource(source);

		// Proceeds only if an active freeType 1, freeMethod 2 configuration exists for the batch
		// and source.
		int exists = prepayCardFreeInterface.existsByEntity(cardFreeEntity);
		if( exists > 0 ){
			List<Map<String , Object>> lst = prepayCardFreeInterface.getCardFreeProduct(batchId , customerId , cardId ,source, null);
			for(Map<String,Object> map : lst){
				if("1".equals(map.get("freeType").toString()) && "2".equals(map.get("freeMethod").toString())){
					int quantity = Integer.valueOf(map.get("quantity").toString());
					List<Map<String,Object>> rows = (List<Map<String,Object>>)map.get("freeProducts");
					for (int i=0; i<quantity; i++){
						CustomerFreeEntity customerFreeEntity = new CustomerFreeEntity();
						// 从可选商品中随机挑一个
						int index = (int) (Math.random() * rows.size());
						customerFreeEntity.setProductId(rows.get(index).get("productId").toString());
						customerFreeEntity.setProductName(rows.get(index).get("productName").toString());
						customerFreeEntity.setProductType(Integer.valueOf(rows.get(index).get("productType").toString()));
						customerFreeEntity.setCustomerId(customerId);
						customerFreeEntity.setFreeId(map.get("freeId").toString());
						customerFreeEntity.setFreeMethod(Integer.valueOf(map.get("freeMethod").toString()));
						customerFreeEntity.setStatus(1);
						customerFreeEntity.setQuantity(1);
						customerFreeEntity.setCardBatchId(batchId);
						customerFreeEntity.setCardId(cardId);
						customerFreeEntity.setSource(source);
						customerFreeEntity.setCreateTime(new Date());
						customerFreeEntity.setCreater("system");

						// This method is not @Transactional, so units added before a failing call
						// are not undone here; the failure result is returned as is.
						BaseJsonVo jsonVo = customerFreeInterface.addFreeProductToPool(customerFreeEntity, Integer.valueOf(map.get("id").toString()));
						if(!jsonVo.isSuccess()) {
							return jsonVo;
						}
					}
				}
			}
			return BaseJsonVo.success("加入成功");
		}else{
			return BaseJsonVo.error("没有批次赠品记录");
		}
	}

	/**
	 * Adds gifts the customer chose for one card or VIP record inside a single transaction. Every
	 * entry is validated, then added through addFreeProductToPool, and finally the source record
	 * is marked as used.
	 */
	@Override
	@Transactional
	public BaseJsonVo customerAddFreeProductToPool(String cardId,String customerId, List<CustomerFreeAddVo> freeAddVos,Integer source){
		if(StringUtil.isEmpty(cardId)){
			return BaseJsonVo.error("卡Id不能为空");
		}
		//卡只能是自己用
		Integer batchId = null;
		String orderMainNo=null;
		// Any source other than 1 is handled as a VIP record, with cardId parsed as its numeric
		// id.
		if(source==1){
			PrepayCardEntity prepayCardEntity = prepayCardInterface.selectByPrimaryKey(cardId);
			if (prepayCardEntity == null) {
				return BaseJsonVo.error("卡不存在");
			}
			if (StringUtil.isEmpty(customerId)) {
				return BaseJsonVo.error("用户不能为空");
			}
			if (!customerId.equals(prepayCardEntity.getBelongCustomerId())) {
				return BaseJsonVo.error("卡不存在1");
			}
			PrepayCardBatchEntity cardBatchEntity = prepayCardBatchInterface.selectByPrimaryKey(prepayCardEntity.getBatchId());
			if (cardBatchEntity == null) {
				return BaseJsonVo.error("批次不存在");
			}
			batchId = prepayCardEntity.getBatchId();
			orderMainNo=prepayCardEntity.getOrderMainNo();
		}else{
			MallVipTimeEntity vipTimeEntity = vipTimeInterface.selectByPrimaryKey(Integer.valueOf(cardId));
			if (vipTimeEntity == null) {
				return BaseJsonVo.error("会员记录不存在");
			}
			//会员只能是自己领取
			if (!customerId.equals(vipTimeEntity.getCustomerId())) {
				return BaseJsonVo.error("会员记录不存在1");
			}
			batchId = vipTimeEntity.getLevel();
			orderMainNo=vipTimeEntity.getSourceOrderMainNo();
		}
		CustomerFreeEntity search = new CustomerFreeEntity();
		search.setCustomerId(customerId);
		search.setCardBatchId(batchId);
		search.setCardId(cardId);
		search.setSource(source);
		// Any existing record for this card, batch and source with status above 0 blocks a second
		// setup.
		CustomerFreeEntity result=customerFreeInterface.getSingle(search,0L);
		if(result!=null && result.getStatus() > 0){
			return BaseJsonVo.error("当前卡已设置赠品，请勿重复设置");
		}

		for (CustomerFreeAddVo vo : freeAddVos) {
			if(vo.getId()==null){
				// rollbackError marks the surrounding transaction rollback-only, so entries added
				// by earlier iterations are discarded as well.
				return rollbackError("格式错误Id");
			}
			// A quantity of 0 passes this check; only null or negative values are rejected.
			if (vo.getQuantity() == null || vo.getQuantity() < 0) {
				return rollbackError("格式错误-数量");
			}
			if(StringUtil.isEmpty(vo.getProductId())){
				return rollbackError("格式错误-商品");
			}

			// Only plain products are checked for shelf state, and a state other than 1 aborts the
			// request.
			if(Objects.equals(vo.getProductType(),SalesTypeEnum.SALES_PRODUCT.getValue())) {
				//判断商品是否可用
				MallProductEntity productEntity = productInterface.getProduct(vo.getProductId());
				if (!Objects.equals(productEntity.getProState(), 1)) {
					return rollbackError(productEntity.getProName() + "已下架");
				}
			}

			PrepayCardFreeEntity freeEntity=prepayCardFreeInterface.selectByPrimaryKey(vo.getId());
			if(Integer.valueOf(1).equals(source)){
				if(Integer.valueOf(2).equals(freeEntity.getFreeType())){
					// For card gifts of freeType 2, checkCustomerIsChooseFree returning true
					// forbids adding the gift.
					if(prepayCardFreeInterface.checkCustomerIsChooseFree(customerId,freeEntity.getBatchId(),1)){
						logger.info("customerId={},批次:{}不能添加该赠品，请联系客服",customerId,freeEntity.getBatchId());
						return rollbackError("不能添加该赠品，请联系客服");
					}
				}
			}

			List<MallFreeProductEntity> productEntities=freeInterface.getMallFreeProduct(freeEntity.getFreeId());
			// The chosen product must be one of the gift's configured products.
			if(productEntities.stream().filter(c->c.getProductId().equals(vo.getProductId())).count()==0){
				return rollbackError("赠品选择错误");
			}
			// Only freeMethod 2 can be placed in the pool; any other method aborts and rolls back
			// the whole request.
			if(Integer.valueOf(2).equals(freeEntity.getFreeMethod())){
				int quantity=vo.getQuantity();
				CustomerFreeEntity customerFreeEntity = new CustomerFreeEntity();
				customerFreeEntity.setProductId(vo.getProductId());
				customerFreeEntity.setProductName(vo.getProductName());
				customerFreeEntity.setProductType(vo.getProductType());

				customerFreeEntity.setCustomerId(customerId);
				customerFreeEntity.setFreeId(freeEntity.getFreeId());
				customerFreeEntity.setFreeMethod(freeEntity.getFreeMethod());
				customerFreeEntity.setStatus(1);
				customerFreeEntity.setQuantity(quantity);
				customerFreeEntity.setCardBatchId(batchId);
				customerFreeEntity.setCardId(cardId);
				customerFreeEntity.setSource(source);
				customerFreeEntity.setCreateTime(new Date());
				customerFreeEntity.setCreater(customerId);
				customerFreeEntity.setPrepayFreeId(freeEntity.getId().toString());
				customerFreeEntity.setOrderMainNo(orderMainNo);

				BaseJsonVo jsonVo = customerFreeInterface.addFreeProductToPool(customerFreeEntity, freeEntity.getId());
				if (!jsonVo.isSuccess()) {
					// The nested call returned a failure result instead of throwing, so rollback
					// has to be requested explicitly here.
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					return jsonVo;
				}
			}else {
				return rollbackError("不支持添加到赠品池");
			}
		}

		// Runs only after every entry has been added; a card marks its free record used, and a VIP
		// record gets free status 1.
		if (source == 1) {
			customerFreeRecordInterface.updateRecordUsed(customerId, batchId);
		} else {
			vipTimeInterface.updateFreeStatus(Integer.valueOf(cardId),1);
		}

		return BaseJsonVo.success("加入成功");
	}

	/**
	 * Disables one pool record by setting status 0, and reports success only when exactly one row
	 * was updated.
	 */
	@Override
	public BaseJsonVo disabledFreePoolProduct(Integer id) {
		CustomerFreeEntity freeEntity=new CustomerFreeEntity();
		freeEntity.setId(id);
		freeEntity.setStatus(0);
		int i=updateByPrimaryKeySelective(freeEntity);
		if(i==1){
			return BaseJsonVo.success("设置成功");
		}
		return BaseJsonVo.error("设置失败") ;
	}


	/**
	 * Validates and stores one pool entry. It checks the per-batch limit from the matching
	 * card-free configuration, merges the entry into an existing active record for the same
	 * product, and writes an add log (type 0).
	 */
	@Override
	@Transactional
	public BaseJsonVo addFreeProductToPool(CustomerFreeEntity customerFreeEntity,Integer prepayFreeId) {
		if(prepayFreeId==null){
			return BaseJsonVo.error("赠品Id为空");
		}
		if(customerFreeEntity==null){
			return BaseJsonVo.error("对象为空");
		}
		if(StringUtil.isEmpty(customerFreeEntity.getCustomerId())){
			return BaseJsonVo.error("客户为空");
		}
		if(customerFreeEntity.getSource()==null){
			return BaseJsonVo.error("请选择赠送来源");
		}
		// Both sources require cardBatchId; only the error message differs.
		if(Integer.valueOf(1).equals(customerFreeEntity.getSource())){
			if(customerFreeEntity.getCardBatchId()==null){
				return BaseJsonVo.error("请选择卡批次");
			}
		}else{
			if(customerFreeEntity.getCardBatchId()==null){
				return BaseJsonVo.error("请选择会员记录");
			}
		}
		if(StringUtil.isEmpty(customerFreeEntity.getFreeId())){
			return BaseJsonVo.error("请选择赠品");
		}

		if(StringUtil.isEmpty(customerFreeEntity.getProductId())){
			return BaseJsonVo.error("请选择赠品商品");
		}

		if(StringUtil.isEmpty(customerFreeEntity.getProductName())){
			return BaseJsonVo.error("请选择赠品商品1");
		}

		if(customerFreeEntity.getProductType()==null){
			return BaseJsonVo.error("赠品商品类型不正确");
		}

		if(customerFreeEntity.getQuantity()==null){
			return BaseJsonVo.error("赠品数量不能为空");
		}

		if(StringUtil.isEmpty(customerFreeEntity.getCardId())){
			return BaseJsonVo.error("卡Id不能为空");
		}

		// The requested quantity is captured before merging, so the log records the amount added
		// rather than the merged total.
		int quantity = customerFreeEntity.getQuantity();
		customerFreeEntity.setStatus(1);
		customerFreeEntity.setCreateTime(new Date());
		if(Integer.valueOf(1).equals(customerFreeEntity.getSource()) || Integer.valueOf(2).equals(customerFreeEntity.getSource())) {
			PrepayCardFreeEntity cardFreeEntity = new PrepayCardFreeEntity();
			cardFreeEntity.setFreeId(customerFreeEntity.getFreeId());
			cardFreeEntity.setBatchId(customerFreeEntity.getCardBatchId());
			cardFreeEntity.setStatus(1);
			cardFreeEntity.setId(prepayFreeId);
			cardFreeEntity.setSource(customerFreeEntity.getSource());
			// Requires an active configuration matching the exact prepayFreeId, gift, batch and
			// source; otherwise "invalid" is returned.
			cardFreeEntity = prepayCardFreeInterface.getSingle(cardFreeEntity);
			if (cardFreeEntity != null) {
				customerFreeEntity.setFreeMethod(cardFreeEntity.getFreeMethod());
				//防止超限
				CustomerFreeEntity search=new CustomerFreeEntity();
				search.setCustomerId(customerFreeEntity.getCustomerId());
				search.setCardBatchId(customerFreeEntity.getCardBatchId());
				search.setFreeId(customerFreeEntity.getFreeId());
				search.setCardId(customerFreeEntity.getCardId());
				search.setSource(customerFreeEntity.getSource());
				List<CustomerFreeEntity> freeEntities=customerFreeMapper.getList(search);
				// Sums quantities of every non-disabled record for the same customer, batch, gift,
				// card and source. With a limit of 3, existing records totalling 2 and a request
				// for 2, 4 > 3 is rejected.
				int count=freeEntities.stream().filter(c->!Integer.valueOf(0).equals(c.getStatus())).mapToInt(c->c.getQuantity()).sum();
				if(count + customerFreeEntity.getQuantity() > cardFreeEntity.getFreeQuantity()){
					return BaseJsonVo.error("批次下赠品超限");
				}

				//合并商品数量
				CustomerFreeEntity search1 = new CustomerFreeEntity();
				search1.setCustomerId(customerFreeEntity.getCustomerId());
				search1.setProductId(customerFreeEntity.getProductId());
				search1.setFreeId(customerFreeEntity.getFreeId());
				search1.setSource(customerFreeEntity.getSource());
				search1.setCardBatchId(customerFreeEntity.getCardBatchId());
				search1.setCardId(customerFreeEntity.getCardId());
				search1.setStatus(1);
				search1= customerFreeMapper.getSingle(search1);
				if (search1 != null) {
					customerFreeEntity.setId(search1.getId());
					customerFreeEntity.setQuantity(search1.getQuantity() + customerFreeEntity.getQuantity());
				}

				int i=0;
				// A new record starts with used quantity 0; both insert and update paths log the
				// same requested quantity.
				if (customerFreeEntity.getId() == null) {
					customerFreeEntity.setUseQuantity(0);
					i = insert(customerFreeEntity) ;
					customerFreeLogInterface.insertCustomerFreeLog(customerFreeEntity.getCustomerId(), customerFreeEntity.getOrderMainNo(), customerFreeEntity.getId(), quantity, 0);
				} else {
					i = updateByPrimaryKeySelective(customerFreeEntity);
					customerFreeLogInterface.insertCustomerFreeLog(customerFreeEntity.getCustomerId(), customerFreeEntity.getOrderMainNo(), customerFreeEntity.getId(), quantity, 0);
				}
				if(i==1){
					return BaseJsonVo.success("保存成功");
				}else{
					return BaseJsonVo.error("保存失败");
				}
			}
			return BaseJsonVo.error("卡批次关联赠品无效");
		}else {
			return BaseJsonVo.error("暂不支持非奶卡赠品加入赠品池");
		}
	}

	/**
	 * Deducts selected gifts from the pool for one order inside a transaction. Each entry is
	 * checked for ownership, active status, remaining quantity and the gift date window, and this
	 * order is appended to the record's used-order list.
	 */
	@Override
	@Transactional
	public BaseJsonVo useFreeProdcutFromPool(String customerId, String orderMainNo, List<Map<String, Integer>> freeMaps) {
		if(StringUtil.isEmpty(customerId)){
			return BaseJsonVo.error("没有选择客户");
		}
		if(freeMaps==null || freeMaps.isEmpty()){
			return BaseJsonVo.error("没有选择赠品");
		}
		// One update object is reused for every entry; each field it writes is reassigned per
		// iteration.
		CustomerFreeEntity updateEntity=new CustomerFreeEntity();
		updateEntity.setUseTime(new Date());
		for (Map<String, Integer> map : freeMaps) {
			Integer customerFreeId = map.get("customerFreeId");
			Integer quantity = map.get("quantity");
			// A null quantity passes this check.
			if (quantity != null && quantity < 0) {
				return rollbackError("赠品数量有误");
			}
			updateEntity.setId(customerFreeId);
			// Resetting here stops the comma-joined list built for a previous record from carrying
			// into this one.
			updateEntity.setUseOrderMainNo(orderMainNo);

			//校验
			CustomerFreeEntity customerFreeEntity = customerFreeMapper.selectByPrimaryKey(customerFreeId);
			if(customerFreeEntity==null){
				return rollbackError("赠品无赠品");
			}

			if(!customerId.equals(customerFreeEntity.getCustomerId())){
				return rollbackError("客户无此赠品");
			}

			if(StringUtil.isNotEmpty(customerFreeEntity.getUseOrderMainNo())){
				// If the record already lists this order, it was deducted before and is rejected;
				// otherwise the order is appended, so "A1" becomes "A1,B2".
				if (customerFreeEntity.getUseOrderMainNo().contains(orderMainNo)) {
					return rollbackError("赠品已扣减");
				} else {
					updateEntity.setUseOrderMainNo(customerFreeEntity.getUseOrderMainNo() + "," + orderMainNo);
				}
			}
			int usedQuantity =customerFreeEntity.getUseQuantity()==null?0:customerFreeEntity.getUseQuantity();
			// The update carries the requested amount, not a new total; updateByUseFree decides
			// how it is applied to the stored value.
			updateEntity.setUseQuantity(quantity);
			if (!Integer.valueOf(1).equals(customerFreeEntity.getStatus())) {
				return rollbackError("赠品无效或已使用");
			}
			// Total 3 with 2 used rejects a request for 2, since 2 + 2 > 3.
			if (updateEntity.getUseQuantity() + usedQuantity > customerFreeEntity.getQuantity()) {
				return rollbackError("赠品池数量不足");
			}
			MallFreeEntity freeEntity = freeInterface.selectByPrimaryKey(customerFreeEntity.getFreeId());
			if (freeEntity != null) {
				if (freeEntity.getBeginTime().after(new Date()) || freeEntity.getEndTime().before(new Date())) {
					return rollbackError("赠品未到领取日期或已过期");
				}
			} else {
				return rollbackError("赠品不存在");
			}
			int i = customerFreeMapper.updateByUseFree(updateEntity);
			customerFreeLogInterface.insertCustomerFreeLog(customerId, orderMainNo, customerFreeId, quantity, 1);
			remoteCache(customerFreeId);
			// Zero updated rows mark the transaction rollback-only, so earlier entries in the list
			// are undone too.
			if(i==0) {
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return BaseJsonVo.error("赠品使用异常");
			}
		}
		return BaseJsonVo.success("赠品使用成功");
	}


	/**
	 * Reads the shopper's cached selection for the order's customer and bind code and deducts it
	 * through the transactional list method; with no cached selection it succeeds without changes.
	 */
	@Override
	public BaseJsonVo useFreeProdcutFromPool(MallOrderMainEntity orderMainEntity) {
		logger.info("用户:{},订单：{},开始使用赠品", orderMainEntity.getCustomerId(), orderMainEntity.getOrderMainNo());
		// The bind code takes the place of the card type in the shared key, with "FreePool" used
		// when it is empty.
		String key = MD5.sign(orderMainEntity.getCustomerId() + ":" + (StringUtils.isNotEmpty(orderMainEntity.getBindCode()) ? orderMainEntity.getBindCode() : "FreePool") + ":FreeList");
		List<MallSelectFreeVO> itemVoList = (List<MallSelectFreeVO>) redisCacheUtil.get(key);
		logger.info("用户:{},选择的赠品:{}", orderMainEntity.getCustomerId(), JsonUtils.toJson(itemVoList,false));
		if (org.apache.commons.collections.CollectionUtils.isNotEmpty(itemVoList)) {
			List<Map<String, Integer>> freeMaps = new ArrayList<>();
			for (MallSelectFreeVO item : itemVoList) {
				Map<String, Integer> freeMap = new HashMap<>();
				freeMap.put("customerFreeId", item.getCustomerFreeId());
				freeMap.put("quantity", item.getQuantity());
				freeMaps.add(freeMap);
			}
			logger.info("订单号:{},赠品参数:{}",orderMainEntity.getOrderMainNo(),JsonUtils.toJson(freeMaps,false));
			BaseJsonVo baseJsonVo = customerFreeInterface.useFreeProdcutFromPool(orderMainEntity.getCustomerId(), orderMainEntity.getOrderMainNo(), freeMaps);
			logger.info("用户:{},订单:{}调用使用赠品接口:{},消息:{}", orderMainEntity.getCustomerId(), orderMainEntity.getOrderMainNo(), baseJsonVo.isSuccess(), baseJsonVo.getMessage());
			if (baseJsonVo.isSuccess()) {
				// The cache is cleared only after a successful deduction, so a failed attempt
				// keeps the selection for a retry.
				redisCacheUtil.remove(key);
			}
			return baseJsonVo;
		}
		return BaseJsonVo.success("无赠品");
	}

	/**
	 * Validates the shopper's gift selection against the usable pool and caches it, or clears the
	 * cache when the selection is empty.
	 */
	@Override
	public BaseJsonVo saveFreeProdcut(List<MallSelectFreeVO> itemVoList, String cardType, String customerId) {
		// Source is decided before cardType is checked for length, so "12" still gives source 1
		// but is then cleared, making the key use "FreePool" and the pool lookup use no card type.
		Integer source = StringUtils.isNotEmpty(cardType) ? 1 : 2;
		if (StringUtils.isNotEmpty(cardType) && cardType.length() > 1) {
			cardType = "";
		}
		String key = MD5.sign(customerId + ":" + (StringUtils.isNotEmpty(cardType) ? cardType : "FreePool") + ":FreeList");
		if (org.apache.commons.collections.CollectionUtils.isNotEmpty(itemVoList)) {
			List<CustomerFreeEntityVo> freeEntityVoList = getCustomerFreePool(customerId, StringUtils.isNotEmpty(cardType) ? Integer.valueOf(cardType) : null, source);
			for (MallSelectFreeVO itemVo : itemVoList) {
				// Each selection must name a usable pool record by id, and its quantity must not
				// exceed that record's remaining quantity.
				List<CustomerFreeEntityVo> size_ls = freeEntityVoList.stream().filter(f -> Objects.equals(f.getId(), itemVo.getCustomerFreeId())).collect(Collectors.toList());
				if (org.apache.commons.collections.CollectionUtils.isEmpty(size_ls)) {
					logger.error("赠品:{},类型:{},用户:{} 无效", itemVo.getItemId(), itemVo.getItemType(), customerId);
					return BaseJsonVo.error("无效的赠品");
				}
				if (size_ls.get(0).getEnableQuantity() < itemVo.getQuantity()) {
					logger.error("赠品:{},类型:{},用户:{} 赠品数量有误", itemVo.getItemId(), itemVo.getItemType(), customerId);
					return BaseJsonVo.error("赠品数量有误");
				}
			}
			// The whole list is cached under the shared key with an expiry of 1200 in
			// redisCacheUtil's time unit.
			redisCacheUtil.set(key, itemVoList,1200L);
		} else {
			logger.info("用户:{}没有选择赠品:{}", customerId, String.valueOf(itemVoList));
			redisCacheUtil.remove(key);
		}
		return BaseJsonVo.success("");
	}


	/**
	 * Creates a distribution record crediting an order to the distributor linked to the given
	 * relation user id. An empty user id returns success without writing anything.
	 */
	public BaseJsonVo setDistributionOrder(String qiyeWexinUserid,String orderMainNo,String customerId,Date createTime,BigDecimal amount,String source) {

		if(StringUtil.isNotEmpty(qiyeWexinUserid)){
			DistributorRelationEntity e=new DistributorRelationEntity();
			e.setRelationUserId(qiyeWexinUserid);
			e=distributorRelationInterface.getSingle(e);
			if(e==null){
				return BaseJsonVo.error("没有找到你的邀请码，请联系技术");
			}else{
				DistributionOrderEntity distributionOrderEntity=new DistributionOrderEntity();
				distributionOrderEntity.setOrderMainNo(orderMainNo);
				// The order number is probed against both the main-order and order columns, so a
				// match in either one blocks a duplicate credit.
				if(distributionOrderInterface.getSingle(distributionOrderEntity)!=null){
					return BaseJsonVo.error("该订单已经加入业绩，请更换订单号");
				}

				distributionOrderEntity=new DistributionOrderEntity();
				distributionOrderEntity.setOrderNo(orderMainNo);
				if(distributionOrderInterface.getSingle(distributionOrderEntity)!=null){
					return BaseJsonVo.error("该订单已经加入业绩，请更换订单号");
				}


				// The second probe entity, which already carries the order number, is reused as
				// the inserted record.
				distributionOrderEntity.setOrderMainNo(orderMainNo);
				distributionOrderEntity.setOrderNo(orderMainNo);
				distributionOrderEntity.setInvitedCustomerId(customerId);
				distributionOrderEntity.setDistributorId(e.getDistributorId());
				distributionOrderEntity.setDistributorRelationId(e.getId());
				distributionOrderEntity.setDistributorRelationUserId(e.getRelationUserId());
				distributionOrderEntity.setStatus(1);
				distributionOrderEntity.setCreateTime(createTime);
				distributionOrderEntity.setPlatformId(100);
				distributionOrderEntity.setSaleAmount(amount);
				distributionOrderEntity.setOrderAmount(amount);
				distributionOrderEntity.setExpectOrderAmount(amount);
				distributionOrderEntity.setUpdateTime(createTime);
				distributionOrderEntity.setInviteTime(createTime);
				distributionOrderEntity.setDiffReason(source);
				distributionOrderInterface.insertSelective(distributionOrderEntity);
			}
		}
		return BaseJsonVo.success("");
	}

	/**
	 * Authorizes gifts for an external order: every product whose barcode matches a batch of type
	 * 3 saves a free record for the customer. If the order is in neither mall order table, a
	 * distribution record is also created and the order is bound to the customer in BI.
	 */
	@Override
	public BaseJsonVo recordFreeAndDistribution(String orderMainNo,String qiyeWexinUserid,String customerId){

		BaseJsonVo<OriginOrderVO> originJson=mallOrderMainInterface.getOriginOrder(orderMainNo);
		if(originJson.isSuccess()){
			BaseJsonVo<List<OriginOrderProductVO>> jsonVo=mallOrderMainInterface.getOriginOrderProduct(orderMainNo);
			if(jsonVo.isSuccess()){
				if(org.apache.commons.collections.CollectionUtils.isEmpty(jsonVo.getValue())){
					return BaseJsonVo.error("订单号不正确，请查正");
				}
				List<OriginOrderProductVO> lst= jsonVo.getValue();
				boolean existsPrepayCard=false;
				for(OriginOrderProductVO p:lst){
					PrepayCardBatchEntity search = new PrepayCardBatchEntity();
					search.setBatchType(3);
					search.setMilkCardBarcode(p.getProductCbarcode());
					// Several products may match batches, and each match saves its own free
					// record.
					PrepayCardBatchEntity b = prepayCardBatchInterface.getSingle(search);
					if(b!=null){

						customerFreeRecordInterface.savefreeRecord(customerId,orderMainNo,b.getBatchId(),qiyeWexinUserid);
						existsPrepayCard=true;
					}
				}

				if(!existsPrepayCard){
					return BaseJsonVo.error("订单号不是新奶卡订单，请查正");
				}

				// 非商城订单才在此添加业绩
				MallOrderMainEntity orderMainEntity= mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
				MallOrderEntity order= orderInterface.getmallOrder(orderMainNo);
				if(orderMainEntity==null && order==null){
					BaseJsonVo jsonVo1 = setDistributionOrder(qiyeWexinUserid, orderMainNo, customerId, originJson.getValue().getPayTime(), originJson.getValue().getPayAmount(), "新奶卡订单授权赠品");
					if (!jsonVo1.isSuccess()) {
						return jsonVo1;
					}
					biOrderDetailInvoke.orderBindCustomer(customerId, "", orderMainNo,1);
					return BaseJsonVo.success("授权成功，业绩添加成功");
				}
				// Returns an error result even though the free records above have already been
				// saved.
				return BaseJsonVo.error("授权成功，微信订单号由系统自动记录业绩，此次授权不会记录业绩");
			}else{
				return BaseJsonVo.error("无法查找订单，请稍后重试");
			}
		}else{
			return BaseJsonVo.error("订单号不正确，请查正1");
		}
	}

	/**
	 * A missing order reaches the overload as null and returns the "order not found" error.
	 */
	@Override
	public BaseJsonVo refundFree(String orderMainNo) {
		MallOrderMainEntity orderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
		return refundFree(orderMainEntity);
	}

	/**
	 * Returns gift quantities used by an order to the pool. For each gift line of the order, it
	 * releases quantity from matching pool records in turn until the line's quantity is covered,
	 * and writes a return log (type 2) for each record touched.
	 */
	@Override
	public BaseJsonVo refundFree(MallOrderMainEntity orderMainEntity){
		if (orderMainEntity == null) {
			return BaseJsonVo.error("订单不存在");
		}
		//只退还赠品
		MallOrderProductEntity search = new MallOrderProductEntity();
		search.setOrderMainNo(orderMainEntity.getOrderMainNo());
		// Order product type 2 selects only the gift lines.
		search.setOrderProductType(2);
		List<MallOrderProductEntity> orderProductList = orderProductInterface.getOrderProductList(search);
		CustomerFreeEntity search1 = new CustomerFreeEntity();
		// Matches pool records whose used-order list contains this order number.
		search1.setUseOrderMainNo(SqlUtils.sqlLike(orderMainEntity.getOrderMainNo(), SqlLikeEnum.sqlLike_All));
		search1.setCustomerId(orderMainEntity.getCustomerId());
		List<CustomerFreeEntity> freeEntities = getList(search1, 0L);
		for (MallOrderProductEntity p : orderProductList) {
			List<CustomerFreeEntity> usedList = freeEntities.stream().filter(c -> c.getProductId().equals(p.getProductId())).collect(Collectors.toList());
			int quantity = p.getQuantity();
			for (CustomerFreeEntity f : usedList) {
				CustomerFreeEntity update = new CustomerFreeEntity();
				update.setId(f.getId());
				// Removes the order number from the comma list wherever it sits: "A1,B2,C3"
				// becomes "A1,C3", "B2,C3" becomes "C3", and "B2" becomes empty.
				update.setUseOrderMainNo(f.getUseOrderMainNo().replace("," + orderMainEntity.getOrderMainNo(), "").replace(orderMainEntity.getOrderMainNo() + ",", "").replace(orderMainEntity.getOrderMainNo(), ""));
				// Returns the smaller of the remaining line quantity and the record's used
				// quantity; with 1 used and 3 to return, 1 comes back here and 2 carry to the next
				// record.
				int returnQuantity = f.getUseQuantity() - quantity >= 0 ? quantity : f.getUseQuantity();
				update.setUseQuantity(f.getUseQuantity() - returnQuantity);
				// A status 2 record becomes active again when its used quantity drops below its
				// total.
				if (f.getStatus() == 2) {
					update.setStatus(f.getQuantity() > update.getUseQuantity() ? 1 : 2);
				}
				customerFreeMapper.updateByPrimaryKeySelective(update);
				customerFreeLogInterface.insertCustomerFreeLog(orderMainEntity.getCustomerId(), orderMainEntity.getOrderMainNo(), f.getId(), returnQuantity, 2);
				quantity=quantity-returnQuantity;
				if(quantity<=0){
					break;
				}
			}
		}
		return BaseJsonVo.success("返还赠品成功");
	}

	/**
	 * Delegates to disableFree for the card and always reports success.
	 */
	@Override
	public BaseJsonVo disableFree(String cardId){
		customerFreeMapper.disableFree(cardId);
		return BaseJsonVo.success("");
	}

	/**
	 * Delegates to disableFreeByOrderMainNo for the order and always reports success.
	 */
	@Override
	public BaseJsonVo disableFreeByOrderMainNo(String orderMainNo){
		customerFreeMapper.disableFreeByOrderMainNo(orderMainNo);
		return BaseJsonVo.success("");
	}

	private BaseJsonVo rollbackError(String message) {
		TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		return BaseJsonVo.error(message);
	}
}
