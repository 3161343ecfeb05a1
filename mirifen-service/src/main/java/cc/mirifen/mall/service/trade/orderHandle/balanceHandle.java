/*
 * Works out how much account balance an order may use and splits it across the sub-orders of a
 * main order. Order totals are recalculated first, then the customer is looked up. The payable
 * amount is capped at the customer's available balance. The capped amount is then shared out in
 * proportion to each sub-order's net amount, and the rounding leftover goes to the first
 * sub-order. Recharge-card orders go through a parallel path that works on card points rather than
 * the cash totals.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;

import java.math.BigDecimal;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered under a fixed bean name, so any lookup of this handler by name depends on that exact
 * string.
 */
@Component("49_balance")
public class balanceHandle implements OrderHandleInterface {

    @Autowired
    private AccountBalanceInterface balanceInterface;

    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
	private MallPriceCalcInterface priceCalcInterface;

    private final static Logger logger = LoggerFactory.getLogger(balanceHandle.class);

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        // The skip checks below apply only to orders whose source is not a recharge card;
        // recharge-card orders always go on to the point calculation.
        if ((mallMainOrderVo.getOrderCacheVo().getOrderSource()!= OrderSourceEnum.RECHANGE_CARD.getValue())){
            boolean noBalanceFlag;
            // Split-card orders, and orders that have both a card batch id and a non-empty source
            // order number, never use balance.
            noBalanceFlag=mallMainOrderVo.getOrderCacheVo().getOrderSource()
                    ==OrderSourceEnum.SPLITE_CARD_ORDER.getValue()||(mallMainOrderVo.getOrderCacheVo().getCardBatchId()!=null&&StringUtils.isNotEmpty(mallMainOrderVo.getOrderCacheVo().getSourceOrderNo()));
            // Returns success without touching any amounts when balance is excluded or the
            // customer chose not to use it (flag 0 or the string "0").
            if (noBalanceFlag||mallMainOrderVo.getOrderCacheVo().getUseAccountBalance()==0 || Objects.equals("0",mallMainOrderVo.getUseBalance())) {
                return BaseJsonVo.success("");
            }
        }

        // Totals are recomputed before they are read, so the amounts used below reflect the
        // current sub-orders and coupons.
        priceCalcInterface.totalOrderPrice(mallMainOrderVo.getMallOrderVos(),mallMainOrderVo);
        priceCalcInterface.totalMainOrderPrice(mallMainOrderVo);
        //判断能否使用帐号
        CustomerEntity customerEntity = customerInterface.getCustomer(mallMainOrderVo.getCustomerId());

        if(customerEntity == null) {
            // An unknown customer stops processing with an error before any amount is written to
            // the order.
            return BaseJsonVo.error("用户不存在customer:" + mallMainOrderVo.getCustomerId());
        }

        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal useBalanceAmount = BigDecimal.ZERO;
        // Recharge-card points: the payable amount is the card total minus ten times the coupon
        // amount. The available points come from the special balance of type 3.
        if(mallMainOrderVo.getOrderCacheVo().getOrderSource()== OrderSourceEnum.RECHANGE_CARD.getValue()){
            //套餐卡
            useBalanceAmount = PriceUtils.subtract(mallMainOrderVo.getCardTotalAmount(),PriceUtils.multiply(mallMainOrderVo.getCouponAmount(),10));

            balance = balanceInterface.getSpecialTotal(customerEntity.getCustomerId(),3);
            logger.info("用户{}需要支付的点数:{} 用户帐户点数:{}",mallMainOrderVo.getCustomerId(),useBalanceAmount,balance);

            mallMainOrderVo.setCardPayAmount(useBalanceAmount);
            mallMainOrderVo.setCardTotalBalanceAmount(balance);
            logger.info("用户{} 帐户点数:{},订单点数:{}",mallMainOrderVo.getCustomerId(),balance,useBalanceAmount);
            // A zero point balance is an error here, whereas on the cash path a zero balance only
            // makes the used amount zero.
            if(balance.compareTo(BigDecimal.ZERO) == 0){
                return BaseJsonVo.error("帐户卡点数为0!");
            }

        }else {
            logger.info("订单总额:{},优惠券金额:{}",mallMainOrderVo.getTotalAmount(),mallMainOrderVo.getCouponAmount());
            useBalanceAmount = PriceUtils.subtract(mallMainOrderVo.getTotalAmount(),mallMainOrderVo.getCouponAmount());
            // When mildCardPay is 1, the balance is set equal to the payable amount, so the whole
            // net amount counts as covered. Otherwise the customer's gift balance is the limit.
            if(mallMainOrderVo.getOrderCacheVo().getMildCardPay()==1){
                balance = useBalanceAmount;
            }else{
                balance = balanceInterface.getGiftBalanceById(customerEntity.getCustomerId());
            }
            logger.info("可用余额金额:{},余额总额:{}",useBalanceAmount,balance);
            mallMainOrderVo.setTotalBalanceAmount(balance);
        }

