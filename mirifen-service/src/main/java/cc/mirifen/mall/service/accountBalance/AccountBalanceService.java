/*
 * Wraps the balance service client for balance queries, order payments, refunds, top-ups and card
 * redemption. After most remote calls, customerInterface.removeCache is called for the customer,
 * so later reads do not use a cached copy from before the change. Payment by card plan first
 * resolves a card number from the plan-detail and card tables, and afterwards may record a plan
 * detail. Amount-based top-ups call activeCharge on the bean fetched from SpringContextUtil rather
 * than on this, so the call reaches the container-managed instance. Card redemption keeps a
 * per-customer failure counter in Redis and refuses further attempts once it passes 2.
 */
package cc.mirifen.mall.service.accountBalance;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.balance.dto.SpecialCardDTO;
import cc.mirifen.balance.dto.StorageCardDTO;
import cc.mirifen.balance.dto.UserBalanceDTO;
import cc.mirifen.balance.dto.UserBalanceDetailDTO;
import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.RandomUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class AccountBalanceService extends BaseService implements AccountBalanceInterface {
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private BalanceAccountInvoke balanceApi;
    @Autowired
    private ActiveInterface activeService;
    @Autowired
    private RedisCacheUtil redisService;
    @Autowired
    private PrepayCardPlanDetailInterface prepayCardPlanDetailInterface;
    @Autowired
    private PrepayCardInterface cardInterface;
    @Lazy
    @Autowired
    private MallOrderPlanDomainInterface orderPlanDomainInterface;

    @Override
    public BaseJsonVo cancelDirectionCardOrder(String customerId, BigDecimal refundAmount, String operator) {
        return balanceApi.cancelDirectionCardOrder(customerId, refundAmount, operator);
    }

    @Override
    public BigDecimal getSpecialTotal(String customerId, Integer cardType) {
        BaseJsonVo<BigDecimal> userBalance = balanceApi.getSpecialTotal(customerId,cardType);
        logger.info(JsonUtils.toJson(userBalance, true));
        customerInterface.removeCache(customerId);
        if (userBalance != null && userBalance.isSuccess()) {
            return userBalance.getValue();
        } else {
            logger.error("获取用户{}余额失败{} ", customerId, userBalance != null ? userBalance.getMessage() : null);
        }
        return new BigDecimal(0);
    }

    @Override
    public List<Map<String, Object>> getSpecialTotal(String customerId, String cardTypes) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String cardType : cardTypes.split(",")) {
            Map<String, Object> map = new HashMap<>();
            map.put("cardType", cardType);
            map.put("usableAccount", getSpecialTotal(customerId, Integer.valueOf(cardType)));
            list.add(map);
        }
        return list;
    }

    @Override
    public BigDecimal getGiftBalanceById(String customerId) {
        BaseJsonVo<UserBalanceDTO> userBalance = balanceApi.getUserBalance(customerId);
        logger.info(JsonUtils.toJson(userBalance, false));
        customerInterface.removeCache(customerId);
        if (userBalance != null && userBalance.isSuccess()) {
            return userBalance.getValue().getUsableTotalBalance();
        } else {
            logger.error("获取用户余额失败，返回0[" + customerId + "]:" + (userBalance != null ? userBalance.getMessage() : null));
        }
        return new BigDecimal(0);
    }

    @Override
    public BigDecimal getGiftBalanceBySign(String sign) {
        CustomerEntity customer = customerInterface.getCustomerBySign(sign);
        return getGiftBalanceById(customer.getCustomerId());
    }

    @Override
    public BaseJsonVo useGiftBalance(String customerId, String orderMainNo, BigDecimal amount,Integer subPayTypeId) {
        BaseJsonVo result = BaseJsonVo.success("");
        try {
            // The balance check is skipped for card-plan payments. For every other sub-type, a
            // balance of 50 against an amount of 80 returns an error before any deduction is
            // attempted. The comparison uses double values.
            if(subPayTypeId.intValue()!= PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue() && getGiftBalanceById(customerId).doubleValue() < amount.doubleValue()) {
                result.setError("余额小于支付金额，无法支付");
                return result;
            }

            logger.info("要扣减余额了{}", orderMainNo);

            BaseJsonVo<BalanceChangeDTO> balanceChange=null;
            // Card-plan branch: the plan detail is found by order number, then its card, whose
            // relateCardNo is used. If either lookup finds nothing, cardNo stays empty.
            if(subPayTypeId.intValue()== PaySubTypeEnum.BALANCE_SUB_CARDPLAN_PAY.getValue()){
                String cardNo="";
                PrepayCardDetailEntity detailEntity = new PrepayCardDetailEntity();
                detailEntity.setOrderMainNo(orderMainNo);
                detailEntity = prepayCardPlanDetailInterface.getSingle(detailEntity, 0L);
                if (detailEntity != null) {
                    PrepayCardEntity cardEntity =cardInterface.selectByPrimaryKey(detailEntity.getCardId());
                    if (cardEntity != null) {
                        cardNo=cardEntity.getRelateCardNo();
                    }
                }
                // With no card number, 3 is passed as the last argument; with a card number, null
                // is passed.
                balanceChange= balanceApi.payOrderWithSpecialCard(customerId, orderMainNo,cardNo, amount,StringUtils.isEmpty(cardNo)?Integer.valueOf(3):null);
                if(balanceChange.isSuccess()){
                    logger.info("使用预付卡支付:{}",cardNo);
                    // Only a successful payment without a card number creates a plan detail, using
                    // the cardCost returned by the balance service.
                    if(StringUtils.isEmpty(cardNo)){
                        orderPlanDomainInterface.createPlanDetail(orderMainNo,balanceChange.getValue().getCardCost());
                    }
                }
            }else {
                balanceChange = balanceApi.payOrder(customerId, orderMainNo, amount);
            }
            logger.info("订单:{}扣减余额完了结果:{}", orderMainNo, "|" + JsonUtils.toJson(balanceChange, true));
            // The cache is evicted before the success check, so it is cleared on both failure and
            // success.
            customerInterface.removeCache(customerId);
            if (!balanceChange.isSuccess()) {
                return BaseJsonVo.error(balanceChange.getMessage());
            } else {
                // Each amount is turned into cents by multiplying by 100 and calling intValue,
                // which drops any fraction: 12.345 becomes 1234. wealth holds the balance left
                // after payment, while the other keys hold the change in each balance type.
                Map<String, Object> wealth = new HashMap<>();
                wealth.put("wealth", balanceChange.getValue().getUserBalanceDetail().getUserBalance().getUsableTotalBalance().multiply(new BigDecimal(100)).intValue());
                wealth.put("store", balanceChange.getValue().getStoreBalanceChange().multiply(new BigDecimal(100)).intValue());
                wealth.put("present", balanceChange.getValue().getFreeBalanceChange().multiply(new BigDecimal(100)).intValue());
                wealth.put("card", balanceChange.getValue().getGiftBalanceChange().multiply(new BigDecimal(100)).intValue());
                wealth.put("cardPlan", balanceChange.getValue().getSpecialCardBalanceChange().multiply(new BigDecimal(100)).intValue());
                wealth.put("thirdTradeNo", balanceChange.getValue().getDetailId());
                result.setValue(wealth);
                return result;
            }

        } catch (Exception e) {
            // Any exception, including one from the DTO navigation above, is logged, the cache is
            // evicted and a generic error is returned.
            logger.error("订单:{}余额支付异常", orderMainNo, e);
            customerInterface.removeCache(customerId);
            return BaseJsonVo.error("余额支付异常");
        }
    }

    @Override
    public BaseJsonVo cancelGiftBalance(String customerId, String tradeNo, BigDecimal amount) {
        logger.info("[取消订单退余额][" + tradeNo + "][" + amount);
        BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.cancleOrder(customerId, tradeNo);
        customerInterface.removeCache(customerId);
        if (!balanceChange.isSuccess()) {
            throw new RuntimeException(balanceChange.getMessage());
        } else return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo cancleOrderRefundGift(PayInputEntity inputEntity, String opName) {
        BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.refundOrder(inputEntity.getCustomerId(), inputEntity.getOrderMainNo(), inputEntity.getRefundAmount(), opName);
        customerInterface.removeCache(inputEntity.getCustomerId());
        if (!balanceChange.isSuccess()) {
            throw new RuntimeException(balanceChange.getMessage());
        } else return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo recharge(String customerId, int amount, String changeType, String remark, boolean isSendMsg) {
        return null;
    }

    @Override
    public BaseJsonVo rechargeByEvaluate(String customerId, String orderMainNo, Integer changeWealth) throws IOException  {
        return ((AccountBalanceService)SpringContextUtil.getBean(this.getClass())).activeCharge(customerId, new BigDecimal(changeWealth.intValue()).divide(new BigDecimal(100)), "评价赠送", true, "评价成功，赠送", orderMainNo);
    }

    @Override
    public BaseJsonVo mergeAccount(String sourceId, String targetId) throws IOException {
        BaseJsonVo result = BaseJsonVo.success("");
        result.setError("合并失败");
        return result;
    }

    @Override
    public BaseJsonVo activeCharge(String customerId, String bindCode) {
        BaseJsonVo sr = BaseJsonVo.success("");
        sr.setError("方法为实现");
        return sr;
    }

    @Override
    public BaseJsonVo activeCharge(String customerId, String bindCode, int amountOfFen) {
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        return ((AccountBalanceService)SpringContextUtil.getBean(this.getClass())).activeCharge(customerId, new BigDecimal(amountOfFen).divide(new BigDecimal(100)),
                activeEntity != null ? activeEntity.getActiveName() : "", activeEntity != null, activeEntity != null ? activeEntity.getActiveName() + "赠送" : "", bindCode);
    }

    @Override
    public BaseJsonVo activeChargeAsync(String customerId, String bindCode, ActiveEntity activeEntity, int amountOfFen) {
        return ((AccountBalanceService)SpringContextUtil.getBean(this.getClass())).activeCharge(customerId, new BigDecimal(amountOfFen).divide(new BigDecimal(100)),
                activeEntity != null ? activeEntity.getActiveName() : "", activeEntity != null, activeEntity != null ? activeEntity.getActiveName() + "赠送" : "", bindCode);
    }

    @Override
    public BaseJsonVo activeCharge(String customerId, BigDecimal increaseAmount, String detailSubTypeDesc, Boolean notice, String noticeText, String remark) {
        // The change type gets a suffix built from an MD5 of the description plus the current
        // time. The suffix is the absolute hash code followed by a random number from 1000 up to
        // but excluding 9999.
        String key = MD5.sign(detailSubTypeDesc + DateUtils.now(""));
        String code = String.valueOf(Math.abs(key.hashCode())) + String.valueOf(RandomUtils.nextInt(1000, 9999));
        // A null notice counts as true; only Boolean.FALSE turns notification off.
        BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.activeCharge(customerId, increaseAmount, detailSubTypeDesc + "_" + code, !Boolean.FALSE.equals(notice), noticeText, remark);
        customerInterface.removeCache(customerId);
        if (!balanceChange.isSuccess()) {
            throw new RuntimeException(balanceChange.getMessage());
        } else
            return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo charge(String customerId, String orderMainNo, String productId) {
        // Top-up tied to an order and product. The cache is evicted before the result is checked,
        // and failure throws.
        BaseJsonVo<BalanceChangeDTO> balanceChange = balanceApi.charge(customerId, orderMainNo, productId);
        customerInterface.removeCache(customerId);
        if (!balanceChange.isSuccess()) {
            throw new RuntimeException(balanceChange.getMessage());
        } else {
            return BaseJsonVo.success("");
        }
    }

    @Override
    public BaseJsonVo<SpecialCardDTO> charge(String customerId, String orderMainNo, PrepayCardBatchEntity batch) {
        // Card purchase takes price, types, sale value and rate from the batch. The service
        // response is returned unchanged, success or failure.
        BaseJsonVo<SpecialCardDTO> balanceChange = balanceApi.purchaseSpecialCard(customerId,orderMainNo, batch.getCardPrice(),batch.getBatchType(),batch.getCardType(),batch.getSaleValue(), batch.getRate());
        return balanceChange;
    }
    @Override
    public BaseJsonVo<List<StorageCardDTO>> findStorageCards() {
        return balanceApi.findStorageCards();
    }

    @Override
    public BaseJsonVo<BalanceChangeDTO> cardCharge(String customerId, String cardNo) {
        // The counter is checked before any remote call. After three recorded failures the stored
        // value is 3, which exceeds 2, so the fourth attempt is refused.
        if (redisService.exists("CardChargeError_" + customerId)
                && (Integer) redisService.get("CardChargeError_" + customerId) > 2) {
            return BaseJsonVo.error("错误次数太多，请明天再试");
        }
        BaseJsonVo chargeResult = balanceApi.cardCharge(customerId, cardNo);
        // Success deletes the counter. Only the exact card-not-found message counts as a failure;
        // any other error leaves the counter as it is.
        if (chargeResult.isSuccess()) {
            redisService.remove("CardChargeError_" + customerId);
        } else {
            if ("卡号不存在".equals(chargeResult.getError_msg())) {
                if (redisService.exists("CardChargeError_" + customerId)) {
                    // Later failures only increment, so the lifetime set by the first failure is
                    // kept.
                    redisService.increment("CardChargeError_" + customerId, 1);
                } else {
                    // the error counter expires at the start of the next day
                    redisService.set("CardChargeError_" + customerId, 1, (DateUtils.getAddDateByDay(DateUtils.currentDate(), 1).getTime() - DateUtils.now().getTime()) / 1000);
                }
            }
        }
        return chargeResult;
    }

    @Override
    public BaseJsonVo<UserBalanceDetailDTO> getBalanceDetail(String customerId) {
        // Detail query, card refund and remaining-balance lookup below pass straight through to
        // the balance service, with no cache eviction or result checks.
        return balanceApi.getUserBalanceDetail(customerId);
    }

    @Override
    public BaseJsonVo<BalanceChangeDTO> cardRefund(String cardNo, String orderMainNo, BigDecimal refundAmount, String operator) {
        return  balanceApi.refundSpecialCardOrder(cardNo, orderMainNo,refundAmount, operator);
    }

    @Override
    public Map<String, BigDecimal> getSpecialCardRemain(String relateCardNo) {
        return balanceApi.getSpecialCardRemain(relateCardNo);
    }
}
