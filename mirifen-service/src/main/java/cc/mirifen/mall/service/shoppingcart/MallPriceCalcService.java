/*
 * Prices shopping-cart sub-carts and orders in place. Each product, group and promotion line gets
 * its original, actual, VIP and share prices, a full-cut discount is spread over the eligible
 * lines, and the results are totalled per sub-cart, per sub-order and for the main order.
 * totalOrderPrice copies the sub-orders into a cart list and runs calcShoppingcartVO, which calls
 * calcProduct, calcGroup, calcPromotion and totalCartVo for each sub-cart in that order, then
 * calcFullCut. Unit prices come from getPrice, which combines product, group and promotion data
 * with VIP rights, the VIP-day strategy and long-period regular discounts; card-source carts take
 * point prices from prepaid-card item settings instead. totalMainOrderPrice sums the per-order
 * amounts that totalOrderPrice wrote, then subtracts the savings from the main order's favour
 * strategies.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.common.enums.customer.VipRightTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.platform.PlatFormGroupEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallExchangeProductVO;
import cc.mirifen.mall.entity.sales.MallExchangeVO;
import cc.mirifen.mall.entity.sales.MallFullCutNumberVo;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.entity.sales.MallFullcutVo;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallPriceVO;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.sales.MallRecommendCardVO;
import cc.mirifen.mall.entity.sales.MallRegularEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.entity.vip.MallVipRightsEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.sales.MallFullcutDetailInterface;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;
import cc.mirifen.mall.iservice.sales.MallRegularInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Apart from the injected services the class has no fields, so results pass only through the VO
 * objects given to each method, which are changed in place rather than returned.
 */
@Service
public class MallPriceCalcService extends BaseService implements MallPriceCalcInterface {

    @Autowired
    private CustomerInterface customerService;
    /**
     * Used twice: calcProduct reads a group's member rows to price a product line inside a group,
     * and getPrice reads a group's list and sale prices for SALES_GROUP.
     */
    @Autowired
    private MallGroupInterface groupService;
    /**
     * Picks the full-cut that applies to a list of sub-carts, checks that the carts meet it, and
     * turns the eligible amount and quantity into a cut number for calcFullCut.
     */
    @Autowired
    private MallFullcutInterface fullcutService;
    /**
     * Returns the detail rows of a full-cut. calcFullCut stops without changing anything when this
     * list is null or empty.
     */
    @Autowired
    private MallFullcutDetailInterface fullcutDetailService;
    /**
     * Provides product entities to getPrice and, in calcFullCut, builds gift product VOs and finds
     * the sub-cart whose transport type matches a gift.
     */
    @Autowired
    private MallProductInterface productService;
    /**
     * Supplies the regular rule that getPrice uses for LONGPERIOD_BUY, looked up by platform group
     * and deliver count.
     */
    @Autowired
    private MallRegularInterface regularService;
    @Autowired
    private PlatFormInterface platformService;
    /**
     * Answers whether today is a VIP day, whether a customer is a VIP, and which VIP right a
     * customer holds; getPrice calls it on every invocation.
     */
    @Autowired
    private MallVipInterface vipService;
    /**
     * Looks up promotion headers in getPrice. A missing promotion makes getPrice return null.
     */
    @Autowired
    private MallPromotionInterface promotionService;
    /**
     * Provides the promotion-product row whose isvip, vipRightType, origin and promotion prices
     * drive promotion pricing in getPrice.
     */
    @Autowired
    private MallPromotionProductInterface promotionProductService;
    /**
     * Read only in getPrice, to fetch the VIP-day promotion strategy from the dictionary.
     */
    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * A lazy proxy is injected, so the real bean is resolved on first use rather than at
     * construction.
     */
    @Autowired
    @Lazy
    private PrepayCardItemInterface prepayCardItemInterface;

    /**
     * Prices every sub-cart and applies full-cut in one of two ways. A CART source runs full-cut
     * on each sub-cart that carries a bindCode separately. A FULLCUT source runs it once across
     * the whole list.
     */
    @Override
    public void calcShoppingcartVO(List<MallShoppingcartVO> mallShoppingcartVOS) {
        // The list must not be empty, or get(0) throws IndexOutOfBoundsException. The first
        // sub-cart's source decides both full-cut branches for the whole list.
        Integer orderSource = mallShoppingcartVOS.get(0).getOrderSource();
        // Gift sub-carts created by a per-sub-cart full-cut are held here and appended after the
        // loop. Adding them to mallShoppingcartVOS inside the for-each would make its iterator
        // throw ConcurrentModificationException.
        List<MallShoppingcartVO> fullcutGiftCarts = new ArrayList<>();
        for (MallShoppingcartVO shoppingcartVO : mallShoppingcartVOS) {
            // The count passed on is the sub-cart's own deliverCount only when there is a single
            // sub-cart. Otherwise it is the number of sub-carts: with 3 sub-carts it is 3 whatever
            // each one's deliverCount is. Only the LONGPERIOD_BUY lookup uses it.
            calcProduct(shoppingcartVO, mallShoppingcartVOS.size() == 1 ? mallShoppingcartVOS.get(0).getDeliverCount() : mallShoppingcartVOS.size());
            // totalCartVo must come after the three pricing steps, because it reads the factPrice,
            // vipDiff, promotionDiff and exchangeCutAmount values they write.
            calcGroup(shoppingcartVO);
            calcPromotion(shoppingcartVO);
            totalCartVo(shoppingcartVO);
            //购物车中带bindCode的子单单独计算满减
            if (OrderSourceEnum.CART.getValue() == orderSource && StringUtils.isNotEmpty(shoppingcartVO.getBindCode())) {
                // A one-element list limits the full-cut to this sub-cart. calcFullCut may append
                // a newly built gift sub-cart to it, so every element after index 0 is new.
                // Example: if the list grows to 2, subList(1, 2) holds the gift cart; if it stays
                // at 1, subList(1, 1) is empty.
                List<MallShoppingcartVO> fullCart = new ArrayList<>();
                fullCart.add(shoppingcartVO);
                calcFullCut(fullCart);
                fullcutGiftCarts.addAll(fullCart.subList(1, fullCart.size()));
            }
        }
        // The gift sub-carts are appended after the loop, so calcProduct, calcGroup, calcPromotion
        // and totalCartVo never run on them in this call.
        mallShoppingcartVOS.addAll(fullcutGiftCarts);
        //满减订单整体计算满减
        if (OrderSourceEnum.FULLCUT.getValue() == orderSource) {
            // Under FULLCUT the bindCode branch above never runs, so this is the only full-cut
            // pass and it sees every sub-cart together.
            calcFullCut(mallShoppingcartVOS);
        }
    }


    /**
     * 根据订单来源计算商品的原价、实际价格、会员价和分摊金额
     *
     * @param shoppingcartVO
     * @param deliverCount
     */
    private void calcProduct(MallShoppingcartVO shoppingcartVO, int deliverCount) {
        // A null cart, null product list or empty product list returns quietly and leaves the cart
        // unchanged.
        if (shoppingcartVO == null || shoppingcartVO.getProducts() == null || shoppingcartVO.getProducts().size() == 0)
            return;
        List<MallProductVO> productList = shoppingcartVO.getProducts();
        for (MallProductVO vo : productList) {
            // 正常购物车产生的
            if (OrderSourceEnum.CART.getValue() == shoppingcartVO.getOrderSource()) {
                // A line without a freeId gets its prices from getPrice. A line with a freeId
                // keeps its own originPrice and factPrice and only gets an exchange saving.
                if (StringUtils.isEmpty(vo.getFreeId())) {
                    // longPeriodTimes is ignored for cart pricing.
                    MallPriceVO priceVO = getPrice(OrderSourceEnum.CART, SalesTypeEnum.SALES_PRODUCT, vo.getProId(), shoppingcartVO.getCustomerId(), 0);
                    //原价
                    if (priceVO != null && priceVO.getOriginPrice() != null) {
                        // proPrice is kept as a string, which is why setGroupProductPrice and
                        // totalCartVo parse it with new BigDecimal; a non-numeric value there
                        // throws NumberFormatException.
                        vo.setProPrice(String.valueOf(priceVO.getOriginPrice()));
                    }
                    //实际价格
                    if (priceVO != null && priceVO.getFactPrice() != null) {
                        vo.setFactPrice(priceVO.getFactPrice());
                    }
                    //会员价
                    if (priceVO != null && priceVO.getVipPrice() != null) {
                        vo.setVipPrice(priceVO.getVipPrice());
                    }
                    //会员差价
                    if (priceVO != null && priceVO.getVipDiff() != null) {
                        vo.setVipDiff(priceVO.getVipDiff());
                    }
                } else {
                    // Per-unit exchange saving, multiplied by count in totalCartVo. Example:
                    // original 30 and fact 20 give 10. originPrice and factPrice must be non-null.
                    if (vo.getOriginPrice().compareTo(vo.getFactPrice()) > 0) {
                        vo.setExchangeCutAmount(PriceUtils.subtract(vo.getOriginPrice(), vo.getFactPrice()));
                    }
                    vo.setShareAmount(new BigDecimal(0));
                    vo.setShareCount(0);
                }
            } else if (OrderSourceEnum.LONGPERIOD_BUY.getValue() == shoppingcartVO.getOrderSource()) {
                // The deliver count passed in chooses the regular rule inside getPrice. Only the
                // original and actual prices are set for this source; VIP fields keep whatever the
                // line already had.
                MallPriceVO priceVO = getPrice(OrderSourceEnum.LONGPERIOD_BUY, SalesTypeEnum.SALES_PRODUCT, vo.getProId(), shoppingcartVO.getCustomerId(), deliverCount);
                if (priceVO != null && priceVO.getOriginPrice() != null) {
                    vo.setProPrice(String.valueOf(priceVO.getOriginPrice()));
                }
                //实际价格
                if (priceVO != null && priceVO.getFactPrice() != null) {
                    vo.setFactPrice(priceVO.getFactPrice());
                }
            } else if (OrderSourceEnum.RECHANGE_CARD.getValue() == shoppingcartVO.getOrderSource()) {
                //根据bindCode获取点卡商品配置，替换商品的点数价格
                PrepayCardItemEntity prepayCardItemEntity = prepayCardItemInterface.getCardItemEntityByBindCode(shoppingcartVO.getBindCode(), SalesTypeEnum.SALES_PRODUCT.getValue(), vo.getProId());
                // A missing card item, or one with no card product id, aborts the whole
                // calculation with a RuntimeException instead of skipping the line.
                if (prepayCardItemEntity == null || prepayCardItemEntity.getCardProductId() == null) {
                    logger.info("点卡商品:{}配置为空", vo.getProName());
                    throw new RuntimeException("商品点数有误");
                }
                // Point prices are kept apart from the money prices. totalCartVo multiplies
                // cardFactPrice by count into the cart's card total, and totalOrderPrice builds
                // the point totals from that.
                vo.setCardFactPrice(prepayCardItemEntity.getSaleValue());
                vo.setCardOriginPrice(prepayCardItemEntity.getOriginPrice());
            }

            //有组合时按组合中的商品价格计算单价
            if (StringUtils.isNotEmpty(vo.getGroupId())) {
                // For a line in a group, the group's listed member price replaces whatever
                // factPrice was set above, for every order source.
                List<MallGroupProductEntity> groupProducts = groupService.getGroupProducts(vo.getGroupId());
                // The group must contain this proId, or get() throws NoSuchElementException.
                vo.setFactPrice(groupProducts.stream().filter(pro -> pro.getProId().equals(vo.getProId())).findFirst().get().getProPrice());
            }
            // Applies to every source, gifts included. Example: 12.5 x 3 = 37.5.
            vo.setShareAmount(PriceUtils.multiply(vo.getFactPrice(), vo.getCount()));
            // The share count equals the line count, so shareAmount divided by shareCount gives
            // back the unit factPrice.
            vo.setShareCount(vo.getCount());
        }
    }

