/*
 * Declares a Feign client for the remote balance service. It covers balance lookups, charges,
 * order payment from the balance or from special cards, cancels, refunds and manual increases or
 * decreases. Each method maps to one fixed path, and every argument is bound by its annotated
 * name. Those names must therefore match what the remote endpoint reads, whatever the Java
 * parameter is called. Most methods return the remote reply wrapped in BaseJsonVo, which carries a
 * success flag along with the typed data.
 */
package cc.mirifen.apiinvoke.balance;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.balance.BalanceAccountFallback;
import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.balance.dto.SpecialCardDTO;
import cc.mirifen.balance.dto.StorageCardDTO;
import cc.mirifen.balance.dto.UserBalanceDTO;
import cc.mirifen.balance.dto.UserBalanceDetailDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Because url is set, requests go to the configured address instead of an instance looked up by
 * the name mirifen-balance. BalanceAccountFallback is the factory that builds the replacement
 * client used when a call fails, and FeignConfig supplies the client configuration.
 */
@FeignClient(name = "mirifen-balance", url = "${feign.bind.url.balance}", fallbackFactory = BalanceAccountFallback.class, configuration = FeignConfig.class)
public interface BalanceAccountInvoke {

    

    /**
     * Looks up the balance summary by customerId alone and returns it as a UserBalanceDTO.
     */
    @RequestMapping(value = "/api/getUserBalance", method = RequestMethod.GET)
    BaseJsonVo<UserBalanceDTO> getUserBalance(@RequestParam("customerId") String customerId) ;

    /**
     * Takes the same single customerId key as getUserBalance but calls a different path, which
     * answers with a UserBalanceDetailDTO.
     */
    @RequestMapping(value = "/api/getUserBalanceDetail", method = RequestMethod.GET)
    BaseJsonVo<UserBalanceDetailDTO> getUserBalanceDetail(@RequestParam("customerId") String customerId) ;

