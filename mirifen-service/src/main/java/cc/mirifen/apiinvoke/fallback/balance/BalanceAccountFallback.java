/*
 * Builds the fallback used when a BalanceAccountInvoke call to the balance service fails. Each
 * call to create returns a new anonymous client, and every one of its methods throws a
 * RuntimeException with the same fixed message instead of returning a value. The throwable passed
 * to create is not read, so the exception callers see carries only that message. Reads, card
 * purchases, payments, refunds and manual adjustments all fail the same way.
 */
package cc.mirifen.apiinvoke.fallback.balance;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.balance.dto.SpecialCardDTO;
import cc.mirifen.balance.dto.StorageCardDTO;
import cc.mirifen.balance.dto.UserBalanceDTO;
import cc.mirifen.balance.dto.UserBalanceDetailDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BalanceAccountFallback implements FallbackFactory<BalanceAccountInvoke> {
    @Override
    public BalanceAccountInvoke create(Throwable throwable) {
        return new BalanceAccountInvoke() {
            // Throwing rather than returning an empty BaseJsonVo means a failed read never looks
            // like a customer with no balance.
            @Override
            public BaseJsonVo<UserBalanceDTO> getUserBalance(String customerId) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<UserBalanceDetailDTO> getUserBalanceDetail(String customerId) {
                throw new RuntimeException("balance服务调不通了");
            }

            // For charge and the other money-moving calls below, throwing keeps a caller from
            // treating an unconfirmed balance change as done and carrying on with the order.
            @Override
            public BaseJsonVo<BalanceChangeDTO> charge(String customerId, String orderMainNo, String productId) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<SpecialCardDTO> purchaseSpecialCard(String customerId, String orderMainNo, BigDecimal chargeAmount, Integer batchType, Integer cardType, BigDecimal saleValue, BigDecimal rate) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BigDecimal> getSpecialTotal(String customerId,Integer cardType) {
                throw new RuntimeException("balance服务调不通了");
            }

            // Returns a plain Map, not a BaseJsonVo; callers that check the map for null or
            // missing keys never reach that check here, since the method throws first.
            @Override
            public Map<String, BigDecimal> getSpecialCardRemain(String relateCardNo) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> cardCharge(String customerId, String cardNo) {
                throw new RuntimeException("balance服务调不通了");
            }

            // payOrder, payOrderWithSpecialCard and cancleOrder all throw alike, so any retry or
            // rollback is left to the caller.
            @Override
            public BaseJsonVo<BalanceChangeDTO> payOrder(String customerId, String tradeNo, BigDecimal orderAmount) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> payOrderWithSpecialCard(String customerId, String orderMainNo, String cardNo, BigDecimal orderAmount, Integer cardType) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> cancleOrder(String customerId, String tradeNo) {
                throw new RuntimeException("balance服务调不通了");
            }

            // Refund calls take an operator argument, which is dropped along with the rest;
            // nothing is logged or stored here.
            @Override
            public BaseJsonVo<BalanceChangeDTO> refundOrder(String customerId, String tradeNo, BigDecimal refundAmount, String operator) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> refundSpecialCardOrder(String cardNo, String orderMainNo, BigDecimal refundAmount, String operator) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> refundCharge(String customerId, String tradeNo, String operator) {
                throw new RuntimeException("balance服务调不通了");
            }

            // The notice flag and text are ignored too, so no notice is sent from this path.
            @Override
            public BaseJsonVo<BalanceChangeDTO> activeCharge(String customerId, BigDecimal increaseAmount,
                             String detailSubTypeDesc,Boolean notice,String noticeText,String remark) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> increaseManual(String customerId, BigDecimal increaseAmount, String operator, String detailSubTypeDesc) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> reduceManual(String customerId, BigDecimal reduceAmount, String operator, String detailSubTypeDesc) {
                throw new RuntimeException("balance服务调不通了");
            }

            // Even this no-argument listing throws, so a caller building a card list gets an
            // exception, not an empty list.
            @Override
            public BaseJsonVo<List<StorageCardDTO>> findStorageCards() {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> cancelSpecialCardOrder(String cardNo, String orderMainNo,
                                                                       BigDecimal refundAmount, String operator) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> cancelDirectionCardOrder(String orderMainNo, BigDecimal cancelAmount,
                                                                         String operator) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<List<Map<String, Object>>> getUsableSpecialList(String customerId, Integer cardType) {
                throw new RuntimeException("balance服务调不通了");
            }

            // Like getSpecialCardRemain, this returns a raw Map and throws rather than giving null
            // or an empty map.
            @Override
            public Map<String, BigDecimal> getSpecialAccount(String customerId, Integer cardType) {
                throw new RuntimeException("balance服务调不通了");
            }

            // Declared with a raw BaseJsonVo; the type makes no difference here since the method
            // always throws.
            @Override
            public BaseJsonVo delSpecialCardAndLog(String orderMainNo) {
                throw new RuntimeException("balance服务调不通了");
            }
        };
    }
}