    /**
     * A group without a freeId is priced at its sale price, with share = price x count. A gift
     * group keeps its fact price and gets a zero share.
     */
    private void calcGroup(MallShoppingcartVO shoppingcartVO) {
        // A null cart, null group list or empty group list returns quietly.
        if (shoppingcartVO == null || shoppingcartVO.getGroups() == null || shoppingcartVO.getGroups().size() == 0)
            return;
        List<MallGroupVO> groupList = shoppingcartVO.getGroups();
        for (MallGroupVO vo : groupList) {
            if (StringUtils.isEmpty(vo.getFreeId())) {
                //处理销售价格
                vo.setFactPrice(PriceUtils.format(vo.getSalePrice()));
                vo.setShareAmount(PriceUtils.multiply(vo.getFactPrice(), vo.getCount()));
            } else {
                vo.setShareAmount(BigDecimal.ZERO);

                // Same per-unit exchange saving as for products. originPrice and factPrice must
                // both be non-null here, or compareTo throws.
                if (vo.getOriginPrice().compareTo(vo.getFactPrice()) > 0) {
                    vo.setExchangeCutAmount(PriceUtils.subtract(vo.getOriginPrice(), vo.getFactPrice()));
                }
            }
            //处理套装明细的销售价格
            setGroupProductPrice(vo);
        }
    }

    /**
     * Splits a group's price down to its member products and sets each member's share amount and
     * share count. The group's factPrice, shareAmount and count must already be set, which is why
     * calcGroup and calcPromotion call this last.
     */
    private void setGroupProductPrice(MallGroupVO vo) {
        // splitPriceMode must be non-null, because unboxing null for the == 0 test throws
        // NullPointerException. Mode 0 spreads the group price in proportion to member original
        // prices; any other value starts each member at its own proPrice.
        Integer splitPriceMode = vo.getSplitPriceMode();

        //按照原价比例计算
        if (splitPriceMode == 0) {

            //套装明细原价合计
            BigDecimal oriPrice = new BigDecimal("0.00");
            // Original member total = sum of proPrice x count. Example: members at 30 x 1 and 20 x
            // 2 give 70.
            for (MallProductVO product : vo.getProductList()) {
                oriPrice = PriceUtils.add(oriPrice, PriceUtils.multiply(new BigDecimal(product.getProPrice()), product.getCount()));
            }

            BigDecimal realRatio = BigDecimal.ONE;

            // intValue() truncates, so any original total below 1 (for example 0.50) also keeps
            // the ratio at 1 and skips the division.
            if (oriPrice.intValue() != 0) {
                realRatio = PriceUtils.divide(vo.getFactPrice(), oriPrice);
            }

            for (MallProductVO product : vo.getProductList()) {
                // Each member is scaled by the same ratio. Example: group factPrice 56 over an
                // original total of 70 gives 0.8, so members become 24 and 16, still summing to 56
                // for one group.
                product.setFactPrice(PriceUtils.multiply(new BigDecimal(product.getProPrice()), realRatio));
            }
        } else if (splitPriceMode != 0) {//按照原价计算
            for (MallProductVO product : vo.getProductList()) {
                // Each member starts at its own list price. The rescale below then makes the
                // members sum to the group's per-unit share.
                product.setFactPrice(new BigDecimal(product.getProPrice()));
            }
        }

        //按套装分摊金额折算明细商品的销售价格
        double ratio = vo.getProductList().stream().mapToDouble(
                c -> PriceUtils.multiply(c.getFactPrice(), c.getCount()).doubleValue()).sum();
        // ratio = per-group share / member sum. Example: share 112 for count 2 is 56 per group;
        // members at 30 x 1 + 20 x 2 = 70 give 0.8. If the member sum is 0 the ratio is 1, and
        // prices stay as set above. A group count of 0 makes the division infinite or NaN, and new
        // BigDecimal then throws NumberFormatException.
        ratio = ratio == 0 ? 1 : vo.getShareAmount().doubleValue() / vo.getCount() / ratio;
        for (MallProductVO productVO : vo.getProductList()) {
            productVO.setFactPrice(PriceUtils.multiply(productVO.getFactPrice(), new BigDecimal(ratio)));
            // Member share = factPrice x member count x group count. Example: 16 x 2 x 2 = 64.
            productVO.setShareAmount(PriceUtils.multiply(productVO.getFactPrice(), productVO.getCount()).
                    multiply(BigDecimal.valueOf(vo.getCount())));
            // A member's share count is group count times member count. Example: 2 groups each
            // holding 3 of a product give 6.
            productVO.setShareCount(vo.getCount() * productVO.getCount());
        }
    }

    /**
     * 计算促销商品的价格和分摊金额
     *
     * @param shoppingcartVO
     */
    private void calcPromotion(MallShoppingcartVO shoppingcartVO) {


        // A null cart, null promotion list or empty promotion list returns quietly.
        if (shoppingcartVO == null || shoppingcartVO.getPromotions() == null || shoppingcartVO.getPromotions().size() == 0)
            return;


        List<MallPromotionVO> promotionList = shoppingcartVO.getPromotions();
        for (MallPromotionVO vo : promotionList) {
            // Promotions are always priced as CART/SALES_PROMOTION, whatever the cart's own order
            // source. A null result leaves each field of the promotion as it was.
            MallPriceVO priceVO = getPrice(OrderSourceEnum.CART, SalesTypeEnum.SALES_PROMOTION, vo.getPromotionId(), shoppingcartVO.getCustomerId(), 0);
            // Only promotions without a freeId take prices from getPrice. A promotion with a
            // freeId keeps its own prices and only gets an exchange saving.
            if (StringUtils.isEmpty(vo.getFreeId())) {
                //原价
                if (priceVO != null && priceVO.getOriginPrice() != null) {
                    vo.setOriginPrice(priceVO.getOriginPrice());
                }

                //实际价格
                if (priceVO != null && priceVO.getFactPrice() != null) {
                    vo.setFactPrice(priceVO.getFactPrice());
                }
                if (priceVO != null && priceVO.getVipDiff() != null) {
                    vo.setVipDiff(priceVO.getVipDiff());
                }

                if (priceVO != null && priceVO.getPromotionDiff() != null) {
                    vo.setPromotionDiff(priceVO.getPromotionDiff());
                }
            } else {
                // originPrice and factPrice must both be non-null here, or compareTo throws.
                if (vo.getOriginPrice().compareTo(vo.getFactPrice()) > 0) {
                    vo.setExchangeCutAmount(PriceUtils.subtract(vo.getOriginPrice(), vo.getFactPrice()));
                }
            }
            // productType must be a numeric string, or Integer.valueOf throws. The promotion's
            // price is pushed into the product or group it wraps.
            if (SalesTypeEnum.SALES_PRODUCT.getValue() == Integer.valueOf(vo.getProductType()) && vo.getProduct() != null) {
                // The wrapped product gets the promotion's unit price, with share = price x
                // promotion count. Example: 18 x 3 = 54.
                vo.getProduct().setFactPrice(vo.getFactPrice());
                vo.getProduct().setShareAmount(PriceUtils.multiply(vo.getFactPrice(), vo.getCount()));
                vo.getProduct().setShareCount(vo.getCount());
            } else if (SalesTypeEnum.SALES_GROUP.getValue() == Integer.valueOf(vo.getProductType()) && vo.getGroup() != null) {
                // The wrapped group takes the promotion's price and share, and
                // setGroupProductPrice then spreads that share over the group's members.
                vo.getGroup().setFactPrice(vo.getFactPrice());
                vo.getGroup().setShareAmount(PriceUtils.multiply(vo.getFactPrice(), vo.getCount()));

                setGroupProductPrice(vo.getGroup());
            }

        }


    }

