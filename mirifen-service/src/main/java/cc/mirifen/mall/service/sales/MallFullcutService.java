/*
 * Works out spend-threshold (full-reduction) campaigns for carts. getEnableFullcut turns a bind
 * code into an active number, checks with the active service that it is enabled, loads the
 * campaign running now and adds a countdown. getEnableFullcutDetail expands that campaign's detail
 * rows into product and set views. checkFullcut tags matching cart lines with the campaign id and
 * coupon flag, totals their counts or share amounts, and asks the public calculateFullCutAmount
 * for the highest tier reached in the campaign's JSON tier list. checkShoppingcatIsEnableFullCut
 * runs the cached global campaigns over a cold-chain cart and a normal cart through the private
 * calculateFullCutAmount, and writes bind code, discount and notice text onto each cart.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallFullcutMapper;
import cc.mirifen.mall.entity.sales.MallFullCutNumberVo;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.entity.sales.MallFullcutEntity;
import cc.mirifen.mall.entity.sales.MallFullcutVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;

import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallFullcutService extends BaseService implements MallFullcutInterface {

    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private MallFullcutMapper fullcutMapper;
    /**
     * Supplies the detail rows that say which products (group type 4) and which sets (group type
     * 2) take part in a campaign.
     */
    @Autowired
    private MallFullcutDetailService mallFullcutDetailService;
	@Autowired
	private MallProductInterface productService;
	@Autowired
	private MallGroupInterface groupInterface;

    /**
     * Plain primary-key read with no status, time or detail checks; check() applies those.
     */
    public MallFullcutEntity getFullcutEntity(String fullcutId) {
        return fullcutMapper.selectByPrimaryKey(fullcutId);
    }

    /**
     * Only the first cart's bind code is used, and the remaining carts are not read. An empty list
     * gives an error instead of a lookup.
     */
    @Override
    public BaseJsonVo getEnableFullcut(List<MallShoppingcartVO> carts) {
        if (carts.size() == 0)
            return BaseJsonVo.error("购物车不存在");
        return getEnableFullcut(carts.get(0).getBindCode());
    }

    /**
     * On success the value is the MallFullcutVo running now, with seconds, hour, minute and second
     * filled in as a countdown to its end time. A null or empty bind code fails before any
     * campaign query, and so does a disabled active number.
     */
    @Override
    public BaseJsonVo getEnableFullcut(String bindCode) {
        if (bindCode == null || bindCode.isEmpty())
            return BaseJsonVo.paramError("绑定码不存在");
        // The enable check and the first campaign query both use this resolved active number, not
        // the bind code itself.
        String activeNo = activeInterface.getActiveNoByBindCode(bindCode);
        if (!activeInterface.checkActiveEnable(activeNo).isSuccess())
            return BaseJsonVo.paramError("活动已过期");

		// Looks the campaign up by active number first and falls back to the raw bind code.
		MallFullcutVo fullcutVo = fullcutMapper.getSingleEntityByTime(activeNo, DateUtils.now("yyyy-MM-dd HH:mm:ss"));
		if (fullcutVo == null)
		{
			fullcutVo = fullcutMapper.getSingleEntityByTime(bindCode, DateUtils.now("yyyy-MM-dd HH:mm:ss"));
			if (fullcutVo == null)
				return BaseJsonVo.paramError("活动暂时无法参与：尚未开始或已过期");
		}

		// Seconds left until the campaign's end time.
		long seconds = DateUtils.getDateDiffSecond(DateUtils.now(), fullcutVo.getEndTime());
		fullcutVo.setSeconds(seconds);
		// Splits the total into parts. For 7384 seconds, hour is 2; the remainder 184 gives minute
		// 184 / 60 = 3 and second 184 % 60 = 4.
		fullcutVo.setHour(seconds / 3600);
		fullcutVo.setMinute((seconds % 3600) / 60);
		fullcutVo.setSecond((seconds % 3600) % 60);
        return BaseJsonVo.success(fullcutVo);
    }

    /**
     * Every matching product or set line is tagged with the campaign id and its coupon flag, even
     * when false is returned. The total is summed across all the given carts, so several carts can
     * reach a tier together though none reaches it alone.
     */
    @Override
    public boolean checkFullcut(MallFullcutVo fullcutVo, List<MallFullcutDetailEntity> detailEntities, List<MallShoppingcartVO> shoppingcartVOS) {
        // One running total shared by every cart in the loop.
        BigDecimal[] count = new BigDecimal[]{BigDecimal.valueOf(0)};
		for (MallShoppingcartVO shoppingcartVO : shoppingcartVOS) {
			// Both lists start empty, so for class 1 no set lines are read at all.
			List<MallProductVO> productVOs = new ArrayList<>();
			List<MallGroupVO> groups = new ArrayList<>();
			// Class 1 counts only the product pool; other classes count products plus groups.
			if (fullcutVo.getFullClass().intValue() == 1) {
				productVOs = shoppingcartVO.getProductsPool();
			} else {
				productVOs = shoppingcartVO.getProducts();
				groups = shoppingcartVO.getGroups();
			}
			for (MallProductVO productVO : productVOs) {
				// Group type 4 rows match by product id; type 2 rows match groups by group id.
				if (detailEntities.stream().filter(c -> c.getGroupType() == 4 && c.getProductId().equals(productVO.getProId())).count() > 0) {
					productVO.setFullCutId(fullcutVo.getFullCutId());
					productVO.setUseCoupon(fullcutVo.getEnableUseCoupon());
					// Type 1 accumulates item counts; any other type accumulates shared amounts.
					if (fullcutVo.getType() == 1) {
						// Counts item quantities: lines with counts 3 and 1 add 4.
						count[0] = PriceUtils.add(count[0], BigDecimal.valueOf(productVO.getCount()));
					} else {
						count[0] = PriceUtils.add(count[0], productVO.getShareAmount());
					}
				}
			}
			// Promotion lines only get the coupon flag; they never add to the total.
			if (fullcutVo.getFullClass().intValue() == 1 && shoppingcartVO.getPromotions() != null && shoppingcartVO.getPromotions().size() > 0) {
				for (MallPromotionVO v : shoppingcartVO.getPromotions()) {
					// Product type "4" is matched on its own product id. Type "2" is a set and is
					// flagged when any one of its products is a campaign product.
					if (v.getProductType().equals("4")) {
						if (detailEntities.stream().filter(c -> c.getGroupType() == 4 && c.getProductId().equals(v.getProduct().getProId())).count() > 0) {
							v.setUseCoupon(fullcutVo.getEnableUseCoupon());
						}
					} else if (v.getProductType().equals("2")) {
						for (MallProductEntity p : v.getGroup().getProductList()) {
							if (detailEntities.stream().filter(c -> c.getGroupType() == 4 && c.getProductId().equals(p.getProId())).count() > 0) {
								v.setUseCoupon(fullcutVo.getEnableUseCoupon());
								// The flag is already set for this promotion, so the set's
								// remaining products need not be checked.
								break;
							}
						}
					}
				}
			}
			// Non-empty only for classes other than 1. Each set line needs a type 2 detail row
			// with its group id.
			for (MallGroupVO groupVO : groups) {
				if (detailEntities.stream().filter(c -> c.getGroupType() == 2 && c.getGroupId().equals(groupVO.getGroupId())).count() > 0) {
					groupVO.setFullCutId(fullcutVo.getFullCutId());
					groupVO.setUseCoupon(fullcutVo.getEnableUseCoupon());
					if (fullcutVo.getType() == 1) {
						count[0] = PriceUtils.add(count[0], BigDecimal.valueOf(groupVO.getCount()));
					} else {
						count[0] = PriceUtils.add(count[0], groupVO.getShareAmount());
					}
				}
			}
		}

		// The same total is passed as amount and as int quantity; the callee picks one by type.
		MallFullCutNumberVo cutNumberVo = calculateFullCutAmount(fullcutVo, count[0], count[0].intValue());
		// The fallback result is 0/0, so true means some tier was reached.
		if (cutNumberVo.getFullNumber().compareTo(BigDecimal.ZERO) > 0 && cutNumberVo.getCutNumber() > 0)
		{
			return true;
		}
		return false;
    }

    /**
     * Runs getEnableFullcut first and passes its error through. Each type 4 row is built into a
     * product view and each type 2 row into a set view, both with quantity 1. Rows whose build
     * fails are dropped without an error.
     */
    @Override
    public BaseJsonVo getEnableFullcutDetail(String bindCode) {
        BaseJsonVo rs = getEnableFullcut(bindCode);
        if (rs.isSuccess()) {
            MallFullcutVo vo = (MallFullcutVo) rs.getValue();
            List<MallFullcutDetailEntity> ls = mallFullcutDetailService.getFullcutDetails(vo.getFullCutId());
            if (ls != null && ls.size() > 0) {
                List<MallProductVO> productVOs = new ArrayList<>();
                List<MallGroupVO> groupVOS = new ArrayList<>();
                for (MallFullcutDetailEntity mallFullcutDetailEntity : ls) {
                    if (mallFullcutDetailEntity.getGroupType() == 4) {
                        BaseJsonVo sr = productService.buildProductVO(mallFullcutDetailEntity.getProductId(), 1, null, null, null, null, true, true, null, null);
                        if (sr.isSuccess())
                            productVOs.add((MallProductVO) sr.getValue());
                    }
                    if (mallFullcutDetailEntity.getGroupType() == 2) {
                        // Calls the four-argument buildGroupVO, which has no cache annotation,
                        // with a null promotion id and a null checked flag.
                        BaseJsonVo sr = groupInterface.buildGroupVO(mallFullcutDetailEntity.getGroupId(), 1, null, null);
                        if (sr.isSuccess())
                            groupVOS.add((MallGroupVO) sr.getValue());
                    }
                }
                // Only groups are filtered by validity; products are kept as built.
                groupVOS = groupVOS.stream().filter(c -> c.getValid()).collect(Collectors.toList());
                // An empty detail list leaves rs as the plain campaign with no products or groups
                // set.
                if (productVOs.size() == 0 && groupVOS.size() == 0) {
                    // Replaces the successful campaign result, so the caller gets no campaign when
                    // no product or valid set could be built.
                    rs = BaseJsonVo.error("没有添加产品或套装");
                } else {
                    vo.setProducts(productVOs);
                    vo.setGroups(groupVOS);
                }
            }
        }
        return rs;
    }

    /**
     * Both carts are changed in place: the calls below write bind code, campaign name, rule name,
     * discount amount and notice onto them. The returned success has an empty value. Neither cart
     * may be null.
     */
    @Override
    public BaseJsonVo checkShoppingcatIsEnableFullCut(MallShoppingcartVO coldChainCart, MallShoppingcartVO nomalTempCart) {

        List<MallProductVO> coldProductVOS = new ArrayList<>();
        List<MallProductVO> normalProductVOS = new ArrayList<>();
        // These hold each cart's shortfall to the next tier. Zero means the cart is not yet
        // waiting on a campaign.
        BigDecimal coldFullCutAmount = BigDecimal.ZERO;
        BigDecimal normalFullCutAmount = BigDecimal.ZERO;

        // Only the cold-chain cart's order source is checked, and it applies to both carts.
        if (coldChainCart.getOrderSource() != 0) {
            // Returns before either cart is touched.
            return BaseJsonVo.error("非购物车购买，不参与全局满减");
        }
        // 传入的购物车为减分摊后的真实购买金额
        if (coldChainCart.getProductsPool() != null && coldChainCart.getProductsPool().size() > 0) {
            // Lines whose shared amount is zero or less are left out of the threshold total.
            coldProductVOS.addAll(coldChainCart.getProductsPool().stream().filter(c -> c.getShareAmount().doubleValue() > 0).collect(Collectors.toList()));
        }
        // The normal cart is filtered the same way as the cold cart. A null or empty pool leaves
        // its list empty.
        if (nomalTempCart.getProductsPool() != null && nomalTempCart.getProductsPool().size() > 0) {
            normalProductVOS.addAll(nomalTempCart.getProductsPool().stream().filter(c -> c.getShareAmount().doubleValue() > 0).collect(Collectors.toList()));
        }

        // The list is read through a 300-second cache, so a campaign that ends or is disabled can
        // still be applied until that entry expires.
        List<MallFullcutEntity> fullcutEntities = getShoppingcatEnableFullcut();
        if (fullcutEntities.size() > 0) {
            MallFullCutNumberVo cutNumberVo = new MallFullCutNumberVo();
            cutNumberVo.setCutNumber(0);
            cutNumberVo.setFullNumber(BigDecimal.ZERO);

            for (MallFullcutEntity fullcut : fullcutEntities) {
                // Details are loaded for each campaign, including ones that both carts will skip.
                List<MallFullcutDetailEntity> fullcutDetails = mallFullcutDetailService.getFullcutDetails(fullcut.getFullCutId());

                // A cart takes at most one type 2 campaign: it is skipped once it has a bind code
                // or a positive shortfall. An unmatched campaign sets an empty bind code, so the
                // next one is tried.
                if (coldFullCutAmount.compareTo(BigDecimal.ZERO) == 0 && StringUtils.isEmpty(coldChainCart.getBindCode()) && fullcut.getType() == 2) {
                    cutNumberVo = calculateFullCutAmount(fullcut, fullcutDetails, coldProductVOS);
                    // This holds the shortfall to the next tier, not the threshold.
                    coldFullCutAmount = cutNumberVo.getFullNumber();
                    coldChainCart.setBindCode(cutNumberVo.getBindCode());
					// Kept as the notice prefix when no tier has been reached yet.
					String coldTitle = "下单免邮费";
					// Only a reached tier writes the campaign name, rule name and discount amount
					// onto the cart.
					if (cutNumberVo.getCurrCutNumber() > 0)
					{
						coldChainCart.setFullcutName(cutNumberVo.getFullcutName());
						coldChainCart.setFullcutRuleName(cutNumberVo.getFullcutRuleName());
						coldChainCart.setFullcutAmount(BigDecimal.valueOf(cutNumberVo.getCurrCutNumber()));
						coldTitle = "已减"+ cutNumberVo.getCurrCutNumber() +"元";
						coldChainCart.setFullCutNotice(coldTitle);
					}
                    // A top tier already reached gives a zero shortfall, so only the discount
                    // notice remains.
                    if (coldFullCutAmount.compareTo(BigDecimal.ZERO) > 0){
                        // With tiers 100→10 and 200→30 and 150 spent, the notice reads 已减10元, then
                        // the 50 still to spend and the 30 it would take off.
                        coldChainCart.setFullCutNotice(coldTitle+"，再购"+cutNumberVo.getFullNumber()+"元可减"+cutNumberVo.getCutNumber()+"元");
                        // A campaign that leaves the cold cart short of a next tier is not tried
                        // on the normal cart.
                        continue;
                    }
                }

                // Reached for a type 2 campaign when the cold cart is already served, or when the
                // cold block above left no shortfall. The rules are the same as for the cold cart.
                if (normalFullCutAmount.compareTo(BigDecimal.ZERO) == 0 && StringUtils.isEmpty(nomalTempCart.getBindCode()) && fullcut.getType() == 2) {
                    cutNumberVo = calculateFullCutAmount(fullcut, fullcutDetails, normalProductVOS);
                    normalFullCutAmount = cutNumberVo.getFullNumber();
                    nomalTempCart.setBindCode(cutNumberVo.getBindCode());
					String normalTitle = "下单免邮费";
					if (cutNumberVo.getCurrCutNumber() > 0)
					{
						nomalTempCart.setFullcutName(cutNumberVo.getFullcutName());
						nomalTempCart.setFullcutRuleName(cutNumberVo.getFullcutRuleName());
						nomalTempCart.setFullcutAmount(BigDecimal.valueOf(cutNumberVo.getCurrCutNumber()));
						normalTitle = "已减"+ cutNumberVo.getCurrCutNumber() +"元";
						nomalTempCart.setFullCutNotice(normalTitle);
					}
                    if (normalFullCutAmount.compareTo(BigDecimal.ZERO) > 0){
                        nomalTempCart.setFullCutNotice(normalTitle+"，再购"+cutNumberVo.getFullNumber()+"元可减"+cutNumberVo.getCutNumber()+"元");
                    }
                }

            }
        } else  {
            // No enabled global campaign gives an error, and neither cart is changed.
            return BaseJsonVo.error("当前满减活动不存在");
        }

        return BaseJsonVo.success("");
    }

    /**
     * The returned fullNumber is the amount still missing for the next tier. Tiers 100→10 and
     * 200→30 with 150 spent: fullNumber 50, cutNumber 30, currCutNumber 10, bind code is the
     * active number.
     */
    private MallFullCutNumberVo calculateFullCutAmount(MallFullcutEntity fullcut, List<MallFullcutDetailEntity> fullcutDetails, List<MallProductVO> productVOS){
        BigDecimal fullCutAmount = BigDecimal.ZERO;
        // With doublePromotion 0, products already in a promotion do not count.
        if (fullcut.getDoublePromotion() == 0){
            // A product counts as in a promotion when its promotionId is non-empty. The filter
            // builds a new list and assigns it to the local parameter, so the caller's list is not
            // changed.
            productVOS = productVOS.stream().filter(c -> StringUtils.isEmpty(c.getPromotionId())).collect(Collectors.toList());
        }
        for (MallProductVO productVO : productVOS) {
            // Only type 4 product rows are matched. Sets are not part of this total; only the
            // products passed in are summed.
            if (fullcutDetails.stream().filter(c -> c.getGroupType() == 4 && c.getProductId().equals(productVO.getProId())).count() > 0) {
                fullCutAmount = fullCutAmount.add(productVO.getShareAmount());
            }
        }

        BigDecimal fullCutAmountTmp = fullCutAmount;
        String bindCode = "";
        // A zero total skips the tiers and returns 0/0 with an empty bind code, for example when
        // every product was filtered out.
        if (fullCutAmount.doubleValue() > 0 && StringUtils.isNotEmpty(fullcut.getFullCutNumbers())) {
            // The tiers come from the campaign's JSON array text in fullCutNumbers.
            List<MallFullCutNumberVo> fullCutNumberVos = JsonUtils.getListByArray(MallFullCutNumberVo.class, fullcut.getFullCutNumbers());
            if (fullCutNumberVos.size() > 0) {
                // Ascending order, so findFirst below gives the nearest tier above the amount and
                // the last of curbal the highest tier reached.
                fullCutNumberVos = fullCutNumberVos.stream().sorted(Comparator.comparing(MallFullCutNumberVo::getFullNumber)).collect(Collectors.toList());
                Optional<MallFullCutNumberVo> bal = fullCutNumberVos.stream().filter(c -> c.getFullNumber().compareTo(fullCutAmountTmp) > 0).findFirst();//下一档金额
                List<MallFullCutNumberVo> curbal = fullCutNumberVos.stream().filter(c -> c.getFullNumber().compareTo(fullCutAmountTmp) <= 0).collect(Collectors.toList());
                // Below the lowest tier the bind code stays empty and currCutNumber is not set.
                if (curbal.size() > 0) {
                    // Any reached tier makes the campaign's active number the cart's bind code.
                    bindCode = fullcut.getActiveNo();
                    // Above the top tier there is nothing more to reach: 250 spent in the example
                    // gives 0/0 with currCutNumber 30.
                    if (!bal.isPresent()) {
                        MallFullCutNumberVo cutNumberVo = new MallFullCutNumberVo();
                        cutNumberVo.setCutNumber(0);
                        cutNumberVo.setFullNumber(BigDecimal.ZERO);
                        cutNumberVo.setBindCode(bindCode);
                        cutNumberVo.setCurrCutNumber(curbal.get(curbal.size()-1).getCutNumber());
                        return cutNumberVo;
                    } else {
                        // The extra fields are set on the next tier's object, which is then
                        // returned as the result.
                        bal.get().setCurrCutNumber(curbal.get(curbal.size()-1).getCutNumber());
						bal.get().setFullcutName(fullcut.getFullCutName());
						bal.get().setFullcutRuleName(fullcut.getCutRuleName());
					}

                }
                if (bal.isPresent()){
                    // Changes the tier object that was just parsed from JSON into the shortfall.
                    bal.get().setFullNumber(PriceUtils.format(bal.get().getFullNumber().subtract(fullCutAmount)));
                    bal.get().setBindCode(bindCode);
                    return bal.get();
                }
            }
        }

        // Reached when the total is zero, no tiers are set, or the tier list is empty.
        MallFullCutNumberVo cutNumberVo = new MallFullCutNumberVo();
        cutNumberVo.setCutNumber(0);
        cutNumberVo.setFullNumber(BigDecimal.ZERO);
        cutNumberVo.setBindCode(bindCode);
        return cutNumberVo;
    }

    /**
     * Returns the global campaigns running now, minus those whose active is not enabled. The cache
     * entry has no key parameters, so every caller shares one list for up to 300 seconds.
     */
    @Override
    @ReadThroughSingleCache(namespace = "cc.mirifen.mall.service.sales.MallFullcutService.getShoppingcatEnableFullcut", expiration = 300)
    public List<MallFullcutEntity> getShoppingcatEnableFullcut() {
        List<MallFullcutEntity> fullcuts = fullcutMapper.getGlobalSingleEntityByTime(DateUtils.now("yyyy-MM-dd HH:mm:ss"));
        if (fullcuts.size() == 0)
            return new ArrayList<>();
        List<MallFullcutEntity> removeList = new ArrayList<>();
        for (MallFullcutEntity fullcut : fullcuts) {
            // The campaign's activeNo goes through the bind code lookup before the enable check.
            String activeNo = activeInterface.getActiveNoByBindCode(fullcut.getActiveNo());
            if (!activeInterface.checkActiveEnable(activeNo).isSuccess()) {
                removeList.add(fullcut);
            }
        }
        if (removeList.size() > 0)
            fullcuts.removeAll(removeList);
        return fullcuts;
    }


    /**
     * Returns the highest tier reached, as parsed from JSON: tiers 100→10 and 200→30 with 150 give
     * the 100 tier itself. Below the lowest tier, or with no tiers, it returns a new 0/0 object,
     * which checkFullcut reads as no tier. No bind code is set here.
     */
    @Override
    public MallFullCutNumberVo calculateFullCutAmount(MallFullcutVo fullcut, BigDecimal amount, Integer quantity) {
        BigDecimal fullCutAmount = BigDecimal.ZERO;
		// Type 1 campaigns compare item quantity; the others compare amount.
		BigDecimal fullCutAmountTmp = fullcut.getType() == 1 ? BigDecimal.valueOf(quantity) : amount;
        if (StringUtils.isNotEmpty(fullcut.getFullCutNumbers())) {
            List<MallFullCutNumberVo> fullCutNumberVos = JsonUtils.getListByArray(MallFullCutNumberVo.class, fullcut.getFullCutNumbers());
            if (fullCutNumberVos.size() > 0) {
                // Descending order makes findFirst pick the largest threshold not above the
                // compared value. A value equal to a threshold reaches that tier.
                fullCutNumberVos = fullCutNumberVos.stream().sorted(Comparator.comparing(MallFullCutNumberVo::getFullNumber).reversed()).collect(Collectors.toList());
                Optional<MallFullCutNumberVo> curbal = fullCutNumberVos.stream().filter(c -> c.getFullNumber().compareTo(fullCutAmountTmp) <= 0).findFirst();
                if (curbal.isPresent()) {
                    return curbal.get();
                }
            }
        }
        MallFullCutNumberVo cutNumberVo = new MallFullCutNumberVo();
        cutNumberVo.setCutNumber(0);
        cutNumberVo.setFullNumber(BigDecimal.ZERO);
        return cutNumberVo;
    }

    /**
     * Reports the first rule that fails, in this order: status must be 1, the begin time must not
     * be in the future, the end time must not have passed, and there must be at least one detail
     * row. A begin or end time equal to now passes, since after and before are strict.
     */
    @Override
    public BaseJsonVo check(MallFullcutEntity entity)
    {
        if(!Integer.valueOf(1).equals(entity.getStatus()))
        {
            return BaseJsonVo.error("满减已禁用");
        }
        if(entity.getBeginTime().after(DateUtils.now()))
        {
            return BaseJsonVo.error("满减未开始.");
        }
        if(entity.getEndTime().before(DateUtils.now()))
        {
            return BaseJsonVo.error("满减已结束");
        }
        if(!mallFullcutDetailService.isExistsDetail(entity.getFullCutId()))
        {
            return BaseJsonVo.error("满减未配置产品");
        }
        return BaseJsonVo.success("");
    }
}
