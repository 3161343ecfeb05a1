/*
 * Supplies the Hystrix fallback for BalanceAccountInvoke, the client for the balance charging,
 * payment, refund and manual adjustment calls. Feign hands the failure cause to create and uses
 * the returned object for that call. Every method of that object throws a RuntimeException with
 * one fixed message, so no balance operation appears to succeed when the balance service could not
 * be reached.
 */
package cc.mirifen.apiinvoke.fallback.balance;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.balance.dto.StorageCardDTO;
import cc.mirifen.balance.dto.UserBalanceDTO;
import cc.mirifen.balance.dto.UserBalanceDetailDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Must be a Spring bean because the client's fallback factory is looked up from the application
 * context.
 */
@Component
public class BalanceAccountFallback implements FallbackFactory<BalanceAccountInvoke> {
    /**
     * The throwable is ignored, so the caller learns only that the service was unreachable, not
     * why.
     */
    @Override
    public BalanceAccountInvoke create(Throwable throwable) {
        return new BalanceAccountInvoke() {

            @Override
            public BaseJsonVo<UserBalanceDTO> getUserBalance(String customerId) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<UserBalanceDetailDTO> getUserBalanceDetail(String customerId) {
                throw new RuntimeException("balance服务调不通了");
            }

            // The charging methods throw rather than return a BalanceChangeDTO; a returned change
            // object could otherwise be taken as a completed charge.
            @Override
            public BaseJsonVo<BalanceChangeDTO> charge(String customerId, String orderMainNo, String productId) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> cardCharge(String customerId, String cardNo) {
                throw new RuntimeException("balance服务调不通了");
            }

            // payOrder and cancleOrder throw as well, so order handling after a failed payment or
            // cancel call cannot go on using a result from here.
            @Override
            public BaseJsonVo<BalanceChangeDTO> payOrder(String customerId, String tradeNo, BigDecimal orderAmount) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> cancleOrder(String customerId, String tradeNo) {
                throw new RuntimeException("balance服务调不通了");
            }

            // The refund methods, including the card-based refundSpecialCardOrder, receive the
            // amount and the operator but pass neither on; the exception is all the caller gets.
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

            // activeCharge and the manual increase and reduce calls likewise throw, whatever the
            // amount or notice flag.
            @Override
            public BaseJsonVo<BalanceChangeDTO> activeCharge(String customerId, BigDecimal increaseAmount, String detailSubTypeDesc, Boolean notice, String noticeText, String remark) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> increaseManual(String customerId, BigDecimal increaseAmount, String operator, String detailSubTypeDesc) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> increaseManualTemp(String customerId, BigDecimal increaseAmount, String operator, String detailSubTypeDesc) {
                throw new RuntimeException("balance服务调不通了");
            }

            @Override
            public BaseJsonVo<BalanceChangeDTO> reduceManual(String customerId, BigDecimal reduceAmount, String operator, String remark) {
                throw new RuntimeException("balance服务调不通了");
            }

            // Even the read-only findStorageCards throws instead of returning an empty list, so
            // any empty card list the caller sees comes from the service itself.
            @Override
            public BaseJsonVo<List<StorageCardDTO>> findStorageCards() {
                throw new RuntimeException("balance服务调不通了");
            }
        };
    }
}