    /**
     * 计算满减
     *
     * @param shoppingcartVOS
     */
    private void calcFullCut(List<MallShoppingcartVO> shoppingcartVOS) {
        // Global mode (fullClass 1) takes eligible products from each sub-cart's productsPool and
        // only rolls group and promotion cuts up from their member lines. Otherwise products and
        // groups are taken directly from each sub-cart.
        Boolean isGlobalFullcut = false;
        // A failed result or a null value means no full-cut applies, and the carts are left
        // unchanged.
        BaseJsonVo jsonVo = fullcutService.getEnableFullcut(shoppingcartVOS);
        if (jsonVo.isSuccess()) {
            MallFullcutVo fullcutVo = (MallFullcutVo) jsonVo.getValue();

            if (fullcutVo == null)
                return;
            //判断是否全局满减
            isGlobalFullcut = fullcutVo.getFullClass() == 1;
            List<MallFullcutDetailEntity> fullcutDetailEntities = fullcutDetailService.getFullcutDetails(fullcutVo.getFullCutId());
            if (fullcutDetailEntities == null || fullcutDetailEntities.size() == 0)
                return;
            // checkFullcut must accept the carts against the full-cut and its details, or nothing
            // is allocated and no cart is changed.
            if (!fullcutService.checkFullcut(fullcutVo, fullcutDetailEntities, shoppingcartVOS))
                return;
            // quantity and amount measure only the eligible lines, and are what
            // calculateFullCutAmount turns into the cut number.
            int quantity = 0; //订单商品的数量
            BigDecimal amount = new BigDecimal(0); //订单商品的金额
            List<MallProductVO> fullProductVos = new ArrayList(); //满减商品明细
            List<MallGroupVO> fullGroupVos = new ArrayList(); //满减套装明细

            for (MallShoppingcartVO vo : shoppingcartVOS) {
                //不叠加赠品时清空赠品
                if (fullcutVo.getDoubleFreeGift() == 0) {
                    logger.info("满减：{},不叠加赠品,赠品清空", fullcutVo.getFullCutName());
                    // Gifts are cleared on every sub-cart in the list, including ones flagged with
                    // isfullCutFree.
                    vo.setFrees(new ArrayList<>());
                }

                //满减不可叠加促销时去掉促销，全局满减除外
                if (fullcutVo.getDoublePromotion() == 0 && (!isGlobalFullcut)) {
                    vo.setPromotionDiffPrice(BigDecimal.valueOf(0));
                    vo.setPromotions(new ArrayList());
                    // Promotion lines are removed from the pool itself, not just skipped, so the
                    // pool list must be modifiable. Global mode skips this whole block.
                    vo.getProductsPool().removeAll(vo.getProductsPool().stream().filter(c -> StringUtils.isNotEmpty(c.getPromotionId())).collect(Collectors.toList()));
                }


                // Sub-carts flagged 1 contribute no eligible lines and get no full-cut names.
                if (vo.getIsfullCutFree() == 0) {

                    //全局满减从商品池中取满减商品
                    if (isGlobalFullcut) {
                        //先清零满减金额和数量
                        for (MallProductVO productVO : vo.getProductsPool()) {
                            // Amounts and counts from an earlier pass are reset first, so a
                            // repeated calculation starts from zero, and lines that end up not
                            // eligible keep 0.
                            productVO.setFullcutAmount(BigDecimal.ZERO);
                            productVO.setFullcutCount(0);
                        }

                        //不可以优惠叠加
                        if (fullcutVo.getDoublePromotion() == 0) {
                            // Global, non-stackable: lines with a promotionId stay in the pool but
                            // are not eligible.
                            fullProductVos.addAll(vo.getProductsPool().stream().filter(c ->
                                    (c.getFullCutId() != null && StringUtils.isEmpty(c.getPromotionId()))).collect(Collectors.toList()));

                        } else { //可以优惠叠加
                            fullProductVos.addAll(vo.getProductsPool().stream().filter(c ->
                                    (c.getFullCutId() != null)).collect(Collectors.toList()));

                        }
                    } else {
                        for (MallProductVO productVO : vo.getProducts()) {
                            productVO.setFullcutAmount(BigDecimal.ZERO);
                            productVO.setFullcutCount(0);
                        }
                        // Outside global mode only product lines that carry a fullCutId take part.
                        fullProductVos.addAll(vo.getProducts().stream().filter(c -> c.getFullCutId() != null).collect(Collectors.toList()));

                    }

                    for (MallGroupVO groupVO : vo.getGroups()) {
                        // Groups are reset and collected in both modes, but in global mode they
                        // are only used for the roll-up at the end.
                        groupVO.setFullcutAmount(BigDecimal.ZERO);
                        groupVO.setFullcutCount(0);
                    }


                    fullGroupVos.addAll(vo.getGroups().stream().filter(c -> c.getFullCutId() != null).collect(Collectors.toList()));

                    // Only sub-carts that contributed lines get the full-cut names, which
                    // totalMainOrderPrice later copies to the main order.
                    vo.setFullcutName(fullcutVo.getFullCutName());
                    vo.setFullcutRuleName(fullcutVo.getCutRuleName());
                }
            }
            //合计满减商品的数量和金额
            if (fullProductVos != null) {
                // Example: lines of 2 pieces with share 40 and 1 piece with share 15 give quantity
                // 3 and amount 55.
                quantity = fullProductVos.stream().mapToInt(c -> c.getCount()).sum();
                amount = fullProductVos.stream().map(c -> c.getShareAmount()).reduce(BigDecimal.ZERO, BigDecimal::add);
            }
            // In global mode, group members are already counted through the pool, so groups add
            // nothing here.
            if (fullGroupVos != null && (!isGlobalFullcut)) {
                quantity += fullGroupVos.stream().mapToInt(c -> c.getCount()).sum();
                // reduce starts from the product amount, so the groups' shares are added on top of
                // it rather than replacing it.
                amount = fullGroupVos.stream().map(c -> c.getShareAmount()).reduce(amount, BigDecimal::add);
            }
            BigDecimal num = new BigDecimal(0);
            // cutNumber is a number of pieces for type 1 and an amount of money for type 2. At 0
            // or below nothing is allocated, but the global roll-up below still runs.
            MallFullCutNumberVo numberVo = fullcutService.calculateFullCutAmount(fullcutVo, amount, quantity); //计算满减参数
            // calculateFullCutAmount must return a non-null result, or getCutNumber throws
            // NullPointerException.
            num = BigDecimal.valueOf(numberVo.getCutNumber()); //满减的件数或金额
            if (num.doubleValue() > 0) {

                // Both comparators order by factPrice ascending, so every eligible line must have
                // a non-null factPrice before any sort runs.
                Comparator<MallProductVO> comparator = (h1, h2) -> h1.getFactPrice().compareTo(h2.getFactPrice());
                Comparator<MallGroupVO> comparator1 = (h1, h2) -> h1.getFactPrice().compareTo(h2.getFactPrice());

                //按照价格高的优惠，先排序，价格从高到低
                if (fullcutVo.getCutRule() == 1) {
                    // After these sorts the first element of each list is the line that cutRule
                    // favours, which the by-piece loop below relies on.
                    fullProductVos.sort(comparator.reversed());
                    fullGroupVos.sort(comparator1.reversed());
                }

                //按照价格最低优惠，价格从低到高
                if (fullcutVo.getCutRule() == 2) {
                    fullProductVos.sort((v1, v2) -> v1.getFactPrice().compareTo(v2.getFactPrice()));
                    fullGroupVos.sort((v1, v2) -> v1.getFactPrice().compareTo(v2.getFactPrice()));
                }

                //随机优惠
                if (fullcutVo.getCutRule() == 3) {
                    // With rule 3 the order is random, so the lines that get cut can differ
                    // between two calculations of the same cart.
                    Collections.shuffle(fullProductVos);
                    Collections.shuffle(fullGroupVos);
                }


                //赠送指定商品,然后重新封装商品数量和优惠金额，类型是1才能送商品
                if (fullcutVo.getCutRule() == 4 && fullcutVo.getType() == 1) {
                    // Each comma-separated product id is handled on its own, and the same gift
                    // rule applies to each one.
                    String[] productIds = fullcutVo.getProductIds().split(",");
                    for (String p : productIds) {
                        // A gift that is already an eligible line gets its units added or cut
                        // there; otherwise a new gift line is built.
                        List<MallProductVO> list = fullProductVos.stream().filter(c -> c.getProId().equals(p)).collect(Collectors.toList());
                        MallProductVO productVO = new MallProductVO();
                        if (list != null && list.size() > 0) {
                            productVO = list.get(0);
                            if (fullcutVo.getProductRule() == 1) {
                                //赠送数量累加
                                logger.info("+1之前：" + String.valueOf(productVO.getCount()));
                                // Example: count 2 and num 1 give count 3, fullcutCount 1 and
                                // fullcutAmount = factPrice x 1. The added unit is charged at
                                // factPrice and then cut in full. shareAmount is not recomputed
                                // for the larger count.
                                productVO.setCount(productVO.getCount() + num.intValue());
                                productVO.setFullCutId(fullcutVo.getFullCutId());
                                // A null fullcutCount counts as 0 before num is added.
                                productVO.setFullcutCount((productVO.getFullcutCount() == null ? num.intValue() : productVO.getFullcutCount() + num.intValue()));
                                productVO.setFullcutAmount(productVO.getFactPrice().multiply(BigDecimal.valueOf(productVO.getFullcutCount())));
                            }
                            if (fullcutVo.getProductRule() == 2) //赠送一次
                            {
                                // productRule 2 cuts one unit per pass and stops once every unit
                                // is cut. Example: count 2 and fullcutCount 1 give fullcutCount 2
                                // and an amount of factPrice x 2; the next pass sees 2 == 2 and
                                // skips. Objects.equals also handles a null fullcutCount, which
                                // never equals the count.
                                if (Objects.equals(productVO.getFullcutCount(), productVO.getCount()))
                                    continue;
                                productVO.setFullCutId(fullcutVo.getFullCutId());
                                productVO.setFullcutCount((productVO.getFullcutCount() == null ? 1 : productVO.getFullcutCount() + 1));
                                productVO.setFullcutAmount(productVO.getFactPrice().multiply(BigDecimal.valueOf(productVO.getFullcutCount())));
                            }
                        } else {
                            // The gift is built with quantity num and the full-cut's id. A failed
                            // build skips this product id without any error.
                            BaseJsonVo result = productService.buildProductVO(p, num.intValue(), "", "", fullcutVo.getFullCutId(), "", false, true, productVO.getSpeedUp(), null);
                            if (result.isSuccess()) {
                                productVO = (MallProductVO) result.getValue();
                                //赠品放入同配送方式的子单，没有则新建子单
                                MallShoppingcartVO shoppingcartVO = productService.getTransportType(shoppingcartVOS, TransportTypeEnum.getTransportTypeEnum(productVO.getTransportType()));

                                // Only productRule 1 places a newly built gift. Under any other
                                // rule the built VO is not added to any cart.
                                if (fullcutVo.getProductRule() == 1) {
                                    productVO.setFullcutCount((productVO.getFullcutCount() == null ? num.intValue() : productVO.getFullcutCount() + num.intValue()));
                                    productVO.setFullcutAmount(productVO.getFactPrice().multiply(BigDecimal.valueOf(productVO.getFullcutCount())));
                                    if (shoppingcartVO != null) {
                                        shoppingcartVO.getProducts().add(productVO);
                                        // The receiving sub-cart is flagged 1, so later passes do
                                        // not treat its lines as eligible.
                                        shoppingcartVO.setIsfullCutFree(1);
                                    } else {
                                        // No sub-cart has a matching transport type, so a new
                                        // MallOrderVo is created, copying context from the first
                                        // sub-cart. It is appended to the caller's list, and
                                        // totalOrderPrice relies on that to pick it up.
                                        // isfullCutFree 1 keeps it out of the eligible lines in
                                        // later passes.
                                        shoppingcartVO = new MallOrderVo();
                                        shoppingcartVO.setPromotionDiffPrice(BigDecimal.ZERO);
                                        shoppingcartVO.setPromotions(new ArrayList());
                                        shoppingcartVO.setFrees(new ArrayList());
                                        shoppingcartVO.setOrderSource(shoppingcartVOS.get(0).getOrderSource());
                                        shoppingcartVO.setPlatFormGroupId(shoppingcartVOS.get(0).getPlatFormGroupId());
                                        shoppingcartVO.setPlatFormId(shoppingcartVOS.get(0).getPlatFormId());
                                        shoppingcartVO.setCustomerId(shoppingcartVOS.get(0).getCustomerId());
                                        shoppingcartVO.setGroups(new ArrayList());
                                        List<MallProductVO> productVOS = new ArrayList();
                                        productVOS.add(productVO);
                                        shoppingcartVO.setProducts(productVOS);
                                        shoppingcartVO.setSelfMadeType(shoppingcartVOS.get(0).getSelfMadeType());
                                        shoppingcartVO.setDeliverCount(shoppingcartVOS.get(0).getDeliverCount());
                                        shoppingcartVO.setFactPrice(productVO.getFactPrice());
                                        shoppingcartVO.setFullcutName(shoppingcartVOS.get(0).getFullcutName());
                                        shoppingcartVO.setFullcutRuleName(shoppingcartVOS.get(0).getFullcutRuleName());
                                        shoppingcartVO.setPrice(new BigDecimal(productVO.getProPrice()));
                                        shoppingcartVO.setProductsPool(productVOS);
                                        shoppingcartVO.setSpeedUp(shoppingcartVOS.get(0).getSpeedUp());
                                        shoppingcartVO.setVipDiffPrice(BigDecimal.ZERO);
                                        shoppingcartVO.setBindCode(shoppingcartVOS.get(0).getBindCode());
                                        shoppingcartVO.setRule(shoppingcartVOS.get(0).getRule());
                                        shoppingcartVO.setIsfullCutFree(1);
                                        shoppingcartVOS.add(shoppingcartVO);
                                    }
                                }
                            }
                        }
                    }

                    // Once gifts are handed out, every sub-cart is flagged, so a later pass over
                    // the same carts collects no eligible lines.
                    for (MallShoppingcartVO vo : shoppingcartVOS) {
                        vo.setIsfullCutFree(1);
                    }
                } else if (fullcutVo.getType() == 1) //按件满减
                {
                    // By-piece cut. Each round looks at the head of the product list and the head
                    // of the group list and cuts whichever one the rule favours, then removes it.
                    // Example with rule 1, num 3, product A at 20 x 2 and group G at 15 x 5: round
                    // 1 cuts both units of A (40) and leaves num 1. Round 2 has no product left,
                    // so G takes 1 unit (15) and num reaches 0.
                    int tempNum = num.intValue();
                    // At most tempNum rounds run, and each round removes at most one product and
                    // one group from the lists.
                    for (int i = 1; i <= tempNum; i++) {
                        MallProductVO productVO = null;
                        MallGroupVO groupVO = null;

                        //套装满减
                        if (fullGroupVos.size() > 0)
                            groupVO = fullGroupVos.get(0);
                        //商品满减
                        if (fullProductVos.size() > 0)
                            productVO = fullProductVos.get(0);

                        if (num.doubleValue() > 0) {
                            //商品优惠
                            if (productVO != null && ((productVO.getFactPrice().compareTo((groupVO == null ? BigDecimal.ZERO : groupVO.getFactPrice())) >= 0 && fullcutVo.getCutRule() == 1) || (productVO.getFactPrice().compareTo((groupVO == null ? BigDecimal.valueOf(100000000) : groupVO.getFactPrice())) <= 0 && fullcutVo.getCutRule() == 2) || fullcutVo.getCutRule() == 3)) {
                                // When the line has at least num units, only num of them are cut
                                // and num drops to 0. Example: count 5 and num 3 give fullcutCount
                                // 3 and amount factPrice x 3.
                                if (productVO.getCount() >= num.doubleValue()) {
                                    //全部满减
                                    productVO.setFullCutId(fullcutVo.getFullCutId());
                                    productVO.setFullcutCount(num.intValue());
                                    productVO.setFullcutAmount(PriceUtils.multiply(productVO.getFactPrice(), num.intValue()));
                                    num = new BigDecimal(0);
                                } else {
                                    //部分满减
                                    productVO.setFullCutId(fullcutVo.getFullCutId());
                                    productVO.setFullcutCount(productVO.getCount());
                                    productVO.setFullcutAmount(PriceUtils.multiply(productVO.getFactPrice(), productVO.getCount()));
                                    // Otherwise the whole line is cut and num drops by its count.
                                    // Example: num 3 and count 2 leave 1.
                                    num = PriceUtils.subtract(num, new BigDecimal(productVO.getCount()));
                                }
                                // The cut line is removed, so the next round looks at the next
                                // line in sorted order.
                                fullProductVos.remove(productVO);
                            }
                            // This test still sees the product head from this round, even if it
                            // was just cut. For rules 1 and 2 that means only one of the two is
                            // cut per round.
                            if (groupVO != null && ((groupVO.getFactPrice().compareTo((productVO == null ? BigDecimal.ZERO : productVO.getFactPrice())) > 0 && fullcutVo.getCutRule() == 1) || ((groupVO.getFactPrice().compareTo((productVO == null ? BigDecimal.valueOf(100000000) : productVO.getFactPrice()))) < 0 && fullcutVo.getCutRule() == 2) || fullcutVo.getCutRule() == 3)) {
                                if (groupVO.getCount() >= num.doubleValue()) {
                                    groupVO.setFullCutId(fullcutVo.getFullCutId());
                                    groupVO.setFullcutCount(num.intValue());
                                    groupVO.setFullcutAmount(PriceUtils.multiply(groupVO.getFactPrice(), num.intValue()));
                                    num = new BigDecimal(0);

                                } else {
                                    //部分满减
                                    groupVO.setFullCutId(fullcutVo.getFullCutId());
                                    groupVO.setFullcutCount(groupVO.getCount());
                                    groupVO.setFullcutAmount(PriceUtils.multiply(groupVO.getFactPrice(), groupVO.getCount()));
                                    num = PriceUtils.subtract(num, new BigDecimal(groupVO.getCount()));
                                }
                                // Removed for the same reason as the product: the next round looks
                                // at the next group.
                                fullGroupVos.remove(groupVO);
                            }
                        }
                        // The loop also stops after tempNum rounds. If the eligible lines run out
                        // first, the rest of num is never assigned to any line.
                        if (num.intValue() == 0)
                            break;
                    }
                } else { //按金额满减
                    // By-amount cut. Lines are taken in their sorted order, and each one absorbs
                    // up to its own value until num is used up. Example: num 30 over lines worth
                    // 25 and 20 gives cuts of 25 and 5. fullcutCount stays 0 because num is money
                    // here, not pieces.
                    for (MallProductVO productVO : fullProductVos) {
                        //按金额
                        if (fullcutVo.getType() == 2 && num.doubleValue() > 0) {
                            // Products are measured by factPrice x shareCount, while groups below
                            // use factPrice x count.
                            if (PriceUtils.multiply(productVO.getFactPrice(), productVO.getShareCount()).compareTo(num) >= 0) {
                                //全部满减
                                productVO.setFullCutId(fullcutVo.getFullCutId());
                                productVO.setFullcutCount(0);
                                // The first line whose value covers the rest takes only the rest.
                                // Example: rest 5 on a line worth 20 gives fullcutAmount 5.
                                productVO.setFullcutAmount(num);
                                num = new BigDecimal(0);
                            } else {
                                //部分满减
                                productVO.setFullCutId(fullcutVo.getFullCutId());
                                productVO.setFullcutCount(0);
                                productVO.setFullcutAmount(PriceUtils.multiply(productVO.getFactPrice(), productVO.getShareCount()));
                                num = PriceUtils.subtract(num, PriceUtils.multiply(productVO.getFactPrice(), productVO.getShareCount()));
                            }
                        }
                    }
                    //非全局满减时再计算套装
                    if (!isGlobalFullcut) {
                        // Groups only absorb what the products left over, because they are visited
                        // after every product line.
                        for (MallGroupVO groupVO : fullGroupVos) {
                            if (fullcutVo.getType() == 2 && num.doubleValue() > 0) {
                                if (PriceUtils.multiply(groupVO.getFactPrice(), groupVO.getCount()).compareTo(num) >= 0) {
                                    //全部满减
                                    groupVO.setFullCutId(fullcutVo.getFullCutId());
                                    groupVO.setFullcutCount(0);
                                    groupVO.setFullcutAmount(num);
                                    num = new BigDecimal(0);
                                } else {
                                    //部分满减
                                    groupVO.setFullCutId(fullcutVo.getFullCutId());
                                    groupVO.setFullcutCount(0);
                                    groupVO.setFullcutAmount(PriceUtils.multiply(groupVO.getFactPrice(), groupVO.getCount()));
                                    num = PriceUtils.subtract(num, PriceUtils.multiply(groupVO.getFactPrice(), groupVO.getCount()));
                                }
                            }
                        }
                    }
                }
            }
            //套装如果在全局范围内优惠，需要把订单商品的优惠金额累计起来
            if (isGlobalFullcut) {
                //汇总套装的满减金额
                if (fullGroupVos.size() > 0) {
                    for (MallGroupVO groupVO : fullGroupVos) {
                        // A group's cut is the sum of the cuts on pool products with the same
                        // groupId. It is written only when the sum is positive.
                        double fullAmount = fullProductVos.stream().filter(c -> groupVO.getGroupId().equals(c.getGroupId())).mapToDouble(c -> c.getFullcutAmount().doubleValue()).sum();
                        // Groups whose members got no cut keep the zero amount they were reset to.
                        if (fullAmount > 0) {
                            groupVO.setFullcutAmount(BigDecimal.valueOf(fullAmount));
                        }
                    }
                }

                //汇总促销的满减金额
                for (MallShoppingcartVO vo : shoppingcartVOS) {
                    if (vo.getPromotions() != null && vo.getPromotions().size() > 0) {
                        for (MallPromotionVO promotionVO : vo.getPromotions()) {
                            // Same roll-up by promotionId, copied onto the promotion's group when
                            // there is one.
                            double fullAmount = fullProductVos.stream().filter(c -> promotionVO.getPromotionId().equals(c.getPromotionId())).mapToDouble(c -> c.getFullcutAmount().doubleValue()).sum();
                            if (fullAmount > 0) {
                                promotionVO.setFullcutAmount(BigDecimal.valueOf(fullAmount));
                                if (promotionVO.getGroup() != null) {
                                    promotionVO.getGroup().setFullcutAmount(BigDecimal.valueOf(fullAmount));
                                    promotionVO.getGroup().setFullCutId(fullcutVo.getFullCutId());
                                }
                            }
                        }
                    }
                }
            }


        }
    }

