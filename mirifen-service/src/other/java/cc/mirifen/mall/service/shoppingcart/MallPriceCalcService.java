/*
 * Prices a shopping cart and the orders built from it by mutating the VO objects passed in.
 * calcShoppingcartVO runs a fixed sequence: each group's sale price is spread over its member
 * products, a full-reduction campaign from the full-cut services is applied to eligible products
 * when the cart came from the FULLCUT order source, and the cart totals are summed last.
 * totalOrderPrice reruns that cart calculation on an order, then derives order, total and pay
 * amounts from full-cut, freight, balance and coupon. totalMainOrderPrice adds up the amounts each
 * child order already carries, as totalOrderPrice sets them, and finally subtracts what the main
 * order's favour strategies save.
 */
package cc.mirifen.mall.service.shoppingcart;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.entity.sales.MallFullcutVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.sales.MallFullcutDetailInterface;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose only state is the two injected full-cut services, so one instance
 * serves all calls; every figure it computes is written into the VO passed in.
 */
@Service
public class MallPriceCalcService extends BaseService implements MallPriceCalcInterface {
    /**
     * Supplies the campaign that applies to a cart and checks whether the cart meets that
     * campaign's threshold.
     */
    @Autowired
    private MallFullcutInterface fullcutService;
    /**
     * Loads a campaign's detail rules by its id; a null or empty result means no reduction is
     * applied.
     */
    @Autowired
    private MallFullcutDetailInterface fullcutDetailService;

    /**
     * Returns the same cart object it was given, after mutating it. Totals are summed last so they
     * see every price set by the earlier steps.
     */
    @Override
    public MallShoppingcartVO calcShoppingcartVO(MallShoppingcartVO cartVO){
        Integer orderSource = cartVO.getOrderSource();

        calcProduct(cartVO);
        calcGroup(cartVO);
        calcPromotion(cartVO);
        // For any other order source, products keep whatever full-cut fields they already hold.
        if(OrderSourceEnum.FULLCUT.getValue() == orderSource  ){
            //满减计算
            calcFullCut(cartVO);
        }

        //合计订单
        totalCartVo(cartVO);
        return cartVO;
    }

    /**
     * 计算产品
     */
    private void calcProduct(MallShoppingcartVO cartVO) {
    }
    /**
     * Returns at once for a null cart or a null or empty group list; otherwise each group's
     * factPrice becomes its formatted sale price, which setGroupProductPrice then spreads over the
     * group's products.
     */
    private void calcGroup(MallShoppingcartVO cartVO) {
        if (cartVO == null || cartVO.getGroups() == null || cartVO.getGroups().size() == 0) {
            return;
        }
        List<MallGroupVO> groupList = cartVO.getGroups();
        for (MallGroupVO vo : groupList) {
            vo.setFactPrice(PriceUtils.format(vo.getSalePrice()));
            setGroupProductPrice(vo);//根据组合产品类型设置组合产品FactPrice
        }
    }

    /**
     * 根据组合产品类型设置组合产品FactPrice
     *
     * @param vo
     */
    private void setGroupProductPrice(MallGroupVO vo) {
        Integer splitPriceMode = vo.getSplitPriceMode();//拆分价格方式
        // Mode 0 scales each product's list price by the ratio of the group price to the summed
        // list prices; any other mode gives each product its own list price. Example: products at
        // 30 x1 and 20 x2 sum to 70, so a group price of 56 gives a ratio of 0.8 and factPrices 24
        // and 16, subject to PriceUtils rounding.
        if (splitPriceMode == 0) {
            BigDecimal originPrice = new BigDecimal("0.00");
            for (MallProductVO productVO : vo.getProductList()) {
                originPrice = PriceUtils.add(originPrice, PriceUtils.multiply(new BigDecimal(productVO.getProPrice()), productVO.getCount()));//原总价
            }
            // Reads the factPrice calcGroup set just before this call, so the two steps must keep
            // this order.
            BigDecimal discount = PriceUtils.divide(vo.getFactPrice(), originPrice);//折扣
            for (MallProductVO productVO : vo.getProductList()) {
                // The ratio is applied per unit, not per count, so factPrice stays a unit price
                // like proPrice.
                productVO.setFactPrice(PriceUtils.multiply(new BigDecimal(productVO.getProPrice()), discount));//设置组合产品中单个产品的factPrice
            }
        } else {//按原价分摊价格
            for (MallProductVO productVO : vo.getProductList()) {
                productVO.setFactPrice(new BigDecimal(productVO.getProPrice()));//设置组合产品中单个产品的factPrice
            }
        }
    }

