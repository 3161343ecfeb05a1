/*
 * A set view is built from the set row, its pictures and one product view per member product, each
 * made by the product service. checkGroup then rules on the set's status, deletion, purchase
 * limit, balance and the validity of each member. The other methods serve listings and orders:
 * recommended sets, index cards priced by the price service, paged admin lists with a thumbnail,
 * member rows with product names, and limit updates across an order's sets and promotion sets.
 * getGroup and the three-argument buildGroupVO are read through a 120-second cache.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallGroupProductMapper;
import cc.mirifen.mall.dao.sales.MallProductGroupMapper;
import cc.mirifen.mall.dao.sales.MallSaleRecommendMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallIndexGroupVo;
import cc.mirifen.mall.entity.sales.MallPriceVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.sales.MallGroupProductVo;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;

/**
 * Builds set (group) view objects, checks whether a set can be bought, and moves set limit
 * counters when an order is placed.
 */
@Service
public class MallGroupService extends BaseService implements MallGroupInterface {

	@Autowired
	MallProductGroupMapper groupMapper;
	@Autowired
	MallGroupProductMapper groupProductMapper;
	@Autowired
	MallProductInterface productService;
	@Autowired
	MallProductPicInterface picService;
	@Autowired
	MallSaleRecommendMapper saleRecommendMapper;
	@Autowired
	MallVipInterface vipInterface;
	@Autowired
	MallPriceCalcInterface priceCalcInterface;

	/**
	 * Returns the first transport type 2 or 3 found among the set's products, in list order.
	 * Missing products are skipped. An empty set, or one with only other types, gives 1.
	 */
	@Override
	public int getGroupDeliveryType(String groupId) {
		List<MallGroupProductEntity> list = getGroupProducts(groupId);
		for (int i = 0; i < list.size(); i++) {
			MallProductEntity productEntity = productService.getProduct(list.get(i).getProId());
			if (productEntity == null) {
				logger.info("套装{}商品id{}不存在,groupId:{}",groupId,list.get(i).getProId());
				continue;
			}
			if (productEntity.getTransportType() == 2 || productEntity.getTransportType() == 3) {// 代表商品有冷运单
				return productEntity.getTransportType();
			}
		}
		return 1;
	}

	@Override
	public List<MallProductGroupEntity> findEnnableGroup(Integer platformGroupId) {
		BaseJsonVo<List<MallProductGroupEntity>> sr = BaseJsonVo.success("");
		MallProductGroupEntity searchParam = new MallProductGroupEntity();
		// Query by example: only the platform group and status 1 are set on the search object.
		searchParam.setPlatformGroupId(platformGroupId);
		searchParam.setStatus(1);
		return groupMapper.getList(searchParam);
	}

