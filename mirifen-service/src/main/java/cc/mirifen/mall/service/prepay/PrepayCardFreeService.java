/*
 * Builds the list of gifts a customer can still claim for a prepay card batch or a VIP level, as
 * maps ready for output. The first getCardFreeProduct turns source 1 (a card owned by the
 * customer) or source 2 (the customer's current VIP time record) into a batch id and card id, then
 * hands off to the second overload. That overload loads active gift rows for the batch and filters
 * them. It subtracts quantities already taken in customer gift records, then attaches each gift's
 * name and product list with images. An optional customerFreeId scales remaining quantities when
 * an earlier gift's product is no longer in state 1.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardFreeMapper;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.entity.customer.CustomerFreeEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;
import cc.mirifen.mall.iservice.customer.CustomerFreeInterface;
import cc.mirifen.mall.iservice.customer.CustomerFreeRecordInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardFreeInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;
import cc.mirifen.mall.iservice.sales.MallFreeProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.iservice.vip.MallVipTimeInterface;

import com.github.pagehelper.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardFreeService extends BaseService<PrepayCardFreeEntity, Integer> implements PrepayCardFreeInterface {
	@Resource
	private PrepayCardFreeMapper prepayCardFreeMapper;

	@Autowired
	private MallFreeInterface mallFreeInterface;

	@Autowired
	private MallFreeProductInterface freeProductInterface;

	@Autowired
	private PrepayCardInterface prepayCardInterface;

	@Autowired
	private CustomerFreeRecordInterface freeRecordInterface;

	/**
	 * Injected as a lazy proxy, so the customer gift service is resolved on first use rather than
	 * at construction.
	 */
	@Autowired
	@Lazy
	private CustomerFreeInterface customerFreeInterface;

	@Autowired
	MallProductPicInterface picService;

	@Resource
	private MallProductMapper productMapper;

	@Autowired
	private MallVipTimeInterface vipTimeInterface;

	/**
	 * Also a lazy proxy, resolved on the first VIP lookup.
	 */
	@Lazy
	@Autowired
	private MallVipInterface vipInterface;

	@Override
	public List<Map<String, Object>> getCardFreeProduct(String customerId, String card, Integer source, Integer customerFreeId) {
		// A null source becomes 0, which the next check rejects; only 1 (prepay card) and 2 (VIP)
		// go on to a lookup.
		if (source == null)
			source = 0;
		if (source != 1 && source != 2)
			return new ArrayList<>();

		Integer batchId = null;
		if (source == 1) {
			if (!StringUtils.isNotEmpty(card))
				return new ArrayList<>();

			PrepayCardEntity prepayCardEntity = prepayCardInterface.selectByPrimaryKey(card);
			if (prepayCardEntity == null)
				return new ArrayList<>();
			// The card must belong to the caller; customerId is dereferenced here, so it must be
			// non-null on this path.
			if (!customerId.equals(prepayCardEntity.getBelongCustomerId()))
				return new ArrayList<>();
			batchId = prepayCardEntity.getBatchId();
		} else {
			//会员的情况
			MallVipEntity vipEntity = vipInterface.getUserVipInfoBycustomerId(customerId);
			if (vipEntity == null) {
				return new ArrayList<>();
			}

			// Looks up the customer's VIP time records with status 1, freeStatus 0 and the current
			// VIP level; only the first match is used.
			MallVipTimeEntity search = new MallVipTimeEntity();
			search.setStatus(1);
			search.setFreeStatus(0);
			search.setCustomerId(customerId);
			search.setLevel(vipEntity.getLevel());
			List<MallVipTimeEntity> vipTimeEntities = vipTimeInterface.getList(search);
			if (vipTimeEntities == null || vipTimeEntities.size() == 0)
				return new ArrayList<>();

			MallVipTimeEntity vipTimeEntity = vipTimeEntities.get(0);
			if (vipTimeEntity == null)
				return new ArrayList<>();
			if (!customerId.equals(vipTimeEntity.getCustomerId()))
				return new ArrayList<>();
			// For VIP the level acts as the batch id, and the VIP time record id is passed on as
			// the card id for gift record lookups.
			batchId = vipTimeEntity.getLevel();
			card = vipTimeEntity.getId().toString();
		}

		return getCardFreeProduct(batchId, customerId, card, source, customerFreeId);
	}

	@Override
	public boolean checkCustomerIsChooseFree(String customerId, Integer batchId, Integer addOrShow) {
		// An empty customer id counts as not having chosen; addOrShow is passed through unchanged.
		if (StringUtil.isEmpty(customerId)) return false;
		return freeRecordInterface.existsFreeRecord(customerId, batchId, addOrShow);
	}

	@Override
	public List<Map<String, Object>> getCardFreeProduct(Integer batchId, String customerId, String cardId, Integer source, Integer customerFreeId) {
		if (batchId == null || StringUtils.isEmpty(cardId))
			return new ArrayList<>();

		if (source == null)
			return new ArrayList<>();

		// rate stays 1 and changeFlag false unless the earlier gift record below qualifies, so by
		// default quantities are not scaled.
		BigDecimal rate = BigDecimal.ONE;
		boolean changeFlag = false;
		if (customerFreeId != null && customerFreeId > 0) {
			CustomerFreeEntity customerFreeEntity = customerFreeInterface.selectByPrimaryKey(customerFreeId);

			// Only gifts of the single-product type can be swapped; anything else aborts with an
			// exception instead of returning an empty list.
			if (!Objects.equals(customerFreeEntity.getProductType(), SalesTypeEnum.SALES_PRODUCT.getValue())) {
				logger.error("{}非单品，不支持更换", customerFreeEntity.getProductName());
				throw new RuntimeException(customerFreeEntity.getProductName() + "不支持更换,请联系客服");
			}
			MallProductEntity productEntity = productMapper.getProductInfo(customerFreeEntity.getProductId());
			// When that product's state is not 1 and part of the gift is unused, rate is unused
			// over total: quantity 4 with 1 used gives 3/4.
			if (!(Objects.equals(productEntity.getProState(), 1))) {
				if (customerFreeEntity.getQuantity() - customerFreeEntity.getUseQuantity() > 0) {
					rate = PriceUtils.divide(BigDecimal.valueOf(customerFreeEntity.getQuantity() - customerFreeEntity.getUseQuantity()), BigDecimal.valueOf(customerFreeEntity.getQuantity()));
					logger.info("用户:{} 赠品未使用比例:{}", customerId, rate);
					changeFlag = true;
				}
			}
		}

		PrepayCardFreeEntity prepayCardFreeEntity = new PrepayCardFreeEntity();
		prepayCardFreeEntity.setBatchId(batchId);
		prepayCardFreeEntity.setSource(source);
		prepayCardFreeEntity.setStatus(1);
		// Candidate gift rows are those for this batch and source with status 1.
		List<PrepayCardFreeEntity> lst = getList(prepayCardFreeEntity, 0L);

		if (!checkCustomerIsChooseFree(customerId, batchId, 0)) //用户未选过赠品时只保留freeType为1的
		{
			lst = lst.stream().filter(c -> Integer.valueOf(1).equals(c.getFreeType())).collect(Collectors.toList());
		}
		// Of the remaining rows, only those with cright 2 or 3 are kept.
		lst = lst.stream().filter(c -> Integer.valueOf(2).equals(c.getCright()) || Integer.valueOf(3).equals(c.getCright())).collect(Collectors.toList());
		List<Map<String, Object>> results = new ArrayList<>();

		//按 批次_赠品 记录超出赠送数量的已用数量
		Map<String, Integer> existsMap = new HashMap<>();
		// The same freeId may appear in several rows; used quantity fills each row up to its
		// freeQuantity and the excess carries to the next row through existsMap. Example: two rows
		// of freeQuantity 2 with 3 used give row one quantity 0 and used 2, and row two quantity 1
		// and used 1.
		for (PrepayCardFreeEntity freeEntity : lst) {
			CustomerFreeEntity search = new CustomerFreeEntity();
			search.setCustomerId(customerId);
			search.setCardBatchId(batchId);
			search.setFreeId(freeEntity.getFreeId());
			search.setCardId(cardId);
			List<CustomerFreeEntity> freeEntities = customerFreeInterface.getList(search, 0L);
			// Sums the quantities of every matching customer gift record whose status is not 0.
			int count = freeEntities.stream().filter(c -> !Integer.valueOf(0).equals(c.getStatus())).mapToInt(c -> c.getQuantity()).sum();
			// A row whose key was already seen uses the carried-over excess instead of the fresh
			// sum, because earlier rows have already absorbed the rest.
			if (existsMap.get(freeEntity.getBatchId() + "_" + freeEntity.getFreeId()) != null) {
				count = existsMap.get(freeEntity.getBatchId() + "_" + freeEntity.getFreeId());
			}

			Map<String, Object> map = new LinkedHashMap<>();
			map.put("id", freeEntity.getId());
			map.put("batchId", batchId);

			// Remaining quantity is clamped at 0; with changeFlag it is scaled by rate and rounded
			// up, so 2 remaining at 3/4 gives 1.5, which becomes 2.
			int total = freeEntity.getFreeQuantity() - count < 0 ? 0 : freeEntity.getFreeQuantity() - count;
			if (changeFlag) {
				total = PriceUtils.multiply(rate, total).setScale(0, BigDecimal.ROUND_UP).intValue();
			}
			map.put("quantity", total);
			// usedQuantity is capped at freeQuantity; the excess, or 0 when there is none, is
			// stored for the next row with this key.
			if (count - freeEntity.getFreeQuantity() > 0) {
				existsMap.put(freeEntity.getBatchId() + "_" + freeEntity.getFreeId(), count - freeEntity.getFreeQuantity());
				count = freeEntity.getFreeQuantity();
			} else {
				existsMap.put(freeEntity.getBatchId() + "_" + freeEntity.getFreeId(), 0);
			}
			map.put("usedQuantity", count);

			map.put("freeType", freeEntity.getFreeType());
			map.put("freeMethod", freeEntity.getFreeMethod());
			map.put("freeId", freeEntity.getFreeId());
			map.put("cardId", cardId);

			// The gift name is only added when the gift record exists.
			MallFreeEntity mallFreeEntity = mallFreeInterface.selectByPrimaryKey(freeEntity.getFreeId());
			if (mallFreeEntity != null) {
				map.put("freeName", mallFreeEntity.getFreeName());
			}

			List<Map<String, Object>> freeProducts = new ArrayList();
			if (StringUtil.isNotEmpty(freeEntity.getFreeId())) {
				List<MallFreeProductEntity> frees = mallFreeInterface.getMallFreeProduct(freeEntity.getFreeId());
				for (MallFreeProductEntity freeProductEntity : frees) {
					// Single-product items whose product state is not 1 are left out; items of
					// other product types are listed without that check.
					if (Objects.equals(freeProductEntity.getProductType(), SalesTypeEnum.SALES_PRODUCT.getValue())) {
						MallProductEntity productEntity = this.productMapper.selectByPrimaryKey(freeProductEntity.getProductId());
						if (!(Objects.equals(productEntity.getProState(), 1)))
							continue;
					}
					Map<String, Object> productMap = new LinkedHashMap<>();
					productMap.put("productId", freeProductEntity.getProductId());
					productMap.put("productName", freeProductEntity.getProductName());
					productMap.put("productType", freeProductEntity.getProductType());
					productMap.put("quantity", freeProductEntity.getProductCount());

					List<MallProductPicEntity> picList = picService.getProductPics(freeProductEntity.getProductId(), ProductPicTypeEnum.PRO_SAMLL.getValue());
					// Uses the first small picture's relative URL, or an empty string when the
					// product has none.
					productMap.put("image", (picList != null && picList.size() > 0) ? picList.get(0).getFullRelativeUrl() : "");
					freeProducts.add(productMap);
				}
			}

			map.put("freeProducts", freeProducts);

			results.add(map);
		}
		return results;
	}
}