    /**
     * Every argument, amounts included, travels in the query string of a GET. A BigDecimal is sent
     * in its toString form, so 12.50 goes out as "12.50".
     */
    @RequestMapping(value = "/api/charge", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> charge(@RequestParam("customerId") String customerId,
                                        @RequestParam("orderMainNo") String orderMainNo,
                                        @RequestParam("productId") String productId);

    /**
     * chargeAmount, saleValue and rate are sent as separate values and are not combined on this
     * side.
     */
    @RequestMapping(value = "/api/purchaseSpecialCard", method = RequestMethod.GET)
    BaseJsonVo<SpecialCardDTO> purchaseSpecialCard(@RequestParam("customerId") String customerId,
                                                          @RequestParam("orderMainNo") String orderMainNo,
                                                          @RequestParam("chargeAmount") BigDecimal chargeAmount,
                                                          @RequestParam("batchType") Integer batchType,
                                                          @RequestParam("cardType") Integer cardType,
                                                          @RequestParam("saleValue") BigDecimal saleValue,
                                                          @RequestParam("rate") BigDecimal rate);

    /**
     * The customerId and cardType pair selects the total, which comes back as one BigDecimal.
     */
    @RequestMapping(value = "/api/getSpecialTotal", method = RequestMethod.GET)
    BaseJsonVo<BigDecimal> getSpecialTotal(@RequestParam("customerId") String customerId,@RequestParam("cardType") Integer cardType);

    /**
     * Only customerId and cardNo are sent. No amount is passed, so whatever is charged comes from
     * the remote side.
     */
    @RequestMapping(value = "/api/cardCharge", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> cardCharge(@RequestParam("customerId") String customerId, @RequestParam("cardNo") String cardNo);

    /**
     * No card is named here, so unlike payOrderWithSpecialCard, the call carries only the
     * customer, the order number and the amount.
     */
    @RequestMapping(value = "/api/payOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> payOrder(@RequestParam("customerId") String customerId,
                                         @RequestParam("orderMainNo") String orderMainNo,
                                         @RequestParam("orderAmount") BigDecimal orderAmount);

    /**
     * Unlike payOrder, this also needs the card number and cardType to choose which card pays.
     */
    @RequestMapping(value = "/api/payOrderWithSpecialCard", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> payOrderWithSpecialCard(@RequestParam("customerId") String customerId,
                                                           @RequestParam("orderMainNo") String orderMainNo,
                                                           @RequestParam("cardNo") String cardNo,
                                                           @RequestParam("orderAmount") BigDecimal orderAmount,
                                                           @RequestParam("cardType") Integer cardType);

    /**
     * Plain balance cancels and refunds identify the trade by tradeNo, while the card calls use
     * orderMainNo, so pass the identifier each method names. The path must match the remote
     * endpoint exactly, so keep it as written.
     */
    @RequestMapping(value = "/api/cancleOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> cancleOrder(@RequestParam("customerId") String customerId,@RequestParam("tradeNo") String tradeNo);

    /**
     * The refund amount is sent on its own, next to the tradeNo it refunds. operator is passed
     * through as a plain string.
     */
    @RequestMapping(value = "/api/refundOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> refundOrder(@RequestParam("customerId") String customerId,
                                            @RequestParam("tradeNo") String tradeNo,
                                            @RequestParam("refundAmount") BigDecimal refundAmount,
                                            @RequestParam("operator") String operator);

    /**
     * This is the only POST in the client, yet its arguments are still bound as request parameters
     * rather than as a body. No customerId is sent, so the order number alone identifies the
     * order.
     */
    @RequestMapping(value = "/api/cancelDirectionCardOrder", method = RequestMethod.POST)
    BaseJsonVo<BalanceChangeDTO> cancelDirectionCardOrder(@RequestParam("orderMainNo") String orderMainNo,
                                                             @RequestParam("cancelAmount") BigDecimal cancelAmount,
                                                             @RequestParam("operator") String operator);

    /**
     * refundSpecialCardOrder and cancelSpecialCardOrder take the same four parameters of the same
     * types, in the same order. Calling the wrong one still compiles but runs the other remote
     * operation.
     */
    @RequestMapping(value = "/api/refundSpecialCardOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> refundSpecialCardOrder(@RequestParam("cardNo") String cardNo,
                                                          @RequestParam("orderMainNo") String orderMainNo,
                                                          @RequestParam("refundAmount") BigDecimal refundAmount,
                                                          @RequestParam("operator") String operator);

    /**
     * Unlike refundOrder, no amount is sent. tradeNo alone names the charge to refund.
     */
    @RequestMapping(value = "/api/refundCharge", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> refundCharge(@RequestParam("customerId") String customerId,
                                             @RequestParam("tradeNo") String tradeNo,
                                             @RequestParam("operator") String operator);

    /**
     * activeCharge can notify the customer through notice and noticeText, while increaseManual
     * records an operator instead.
     */
    @RequestMapping(value = "/api/activeCharge", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> activeCharge(@RequestParam("customerId") String customerId,
                                             @RequestParam("increaseAmount") BigDecimal increaseAmount,
                                             @RequestParam("detailSubTypeDesc") String detailSubTypeDesc,
                                             @RequestParam("notice") Boolean notice,
                                             @RequestParam("noticeText") String noticeText,
                                             @RequestParam("remark") String remark);

    /**
     * operator and detailSubTypeDesc are both strings placed next to each other. Swapping them
     * still compiles and sends each value under the other's name.
     */
    @RequestMapping(value = "/api/increaseManual", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> increaseManual(@RequestParam("customerId") String customerId,
                                        @RequestParam("increaseAmount") BigDecimal increaseAmount,
                                        @RequestParam("operator") String operator,
                                        @RequestParam("detailSubTypeDesc") String detailSubTypeDesc);

    /**
     * Mirrors increaseManual with reduceAmount in place of increaseAmount, and keeps the same
     * order of the operator and detailSubTypeDesc strings.
     */
    @RequestMapping(value = "/api/reduceManual", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> reduceManual(@RequestParam("customerId") String customerId,
                                              @RequestParam("reduceAmount") BigDecimal reduceAmount,
                                              @RequestParam("operator") String operator,
                                              @RequestParam("detailSubTypeDesc") String detailSubTypeDesc);

    /**
     * This sits under /storage rather than /api and takes no arguments.
     */
    @RequestMapping(value = "/storage/findStorageCards", method = RequestMethod.GET)
    BaseJsonVo<List<StorageCardDTO>> findStorageCards();

    /**
     * Although this call cancels, the amount is sent under the name refundAmount. The remote
     * endpoint reads it under that name.
     */
    @RequestMapping(value = "/api/cancelSpecialCardOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> cancelSpecialCardOrder(@RequestParam("cardNo") String cardNo,
                                                          @RequestParam("orderMainNo") String orderMainNo,
                                                          @RequestParam("refundAmount") BigDecimal refundAmount,
                                                          @RequestParam("operator") String operator);

    /**
     * This returns a bare map rather than a BaseJsonVo, so callers get no success flag to check
     * and read the remaining amounts directly.
     */
    @RequestMapping(value = "/api/getSpecialCardRemain", method = RequestMethod.GET)
    Map<String, BigDecimal> getSpecialCardRemain(@RequestParam("cardNo") String cardNo);

    /**
     * 用户某类卡中可用的卡（每项含 cardNo）
     */
    @RequestMapping(value = "/api/getUsableSpecialList", method = RequestMethod.GET)
    BaseJsonVo<List<Map<String, Object>>> getUsableSpecialList(@RequestParam("customerId") String customerId, @RequestParam("cardType") Integer cardType);

    /**
     * 用户某类卡账户（含 usableAccount）
     */
    @RequestMapping(value = "/api/getSpecialAccount", method = RequestMethod.GET)
    Map<String, BigDecimal> getSpecialAccount(@RequestParam("customerId") String customerId, @RequestParam("cardType") Integer cardType);

    /**
     * 删除订单生成的卡及其日志
     */
    @RequestMapping(value = "/api/delSpecialCardAndLog", method = RequestMethod.GET)
    BaseJsonVo delSpecialCardAndLog(@RequestParam("orderMainNo") String orderMainNo);
}
