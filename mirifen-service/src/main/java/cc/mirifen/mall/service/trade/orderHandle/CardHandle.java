/*
 * Decides whether paying part of a single-sub-order purchase delivered with transport type 1 by a
 * prepaid card batch would cost less than cash, and if so attaches a recommended card to the
 * order. orderHandle first totals prices through the price-calculation service, then calls
 * cacPoint, which writes each eligible sub-order's card points and card-eligible cash, plus their
 * sums on the main order. It then fetches candidate batches for those points, builds a promotion
 * from them, converts points to a card amount at the batch rate, trims that amount against the
 * coupon, and hands the result to the batch service. It returns an error only when the customer's
 * chosen card is not the matched batch.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component("45_card")
public class CardHandle implements OrderHandleInterface {

    private static final Logger logger = LoggerFactory.getLogger(CardHandle.class);

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;

    @Autowired
    private MallPromotionInterface promotionService;

    @Autowired
    private MallGroupInterface groupService;

    @Autowired
    private MallProductInterface productService;

    @Value("${mirifen.environment}")
    private String environment;

    @Autowired
    @Lazy
    private PrepayCardItemInterface prepayCardItemInterface;

    @Autowired
    private MallPriceCalcInterface priceCalcInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mainOrderVo) {
        // Card recommendation runs only when the order source is neither RECHANGE_CARD nor
        // LONGPERIOD_BUY and there is at most one sub-order, so the loop below sees zero or one
        // sub-order and cacPoint's main-order sums equal that sub-order's values.
        boolean sourcOrderFlag = OrderSourceEnum.RECHANGE_CARD.getValue() != mainOrderVo.getOrderCacheVo().getOrderSource()
                && mainOrderVo.getMallOrderVos().size() <= 1
                && !(OrderSourceEnum.LONGPERIOD_BUY.getValue() == (mainOrderVo.getOrderCacheVo().getOrderSource()));
        if (sourcOrderFlag) {
            // Price totals are computed before any sub-order amount is compared below.
            priceCalcInterface.totalOrderPrice(mainOrderVo.getMallOrderVos(),mainOrderVo);
           //计算实际可以享受推荐奶卡折扣的金额
            for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
                // Only transport type 1 leads to a recommendation; cardType is 1 there and becomes
                // 2 when passed to the batch lookup.
                int cardType = orderVo.getTransportType() == 1 ? 1 : 0;
                if (cardType > 0) {
                    //减去优惠券后如果仍然大于0
                    BigDecimal couponAmount = orderVo.getCouponAmount();
                    BigDecimal[] factPriceSum = {orderVo.getOrderAmount()};
                    logger.info("商品金额:{},优惠券金额:{},余额:{}",factPriceSum[0],couponAmount,orderVo.getBalanceAmount());
                    // Continues only when the order amount exceeds coupon plus balance: with an
                    // amount of 100, a coupon of 10 and a balance of 20, 100 > 30 passes, while an
                    // amount of 30 would stop here.
                    if (factPriceSum[0].compareTo(PriceUtils.add(couponAmount,orderVo.getBalanceAmount())) > 0) {
                        // cacPoint fills canUseCardPrice and useCardPointPrice on this sub-order,
                        // and they are read just after; it recomputes every sub-order, which here
                        // is at most one.
                        cacPoint(mainOrderVo);
                        logger.info("优惠券抵扣金额:{},使用卡支付的金额:{}",couponAmount,orderVo.getCanUseCardPrice());
                        //能用点卡支付的商品点数
                        BigDecimal[] useCardPointPrice = {orderVo.getUseCardPointPrice()};
                        //还能使用点卡支付的总金额
                        BigDecimal[] canUseCardPrice = {orderVo.getCanUseCardPrice()};
                        logger.info("商品点数:{},可用点数支付商品金额:{}",useCardPointPrice[0], canUseCardPrice[0]);
                        // A sub-order with no card-eligible products gets zero points from
                        // cacPoint and skips the recommendation.
                        if (useCardPointPrice[0].compareTo(BigDecimal.ZERO) > 0) {
                            List<PrepayCardBatchEntity> cardList = prepayCardBatchInterface.getPrepayCardBatchEntityList(useCardPointPrice[0], cardType+1);
                            if (CollectionUtils.isNotEmpty(cardList)) {
                                //构建推荐奶卡促销
                                BaseJsonVo<MallPromotionVO> promotionVOBaseJsonVo = promotionService.buildPromotionVO(cardList);
                                //推荐卡有效，可以适用
                                if (promotionVOBaseJsonVo.isSuccess() && promotionVOBaseJsonVo.getValue().getValid()) {
                                    // The promotion names the chosen batch by id; get() throws
                                    // NoSuchElementException if that id is not in cardList.
                                    PrepayCardBatchEntity prepayCardBatchEntity = cardList.stream().filter(card -> Objects.equals(promotionVOBaseJsonVo.getValue().getBatchId(), card.getBatchId())).findFirst().get();
                                    logger.info("匹配到的推荐奶卡:{}",JsonUtils.toJson(prepayCardBatchEntity,false));
                                    // Points per unit of cash: without a stored rate it is sale
                                    // value divided by card price, for example 120 / 100 = 1.2.
                                    BigDecimal rate = prepayCardBatchEntity.getRate() == null
                                            ? PriceUtils.divide(prepayCardBatchEntity.getSaleValue(), prepayCardBatchEntity.getCardPrice(), 2, 1)
                                            : prepayCardBatchEntity.getRate();
                                    // Cash value of the points at that rate: 60 points / 1.2 = 50.
                                    BigDecimal cardPointAmount = PriceUtils.divide(useCardPointPrice[0], rate);
                                    logger.info("不用奶卡实付金额:{},商品点数:{},使用奶卡支付金额:{}", canUseCardPrice[0], useCardPointPrice[0], cardPointAmount);
                                    // The card is recommended only when it costs less than paying
                                    // cash for the same goods; with cash 60 and a card amount of
                                    // 50 this passes, and an equal or larger card amount only
                                    // logs.
                                    if (canUseCardPrice[0].compareTo(cardPointAmount) > 0) {
                                        //判断当前选择的奶卡是否是匹配上的奶卡
                                        if (CollectionUtils.isNotEmpty(mainOrderVo.getOrderCacheVo().getCardList())) {
                                            // When the customer already picked a card, its first
                                            // entry must be the matched batch, otherwise the order
                                            // is rejected.
                                            if (!Objects.equals(mainOrderVo.getOrderCacheVo().getCardList().get(0).getBatchId(), prepayCardBatchEntity.getBatchId())) {
                                                return BaseJsonVo.error("选择的卡有误");
                                            }
                                        }
                                        logger.info("订单金额:{},可以使用点卡金额:{}, 使用卡优惠金额:{},优惠券金额:{},可用余额:{}", factPriceSum[0], cardPointAmount, orderVo.getUseCardCutAmount(), couponAmount, orderVo.getBalanceAmount());
                                        //可用金额-点卡抵扣的金额
                                        BigDecimal useCardCutAmount = PriceUtils.subtract(canUseCardPrice[0], cardPointAmount);
                                        orderVo.setUseCardCutAmount(useCardCutAmount);
                                        //判断点卡金额还能不能支付得了其他优惠
                                        if (cardPointAmount.compareTo(PriceUtils.subtract(factPriceSum[0], couponAmount)) > 0) {
                                            //设置使用点卡的金额为 商品金额-优惠券金额
                                            canUseCardPrice[0] = PriceUtils.subtract(factPriceSum[0], couponAmount);
                                            //再减去使用奶卡抵扣的金额
                                            cardPointAmount = PriceUtils.subtract(canUseCardPrice[0], orderVo.getUseCardCutAmount());
                                            logger.info("重新计算canUseCardPrice[0]:{},cardPointAmount={}",canUseCardPrice[0], cardPointAmount);
                                            orderVo.setUseCardPointPrice(PriceUtils.multiply(cardPointAmount, rate));
                                            logger.info("重新计算可用金额:{},订单抵扣点数:{},卡抵扣金额:{}", canUseCardPrice[0], orderVo.getUseCardPointPrice(), cardPointAmount);
                                        }else {
                                            // With a coupon and a cash base at least the order
                                            // amount, the base is also cut to amount minus coupon:
                                            // amount 60, coupon 5 and base 60 give base 55, card
                                            // amount 55 - 10 = 45 and points 45 × 1.2 = 54.
                                            if (couponAmount.compareTo(BigDecimal.ZERO) > 0 &&
                                                    canUseCardPrice[0].compareTo(factPriceSum[0]) >= 0
                                            ) {
                                                //设置使用点卡的金额为 商品金额-优惠券金额
                                                canUseCardPrice[0] = PriceUtils.subtract(factPriceSum[0], couponAmount);
                                                //再减去使用奶卡抵扣的金额
                                                cardPointAmount = PriceUtils.subtract(canUseCardPrice[0], orderVo.getUseCardCutAmount());
                                                logger.info("重新计算 canUseCardPrice[0]:{},cardPointAmount={}",canUseCardPrice[0], cardPointAmount);
                                                orderVo.setUseCardPointPrice(PriceUtils.multiply(cardPointAmount, rate));
                                                logger.info("重新计算可用金额2:{},订单抵扣点数:{},卡抵扣金额:{}", canUseCardPrice[0], orderVo.getUseCardPointPrice(), cardPointAmount);
                                            }
                                        }
                                        logger.info("订单金额:{},使用卡优惠金额:{},优惠券金额:{},重新计算后的可用点金额:{}", factPriceSum[0], orderVo.getUseCardCutAmount(), couponAmount, cardPointAmount);
                                        // A trim can leave zero or less, in which case no
                                        // recommendation is built or added to the main order.
                                        if (cardPointAmount.compareTo(BigDecimal.ZERO) > 0) {
                                            prepayCardBatchInterface.buildMallRecommendCardVO(orderVo, prepayCardBatchEntity, promotionVOBaseJsonVo.getValue(), canUseCardPrice[0], cardPointAmount);
                                            logger.info(" 推荐卡批次:{},抵扣金额:{}", prepayCardBatchEntity.getBatchId(), cardPointAmount);
                                            if (CollectionUtils.isNotEmpty(mainOrderVo.getOrderCacheVo().getCardList())) {
                                                logger.info(" 选择卡:{}",mainOrderVo.getOrderCacheVo().getCardList().get(0).getBatchId());
                                                // Reads the first entry of the list filled by
                                                // buildMallRecommendCardVO and marks it selected
                                                // when it is the batch the customer picked.
                                                if (Objects.equals(mainOrderVo.getOrderCacheVo().getCardList().get(0).getBatchId(),orderVo.getRecommendCardVOList().get(0).getBatchId())) {
                                                    orderVo.getRecommendCardVOList().get(0).setSelect(1);
                                                    logger.info("幸福卡:{}选中",JsonUtils.toJson(orderVo.getRecommendCardVOList().get(0),false));
                                                }
                                            }
                                            // Copies this sub-order's recommendations onto the
                                            // main order, appending to whatever that list already
                                            // holds.
                                            mainOrderVo.getRecommendCardVOList().addAll(orderVo.getRecommendCardVOList());
                                        }
                                        logger.info("推荐幸福卡:{},",orderVo.getRecommendCardVOList());
                                    }else {
                                        logger.info(" 使用奶卡支付无优惠不推荐奶卡,不使用卡支付金额:{},使用卡支付抵扣金额:{}",canUseCardPrice[0],cardPointAmount);
                                    }
                                }else {
                                    logger.info("可抵扣点数:{}未匹配到可用促销", useCardPointPrice[0]);
                                }
                            }else {
                                // No matching batch: a card batch id set in the cache is only
                                // logged, and the order still succeeds.
                                if (mainOrderVo.getOrderCacheVo().getCardBatchId() != null) {
                                    logger.info("拆分后的实物配送订单");
                                }
                            }
                        }
                    }

                }
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * Writes card points and card-eligible cash per sub-order and their sums on the main order;
     * only transport type 1 sub-orders are recomputed, with card items fetched for type 3.
     */
    private void cacPoint(MallMainOrderVo mainOrderVo) {
        for (MallOrderVo orderVo : mainOrderVo.getMallOrderVos()) {
            int cardType = orderVo.getTransportType() == 1 ? 3 : 0;
            if (cardType > 0) {
                List<PrepayCardItemEntity> pointProductList = prepayCardItemInterface.getCardItemEntityList(cardType);
                BigDecimal usedCardPointAmount = BigDecimal.ZERO;
                BigDecimal canUsedCardAmount = BigDecimal.ZERO;
                //重新计算能用点卡的商品金额
                if (orderVo.getProducts().size()>0) {
                    for (MallProductVO c : orderVo.getProducts()) {
                        // setProductPoint is called with the card items before each product's card
                        // price is read; products whose card price is not positive add nothing.
                        productService.setProductPoint(c, pointProductList);
                        if (c.getCardFactPrice().compareTo(BigDecimal.ZERO) > 0) {
                            // Both sums scale by quantity: card price 30, cash price 30 and count
                            // 2 add 60 points and 60 cash.
                            usedCardPointAmount = PriceUtils.add(usedCardPointAmount,
                                    PriceUtils.multiply(c.getCardFactPrice(), c.getCount()));
                            //能用点卡的商品实际现金金额是需要 商品价格 * 数量 并那上去的形成的实际的金额
                            canUsedCardAmount = PriceUtils.add(canUsedCardAmount, PriceUtils.multiply(c.getFactPrice(),c.getCount()));
                            logger.info("商品:{},点卡结算金额:{},现金结算金额:{},累计结算金额:{}",c.getProName(),c.getCardFactPrice(), c.getFactPrice(),canUsedCardAmount);
                        }
                    }
                }
                if (orderVo.getGroups().size()>0) {
                }
                if (orderVo.getPromotions().size() > 0) {
                }
                // Set even when no product qualified, so a transport type 1 sub-order ends with
                // zeros rather than earlier values.
                orderVo.setCanUseCardPrice(canUsedCardAmount);
                orderVo.setUseCardPointPrice(usedCardPointAmount);
            }
        }
        //算出主订单能用点卡的点数，金额
        BigDecimal[] useCardPointPrice = {new BigDecimal(0)};
        BigDecimal[] canUseCardPrice = {new BigDecimal(0)};
        mainOrderVo.getMallOrderVos().forEach(c-> {
            if (c.getCanUseCardPrice().compareTo(BigDecimal.ZERO) > 0) {
                useCardPointPrice[0] = PriceUtils.addNoUp(useCardPointPrice[0], c.getUseCardPointPrice());
                canUseCardPrice[0] = PriceUtils.addNoUp(canUseCardPrice[0], c.getCanUseCardPrice());
                logger.info("使用卡支付累计点数金额和:{},实际金额:{},子单实际金额:{}",useCardPointPrice[0], canUseCardPrice[0], c.getOrderAmount());
            }
        });
        mainOrderVo.setUseCardPointPrice(useCardPointPrice[0]);
        mainOrderVo.setCanUseCardPrice(canUseCardPrice[0]);
        logger.info("能用卡商品金额:{}",canUseCardPrice[0]);
    }

}