	/**
	 * 商品详情，套装商品
	 *
	 * @param quantity
	 *            购买1件还是多件
	 * @param promotionId
	 *            活动id
	 */
	@Override
	public BaseJsonVo<MallGroupVO> buildGroupVO(String groupId, Integer quantity, String promotionId, Boolean checked) {
		// Fails on an unknown id, a copy error, or a set with no member rows. It also fails on the
		// first member whose product view cannot be built, returning that failure unchanged.
		// Otherwise the result succeeds, and the vo's valid flag and reason come from checkGroup.
		BaseJsonVo<MallGroupVO> sr = BaseJsonVo.success("");
		MallGroupVO vo = new MallGroupVO();
		MallProductGroupEntity entity = groupMapper.selectByPrimaryKey(groupId);
		if (null == entity) {
			sr.setError("不存在的套装ID");
			return sr;
		}

		try {
			// Copies status, limit and balance fields onto vo. checkGroup(vo) reads them later, so
			// this copy has to happen before that call.
			ObjectConvert.fatherConvertToChild(entity, vo);
		} catch (Exception e) {
			logger.error(e.getMessage());
			sr.setError("商品信息错误");
			return sr;
		}
		// Pictures are loaded under the set sales type, keyed by the set id.
		vo.setGroupPic(picService.getProductPicUrlMap(entity.getGroupId(), SalesTypeEnum.SALES_GROUP.getValue()));
		// checkGroup uses this count as the buy count.
		vo.setCount(quantity);
		// Short and sold-out start false and are not changed in this method.
		vo.setShort(false);
		vo.setSoldOut(false);
		vo.setGroupId(groupId);
		vo.setPromotionId(promotionId);
		vo.setShoppingcartCheck(checked);
		vo.setFactPrice(PriceUtils.format(entity.getSalePrice()));
		// Starts without coupon use; checkFullcut in the full-cut service sets it for sets in a
		// campaign.
		vo.setUseCoupon(0);

		List<MallProductVO> proList = new ArrayList<MallProductVO>();
		// Member rows give each product id, its count inside the set, and the set-specific price
		// used in split mode 1.
		List<MallGroupProductEntity> entities = groupProductMapper.getGroupProduct(groupId);

		if (null == entities || entities.size() == 0) {
			return BaseJsonVo.error("套装" + entity.getGroupName() + "没有配置商品");
		}
		for (MallGroupProductEntity mallGroupProductEntity : entities) {
			// Each member is built with its configured count inside the set and with this set's
			// id.
			BaseJsonVo buildProductVOsr = productService.buildProductVO(mallGroupProductEntity.getProId(),
					mallGroupProductEntity.getProCount(), groupId, null, null, null, false, checked, null,
					null/*自定义商品当中没有配置单品*/);
			if (buildProductVOsr.isSuccess()) {
				MallProductVO proVo = (MallProductVO) buildProductVOsr.getValue();

				// Split mode 1 replaces each product's own price with the price configured for it
				// inside this set.
				if (vo.getSplitPriceMode() == 1) {
					// 按套装拆分商品价格
					proVo.setProPrice(PriceUtils.format(mallGroupProductEntity.getProPrice()).toString());
				}

				// 判断套装下商品是否可购买
				if (!proVo.getValid()) {
					vo.setValid(false);
					vo.setInvalidReason(proVo.getProName() + proVo.getInvalidReason());
					vo.setShoppingcartCheck(false);
				}
				proList.add(proVo);
			} else {
				// A member build failure aborts the whole set and hands back the product service's
				// result.
				return buildProductVOsr;
			}
		}
		// The product list must be set before checkGroup, which walks it. checkGroup also fails on
		// any invalid product, so a set with an invalid product always ends invalid, whatever line
		// 152 sets.
		vo.setProductList(proList);
		vo.setSelfModeType(productService.getProductSelfMode(proList));
		BaseJsonVo checkResult = checkGroup(vo);
		if (checkResult.isSuccess()) {
			vo.setValid(true);
		} else {
			vo.setValid(false);
			vo.setInvalidReason(checkResult.getError_msg());
			vo.setShoppingcartCheck(false);
		}
		sr.setValue(vo);
		return sr;
	}

	@Override
	public Map<String, List<String>> getGroupPicUrlMap(String groupId) {
		return picService.getProductPicUrlMap(groupId, SalesTypeEnum.SALES_GROUP.getValue());
	}

	/**
	 * @param checked
	 *            购物车是否选中
	 */
	@Override
	@ReadThroughSingleCache(namespace = "MallGroupService.buildGroupVO", expiration = 120)
	public BaseJsonVo<MallGroupVO> buildGroupVO(@ParameterValueKeyProvider(order = 0) String groupId, @ParameterValueKeyProvider(order = 1) Integer quantity, @ParameterValueKeyProvider(order = 2) Boolean checked) {
		// The cache key is groupId, quantity and checked, with no promotion id. A cached result
		// can be up to 120 seconds old, so stock and status changes may show late.
		return this.buildGroupVO(groupId, quantity, null, checked);
	}

	@Override
	public BaseJsonVo checkGroup(MallGroupVO groupVO) {
		// The MallGroupVO is passed where a MallProductGroupEntity is expected, so the set's own
		// status, limit and balance fields are checked against its count and product list.
		return this.checkGroup(groupVO, groupVO.getCount(), groupVO.getProductList());
	}

	/**
	 *
	 * @param groupEntity
	 * @param buyCount
	 *            购买数量
	 * @param productVOs
	 *            组成套装的商品Vo列表
	 * @return result
	 */
	private BaseJsonVo checkGroup(MallProductGroupEntity groupEntity, int buyCount, List<MallProductVO> productVOs) {
		// Rules run in order and the first failure is returned: missing set, status other than 1,
		// deleted, over the limit, short of balance, invalid member.
		if (null == groupEntity) {
			return BaseJsonVo.error(String.format("套装不存在"));
		}
		if (groupEntity.getStatus() != 1) {
			return BaseJsonVo.error(String.format("套装%s,已下架", groupEntity.getGroupName()).toString());
		}

		if (groupEntity.getDeleteTime() != null) {
			return BaseJsonVo.error(String.format("套装%s,已删除", groupEntity.getGroupName()).toString());
		}

		// A limit of 0 means no limit; with limit 2, buying 3 fails.
		if (groupEntity.getLimitBuyCount() != 0 && buyCount > groupEntity.getLimitBuyCount()) {
			return BaseJsonVo
					.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！", groupEntity.getGroupName()).toString());
		}

		// A balance equal to the buy count passes. With balance 5, buying 5 is fine and buying 6
		// fails, with the same sold-out message as the limit check.
		if (groupEntity.getBalanceCount() < buyCount) {
			return BaseJsonVo
					.error(String.format("亲爱哒，%s太火爆被抢购空啦，别着急～我们商城还有更多定制优惠供你挑选哦！", groupEntity.getGroupName()).toString());
		}

		// A null list skips the member check, as when buildIndexGroupVo calls this.
		if (productVOs != null) {
			for (MallProductVO proVo : productVOs) {
				if (!proVo.getValid()) {
					return BaseJsonVo.error(String.format("套装%s,%s", groupEntity.getGroupName(), proVo.getInvalidReason()));
				}
			}
		}

		return BaseJsonVo.success("");
	}

