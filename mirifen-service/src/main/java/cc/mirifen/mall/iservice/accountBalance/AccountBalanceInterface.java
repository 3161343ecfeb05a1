/*
 * Declares the balance operations on a customer account: reading special-card and gift balances,
 * spending and returning gift balance against an order, recharging by amount, activity, evaluation
 * or card number, merging two accounts, and charging or refunding card balance for orders. Most
 * operations return a BaseJsonVo, some typed with a balance DTO, while the lookups return
 * BigDecimal amounts or maps keyed by strings. Amounts are BigDecimal everywhere except recharge,
 * which takes an int.
 */
package cc.mirifen.mall.iservice.accountBalance;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.balance.dto.SpecialCardDTO;
import cc.mirifen.balance.dto.StorageCardDTO;
import cc.mirifen.balance.dto.UserBalanceDetailDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 用户账号服务接口
 */
public interface AccountBalanceInterface {

    BaseJsonVo cancelDirectionCardOrder(String customerId, BigDecimal cardTotalAmount, String orderId);

    BigDecimal getSpecialTotal(String customerId, Integer cardId);

    /**
     * 多个卡类型(逗号分隔)的可用余额,每种一条:cardType,usableAccount
     */
    List<Map<String, Object>> getSpecialTotal(String customerId, String cardTypes);

    BigDecimal getGiftBalanceBySign(String customerSign);

    BigDecimal getGiftBalanceById(String customerId);

    BaseJsonVo useGiftBalance(String customerId, String orderId, BigDecimal useTotal, Integer sourcesType);

    /**
     * Counterpart of useGiftBalance; it takes the same customer, order and amount so that the used
     * gift balance can be put back.
     */
    BaseJsonVo cancelGiftBalance(String customerId, String orderId, BigDecimal useTotal);

    BaseJsonVo cancleOrderRefundGift(PayInputEntity p, String spOrderId);

    /**
     * Takes the amount as an int, unlike the BigDecimal amounts elsewhere, together with an
     * activity id, a source and a freeze flag.
     */
    BaseJsonVo recharge(String customerId, int amount, String activeId, String source, boolean isFreeze);

    BaseJsonVo rechargeByEvaluate(String customerId, String source, Integer type) throws IOException;

    BaseJsonVo mergeAccount(String oneCustomerId, String anotherCustomerId) throws IOException;

    BaseJsonVo activeCharge(String customerId, String activeId);

    /**
     * Adds a num count to the customer and activity ids of the two-argument overload.
     */
    BaseJsonVo activeCharge(String customerId, String activeId, int num);

    BaseJsonVo activeChargeAsync(String customerId, String ticketNo, ActiveEntity a, int num);

    BaseJsonVo activeCharge(String customerId, BigDecimal amount, String ticketNo, Boolean isFreeze, String source, String description);

    BaseJsonVo charge(String customerId, String cardNo, String source);

    BaseJsonVo<SpecialCardDTO> charge(String customerId, String source, PrepayCardBatchEntity batch);

    BaseJsonVo<List<StorageCardDTO>> findStorageCards();

    BaseJsonVo<BalanceChangeDTO> cardCharge(String customerId, String orderId);

    BaseJsonVo<UserBalanceDetailDTO> getBalanceDetail(String customerId);

    /**
     * Refunds card balance for an order; refundOrderId names the refund separately from the
     * original orderId.
     */
    BaseJsonVo<BalanceChangeDTO> cardRefund(String customerId, String orderId, BigDecimal amount, String refundOrderId);

    Map<String, BigDecimal> getSpecialCardRemain(String customerId);
}