    /**
     * 合计购物车的实际金额、原价、会员差价、促销差价和换购优惠
     */
    @Override
    public void totalCartVo(MallShoppingcartVO shoppingcartVO) {

        // Single-element arrays are used because the forEach lambdas can only capture effectively
        // final locals; the array reference stays final while its element changes.
        BigDecimal factPrice[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal cardFactPrice[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal price[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal exchangeCutPrice[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal vipDiffPrice[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal promotionDiffPrice[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal fullCutAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal freightItemPrice[] = new BigDecimal[]{new BigDecimal(0)};

        // The product, group and promotion lists must all be non-null, because size() is called on
        // each; an empty list adds nothing.
        if (shoppingcartVO.getProducts().size() > 0) {
            shoppingcartVO.getProducts().forEach(c -> {
                // Only lines that are valid and ticked in the cart count toward any total.
                if (c.getValid() && c.getShoppingcartCheck() && c.getValid()) {
                    // factPrice x count per line. Example: 12.5 x 3 = 37.5.
                    factPrice[0] = PriceUtils.add(factPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    // freightItemPrice totals only lines with hasFreight 1.
                    if (c.getHasFreight() == 1) {
                        freightItemPrice[0] = PriceUtils.add(freightItemPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    }
                    cardFactPrice[0] = PriceUtils.add(cardFactPrice[0], PriceUtils.multiply(c.getCardFactPrice(), c.getCount()));
                    // The original total uses proPrice for products, salePrice for groups and
                    // originPrice for promotions.
                    price[0] = PriceUtils.add(price[0], PriceUtils.multiply(new BigDecimal(c.getProPrice()), c.getCount()));
                    // vipDiff is per unit, so it is multiplied by count; a null vipDiff counts as
                    // 0.
                    vipDiffPrice[0] = PriceUtils.add(vipDiffPrice[0], PriceUtils.multiply(c.getVipDiff() == null ? new BigDecimal(0) : c.getVipDiff(), new BigDecimal(c.getCount())));
                    fullCutAmount[0] = PriceUtils.add(fullCutAmount[0], (c.getFullcutAmount() == null ? new BigDecimal(0) : c.getFullcutAmount()));
                    // exchangeCutAmount is per unit. Example: a saving of 10 on 2 units adds 20.
                    exchangeCutPrice[0] = PriceUtils.add(exchangeCutPrice[0], PriceUtils.multiply(c.getExchangeCutAmount(), c.getCount()));
                }
            });
        }
        if (shoppingcartVO.getGroups().size() > 0) {
            shoppingcartVO.getGroups().forEach(c -> {
                if (c.getValid() && c.getShoppingcartCheck() && c.getValid()) {
                    factPrice[0] = PriceUtils.add(factPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    if (c.getHasFreight() == 1) {
                        freightItemPrice[0] = PriceUtils.add(freightItemPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    }
                    // Group lines add no VIP or promotion difference; only products and promotions
                    // do.
                    price[0] = PriceUtils.add(price[0], PriceUtils.multiply(c.getSalePrice(), c.getCount()));
                    fullCutAmount[0] = PriceUtils.add(fullCutAmount[0], (c.getFullcutAmount() == null ? new BigDecimal(0) : c.getFullcutAmount()));
                    exchangeCutPrice[0] = PriceUtils.add(exchangeCutPrice[0], PriceUtils.multiply(c.getExchangeCutAmount(), c.getCount()));
                }
            });
        }
        if (shoppingcartVO.getPromotions().size() > 0) {
            shoppingcartVO.getPromotions().forEach(c -> {
                if (c.getValid() && c.getShoppingcartCheck() && c.getValid()) {
                    factPrice[0] = PriceUtils.add(factPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    if (c.getHasFreight() == 1) {
                        freightItemPrice[0] = PriceUtils.add(freightItemPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    }
                    price[0] = PriceUtils.add(price[0], PriceUtils.multiply(c.getOriginPrice(), c.getCount()));
                    vipDiffPrice[0] = PriceUtils.add(vipDiffPrice[0], PriceUtils.multiply(c.getVipDiff() == null ? new BigDecimal(0) : c.getVipDiff(), new BigDecimal(c.getCount())));
                    // Only promotions add a promotion difference. Example: a diff of 5 on 3 units
                    // adds 15.
                    promotionDiffPrice[0] = PriceUtils.add(promotionDiffPrice[0], PriceUtils.multiply(c.getPromotionDiff() == null ? new BigDecimal(0) : c.getPromotionDiff(), new BigDecimal(c.getCount())));
                    fullCutAmount[0] = PriceUtils.add(fullCutAmount[0], (c.getFullcutAmount() == null ? new BigDecimal(0) : c.getFullcutAmount()));
                    exchangeCutPrice[0] = PriceUtils.add(exchangeCutPrice[0], PriceUtils.multiply(c.getExchangeCutAmount(), c.getCount()));
                }
            });
        }

        // The cart's factPrice excludes full-cut, because this runs before calcFullCut allocates
        // the cut; totalOrderPrice subtracts it later.
        shoppingcartVO.setFactPrice(factPrice[0]);
        shoppingcartVO.setPrice(price[0]);//原价合计
        shoppingcartVO.setFreightItemPrice(freightItemPrice[0]);//计运费商品的金额合计
        shoppingcartVO.setVipDiffPrice(vipDiffPrice[0]);
        shoppingcartVO.setCardFactPrice(cardFactPrice[0]);
        shoppingcartVO.setPromotionDiffPrice(promotionDiffPrice[0]);
        shoppingcartVO.setExchangeCutPrice(exchangeCutPrice[0]);

    }

    /**
     * 计算各子订单的金额
     */
    @Override
    public void totalOrderPrice(List<MallOrderVo> orderVos, final MallMainOrderVo mainOrderVo) {
        // The sub-orders are copied into a list of the supertype because a List<MallOrderVo>
        // cannot be passed where a List<MallShoppingcartVO> is expected. The copy also lets
        // calcShoppingcartVO append gift carts without touching orderVos.
        List<MallShoppingcartVO> shoppingcartVOS = new ArrayList<>();
        shoppingcartVOS.addAll(orderVos);
        calcShoppingcartVO(shoppingcartVOS);
        // The sub-cart appended by the gift step is the last element. The cast holds because that
        // step creates a MallOrderVo.
        if (shoppingcartVOS.size() > orderVos.size()) {
            //满减赠品新建的子单
            orderVos.add((MallOrderVo) shoppingcartVOS.get(shoppingcartVOS.size() - 1));
        }
        for (MallOrderVo orderVo : orderVos) {
            logger.info("子单优惠券金额:{}", orderVo.getCouponAmount());
            //实际交易价
            BigDecimal orderAmount = orderVo.getFactPrice();
            BigDecimal cardToatalAmount = BigDecimal.ZERO;
            BigDecimal cardPayAmount = BigDecimal.ZERO;
            BigDecimal deductionAmount = BigDecimal.ZERO;//幸福卡抵扣金额
            BigDecimal cardOrderAmount = orderVo.getCardFactPrice();
            //满减金额
            BigDecimal fullCutAmount[] = new BigDecimal[]{new BigDecimal(0)};
            BigDecimal freight[] = new BigDecimal[]{new BigDecimal(0)};
            // Full-cut amounts are summed again from the lines here, because totalCartVo ran
            // before calcFullCut filled them in.
            if (orderVo.getProducts().size() > 0)
                orderVo.getProducts().forEach(c -> {
                    fullCutAmount[0] = PriceUtils.add(fullCutAmount[0], (c.getFullcutAmount() == null ? new BigDecimal(0) : c.getFullcutAmount()));
                });

            if (orderVo.getGroups().size() > 0)
                orderVo.getGroups().forEach(c -> {
                    fullCutAmount[0] = PriceUtils.add(fullCutAmount[0], (c.getFullcutAmount() == null ? new BigDecimal(0) : c.getFullcutAmount()));
                });
            if (orderVo.getPromotions().size() > 0)
                orderVo.getPromotions().forEach(c -> {
                    fullCutAmount[0] = PriceUtils.add(fullCutAmount[0], (c.getFullcutAmount() == null ? new BigDecimal(0) : c.getFullcutAmount()));
                });
            //换购商品，取首笔子单的换购
            if (mainOrderVo != null && CollectionUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getEnableExchanges())) {
                logger.info("把用户:{},订单金额:{},换购:{}", mainOrderVo.getCustomerId(), orderAmount, mainOrderVo.getMallOrderVos().get(0).getEnableExchanges().size());
                for (MallExchangeVO mallExchangeVO : mainOrderVo.getMallOrderVos().get(0).getEnableExchanges()) {
                    if (CollectionUtils.isNotEmpty(mallExchangeVO.getProductList())) {
                        for (MallExchangeProductVO exchangeProductVO : mallExchangeVO.getProductList()) {
                            if (exchangeProductVO.getQuantity() > 0 && Objects.equals(exchangeProductVO.getTransportType(), orderVo.getTransportType())) {
                                // Example: an exchange product at 15 with quantity 2 adds 30 to
                                // the order amount.
                                orderAmount = PriceUtils.addNoUp(orderAmount, PriceUtils.multiply(exchangeProductVO.getFactPrice(), exchangeProductVO.getQuantity()));
                                logger.info("子单总金额:{},加上换购商品金额:{}", orderAmount, PriceUtils.multiply(exchangeProductVO.getFactPrice(), exchangeProductVO.getQuantity()));
                                orderVo.setOrderAmount(orderAmount);
                            }
                        }
                    }
                }
            }

            boolean subCardDeductionFlag = false;
            if (CollectionUtils.isNotEmpty(orderVo.getRecommendCardVOList())) {
                for (MallRecommendCardVO recommendCardVO : orderVo.getRecommendCardVOList()) {
                    logger.info("幸福卡:订单金额{}加上卡金额{},卡抵扣金额:{}", orderAmount, recommendCardVO.getFactPrice(), recommendCardVO.getDeductionAmount());
                    // Only selected cards change amounts: order + card price x count - card cut.
                    // Example: 100 + 50 x 1 - 5 = 145. The deduction is taken from the total
                    // further down, not from the order amount.
                    if (orderVo.getTransportType() == recommendCardVO.getCardType()) {//按运输类型匹配
                        //用户选中的卡
                        if (recommendCardVO.getSelect() == 1) {
                            subCardDeductionFlag = true; //标志是否真正的抵扣了幸福卡
                            // The deduction is only recorded here. It comes off the total, after
                            // freight, further down and not off the order amount.
                            deductionAmount = PriceUtils.addNoUp(deductionAmount, recommendCardVO.getDeductionAmount());
                            orderAmount = PriceUtils.subtract(PriceUtils.addNoUp(orderAmount, PriceUtils.multiply(recommendCardVO.getFactPrice(), recommendCardVO.getCount())), recommendCardVO.getCardCutAmount()); //加上卡金额，去掉卡优惠金额
                            logger.info("使用选中幸福卡计算:订单金额{}加上卡金额{},卡抵扣金额:{}", orderAmount, recommendCardVO.getFactPrice(), recommendCardVO.getDeductionAmount());
                        }
                        // These are written for every card of the matching type, selected or not,
                        // so the last matching card decides useCardCutAmount.
                        orderVo.setDeductionAmount(deductionAmount);
                        orderVo.setUseCardCutAmount(recommendCardVO.getCardCutAmount());
                    }

                }
            }
            //减去满减金额
            orderAmount = PriceUtils.subtract(orderAmount, fullCutAmount[0]);
            // A null freight counts as 0.
            BigDecimal toatalAmount = PriceUtils.add(orderAmount, (orderVo.getFreight() == null ? new BigDecimal(0) : orderVo.getFreight()));
            //总额扣掉幸福卡抵扣
            if (subCardDeductionFlag) {
                // Applied only when a selected card matched this sub-order. Example: total 135
                // with a deduction of 5 gives 130.
                toatalAmount = PriceUtils.subtract(toatalAmount, orderVo.getDeductionAmount());
            }
            // Balance and then coupon are taken off the total after freight and any card deduction
            // have been applied.
            BigDecimal payAmount = toatalAmount;//实际需要支付金额
            //扣除余额支付
            payAmount = PriceUtils.subtractToSix(payAmount, orderVo.getBalanceAmount());
            //扣除优惠券金额
            payAmount = PriceUtils.subtractToSix(payAmount, orderVo.getCouponAmount());

            if (mainOrderVo != null
                    && OrderSourceEnum.RECHANGE_CARD.getValue() == mainOrderVo.getOrderCacheVo().getOrderSource()) {
                if (orderVo.getCardBalanceAmount().compareTo(orderVo.getCardTotalAmount()) < 0) {
                    logger.info("需要支付点数:{}", cardPayAmount);
                    payAmount = PriceUtils.divide(cardPayAmount, new BigDecimal(10), 2, BigDecimal.ROUND_HALF_DOWN);
                } else {
                    payAmount = BigDecimal.ZERO;
                }
            }
            // The orderAmount written here replaces any value set inside the exchange loop, and
            // already includes the exchange items, the card adjustments and the full-cut.
            orderVo.setTotalAmount(toatalAmount);
            orderVo.setOrderAmount(orderAmount);
            orderVo.setPayAmount(payAmount);
            orderVo.setFullcutAmount(fullCutAmount[0]);

            // Card points. Total = card order amount + freight. Pay = total minus the card
            // balance, then minus the coupon converted at 10 points per money unit. Example: total
            // 200, balance 100, coupon 5 gives 200 - 100 - 50 = 50 points, which is 5.00 to pay.
            cardToatalAmount = PriceUtils.add(cardOrderAmount, orderVo.getFreight());
            cardPayAmount = PriceUtils.subtractToSix(cardToatalAmount, orderVo.getCardBalanceAmount());
            cardPayAmount = PriceUtils.subtractToSix(cardPayAmount, PriceUtils.multiply(orderVo.getCouponAmount(), 10));

            // Replaces the payAmount set above only when points remain to be paid on a card-source
            // order.
            if (mainOrderVo != null
                    && cardPayAmount.compareTo(BigDecimal.ZERO) > 0
                    && OrderSourceEnum.RECHANGE_CARD.getValue() == mainOrderVo.getOrderCacheVo().getOrderSource()) {
                //点数按10:1折算成支付金额
                BigDecimal tempPayAmount = PriceUtils.divide(cardPayAmount, new BigDecimal(10), 2, BigDecimal.ROUND_HALF_DOWN);
                orderVo.setPayAmount(tempPayAmount);
            }

            orderVo.setCardTotalAmount(cardToatalAmount);
            orderVo.setCardOrderAmount(cardOrderAmount);
            orderVo.setCardPayAmount(cardPayAmount);
            orderVo.setCardOrderAmount(cardOrderAmount);
        }


    }

    /**
     * Sums the per-sub-order amounts that totalOrderPrice writes, so it must run after
     * totalOrderPrice has priced every sub-order in mainOrderVo.
     */
    @Override
    public void totalMainOrderPrice(MallMainOrderVo mainOrderVo) {

        BigDecimal orderAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal cardOrderAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal freight[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal couponAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal balanceAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal vipDiffAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal promotionDiffAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal useCardPointPrice[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal canUseCardPrice[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal exchangeCutAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal useCardCutAmount[] = new BigDecimal[]{new BigDecimal(0)};
        BigDecimal deductionAmount[] = new BigDecimal[]{new BigDecimal(0)};

        BigDecimal toatalAmount = BigDecimal.ZERO;
        BigDecimal cardToatalAmount = BigDecimal.ZERO;
        BigDecimal cardPayAmount = BigDecimal.ZERO;
        BigDecimal tempCardPayAmount[] = new BigDecimal[]{new BigDecimal(0)};


        BigDecimal fullcutAmount[] = new BigDecimal[]{new BigDecimal(0)};
        //子单价格合计
        mainOrderVo.getMallOrderVos().forEach(c -> {
            orderAmount[0] = PriceUtils.addNoUp(orderAmount[0], c.getOrderAmount());
            cardOrderAmount[0] = PriceUtils.addNoUp(cardOrderAmount[0], c.getCardOrderAmount());
            freight[0] = PriceUtils.addNoUp(freight[0], c.getFreight());

            balanceAmount[0] = PriceUtils.addNoUp(balanceAmount[0], c.getBalanceAmount());
            // Card amounts and deductions are summed only from sub-orders whose canUseCardPrice is
            // above 0, so canUseCardPrice must be non-null on every sub-order.
            if (c.getCanUseCardPrice().compareTo(BigDecimal.ZERO) > 0) {
                useCardPointPrice[0] = PriceUtils.addNoUp(useCardPointPrice[0], c.getUseCardPointPrice());
                canUseCardPrice[0] = PriceUtils.addNoUp(canUseCardPrice[0], c.getCanUseCardPrice());
                logger.info("使用卡支付累计点数金额和:{},实际金额:{},子单实际金额:{}", useCardPointPrice[0], canUseCardPrice[0], c.getCanUseCardPrice());
                //幸福卡抵扣
                deductionAmount[0] = PriceUtils.addNoUp(deductionAmount[0], c.getDeductionAmount());
                useCardCutAmount[0] = PriceUtils.addNoUp(useCardCutAmount[0], c.getUseCardCutAmount());

            }
            logger.info("子单优惠券金额:{}", c.getCouponAmount());
            couponAmount[0] = PriceUtils.addNoUp(couponAmount[0], c.getCouponAmount());


            fullcutAmount[0] = PriceUtils.addNoUp(fullcutAmount[0], c.getFullcutAmount());
            vipDiffAmount[0] = PriceUtils.addNoUp(vipDiffAmount[0], c.getVipDiffPrice());
            promotionDiffAmount[0] = PriceUtils.addNoUp(promotionDiffAmount[0], c.getPromotionDiffPrice());
            exchangeCutAmount[0] = PriceUtils.addNoUp(exchangeCutAmount[0], c.getExchangeCutPrice());
            tempCardPayAmount[0] = PriceUtils.addNoUp(tempCardPayAmount[0], c.getCardPayAmount());

            // Overwritten on every pass, so the main order keeps the full-cut names of the last
            // sub-order.
            mainOrderVo.setFullcutName(c.getFullcutName());
            mainOrderVo.setFullcutRuleName(c.getFullcutRuleName());
            mainOrderVo.setDeductionAmount(PriceUtils.addNoUp(mainOrderVo.getDeductionAmount(), c.getDeductionAmount()));

        });
        logger.info("订单金额:{},优惠券金额:{},用卡优惠金额:{},运费:{}", orderAmount[0], mainOrderVo.getCouponAmount(), mainOrderVo.getUseCardCutAmount(), freight[0]);

        // Selected cards in the main order's list are deducted from freight-inclusive total.
        toatalAmount = PriceUtils.addNoUp(orderAmount[0], freight[0]);

        //总额扣掉选中的幸福卡抵扣金额
        if (CollectionUtils.isNotEmpty(mainOrderVo.getRecommendCardVOList())) {
            for (MallRecommendCardVO recommendCardVO : mainOrderVo.getRecommendCardVOList()) {
                // Only selected cards are deducted. Example: total 200 with a deduction of 10
                // gives 190.
                if (recommendCardVO.getSelect() == 1) {
                    logger.info("使用选中幸福卡计算:订单总金额{}卡抵扣金额:{}", toatalAmount, recommendCardVO.getDeductionAmount());
                    toatalAmount = PriceUtils.subtract(toatalAmount, recommendCardVO.getDeductionAmount());
                    logger.info("使用选中幸福卡 减掉抵扣金额后:订单总金额{}", toatalAmount);
                }
            }
        }

        BigDecimal payAmount = toatalAmount;//实际需要支付金额
        // The coupon and balance are the sums across sub-orders, not values stored on the main
        // order itself.
        payAmount = PriceUtils.subtractToSix(payAmount, couponAmount[0]);
        payAmount = PriceUtils.subtractToSix(payAmount, balanceAmount[0]);

        // The point total is the card order amount plus freight, and the main order's card balance
        // is then subtracted from it.
        cardToatalAmount = PriceUtils.addNoUp(cardOrderAmount[0], freight[0]);
        cardPayAmount = cardToatalAmount;

        //扣除点卡余额
        cardPayAmount = PriceUtils.subtractToSix(cardPayAmount, mainOrderVo.getCardBalanceAmount());
        logger.info("点卡支付金额:{},用户点卡帐户金额:{}", cardPayAmount, mainOrderVo.getCardTotalBalanceAmount());


        // Card-source order. While the card balance is below the card total, pay = points / 10,
        // rounded half-down to 2 places: 123.45 points gives 12.34. Otherwise nothing is paid.
        if (OrderSourceEnum.RECHANGE_CARD.getValue() == mainOrderVo.getOrderCacheVo().getOrderSource()) {
            if (mainOrderVo.getCardBalanceAmount().compareTo(mainOrderVo.getCardTotalAmount()) < 0) {
                logger.info("需要支付点数:{}", cardPayAmount);
                payAmount = PriceUtils.divide(cardPayAmount, new BigDecimal(10), 2, BigDecimal.ROUND_HALF_DOWN);
            } else {
                payAmount = BigDecimal.ZERO;
            }
        }

        mainOrderVo.setTotalAmount(toatalAmount);
        mainOrderVo.setCardTotalAmount((cardToatalAmount));
        mainOrderVo.setOrderAmount(orderAmount[0]);
        mainOrderVo.setCardOrderAmount(cardOrderAmount[0]);
        mainOrderVo.setCouponAmount(couponAmount[0]);
        mainOrderVo.setBalanceAmount(balanceAmount[0]);
        mainOrderVo.setFreight(freight[0]);

        logger.info("订单总金额:{},订单金额:{},支付金额:{}", toatalAmount, orderAmount[0], payAmount);
        mainOrderVo.setPayAmount(payAmount);
        mainOrderVo.setCardPayAmount(cardPayAmount);

        mainOrderVo.setFullcutAmount(fullcutAmount[0]);
        mainOrderVo.setVipDiffPrice(vipDiffAmount[0]);
        mainOrderVo.setPromotionDiffPrice(promotionDiffAmount[0]);
        mainOrderVo.setExchangeCutPrice(exchangeCutAmount[0]);
        // Total with the VIP and promotion savings added back. Example: 90 + 8 + 2 = 100.
        mainOrderVo.setTotalAmountANdVipDiff(toatalAmount.add(vipDiffAmount[0]).add(promotionDiffAmount[0]));
        // Replaces the value built up by the loop's running sum with the sum from sub-orders that
        // can use a card.
        mainOrderVo.setDeductionAmount(deductionAmount[0]);
        mainOrderVo.setUseCardCutAmount(useCardCutAmount[0]);

        mainOrderVo.setCanUseCardPrice(canUseCardPrice[0]);
        mainOrderVo.setUseCardPointPrice(useCardPointPrice[0]);

        //计算订单优惠
        calcOrderFavorable(mainOrderVo);

    }

    /**
     * 计算订单优惠
     */
    private void calcOrderFavorable(MallMainOrderVo mainOrderVo) {
        // With no favour strategies, or a null list, the totals stay exactly as computed.
        if (mainOrderVo != null && mainOrderVo.getOrderFavorStrategies() != null && mainOrderVo.getOrderFavorStrategies().size() > 0) {

            BigDecimal[] orderSaved = new BigDecimal[]{new BigDecimal(0)};
            mainOrderVo.getOrderFavorStrategies().forEach(favorStrategy -> {
                Map<String, Object> param = new HashMap<>();
                // The invite id comes from the first sub-order's defineField, which is URL-decoded
                // as UTF-8 and parsed as a JSON map. A missing inviteId key becomes an empty
                // string.
                String inviteId = mainOrderVo.getMallOrderVos().get(0).getDefineField();
                try {
                    inviteId = Objects.toString(JsonUtils.stringToMap(URLDecoder.decode(inviteId, "utf-8")).get("inviteId"), "");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("未获取到inviteId,类型转化错误");
                }
                param.put("inviteId", inviteId);
                // Each strategy computes its own saving from the same param map, and the savings
                // are summed.
                BigDecimal moneySaved = favorStrategy.favorCalc(param);
                orderSaved[0] = PriceUtils.add(orderSaved[0], moneySaved);
            });
            logger.info("拼单节省：" + orderSaved[0].doubleValue());
            // The same saving comes off the main order's totals and off only the first sub-order.
            // Example: a saving of 5 turns a main pay of 100 into 95 and a first sub-order pay of
            // 60 into 55.
            mainOrderVo.setTotalAmount(PriceUtils.subtract(mainOrderVo.getTotalAmount(), orderSaved[0]));
            mainOrderVo.setOrderAmount(PriceUtils.subtract(mainOrderVo.getOrderAmount(), orderSaved[0]));
            mainOrderVo.setPayAmount(PriceUtils.subtract(mainOrderVo.getPayAmount(), orderSaved[0]));
            mainOrderVo.getMallOrderVos().get(0).setTotalAmount(PriceUtils.subtract(mainOrderVo.getMallOrderVos().get(0).getTotalAmount(), orderSaved[0]));
            mainOrderVo.getMallOrderVos().get(0).setOrderAmount(PriceUtils.subtract(mainOrderVo.getMallOrderVos().get(0).getOrderAmount(), orderSaved[0]));
            mainOrderVo.getMallOrderVos().get(0).setPayAmount(PriceUtils.subtract(mainOrderVo.getMallOrderVos().get(0).getPayAmount(), orderSaved[0]));
        }
    }

    /**
     * Switches first on order source, then on sales type. VIP status and VIP day are looked up on
     * every call, before the switch. Unsupported combinations return null, and callers treat null
     * as leaving the line's prices unchanged.
     */
    @Override
    /**
     * 获取商品的最终价格，计算完会员优惠和套装优惠后后的价格
     * @param orderSourceEnum
     * @param salesTypeEnum
     * @param saleId
     * @param longPeriodTimes
     * @return
     */
    public MallPriceVO getPrice(OrderSourceEnum orderSourceEnum, SalesTypeEnum salesTypeEnum
            , String saleId, String customerId, int longPeriodTimes) {
        MallPriceVO priceVO = new MallPriceVO();
        // Only the promotion branch ever sets buyable to false.
        priceVO.setBuyable(true);//先设置为可购买
        //是否会员日
        Boolean isVipDay = vipService.isVipDayNow();
        Boolean isVip = vipService.isVip(customerId);

        switch (orderSourceEnum) {
            case CART:
                switch (salesTypeEnum) {
                    case SALES_PRODUCT:
                        // The product must exist, or getProPrice throws NullPointerException.
                        MallProductEntity productEntity = productService.getProduct(saleId);
                        priceVO.setOriginPrice(PriceUtils.format(productEntity.getProPrice()));
                        //计算vip差价
                        if (isVip && StringUtils.isNotEmpty(customerId)) {

                            // The first right id is checked first. The second is tried only on a
                            // VIP day when the first gives nothing.
                            MallVipRightsEntity right = vipService.checkCustomerRight(customerId, "3263699494671905110");
                            if (right == null && isVipDay) {
                                right = vipService.checkCustomerRight(customerId, "3164601824691353085");
                            }
                            if (right != null) {
                                // rightData is used as a percentage from 1 to 99. Example: 35 x 85
                                // / 100 = 29.75, rounded half-up to one place gives 29.8, and
                                // vipDiff is 5.2. A value outside that range falls through to the
                                // null return, and a non-numeric value throws
                                // NumberFormatException.
                                if (Integer.valueOf(right.getRightData()) > 0 && Integer.valueOf(right.getRightData()) < 100) {
                                    priceVO.setVipPrice(PriceUtils.divide(PriceUtils.multiply(priceVO.getOriginPrice(), Integer.valueOf(right.getRightData())), PriceUtils.format(new BigDecimal(100))).setScale(1, RoundingMode.HALF_UP));
                                    priceVO.setVipDiff(PriceUtils.subtract(priceVO.getOriginPrice(), priceVO.getVipPrice()));
                                    priceVO.setFactPrice(priceVO.getVipPrice());
                                    return priceVO;
                                }
                            }
                        }
                        // With no usable VIP right, null is returned. Callers null-check it and
                        // keep the line's existing prices.
                        priceVO.setFactPrice(priceVO.getOriginPrice());
                        return null;
                    //套装价格
                    case SALES_GROUP:
                        // Group pricing takes the list price as the original and the sale price as
                        // the actual price, with no VIP adjustment.
                        MallProductGroupEntity groupEntity = groupService.getGroup(saleId);
                        priceVO.setOriginPrice(groupEntity.getPrice());
                        priceVO.setFactPrice(groupEntity.getSalePrice());
                        return priceVO;
                    case SALES_PROMOTION:
                        // A missing promotion returns null, so calcPromotion keeps the promotion's
                        // existing prices.
                        MallPromotionEntity promotionEntity = promotionService.getPromotion(saleId);
                        if (promotionEntity == null) {
                            return null;
                        }
                        MallPromotionProductEntity promotionProductEntity = promotionProductService.getPromotionProductEntity(saleId);
                        // isvip is compared through String.valueOf, so a numeric or a string "1"
                        // both match. The right only counts when both hasRight and status are "1".
                        if ("1".equals(String.valueOf(promotionProductEntity.getIsvip())) && StringUtils.isNotEmpty(customerId)) {

                            // The right is looked up by the type that the promotion product names,
                            // and the VIP-day flag is passed along.
                            MallVipRightsEntity right = vipService.checkCustomerRightByType(customerId, promotionProductEntity.getVipRightType(), isVipDay);
                            if (right != null && "1".equals(right.getHasRight()) && "1".equals(right.getStatus())) {
                                // With a qualifying right, both the original and the promotion
                                // price come from the promotion-product row before the right's
                                // type picks the actual price.
                                priceVO.setOriginPrice(promotionProductEntity.getOriginPrice());
                                priceVO.setPromotionPrice(promotionProductEntity.getPromotionPrice());

                                //新品尝鲜
                                if (String.valueOf(VipRightTypeEnum.RIGHT_XINPINCHANGXIAN.getValue()).equals(right.getRightType())) {
                                    // New-product and group-discount rights scale the promotion
                                    // price by rightData / 100. A right of any other type leaves
                                    // factPrice unset.
                                    priceVO.setFactPrice(PriceUtils.divide(PriceUtils.multiply(priceVO.getPromotionPrice(), PriceUtils.format(right.getRightData())), PriceUtils.format(new BigDecimal(100))).setScale(1, RoundingMode.HALF_UP));
                                    priceVO.setVipPrice(priceVO.getFactPrice());
                                    priceVO.setVipDiff(PriceUtils.subtract(priceVO.getPromotionPrice(), priceVO.getVipPrice()));
                                } else if (String.valueOf(VipRightTypeEnum.RIGHT_TAOZHUANG_ZHEKOU.getValue()).equals(right.getRightType())) {
                                    priceVO.setFactPrice(PriceUtils.divide(PriceUtils.multiply(priceVO.getPromotionPrice(), PriceUtils.format(right.getRightData())), PriceUtils.format(new BigDecimal(100))).setScale(1, RoundingMode.HALF_UP));
                                    priceVO.setVipPrice(priceVO.getFactPrice());
                                    priceVO.setVipDiff(PriceUtils.subtract(priceVO.getPromotionPrice(), priceVO.getVipPrice()));
                                } else if (String.valueOf(VipRightTypeEnum.RIGHT_MIAOSHA.getValue()).equals(right.getRightType())) {
                                    // A flash-sale right charges the promotion price, with vipDiff
                                    // measured against the original price. Example: original 50
                                    // and promotion 30 give a diff of 20.
                                    priceVO.setFactPrice(promotionProductEntity.getPromotionPrice());
                                    priceVO.setVipPrice(priceVO.getFactPrice());
                                    priceVO.setVipDiff(PriceUtils.subtract(priceVO.getOriginPrice(), priceVO.getVipPrice()));
                                }
                            } else {
                                // Without a qualifying right the promotion price is charged.
                                // Example: original 50 and promotion 30 give a promotionDiff of
                                // 20.
                                priceVO.setOriginPrice(promotionProductEntity.getOriginPrice());
                                priceVO.setFactPrice(promotionProductEntity.getPromotionPrice());
                                priceVO.setPromotionPrice(promotionProductEntity.getPromotionPrice());
                                priceVO.setPromotionDiff(PriceUtils.subtract(priceVO.getOriginPrice(), priceVO.getPromotionPrice()));

                                // Without a qualifying right, new-product and flash-sale
                                // promotions are still priced but marked not buyable.
                                if (StringUtils.isNotEmpty(promotionProductEntity.getVipRightType()) && String.valueOf(VipRightTypeEnum.RIGHT_XINPINCHANGXIAN.getValue()).equals(promotionProductEntity.getVipRightType())) {
                                    priceVO.setBuyable(false);
                                } else if (StringUtils.isNotEmpty(promotionProductEntity.getVipRightType()) && String.valueOf(VipRightTypeEnum.RIGHT_TAOZHUANG_ZHEKOU.getValue()).equals(promotionProductEntity.getVipRightType())) {
                                    //套装折扣仍可购买
                                } else if (StringUtils.isNotEmpty(promotionProductEntity.getVipRightType()) && String.valueOf(VipRightTypeEnum.RIGHT_MIAOSHA.getValue()).equals(promotionProductEntity.getVipRightType())) { //秒杀不能购买
                                    priceVO.setBuyable(false);
                                }
                            }

                        } else {
                            // A non-VIP promotion, or a call with no customer id, gets the same
                            // promotion pricing with no right check.
                            priceVO.setOriginPrice(promotionProductEntity.getOriginPrice());
                            priceVO.setFactPrice(promotionProductEntity.getPromotionPrice());
                            priceVO.setPromotionPrice(promotionProductEntity.getPromotionPrice());
                            priceVO.setPromotionDiff(PriceUtils.subtract(priceVO.getOriginPrice(), priceVO.getPromotionPrice()));
                        }
                        // Outside a VIP day, the promotion price is returned as computed above.
                        if (!isVipDay) {
                            return priceVO;
                        }
                        // On a VIP day the fixed right id is checked for every caller, even when
                        // an earlier right already set a VIP price.
                        MallVipRightsEntity right = vipService.checkCustomerRight(customerId, "3164601824691353085");
                        if (right != null) {
                            // rightData must be numeric and between 1 and 99 for any VIP-day
                            // change; otherwise the price is returned unchanged.
                            if (Integer.valueOf(right.getRightData()) > 0 && Integer.valueOf(right.getRightData()) < 100) {
                                Integer vipDayStrategy = 0;
                                // With no dictionary entry the strategy stays 0, and the price is
                                // returned without any VIP-day change. dictionaryName must be
                                // numeric.
                                DictionaryEntity dictionaryEntity = dictionaryInterface.getDictionary(PlatFormGroupEnum.MIRIFEN.getValue(), 224, "PROMOTION_STRATEGY");
                                if (dictionaryEntity != null) {
                                    vipDayStrategy = Integer.valueOf(dictionaryEntity.getDictionaryName());
                                }
                                //会员日策略：1在实际价格上折扣，2按促销价折扣且取更低的会员价
                                if (vipDayStrategy == 1) {
                                    // Example: factPrice 50 and rightData 90 give 45.0. The diff
                                    // is measured against the promotion price.
                                    priceVO.setVipPrice(PriceUtils.divide(PriceUtils.multiply(priceVO.getFactPrice(), Integer.valueOf(right.getRightData())), PriceUtils.format(new BigDecimal(100))).setScale(1, RoundingMode.HALF_UP));
                                    priceVO.setVipDiff(PriceUtils.subtract(priceVO.getPromotionPrice(), priceVO.getVipPrice()));
                                    priceVO.setFactPrice(priceVO.getVipPrice());
                                } else if (vipDayStrategy == 2 && priceVO.getVipPrice() != null) {
                                    BigDecimal vipDayPrice = PriceUtils.divide(PriceUtils.multiply(priceVO.getPromotionPrice(), Integer.valueOf(right.getRightData())), PriceUtils.format(new BigDecimal(100))).setScale(1, RoundingMode.HALF_UP);
                                    if (vipDayPrice.compareTo(priceVO.getVipPrice()) < 0) {
                                        priceVO.setVipPrice(vipDayPrice);
                                        priceVO.setVipDiff(PriceUtils.subtract(priceVO.getOriginPrice(), priceVO.getVipPrice()));
                                        priceVO.setFactPrice(priceVO.getVipPrice());
                                    }
                                }

                                return priceVO;
                            }
                            return priceVO;
                        }
                        return priceVO;
                    default:
                        return null;
                }
            case LONGPERIOD_BUY:
                // The product must exist, or getPlatformGroupId throws NullPointerException.
                MallProductEntity productEntity = productService.getProduct(saleId);
                // longPeriodTimes selects the regular rule for the product's platform group.
                MallRegularEntity regular = regularService.getRegular4GroupDCount(productEntity.getPlatformGroupId(), longPeriodTimes);
                if (regular != null) {
                    if (regular.getPriceMode() == 2) {
                        priceVO.setOriginPrice(PriceUtils.format(productEntity.getProPrice()));
                        // Example: 20 x 0.9 = 18, so otherDiff is 2. Any price mode other than 2
                        // falls through to default and returns null.
                        priceVO.setFactPrice(PriceUtils.multiply(priceVO.getOriginPrice(), PriceUtils.format(regular.getDiscount())));
                        priceVO.setOtherDiff(PriceUtils.subtract(priceVO.getOriginPrice(), priceVO.getFactPrice()));
                        return priceVO;
                    }
                } else {
                    // With no regular rule for this deliver count, null is returned, so
                    // calcProduct leaves the line's prices as they were.
                    priceVO.setOriginPrice(PriceUtils.format(productEntity.getProPrice()));
                    priceVO.setFactPrice(priceVO.getOriginPrice());
                    return null;
                }
            default:
                return null;
        }
    }
}