	@Override
	public int updateLimitCountByPrimaryKey(String groupId, int count) {
		// A null from the mapper counts as 0, which the order-level caller treats as a failed
		// update.
		Integer i = groupMapper.updateLimitCountByPrimaryKey(groupId, count);
		return i == null ? 0 : i;
	}

	/**
	 * Applies the limit update to every set in each sub-order, including sets attached to
	 * promotions. The first update that returns below 1 ends the call with an error naming that
	 * set; updates already made are not reverted here. Any exception is logged and turned into an
	 * unchecked RuntimeException.
	 */
	public BaseJsonVo updateLimitCountByPrimaryKey(MallMainOrderVo mainOrderVo) {
		try {
			int i = 1;
			String message = "";
			for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
				if (orderVo.getGroups() != null && orderVo.getGroups().size() > 0) {
					for (MallGroupVO g : orderVo.getGroups()) {
						i = this.updateLimitCountByPrimaryKey(g.getGroupId(), g.getCount());
						if (i < 1)
							return BaseJsonVo.error(String.format("套装:%s,超过套装限购数量", g.getGroupName()));
					}
				}
				if (orderVo.getPromotions() != null && orderVo.getPromotions().size() > 0) {
					for (MallPromotionVO p : orderVo.getPromotions()) {
						// Promotion lines without a set are skipped.
						if (p.getGroup() != null) {
							i = this.updateLimitCountByPrimaryKey(p.getGroup().getGroupId(), p.getGroup().getCount());
							if (i < 1)
								return BaseJsonVo.error(String.format("套装:%s,超过套装限购数量", p.getGroup().getGroupName()));
						}
					}
				}
			}
			if (!message.isEmpty())
				return BaseJsonVo.error(message);
		} catch (Exception e) {
			logger.error(e.toString());
			throw new RuntimeException();
		}
		return BaseJsonVo.success("");
	}

	/**
	 * Only active recommendations of the set sales type for this platform group are read.
	 */
	@Override
	public List<Map> findRecommendGroups(Integer platformGroupId) {
		List<Map> rtnList = new ArrayList<>();
		MallSaleRecommendEntity searchParam = new MallSaleRecommendEntity();
		searchParam.setPlatformGroupId(platformGroupId);
		searchParam.setStatus(1);
		searchParam.setSaleType(SalesTypeEnum.SALES_GROUP.getValue());
		List<MallSaleRecommendEntity> sales = saleRecommendMapper.getList(searchParam);
		sales.forEach(entity -> {
			// Each set is built through the four-argument overload, which has no cache annotation,
			// with quantity 1 and no cart check. Sets that fail or come back invalid are dropped.
			BaseJsonVo result = this.buildGroupVO(entity.getSaleId(), 1, null, false);
			if (result.isSuccess() && ((MallGroupVO) result.getValue()).getValid()) {
				// The map keeps the superclass fields as well, and recommendReason is added beside
				// them.
				Map group = ObjectConvert.objectWithSuperConvertToObjectMap(result.getValue());
				group.put("recommendReason", entity.getRecommendReason());
				rtnList.add(group);
			}
		});
		return rtnList;
	}

	@Override
	@ReadThroughSingleCache(namespace = "MallGroupService.getGroup", expiration = 120)
	public MallProductGroupEntity getGroup(@ParameterValueKeyProvider String groupId) {
		// Cached for 120 seconds per groupId, so status or balance read through here can lag the
		// table.
		return groupMapper.selectByPrimaryKey(groupId);
	}

	@Override
	public BaseJsonVo buildIndexGroupVo(String groupId,String customerId){
		// An unknown id gives a null entity, which checkGroup turns into an error before any field
		// is read.
		MallProductGroupEntity groupEntity = getGroup(groupId);
		// Buy count 1 with no product list, so only set-level rules are checked here.
		BaseJsonVo baseJsonVo=checkGroup(groupEntity, 1, null);
		if(!baseJsonVo.isSuccess()){
			return baseJsonVo;
		}

		MallIndexGroupVo groupVo=new MallIndexGroupVo();
		groupVo.setGroupId(groupEntity.getGroupId());
		groupVo.setGroupName(groupEntity.getGroupName());
		groupVo.setGroupTagsName(groupEntity.getGroupOtherName());
		groupVo.setGroupUnit(groupEntity.getGroupUnit());
		groupVo.setPrice(groupEntity.getPrice());
		groupVo.setSalePrice(groupEntity.getSalePrice());
		groupVo.setSummary(groupEntity.getSummary());
		// The VIP-day state is sent as the string isvipday or notvipday.
		groupVo.setIsvipday(vipInterface.isVipDayNow() ? "isvipday" : "notvipday");
		groupVo.setProSpec(groupEntity.getSpec());

		// The price is requested as a cart purchase of a set by this customer.
		MallPriceVO priceVO = priceCalcInterface.getPrice(OrderSourceEnum.CART, SalesTypeEnum.SALES_GROUP, groupVo.getGroupId(), customerId, 0);
		// The calculated price replaces both list prices only when it has a fact price. Otherwise
		// the set's own prices stay.
		if(priceVO!=null && priceVO.getFactPrice()!= null) {
			groupVo.setSalePrice(priceVO.getFactPrice());
			groupVo.setPrice(priceVO.getOriginPrice());
		}
		groupVo.setItemType(SalesTypeEnum.SALES_GROUP.getValue());

		groupVo.setPicMap(picService.getProductPicUrlMap(groupId, SalesTypeEnum.SALES_GROUP.getValue()));
		return BaseJsonVo.success(groupVo);
	}

	@Override
	public List<MallGroupProductEntity> getGroupProducts(String groupId) {
		return groupProductMapper.getListByParam(groupId);
	}

	@Override
	public List<MallSelectDataVo> getOptionGroupList(Integer platformGroupId) {
		return groupMapper.getOptionGroupList(platformGroupId);
	}

    @Override
    public List<MallProductGroupEntity> getOnProductGroupList() {
        return groupMapper.getOnProductGroupList();
    }

    @Override
    public PageInfo getGroupList(int pageNum, int pageSize, MallProductGroupEntity mallProductGroupEntity) {
        // PageHelper pages only the next query, so startPage must stay directly before getCmsList.
        // The picture lookups after it are not paged.
        Page<MallProductGroupEntity> page = PageHelper.startPage(pageNum, pageSize);
        String groupName = mallProductGroupEntity.getGroupName();
        Integer status = mallProductGroupEntity.getStatus();
        Integer platformGroupId = mallProductGroupEntity.getPlatformGroupId();
        List<MallProductGroupEntity> groups = groupMapper.getCmsList(groupName, status, platformGroupId, mallProductGroupEntity.getGroupId());
        for (MallProductGroupEntity group : groups) {
            // Only the first small set picture becomes the list template file. With none, the
            // field is left as loaded.
            List<String> pics = picService.getProductPicUrl(group.getGroupId(), ProductPicTypeEnum.GRO_SAMLL.getValue());
            if (pics != null && pics.size() > 0)
                group.setListTemplateFile(pics.get(0));
        }
        // The paging totals come from the page started above. The list is set to the same rows,
        // now carrying pictures.
        PageInfo pg = page.toPageInfo();
        pg.setList(groups);
        return pg;
    }

    @Override
    public List<MallGroupProductVo> getGroupProductList(String groupId) {
        // A null or empty member list gives an empty result rather than null.
        List<MallGroupProductEntity> list = getGroupProducts(groupId);
        List<MallGroupProductVo> result = new ArrayList<MallGroupProductVo>();
        if (list != null && list.size() > 0) {
            result.addAll(list.stream().map(mallGroupProductEntity -> {
                MallGroupProductVo groupProductVo = new MallGroupProductVo();
                // Copies same-named fields from the member row before the product name is added.
                BeanUtils.copyProperties(mallGroupProductEntity, groupProductVo);
                if (StringUtils.isNotEmpty(mallGroupProductEntity.getProId())) {
                    MallProductEntity productEntity = productService.getProduct(mallGroupProductEntity.getProId());
                    // The name falls back to "" when the product is missing. It stays unset when
                    // the line has no proId.
                    groupProductVo.setProName((productEntity != null ? productEntity.getProName() : ""));
                }
                return groupProductVo;
            }).collect(Collectors.toList()));

        }

        return result;
    }
}
