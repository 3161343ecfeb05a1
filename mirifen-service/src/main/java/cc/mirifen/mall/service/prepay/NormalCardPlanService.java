/*
 * Plan handler for card type 5, registered as card_5. Without a detail id it creates a recurring
 * plan in several steps. It reads the customer's special balance and takes the first usable card
 * to find its batch. It then builds a cart for the card type and prices every cart product and
 * promotion at that batch's card price. Dividing the balance by the cart total gives how many
 * deliveries the balance covers. The first order is created on the calling thread, and the
 * remaining orders are created by a background task. With a detail id it edits the existing plan
 * detail instead.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.prepay.PrepayCardMapper;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDo;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardItemEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardItemInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("card_5")
public class NormalCardPlanService extends PrepayPlanBaseService implements PrepayCardPlanHandle {

    @Autowired
    @Lazy
    private PrepayCardInterface prepayCardService;

    /**
     * Builds the card-type cart whose contents are priced and counted in saveCardPlan.
     */
    @Lazy
    @Autowired
    MallShoppingcartInterface cartService;
    @Lazy
    @Autowired
    CustomerAddressInterface addressService;
    /**
     * Remote balance source; saveCardPlan uses it to list the customer's usable cards for the card
     * type.
     */
    @Autowired
    BalanceAccountInvoke balanceAccountInvoke;

    @Autowired
    private PrepayCardMapper prepayCardMapper;

    @Autowired
    private PrepayCardItemInterface prepayCardItemInterface;

    @Autowired
    @Lazy
    private PrepayCardPlanDetailInterface prepayCardPlanDetailService;

    @Autowired
    private MallShoppingcartInterface shoppingcartInterface;

    @Override
    @Transactional
    public BaseJsonVo saveCardPlan(PrepayCardDo prepayCardDo) throws Exception {
        if (prepayCardDo.getDetailedId() == null) {

            // A failed balance lookup is returned to the caller unchanged. On success the value is
            // the remaining balance that is divided below.
            BaseJsonVo<BigDecimal> baseJsonVo = prepayCardService.getSpecialTotal(prepayCardDo.getCustomerId(),prepayCardDo.getCardType());
            if (!baseJsonVo.isSuccess()) {
                return baseJsonVo;
            }
            BigDecimal remain = baseJsonVo.getValue();
            // Defaults to a single order. It only changes for period types 1 and 2.
            int num = 1;

                // Only the first usable card in the list is used, to find the card entity and its
                // batch. An empty list is rejected as insufficient card balance.
                BaseJsonVo<List<Map<String,Object>>> cardBaseJsonVo = balanceAccountInvoke.getUsableSpecialList(prepayCardDo.getCustomerId(),prepayCardDo.getCardType());
            if(!cardBaseJsonVo.isSuccess())
                return BaseJsonVo.error(cardBaseJsonVo.getMessage());
            if (cardBaseJsonVo.getValue().isEmpty())
                return BaseJsonVo.error("奶卡余额不足");

            PrepayCardEntity cardQuery = new PrepayCardEntity();
            cardQuery.setRelateCardNo(cardBaseJsonVo.getValue().get(0).get("cardNo").toString());
            // The batch id of this card fixes the card price of every product and promotion priced
            // below.
            PrepayCardEntity prepayCardEntity = prepayCardMapper.getSingle(cardQuery);

                /**
                 * 生成购物车，计算非特价商品总金额
                 */
                PrepayCardItemEntity search = new PrepayCardItemEntity();
                search.setCardType(prepayCardDo.getCardType());
                search.setStatus(1);
                int[] transportType = new int[]{2, -1};
                CustomerAddressVo addressVo = addressService.getCustomerAddressVO(prepayCardDo.getAddrId(), transportType);
                BaseJsonVo cartSR = cartService.buildCart(prepayCardDo.getPlatformId(), prepayCardDo.getCustomerId(), addressVo, false,
                        String.valueOf(prepayCardDo.getCardType()));
                if (cartSR.isSuccess()) {
                    Map<String, Object> cartSRValue = (Map) cartSR.getValue();
                    // 获取卡配置商品关系
                    Map<String, Object> nomalcart = (Map<String, Object>) cartSRValue.get("nomalTempCart");
                    List<MallProductVO> productVOList = (List<MallProductVO>) nomalcart.get("products");
                    // 查询每个商品的卡定价金额(算出总额)
                    BigDecimal total = BigDecimal.ZERO;
                    for (MallProductVO productVO : productVOList) {
                        PrepayCardItemEntity prepayCardItemEntity = prepayCardItemInterface.getPrepayCardItem(prepayCardEntity.getBatchId(), productVO.getProId(),SalesTypeEnum.SALES_PRODUCT.getValue());
                        // Each line adds card price times quantity. For example, a price of 12.50
                        // with quantity 2 adds 25.00.
                        total = PriceUtils.add(total, PriceUtils.multiply(prepayCardItemEntity.getSaleValue(), productVO.getQuantity()));
                    }

                    List<MallPromotionVO> promotionVOList = (List<MallPromotionVO>)nomalcart.get("promotions");
                    for(MallPromotionVO promotionVO : promotionVOList){
                        PrepayCardItemEntity prepayCardItemEntity = prepayCardItemInterface.getPrepayCardItem(prepayCardEntity.getBatchId(), promotionVO.getPromotionId(),SalesTypeEnum.SALES_PROMOTION.getValue());
                        // Promotions are priced the same way, using their promotion id and the
                        // promotion sales type.
                        total = PriceUtils.add(total, PriceUtils.multiply(prepayCardItemEntity.getSaleValue(), promotionVO.getQuantity()));
                    }

                   // 计算周期次数
                    if (Objects.equals(prepayCardDo.getPeriodType().intValue(), 1) || Objects.equals(prepayCardDo.getPeriodType().intValue(), 2)) {
                        num = PriceUtils.divide(remain, total).intValue();
                    }
                    //余额不足，不能创建订单
                    if (num < 1) {
                        return BaseJsonVo.error("奶卡余额不足");
                    }
                    Date fistPickDate = getFirstDeliveryDate(prepayCardDo);
                    // Exactly one order is created here. A failure is turned into a
                    // RuntimeException so that the @Transactional method rolls back.
                    baseJsonVo = createPlan(prepayCardDo, 1, fistPickDate);
                    if (!baseJsonVo.isSuccess()) {
                        throw new RuntimeException(baseJsonVo.getMessage());
                    }
                    Integer remainNum;
                    // For example, num 3 leaves 2 orders for the background task. With num 1 the
                    // task gets 0, and createPlan's loop does nothing.
                    remainNum = num - 1;
                        /**
                         * 起异步任务创建剩余订单
                         */
                        ExecutorService pool = Executors.newFixedThreadPool(num);
                        try {
                            // The task runs on a pool thread and outside this method's
                            // transaction. Its returned result is not checked, so the caller never
                            // learns whether these orders succeeded.
                            CompletableFuture.runAsync(() -> {
                                // The start date passed here is already one period after the first
                                // pick date. With F as the first pick date and N as
                                // getNextDeliveryDate, the first order is delivered at N(F), and
                                // the background orders continue at N(N(F)) and onward, one period
                                // apart.
                                createPlan(prepayCardDo, remainNum, LocalDateTodate(
                                        getNextDeliveryDate(getLocalDate(fistPickDate),
                                                prepayCardDo.getPeriodType(), prepayCardDo.getPeriod(), false)));
                            }, pool);
                        } catch (Exception e) {

                        } finally {
                            // shutdown lets the already submitted task run to completion, then
                            // releases the threads. It does not wait, so this method returns
                            // without blocking.
                            pool.shutdown();
                        }
                    // Success is returned before the background orders have finished or been
                    // checked.
                    return BaseJsonVo.success("");
                }
                // A failed cart build returns the cart service's error message.
                return BaseJsonVo.error(cartSR.getError_msg());
        }
        // Edit path: the detail is loaded by id and handed to the base class editePland, like the
        // other card handlers do.
        PrepayCardDetailEntity prepayCardDetailEntity = prepayCardPlanDetailService.selectByPrimaryKey(prepayCardDo.getDetailedId());
        return editePland(prepayCardDo, prepayCardDetailEntity, prepayCardPlanDetailService);
    }

    /**
     * Creates up to num orders, each built from the customer's cart with a delivery date after
     * pickDate. The first cart cache or order that fails ends the loop, and its error is returned.
     */
    private BaseJsonVo createPlan(PrepayCardDo prepayCardDo, int num, Date pickDate) {
        BaseJsonVo baseJsonVo;
        Integer cardType = prepayCardDo.getCardType();
        for (int i = 0; i < num; i++) {
            /**
             * 根据购物车创建周期订单购物车
             */
            baseJsonVo = prepayCardPlanDetailService.setOrderCacheByShoppingcat(prepayCardDo);
           if(!baseJsonVo.isSuccess()){
               logger.error("用户:{}创建周期订单失败:{}",prepayCardDo.getCustomerId(),baseJsonVo.getMessage());
                return baseJsonVo;
           }
            MallOrderCacheVo mallOrderCacheVo = (MallOrderCacheVo) baseJsonVo.getValue();
            /**
             * 奶卡支付订单
             */
            mallOrderCacheVo.setAddressId(prepayCardDo.getAddrId());
            // Each delivery date is one period after the previous pickDate. Because pickDate is
            // replaced below, the dates chain: N(pickDate), then N(N(pickDate)), and so on.
            mallOrderCacheVo.setDeliverDate(LocalDateTodate(
                    getNextDeliveryDate(getLocalDate(pickDate), prepayCardDo.getPeriodType(), prepayCardDo.getPeriod(), false)));
            // The second delivery date is set to the same value as the first.
            mallOrderCacheVo.setDeliverDate2(mallOrderCacheVo.getDeliverDate());
            pickDate = mallOrderCacheVo.getDeliverDate();
            // The card type is stored as text in bindCode to link the order to the card.
            mallOrderCacheVo.setBindCode(String.valueOf(cardType));
            mallOrderCacheVo.setMildCardPay(1);


            // This starts as an error, so if createPlanOrder throws one of the two key exceptions
            // caught below, the loop still ends and returns this empty error.
            BaseJsonVo createOrder = BaseJsonVo.error("");
            logger.info("创建订单参数:{}", JsonUtils.toJson(mallOrderCacheVo,false));
            try {
                createOrder = prepayCardPlanDetailService.createPlanOrder(mallOrderCacheVo, prepayCardDo.getCustomerId(), prepayCardDo.getPlatformId());
                logger.info("用户:{}奶卡订单创建:{},消息:{}", prepayCardDo.getCustomerId(), createOrder.isSuccess(), createOrder.getMessage());
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // The first failed order stops the loop. Orders already created stay in place, and the
            // remaining count is left unmade.
            if (!createOrder.isSuccess()) {
                //结束
                return createOrder;
            }
        }
        return BaseJsonVo.success("");
    }


}
