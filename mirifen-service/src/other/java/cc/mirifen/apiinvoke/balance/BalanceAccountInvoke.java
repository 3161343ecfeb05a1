/*
 * Declares a Feign client for the remote mirifen-balance service, covering balance reads, charges
 * and payments, refunds, manual adjustments and the storage-card list. Every method is a GET whose
 * arguments, amounts included, go as query parameters. The reply is a typed BaseJsonVo carrying a
 * balance DTO, a change DTO or a card list. FeignConfig applies to each request, and Feign builds
 * each URL from these annotations, so paths and parameter names must match the server's mapping
 * exactly.
 */
package cc.mirifen.apiinvoke.balance;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.balance.BalanceAccountFallback;
import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.balance.dto.StorageCardDTO;
import cc.mirifen.balance.dto.UserBalanceDTO;
import cc.mirifen.balance.dto.UserBalanceDetailDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The url is empty, so the client resolves mirifen-balance by service name. Failed or timed-out
 * calls go to BalanceAccountFallback.
 */
@FeignClient(value = "mirifen-balance", url = "", fallbackFactory = BalanceAccountFallback.class, configuration = FeignConfig.class)
public interface BalanceAccountInvoke {

    /**
     * Both balance reads are keyed only by customerId; the detail variant returns
     * UserBalanceDetailDTO instead of the summary UserBalanceDTO.
     */
    @RequestMapping(value = "/api/getUserBalance", method = RequestMethod.GET)
    BaseJsonVo<UserBalanceDTO> getUserBalance(@RequestParam(value = "customerId") String customerId);

    @RequestMapping(value = "/api/getUserBalanceDetail", method = RequestMethod.GET)
    BaseJsonVo<UserBalanceDetailDTO> getUserBalanceDetail(@RequestParam(value = "customerId") String customerId);

    /**
     * charge ties a balance change to an order main number and a product id; cardCharge below
     * takes a card number instead.
     */
    @RequestMapping(value = "/api/charge", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> charge(@RequestParam(value = "customerId") String customerId,
                          @RequestParam(value = "orderMainNo") String orderMainNo,
                          @RequestParam(value = "productId") String productId);

    @RequestMapping(value = "/api/cardCharge", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> cardCharge(@RequestParam(value = "customerId") String customerId, @RequestParam(value = "cardNo") String cardNo);

    /**
     * orderAmount is a BigDecimal sent as text in the query, so no floating-point rounding enters
     * between caller and service.
     */
    @RequestMapping(value = "/api/payOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> payOrder(@RequestParam(value = "customerId") String customerId,
                            @RequestParam(value = "tradeNo") String tradeNo,
                            @RequestParam(value = "orderAmount") BigDecimal orderAmount);

    /**
     * cancleOrder identifies the order by customerId and tradeNo only, while refundOrder adds a
     * refundAmount and the operator.
     */
    @RequestMapping(value = "/api/cancleOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> cancleOrder(@RequestParam(value = "customerId") String customerId,
                               @RequestParam(value = "tradeNo") String tradeNo);

    @RequestMapping(value = "/api/refundOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> refundOrder(@RequestParam(value = "customerId") String customerId,
                               @RequestParam(value = "tradeNo") String tradeNo,
                               @RequestParam(value = "refundAmount") BigDecimal refundAmount,
                               @RequestParam(value = "operator") String operator);

    /**
     * Unlike the other refunds, this one is keyed by cardNo and orderMainNo, with no customerId.
     */
    @RequestMapping(value = "/api/refundSpecialCardOrder", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> refundSpecialCardOrder(@RequestParam(value = "cardNo") String cardNo,
                                          @RequestParam(value = "orderMainNo") String orderMainNo,
                                          @RequestParam(value = "refundAmount") BigDecimal refundAmount,
                                          @RequestParam(value = "operator") String operator);

    /**
     * refundCharge has no amount parameter; only the customer, trade number and operator are sent.
     */
    @RequestMapping(value = "/api/refundCharge", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> refundCharge(@RequestParam(value = "customerId") String customerId,
                                @RequestParam(value = "tradeNo") String tradeNo,
                                @RequestParam(value = "operator") String operator);

    /**
     * notice is a Boolean query flag sent together with noticeText, alongside the amount, a
     * subtype description and a remark.
     */
    @RequestMapping(value = "/api/activeCharge", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> activeCharge(@RequestParam(value = "customerId") String customerId,
                                @RequestParam(value = "increaseAmount") BigDecimal increaseAmount,
                                @RequestParam(value = "detailSubTypeDesc") String detailSubTypeDesc,
                                @RequestParam(value = "notice") Boolean notice,
                                @RequestParam(value = "noticeText") String noticeText,
                                @RequestParam(value = "remark") String remark);

    /**
     * increaseManual and increaseManualTemp take identical parameters and differ only in path, so
     * a swapped call would compile and still hit the wrong endpoint.
     */
    @RequestMapping(value = "/api/increaseManual", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> increaseManual(@RequestParam(value = "customerId") String customerId,
                                @RequestParam(value = "increaseAmount") BigDecimal increaseAmount,
                                @RequestParam(value = "operator") String operator,
                                @RequestParam(value = "detailSubTypeDesc") String detailSubTypeDesc);

    @RequestMapping(value = "/api/increaseManualTemp", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> increaseManualTemp(@RequestParam(value = "customerId") String customerId,
                                    @RequestParam(value = "increaseAmount") BigDecimal increaseAmount,
                                    @RequestParam(value = "operator") String operator,
                                    @RequestParam(value = "detailSubTypeDesc") String detailSubTypeDesc);

    /**
     * reduceManual mirrors increaseManual but sends a remark instead of detailSubTypeDesc.
     */
    @RequestMapping(value = "/api/reduceManual", method = RequestMethod.GET)
    BaseJsonVo<BalanceChangeDTO> reduceManual(@RequestParam(value = "customerId") String customerId,
                                @RequestParam(value = "reduceAmount") BigDecimal reduceAmount,
                                @RequestParam(value = "operator") String operator,
                                @RequestParam(value = "remark") String remark);


    /**
     * The only call under /storage; it takes no arguments and returns the whole card list.
     */
    @RequestMapping(value = "/storage/findStorageCards", method = RequestMethod.GET)
    BaseJsonVo<List<StorageCardDTO>> findStorageCards();

}