    /**
     * 计算促销
     */
    private void calcPromotion(MallShoppingcartVO cartVO) {
    }
    /**
     * 满减计算
     */
    private void calcFullCut(MallShoppingcartVO cartVO) {
        // A failed result or a null campaign leaves the cart unchanged.
        BaseJsonVo jsonVo = fullcutService.getEnableFullcut(cartVO);//获取可用的满减活动
        if (jsonVo.isSuccess()) {
            MallFullcutVo fullcutVo = (MallFullcutVo) jsonVo.getValue();
            if (fullcutVo != null) {
                // When the free-gift flag is 0 the cart's free gifts are dropped; when the
                // promotion flag is 0 the promotions and their diff price are dropped, so
                // totalCartVo adds nothing for them.
                if (fullcutVo.getDoubleFreeGift() == 0) {
                    cartVO.setFrees(new ArrayList<>());
                }
                if (fullcutVo.getDoublePromotion() == 0) {
                    cartVO.setPromotionDiffPrice(BigDecimal.valueOf(0));
                    cartVO.setPromotions(new ArrayList<>());
                }
                List<MallFullcutDetailEntity> fullcutDetailEntities = fullcutDetailService.getFullcutDetails(fullcutVo.getFullCutId());//获取满减规则
                if (fullcutDetailEntities != null && fullcutDetailEntities.size() > 0) {
                    //检查是否符合满减条件
                    if (!fullcutService.checkFullcut(fullcutVo, fullcutDetailEntities, cartVO)) {
                        // A cart that does not meet the campaign's condition returns here with no
                        // product marked.
                        return;
                    }
                    // Only products already carrying a non-empty fullCutId take part. The stream
                    // collects into a new list, so sorting or shuffling it does not reorder the
                    // cart, but its elements are the cart's own product objects, so the fields set
                    // below change the cart.
                    List<MallProductVO> fullProductVos = cartVO.getProducts().stream().filter(c -> c.getFullCutId() != null && !c.getFullCutId().isEmpty()).collect(Collectors.toList());
                    //计算合计的数量和金额
                    int quantity = 0;
                    BigDecimal amount = new BigDecimal(0);
                    if (fullProductVos != null) {
                        // quantity sums counts and amount sums factPrice times count; lines of 2
                        // at 15 and 1 at 40 give quantity 3 and amount 70.
                        quantity = fullProductVos.stream().mapToInt(c -> c.getCount()).sum();
                        amount = fullProductVos.stream().map(c -> c.getFactPrice().multiply(new BigDecimal(c.getCount()))).reduce(BigDecimal.ZERO, BigDecimal::add);
                    }
                    BigDecimal num = new BigDecimal(0);
                    // num counts how many times the threshold fullNumber fits into the quantity
                    // (type 1) or the amount (type 2); any other type leaves num at 0 and nothing
                    // is applied.
                    if (fullcutVo.getType() == 1) {
                         /*  1	满商品数量减钱   2	满商品金额减钱   */
                        num = PriceUtils.divide(BigDecimal.valueOf(quantity), BigDecimal.valueOf(fullcutVo.getFullNumber()), 0, 1);
                    }
                    if (fullcutVo.getType() == 2) {
                        num = PriceUtils.divide(amount, BigDecimal.valueOf(fullcutVo.getFullNumber()), 0, 1);
                    }
                    // num is then scaled by cutNumber: for type 1 it becomes the number of units
                    // to discount, for type 2 the amount of money to take off, as the allocation
                    // branches below treat it.
                    if (num.doubleValue() > 0) {
                        num = PriceUtils.multiply(num, fullcutVo.getCutNumber());
                        //产品排序筛选
                            /*	1				价格从高到低
                                2				价格从低到高
                                3				随机
                                4				手动指定*/
                        if (fullcutVo.getCutRule() == 1) {
                            // Comparator orders by unit factPrice ascending and is reversed, so
                            // the most expensive lines absorb the reduction first; rule 2 sorts
                            // the other way and rule 3 shuffles, so repeated calls can discount
                            // different products.
                            Comparator<MallProductVO> comparator = (h1, h2) -> h1.getFactPrice().compareTo(h2.getFactPrice());
                            fullProductVos.sort(comparator.reversed());
                        }
                        if (fullcutVo.getCutRule() == 2) {
                            fullProductVos.sort((v1, v2) -> v1.getFactPrice().compareTo(v2.getFactPrice()));
                        }
                        if (fullcutVo.getCutRule() == 3) {
                            Collections.shuffle(fullProductVos);
                        }

                        //遍历旗下产品分摊满减金额
                        if (fullcutVo.getCutRule() == 4 && fullcutVo.getType() == 1) {
                            /*	1	+1					数量累加（同一件满减商品不能超过购物车的的数量）
                            2	1件1次					单件满减
                            */
                            String[] productIds = fullcutVo.getProductIds().split(",");
                            // With rule 4 and type 1, the campaign's comma-separated product ids
                            // are walked in their listed order; an id with no eligible product is
                            // skipped, and an id matching several lines uses only the first.
                            for (String p : productIds) {
                                List<MallProductVO> list = fullProductVos.stream().filter(c -> c.getProId().equals(p)).collect(Collectors.toList());
                                MallProductVO productVO = new MallProductVO();
                                if (list != null && list.size() > 0) {
                                    productVO = list.get(0);
                                    // Product rule 1 adds num units to the line's count as well as
                                    // to its full-cut count, and prices every full-cut unit at
                                    // factPrice: a line of 2 at 10 with num 1 becomes count 3,
                                    // fullcutCount 1, fullcutAmount 10.
                                    if (fullcutVo.getProductRule() == 1) {
                                        logger.info("+1之前："+productVO.getCount());
                                        productVO.setCount(productVO.getCount() + num.intValue());
                                        productVO.setFullCutId(fullcutVo.getFullCutId());
                                        productVO.setFullcutCount(productVO.getFullcutCount() == null ? num.intValue() : productVO.getFullcutCount() + num.intValue());
                                        productVO.setFullcutAmount(productVO.getFactPrice().multiply(BigDecimal.valueOf(productVO.getFullcutCount())));
                                    }
                                    if (fullcutVo.getProductRule() == 2) {
                                        //分摊满减金额直到满减的商品数量达到购物车数量跳出
                                        if (Objects.equals(productVO.getFullcutCount(), productVO.getCount())) continue;
                                        productVO.setFullCutId(fullcutVo.getFullCutId());
                                        productVO.setFullcutCount(productVO.getFullcutCount() == null ? 1 : productVO.getFullcutCount() + 1);
                                        productVO.setFullcutAmount(productVO.getFactPrice().multiply(BigDecimal.valueOf(productVO.getFullcutCount())));
                                    }
                                }
                                // The cart's campaign names are set for each listed id, whether or
                                // not a product matched.
                                cartVO.setFullcutName(fullcutVo.getFullCutName());
                                cartVO.setFullcutRuleName(fullcutVo.getCutRuleName());
                            }

                        } else {
                            //遍历旗下产品分摊满减金额
                            for (MallProductVO productVO : fullProductVos) {
                                //满N件N元
                                if (fullcutVo.getType() == 1) {
                                    // Units go out in sorted order: a line with at least num units
                                    // takes all remaining units and num drops to 0; a smaller line
                                    // gives up its whole count and num shrinks by it. Example: num
                                    // 3 over lines of 2 then 5 units marks 2 on the first line and
                                    // 1 on the second.
                                    if (num.doubleValue() > 0) {
                                        if (productVO.getCount() >= num.doubleValue()) {
                                            productVO.setFullCutId(fullcutVo.getFullCutId());
                                            productVO.setFullcutCount(num.intValue());
                                            productVO.setFullcutAmount(PriceUtils.multiply(productVO.getFactPrice(), num.intValue()));
                                            num = new BigDecimal(0);
                                        } else {
                                            productVO.setFullCutId(fullcutVo.getFullCutId());
                                            productVO.setFullcutCount(productVO.getCount());
                                            productVO.setFullcutAmount(PriceUtils.multiply(productVO.getFactPrice(), productVO.getCount()));
                                            num = PriceUtils.subtract(num, new BigDecimal(productVO.getCount()));
                                        }
                                    }
                                }
                                //满N元N元
                                if (fullcutVo.getType() == 2) {
                                    if (num.doubleValue() > 0) {
                                        // Money goes out the same way: the first line whose
                                        // factPrice times count covers the rest takes it all, and
                                        // each earlier line is discounted in full. fullcutCount is
                                        // 0 because money, not units, is cut. Example: num 50 over
                                        // lines worth 30 and 80 gives amounts 30 and 20.
                                        if (PriceUtils.multiply(productVO.getFactPrice(), productVO.getCount()).compareTo(num) >= 0) {
                                            productVO.setFullCutId(fullcutVo.getFullCutId());
                                            productVO.setFullcutCount(0);
                                            productVO.setFullcutAmount(num);
                                            num = new BigDecimal(0);
                                        } else {
                                            productVO.setFullCutId(fullcutVo.getFullCutId());
                                            productVO.setFullcutCount(0);
                                            productVO.setFullcutAmount(PriceUtils.multiply(productVO.getFactPrice(), productVO.getCount()));
                                            num = PriceUtils.subtract(num, PriceUtils.multiply(productVO.getFactPrice(), productVO.getCount()));
                                        }
                                    }
                                }
                                // Names are set for every eligible product, including those
                                // visited after num reaches 0.
                                cartVO.setFullcutName(fullcutVo.getFullCutName());
                                cartVO.setFullcutRuleName(fullcutVo.getCutRuleName());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Sums only lines that are valid and checked: products add factPrice and list price times
     * count plus VIP diff; groups add factPrice and sale price; promotions add factPrice, origin
     * price, VIP diff and promotion diff. Null diffs count as zero. The cart factPrice excludes
     * full-cut amounts; totalOrderPrice subtracts those separately.
     */
    @Override
    public void totalCartVo(MallShoppingcartVO shoppingcartVO) {
        // One-element arrays let the forEach lambdas update running sums, because a lambda may
        // only capture effectively final locals.
        BigDecimal[] factPrice = {new BigDecimal(0)};
        BigDecimal[] price = {new BigDecimal(0)};
        BigDecimal[] vipDiffPrice = {new BigDecimal(0)};
        BigDecimal[] promotionDiffPrice = {new BigDecimal(0)};
        BigDecimal[] fullCutAmount = {new BigDecimal(0)};
        // The product, group and promotion lists must be non-null; an empty list just adds zero.
        if (shoppingcartVO.getProducts().size() > 0) {
            shoppingcartVO.getProducts().forEach(c -> {
                if (c.getValid() && c.getShoppingcartCheck() && c.getValid()) {
                    factPrice[0] = PriceUtils.add(factPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    price[0] = PriceUtils.add(price[0], PriceUtils.multiply(new BigDecimal(c.getProPrice()), c.getCount()));
                    // VIP diff is a per-unit figure, so it is multiplied by the line count like
                    // the prices.
                    vipDiffPrice[0] = PriceUtils.add(vipDiffPrice[0], PriceUtils.multiply(c.getVipDiff() == null ? new BigDecimal(0) : c.getVipDiff(), new BigDecimal(c.getCount())));
                    fullCutAmount[0] = PriceUtils.add(fullCutAmount[0], c.getFullcutAmount() == null ? new BigDecimal(0) : c.getFullcutAmount());
                }
            });
        }
        if (shoppingcartVO.getGroups().size() > 0) {
            shoppingcartVO.getGroups().forEach(c -> {
                if (c.getValid() && c.getShoppingcartCheck() && c.getValid()) {
                    factPrice[0] = PriceUtils.add(factPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    price[0] = PriceUtils.add(price[0], PriceUtils.multiply(c.getSalePrice(), c.getCount()));
                }
            });
        }

        if (shoppingcartVO.getPromotions().size() > 0) {
            shoppingcartVO.getPromotions().forEach(c -> {
                if (c.getValid() && c.getShoppingcartCheck() && c.getValid()) {
                    factPrice[0] = PriceUtils.add(factPrice[0], PriceUtils.multiply(c.getFactPrice(), c.getCount()));
                    price[0] = PriceUtils.add(price[0], PriceUtils.multiply(c.getOriginPrice(), c.getCount()));
                    vipDiffPrice[0] = PriceUtils.add(vipDiffPrice[0], PriceUtils.multiply(c.getVipDiff() == null ? new BigDecimal(0) : c.getVipDiff(), new BigDecimal(c.getCount())));
                    promotionDiffPrice[0] = PriceUtils.add(promotionDiffPrice[0], PriceUtils.multiply(c.getPromotionDiff() == null ? new BigDecimal(0) : c.getPromotionDiff(), new BigDecimal(c.getCount())));
                }
            });
        }
        // Overwrites any earlier promotionDiffPrice on the cart, including the zero calcFullCut
        // may have set.
        shoppingcartVO.setFactPrice(factPrice[0]);
        shoppingcartVO.setPrice(price[0]);
        shoppingcartVO.setVipDiffPrice(vipDiffPrice[0]);
        shoppingcartVO.setPromotionDiffPrice(promotionDiffPrice[0]);
    }


    /**
     * Recomputes the cart first, so factPrice and per-product full-cut amounts are current. Then
     * orderAmount is factPrice minus the full-cut sum, totalAmount adds freight (null as zero),
     * and payAmount subtracts balance and coupon via subtractToSix. Example: factPrice 100,
     * full-cut 10, freight 8, balance 20, coupon 5 give order 90, total 98, pay 73.
     */
    @Override
    public void totalOrderPrice(MallOrderVo orderVo) {
        this.calcShoppingcartVO(orderVo);
        BigDecimal[] fullCutAmount = {new BigDecimal(0)};
        BigDecimal[] freight = {new BigDecimal(0)};
        BigDecimal couponAmount = orderVo.getCouponAmount();
        BigDecimal orderAmount = orderVo.getFactPrice();
        // Full-cut amounts are summed from every product here, without the valid and checked
        // filter totalCartVo applies.
        if (orderVo.getProducts().size() > 0) {
            orderVo.getProducts().forEach(c -> {
                //合计满减
                fullCutAmount[0] = PriceUtils.add(fullCutAmount[0], c.getFullcutAmount() == null ? new BigDecimal(0) : c.getFullcutAmount());
            });
        }
        //订单金额=订单金额-满减金额
        orderAmount = PriceUtils.subtract(orderAmount, fullCutAmount[0]);
        //总金额 = 订单金额+运费
        BigDecimal toatalAmount = PriceUtils.add(orderAmount, (orderVo.getFreight() == null ? new BigDecimal(0) : orderVo.getFreight()));
        //实际支付 = 总金额 - 余额
        BigDecimal payAmount = PriceUtils.subtractToSix(toatalAmount, orderVo.getBalanceAmount());
        //应该支付 = 实际支付 - 代金券
        payAmount = PriceUtils.subtractToSix(payAmount, couponAmount);
        // Balance and freight are read but left unchanged on the order.
        orderVo.setTotalAmount(toatalAmount);
        orderVo.setOrderAmount(orderAmount);
        orderVo.setCouponAmount(couponAmount);
        orderVo.setPayAmount(payAmount);
        orderVo.setFullcutAmount(fullCutAmount[0]);
    }

    /**
     * Sums the child orders' stored amounts with addNoUp, so each child must already be priced.
     * Pay is the summed order amounts plus freight, minus balance and coupon. Favour strategies
     * are applied only after every amount here is set, so their saving comes off the final
     * figures.
     */
    @Override
    public void totalMainOrderPrice(MallMainOrderVo mainOrderVo) {
        BigDecimal[] orderAmount = {new BigDecimal(0)};
        BigDecimal[] freight = {new BigDecimal(0)};
        BigDecimal[] couponAmount = {new BigDecimal(0)};
        BigDecimal[] balanceAmount = {new BigDecimal(0)};
        BigDecimal[] vipDiffAmount = {new BigDecimal(0)};
        BigDecimal[] promotionDiffAmount = {new BigDecimal(0)};
        BigDecimal[] fullcutAmount = {new BigDecimal(0)};
        // The full-cut names are overwritten on each pass, so the main order ends up with those of
        // the last child.
        mainOrderVo.getMallOrderVos().forEach(c -> {
            orderAmount[0] = PriceUtils.addNoUp(orderAmount[0], c.getOrderAmount());
            freight[0] = PriceUtils.addNoUp(freight[0], c.getFreight());
            balanceAmount[0] = PriceUtils.addNoUp(balanceAmount[0], c.getBalanceAmount());
            couponAmount[0] = PriceUtils.addNoUp(couponAmount[0], c.getCouponAmount());
            fullcutAmount[0] = PriceUtils.addNoUp(fullcutAmount[0], c.getFullcutAmount());
            vipDiffAmount[0] = PriceUtils.addNoUp(vipDiffAmount[0], c.getVipDiffPrice());
            promotionDiffAmount[0] = PriceUtils.addNoUp(promotionDiffAmount[0], c.getPromotionDiffPrice());
            mainOrderVo.setFullcutName(c.getFullcutName());
            mainOrderVo.setFullcutRuleName(c.getFullcutRuleName());
        });
        //总金额
        BigDecimal toatalAmount = PriceUtils.addNoUp(orderAmount[0], freight[0]);
        //实际支付
        BigDecimal payAmount = toatalAmount;
        payAmount = PriceUtils.subtractToSix(payAmount, balanceAmount[0]);
        payAmount = PriceUtils.subtractToSix(payAmount, couponAmount[0]);

        mainOrderVo.setTotalAmount(toatalAmount);
        mainOrderVo.setOrderAmount(orderAmount[0]);
        mainOrderVo.setCouponAmount(couponAmount[0]);
        mainOrderVo.setBalanceAmount(balanceAmount[0]);
        mainOrderVo.setFreight(freight[0]);
        mainOrderVo.setPayAmount(payAmount);
        mainOrderVo.setFullcutAmount(fullcutAmount[0]);
        mainOrderVo.setVipDiffPrice(vipDiffAmount[0]);
        mainOrderVo.setPromotionDiffPrice(promotionDiffAmount[0]);
        // Adds the VIP and promotion diffs back onto the total: total 98, VIP diff 12 and
        // promotion diff 5 give 115.
        mainOrderVo.setTotalAmountANdVipDiff(toatalAmount.add(vipDiffAmount[0]).add(promotionDiffAmount[0]));


        //计算订单优惠掉的价格
        calcOrderFavorable(mainOrderVo);

    }

    /**
     * 计算订单优惠掉的价格
     */
    private void calcOrderFavorable(MallMainOrderVo mainOrderVo) {
        // Returns with nothing changed when there is no order or no strategy.
        if (mainOrderVo == null || mainOrderVo.getOrderFavorStrategies() == null
                || mainOrderVo.getOrderFavorStrategies().size() <= 0) {
            return;
        }
        BigDecimal[] orderSaved = {new BigDecimal(0)};
        mainOrderVo.getOrderFavorStrategies().forEach(favorStrategy -> {
            Map<String, Object> param = new HashMap<>();
            // Each strategy gets a fresh map holding the inviteId taken from the first child
            // order's defineField, which is URL-decoded as UTF-8, parsed as JSON and read under
            // the inviteId key; this needs a non-empty child list whose first order carries that
            // key.
            String inviteId = mainOrderVo.getMallOrderVos().get(0).getDefineField();
            try {
                inviteId = JsonUtils.stringToMap(URLDecoder.decode(inviteId,"utf-8")).get("inviteId").toString();
            } catch (UnsupportedEncodingException e) {
                // Java requires every platform to support UTF-8, so this catch does not run for
                // the charset named above.
                throw new RuntimeException("未获取到inviteId,类型转化错误");
            }
            param.put("inviteId", inviteId); // 使用邀请人信息在map中传递
            BigDecimal moneySaved = favorStrategy.favorCalc(param);
            // Savings from all strategies are summed before any amount is adjusted.
            orderSaved[0] = PriceUtils.add(orderSaved[0], moneySaved);
        });
        logger.info("拼单节省："+orderSaved[0].doubleValue());
        // 优惠后拼单价格调整，order、child order价格调整
        mainOrderVo.setTotalAmount(PriceUtils.subtract(mainOrderVo.getTotalAmount(), orderSaved[0]));
        mainOrderVo.setOrderAmount(PriceUtils.subtract(mainOrderVo.getOrderAmount(), orderSaved[0]));
        mainOrderVo.setPayAmount(PriceUtils.subtract(mainOrderVo.getPayAmount(), orderSaved[0]));
        mainOrderVo.getMallOrderVos().get(0).setTotalAmount(PriceUtils.subtract(mainOrderVo.getMallOrderVos().get(0).getTotalAmount(), orderSaved[0]));
        mainOrderVo.getMallOrderVos().get(0).setOrderAmount(PriceUtils.subtract(mainOrderVo.getMallOrderVos().get(0).getOrderAmount(), orderSaved[0]));
        mainOrderVo.getMallOrderVos().get(0).setPayAmount(PriceUtils.subtract(mainOrderVo.getMallOrderVos().get(0).getPayAmount(), orderSaved[0]));

    }
}
