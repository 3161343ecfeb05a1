/*
 * Works out which coupons a main order may use and applies the chosen ones, or switches coupons
 * off when the order cannot take them. The order is checked in a fixed sequence: recharge-card
 * orders are turned away first, then orders that use cards (according to a dictionary switch),
 * then selections of more than two coupons. Next, the cache type 2 default ticket is filled in,
 * and the service's list of usable tickets is fetched. All results are written back onto the
 * MallMainOrderVo and its order cache: the useCoupon flag, the coupon amount, the selected list
 * and the SelectCashVo. In cache type 2, the main coupon amount must equal the sum of the
 * sub-order amounts.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.cashticket.CashComposeUseEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CanUseCashticketVo;
import cc.mirifen.mall.entity.cashticket.SelectCashVo;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.cashticket.CashticketCustomerService;
import cc.mirifen.mall.service.platform.PlatFormService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handler for the "40_coupon" order step; it reads and rewrites the coupon fields of the shared
 * MallMainOrderVo.
 */
@Component("40_coupon")
public class CouponHandle implements OrderHandleInterface {

    /**
     * Supplies the usable tickets and the chosen selection for the customer and sub-orders.
     */
    @Autowired
    private CashticketCustomerService cashticketCustomerService;
    /**
     * Resolves the platform group id that scopes the ticket lookup.
     */
    @Autowired
    private PlatFormService platFormService;
    /**
     * Reads the switch that decides whether cards and coupons can be combined.
     */
    @Autowired
    private DictionaryInterface dictionaryService;
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Returns error for a bad selection or an amount mismatch, and success otherwise, including
     * every case where coupons are simply turned off.
     */
    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {

        //充卡 不能使用优惠券
        if (mallMainOrderVo.getOrderCacheVo().getOrderSource() == OrderSourceEnum.RECHANGE_CARD.getValue()) {
            // Clears every coupon field, so a recharge-card order carries no earlier selection or
            // amount into the later steps.
            mallMainOrderVo.setUseCoupon(false);
            mallMainOrderVo.setCouponAmount(new BigDecimal(0));
            mallMainOrderVo.getOrderCacheVo().setSelectCashList(new ArrayList<>());
            mallMainOrderVo.setSelectCashVo(null);
            return BaseJsonVo.success("");
        }

        //使用卡券时, 按字典配置决定是否可同时用券
        if (CollectionUtils.isNotEmpty(mallMainOrderVo.getOrderCacheVo().getCardList())) {
            // Only an exact 0 disables coupons; a null or any other value falls through to the
            // normal coupon path.
            Integer useStatus = dictionaryService.getDictionaryToInteger(1000, 223, "useCoupon");
            if (Objects.equals(useStatus, 0)) {
                mallMainOrderVo.setUseCoupon(false);
                mallMainOrderVo.setCouponAmount(new BigDecimal(0));
                mallMainOrderVo.getOrderCacheVo().setSelectCashList(new ArrayList<>());
                mallMainOrderVo.setSelectCashVo(null);
                return BaseJsonVo.success("");
            }
        }

        //获取集团platformGroupId
        PlatFormAndGroupVo platFormAndGroupVo = platFormService.getPlatFormAndGroup(mallMainOrderVo.getPlatFormId());

        // Caps the selection at two tickets before any lookup; three or more selected ids fail at
        // once.
        if (mallMainOrderVo.getOrderCacheVo().getSelectCashList().size() > 2)
            return BaseJsonVo.error("优惠券使用张数有误!");
        logger.info("MMMMMMMMMMM:{}", JsonUtils.toJson(mallMainOrderVo.getOrderCacheVo().getSelectCashList(),false));
        //提交订单时, 未选券则取指定的券, 仍无券则不用券
        if (mallMainOrderVo.getOrderCacheVo().getCacheType() == 2) {
            // Adds the preset ticket id to the existing list in place, so that list must be
            // mutable.
            if (mallMainOrderVo.getOrderCacheVo().getTicketCustomerId() > 0 && mallMainOrderVo.getOrderCacheVo().getSelectCashList().size() == 0) {
                mallMainOrderVo.getOrderCacheVo().getSelectCashList().add(mallMainOrderVo.getOrderCacheVo().getTicketCustomerId());
            }
            // Returns early with coupons off; unlike the earlier exits, this one leaves the
            // selected list and SelectCashVo as they are.
            if (mallMainOrderVo.getOrderCacheVo().getSelectCashList().size() == 0) { //不用券
                mallMainOrderVo.setUseCoupon(false);
                mallMainOrderVo.setCouponAmount(new BigDecimal(0));
                return BaseJsonVo.success("");
            }
        }

        //选择不使用优惠券时清空已选券
        if (mallMainOrderVo.getOrderCacheVo().getChoseNoTicket()) {
            // Empties the selection before the lookup, so the service sees no chosen tickets.
            mallMainOrderVo.getOrderCacheVo().setSelectCashList(new ArrayList<>());
        }

        //获取可用优惠券
        CanUseCashticketVo canUseCashticketVo = cashticketCustomerService.getEnabledCashticketList(
                mallMainOrderVo.getOrderCacheVo().getCacheType(),
                platFormAndGroupVo.getPlatformGroupId(),
                mallMainOrderVo.getOrderCacheVo().getSelectCashList(),
                mallMainOrderVo.getCustomerId(),
                mallMainOrderVo.getMallOrderVos());

        if (mallMainOrderVo.getOrderCacheVo().getChoseNoTicket()) {
            // Replaces the selection the service returned with an empty SelectCashVo when the
            // customer chose no ticket.
            canUseCashticketVo.setSelectCashVo(new SelectCashVo());
        }

        //返回优惠券
        logger.info("KKKKKKKKKKKK:{}", JsonUtils.toJson(mallMainOrderVo.getOrderCacheVo().getSelectCashList(), false));
        logger.info("KKKKKKKKKKKK222:{}", JsonUtils.toJson(canUseCashticketVo, false));
        // The branch below applies only when at least one usable ticket exists; a null or empty
        // list goes to the else branch.
        if (canUseCashticketVo.getList() != null && canUseCashticketVo.getList().size() > 0) {

            mallMainOrderVo.setCashticketVos(canUseCashticketVo.getList());
            // The combination rules matter only when two tickets are selected, since more than two
            // was rejected earlier.
            if (mallMainOrderVo.getOrderCacheVo().getSelectCashList().size() > 1) {

                // Counts the usable tickets that are selected and marked available for combining.
                // For example, with selected ids 11 and 12 both marked available, the count is 2
                // and the order is rejected. One available ticket plus one unavailable ticket
                // passes both checks.
                if (canUseCashticketVo.getList().stream().filter(y ->
                        y.getComposeUse().intValue() == CashComposeUseEnum.available.getValue() && mallMainOrderVo.getOrderCacheVo().getSelectCashList().stream().filter(p -> p.intValue() == y.getTicketCustomerId().intValue()).findAny().isPresent()).collect(Collectors.toList()).size() > 1) {
                    return BaseJsonVo.error(CashComposeUseEnum.available.getName()+ "券一个订单只能使用一张");
                }
                // Same count for tickets marked unavailable; two selected unavailable tickets
                // fail.
                if (canUseCashticketVo.getList().stream().filter(y ->
                        y.getComposeUse().intValue() == CashComposeUseEnum.unavailable.getValue() && mallMainOrderVo.getOrderCacheVo().getSelectCashList().stream().filter(p -> p.intValue() == y.getTicketCustomerId().intValue()).findAny().isPresent()).collect(Collectors.toList()).size() > 1) {
                    return BaseJsonVo.error(CashComposeUseEnum.unavailable.getName()+ "券一个订单只能使用一张");
                }
                mallMainOrderVo.setUseCoupon(true);
                mallMainOrderVo.setCouponAmount(canUseCashticketVo.getSelectCashVo().getCashAmout());
            }
            // Sums the couponAmount of every sub-order and formats it. For example, 5.00 + 3.00
            // gives 8.00, which the cache type 2 check below compares with the main amount.
            BigDecimal orderCouponAmount = PriceUtils.format(mallMainOrderVo.getMallOrderVos().stream().map(MallOrderVo::getCouponAmount).reduce(BigDecimal.ZERO, BigDecimal::add));

            SelectCashVo selectCashVo = canUseCashticketVo.getSelectCashVo();
            mallMainOrderVo.setSelectCashVo(selectCashVo);
            // A non-empty service selection sets the amount and the flag, and its list is written
            // back to the cache, so the cache holds only the tickets actually applied.
            if (selectCashVo.getSelectCashList().size() > 0) {
                mallMainOrderVo.setCouponAmount(selectCashVo.getCashAmout());
                mallMainOrderVo.setUseCoupon(true);
                mallMainOrderVo.getOrderCacheVo().setSelectCashList(selectCashVo.getSelectCashList());
                mallMainOrderVo.setSelectCashVo(selectCashVo);
            } else {
                // An empty service selection zeroes the amount even if tickets were selected.
                mallMainOrderVo.setCouponAmount(new BigDecimal(0));
                mallMainOrderVo.setUseCoupon(false);
            }

            // compareTo ignores scale, so 8.0 and 8.00 count as equal; any other difference fails
            // the submit.
            if (mallMainOrderVo.getOrderCacheVo().getCacheType() == 2 && orderCouponAmount.compareTo(mallMainOrderVo.getCouponAmount()) != 0) {
                return BaseJsonVo.error("优惠券金额不一致：Main(" + mallMainOrderVo.getCouponAmount() + "),order(" + orderCouponAmount + ")");
            }
        } else {
            // No usable tickets: coupons go off, but the (possibly empty) list is still stored for
            // display.
            mallMainOrderVo.setUseCoupon(false);
            mallMainOrderVo.setCouponAmount(new BigDecimal(0));
            mallMainOrderVo.setCashticketVos(canUseCashticketVo.getList());
            // On cache type 2, a ticket that is still selected but not usable is an error rather
            // than being dropped silently.
            if (mallMainOrderVo.getOrderCacheVo().getCacheType() == 2 && mallMainOrderVo.getOrderCacheVo().getSelectCashList().size() > 0) {
                return BaseJsonVo.error("选择的优惠券不可用");
            }
        }

        //返回值
        return BaseJsonVo.success("");
    }
}
