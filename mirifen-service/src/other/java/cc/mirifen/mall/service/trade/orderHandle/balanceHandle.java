/*
 * Applies the customer's gift balance to a main order and spreads it over the sub-orders. It first
 * recomputes the order totals and returns at once when balance use is off. Otherwise it loads the
 * customer and caps the usable amount at total minus coupon. Each sub-order's share is in
 * proportion to its own total minus coupon. Any rounding leftover goes to the first sub-order.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallPriceCalcInterface;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("42_balance")
public class balanceHandle implements OrderHandleInterface {

    @Autowired
    private AccountBalanceInterface balanceInterface;

    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MallPriceCalcInterface priceCalcInterface;


    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        // Totals are recomputed first because the total and coupon amounts read below come from
        // this step.
        priceCalcInterface.totalMainOrderPrice(mallMainOrderVo);

        // With balance use off, the method returns before any balance amount is set on the order
        // or its sub-orders.
        if(mallMainOrderVo.getOrderCacheVo().getUseAccountBalance() == 0){
            return BaseJsonVo.success("");
        }
        CustomerEntity  customerEntity = customerInterface.getCustomer(mallMainOrderVo.getCustomerId());
        if(customerEntity== null){
            return  BaseJsonVo.error("用户不存在customer:"+ mallMainOrderVo.getCustomerId());
        }
        BigDecimal balance = balanceInterface.getGiftBalanceBySign(customerEntity.getSign());
        mallMainOrderVo.setTotalBalanceAmount(balance);
        // The usable amount is total minus coupon, capped at the balance: total 100 and coupon 10
        // give 90, or 50 when the balance is 50.
        BigDecimal useBalanceAmount =PriceUtils.subtract(mallMainOrderVo.getTotalAmount(),mallMainOrderVo.getCouponAmount());
        if(useBalanceAmount.doubleValue() > balance.doubleValue() ){
            useBalanceAmount = balance;
        }
        // A zero or negative amount skips the split, but the order-level amount is still stored at
        // the end.
        if(useBalanceAmount.doubleValue() > 0 ){
            BigDecimal[] remainder = {new BigDecimal(0)};
            BigDecimal[] finalUseBalanceAmount = {useBalanceAmount};
            /*拆分使用到订单明细*/
            mallMainOrderVo.getMallOrderVos().forEach(c->{
                //小订单金额 / 主订单金额
                BigDecimal mianOrderMoneyAmount = PriceUtils.subtractToSix(mallMainOrderVo.getTotalAmount(),mallMainOrderVo.getCouponAmount());
                BigDecimal orderMoneyAmount = PriceUtils.subtractToSix(c.getTotalAmount(),c.getCouponAmount());
                // The ratio uses scale 6 with rounding mode 4, which is HALF_UP; sub-orders worth
                // 60 and 30 out of 90 give 0.666667 and 0.333333.
                BigDecimal orderDivideMainMoneyAmount = orderMoneyAmount.divide(mianOrderMoneyAmount,6,4);
                BigDecimal subBalanceAmount = PriceUtils.multiply(orderDivideMainMoneyAmount,finalUseBalanceAmount[0]);
                c.setBalanceAmount(subBalanceAmount);
                // Keeps a running sum of the shares given out, so the gap left by rounding can be
                // worked out below.
                remainder[0] = PriceUtils.addNoUp(remainder[0],subBalanceAmount);
            });
            // Amount used minus the shares given out; if the shares add up to 49.99 out of 50, the
            // leftover 0.01 goes to the first sub-order.
            remainder[0] = PriceUtils.subtractToSix(useBalanceAmount,remainder[0]);
            if(remainder[0].doubleValue() != 0){
                mallMainOrderVo.getMallOrderVos().get(0).setBalanceAmount(PriceUtils.add(mallMainOrderVo.getMallOrderVos().get(0).getBalanceAmount(),remainder[0]));
            }
        }
        // The order-level amount is set even when it is zero or negative, because this line sits
        // outside the split branch.
        mallMainOrderVo.setBalanceAmount(useBalanceAmount);
        return BaseJsonVo.success("");
    }
}