        //判断用户使用余额是否超出自己的余额
        if(useBalanceAmount.doubleValue() > balance.doubleValue()){
            useBalanceAmount = balance;
        }

        if(mallMainOrderVo.getOrderCacheVo().getOrderSource()== OrderSourceEnum.RECHANGE_CARD.getValue()){
            //套餐卡
            if(useBalanceAmount.compareTo(BigDecimal.ZERO) > 0){
                // Single-element arrays let the lambda add to a running sum, because locals
                // captured by a lambda must be effectively final.
                final BigDecimal[] remainder={new BigDecimal(0)};
                final BigDecimal[] finalUseBalanceAmount = {useBalanceAmount};
                BigDecimal mainOrderMoneyAmount = PriceUtils.subtractToSix(mallMainOrderVo.getCardTotalAmount(),PriceUtils.multiply(mallMainOrderVo.getCouponAmount(),10));

                mallMainOrderVo.getMallOrderVos().forEach(c->{
                    BigDecimal orderMoneyAmount = PriceUtils.subtractToSix(c.getCardTotalAmount(),PriceUtils.multiply(c.getCouponAmount(),10));
                    logger.info("主订单点数:{},子单点数:{}",mainOrderMoneyAmount,orderMoneyAmount);
                    // Each sub-order's share is its net points divided by the main order's net
                    // points, rounded half-up to 6 decimals. A main-order net amount of zero makes
                    // this division throw.
                    BigDecimal orderDivideMainMoneyAmount = orderMoneyAmount.divide(mainOrderMoneyAmount,6, BigDecimal.ROUND_HALF_UP);
                    BigDecimal subBalanceAmount = PriceUtils.multiply(orderDivideMainMoneyAmount,finalUseBalanceAmount[0]);
                    logger.info("子单点数占比:{},子单点数:{}",orderDivideMainMoneyAmount,subBalanceAmount);
                    c.setCardBalanceAmount(subBalanceAmount);
                    remainder[0] =PriceUtils.addNoUp(remainder[0],subBalanceAmount) ;
                    logger.info("子单点数占比:{}",remainder[0]);
                });
                // Rounding means the shares may not add up to the amount used. For example, three
                // equal sub-orders each get a ratio of 0.333333, which sums to 0.999999. The
                // difference is added to the first sub-order so that the parts match the total.
                remainder[0]= PriceUtils.subtractToSix(useBalanceAmount,remainder[0]);
                if(remainder[0].doubleValue()!=0){
                    mallMainOrderVo.getMallOrderVos().get(0).setCardBalanceAmount(PriceUtils.add(mallMainOrderVo.getMallOrderVos().get(0).getCardBalanceAmount(),remainder[0]));
                }
            }
            // The main order records the capped amount even when it is zero and nothing was
            // distributed.
            mallMainOrderVo.setCardBalanceAmount(useBalanceAmount);
        }else {
            if(useBalanceAmount.doubleValue() > 0){
                final BigDecimal[] remainder={new BigDecimal(0)};
                final BigDecimal[] finalUseBalanceAmount = {useBalanceAmount};
                // This is the cash version of the split above, using total minus coupon for both
                // the main order and each sub-order.
                BigDecimal mianOrderMoneyAmount = PriceUtils.subtractToSix(mallMainOrderVo.getTotalAmount(),mallMainOrderVo.getCouponAmount());

                mallMainOrderVo.getMallOrderVos().forEach(c->{
                    BigDecimal orderMoneyAmount = PriceUtils.subtractToSix(c.getTotalAmount(),c.getCouponAmount());
                    BigDecimal orderDivideMainMoneyAmount = orderMoneyAmount.divide(mianOrderMoneyAmount,6,BigDecimal.ROUND_HALF_UP);
                    BigDecimal subBalanceAmount = PriceUtils.multiply(orderDivideMainMoneyAmount,finalUseBalanceAmount[0]);

                    c.setBalanceAmount(subBalanceAmount);
                    remainder[0] =PriceUtils.addNoUp(remainder[0],subBalanceAmount) ;

                });
                // As on the card path, any rounding gap between the amount used and the sum of the
                // sub-order shares is added to the first sub-order.
                remainder[0]= PriceUtils.subtractToSix(useBalanceAmount,remainder[0]);
                if(remainder[0].doubleValue()!=0){
                    mallMainOrderVo.getMallOrderVos().get(0).setBalanceAmount(PriceUtils.add(mallMainOrderVo.getMallOrderVos().get(0).getBalanceAmount(),remainder[0]));
                }

            }

            mallMainOrderVo.setBalanceAmount(useBalanceAmount);
        }
        return BaseJsonVo.success("");
    }

}
