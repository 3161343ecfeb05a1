/*
 * Groups card-plan operations behind POST paths under /prepayapi. These are lookups by card,
 * customer or detail id, parameterless message pushes, date-driven plan order creation, status
 * updates and card recommendations keyed by main order number, and plan creation or cancellation
 * from plan DTO lists. Every method except getPlanOrdersByCardOrderMainNo answers in BaseJsonVo.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.prepay.DouDianPrepayPlanDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 储值卡（计划卡）；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface PrepayCardPlanApi {

    @RequestMapping(value = "/prepayapi/getCardPlanDetail", method = RequestMethod.POST)
    BaseJsonVo getCardPlanDetail(@RequestParam("cardId") String cardId);

    @RequestMapping(value = "/prepayapi/getPrepayCardItemList", method = RequestMethod.POST)
    BaseJsonVo getPrepayCardItemList(@RequestParam("detailedId") Integer detailedId, @RequestParam("bindCode") String bindCode, @RequestParam("customerId") String customerId, @RequestParam("batchType") Integer batchType);

    /**
     * detailedId is a primitive int here, whereas getPrepayCardItemList takes it as Integer.
     */
    @RequestMapping(value = "/prepayapi/savePointCardOrderPlan", method = RequestMethod.POST)
    BaseJsonVo savePointCardOrderPlan(@RequestParam("detailedId") int detailedId);

    @RequestMapping(value = "/prepayapi/getCardList", method = RequestMethod.POST)
    BaseJsonVo getCardList(@RequestParam("customerId") String customerId);

    /**
     * The four push methods take no input, so which cards they cover is chosen on the server side.
     */
    @RequestMapping(value = "/prepayapi/pushFinshMessage", method = RequestMethod.POST)
    BaseJsonVo pushFinshMessage();

    @RequestMapping(value = "/prepayapi/pushExpiredMessage", method = RequestMethod.POST)
    BaseJsonVo pushExpiredMessage();

    @RequestMapping(value = "/prepayapi/pushProcessMessage", method = RequestMethod.POST)
    BaseJsonVo pushProcessMessage();

    @RequestMapping(value = "/prepayapi/pushActivedMessage", method = RequestMethod.POST)
    BaseJsonVo pushActivedMessage();

    /**
     * The Date travels as a request parameter named today, so it is converted to text and back.
     */
    @RequestMapping(value = "/prepayapi/createPlanOrder", method = RequestMethod.POST)
    BaseJsonVo createPlanOrder(@RequestParam("today") Date today);

    /**
     * These three status updates share one parameter shape and differ only in their path.
     */
    @RequestMapping(value = "/prepayapi/orderRefundUpdateCardPlanStatus", method = RequestMethod.POST)
    BaseJsonVo orderRefundUpdateCardPlanStatus(@RequestParam("orderMainNo") String orderMainNo);

    @RequestMapping(value = "/prepayapi/orderAllRefundUpdateCardPlanStatus", method = RequestMethod.POST)
    BaseJsonVo orderAllRefundUpdateCardPlanStatus(@RequestParam("orderMainNo") String orderMainNo);

    @RequestMapping(value = "/prepayapi/orderConfirmGoodsUpdateCardPlanStatus", method = RequestMethod.POST)
    BaseJsonVo orderConfirmGoodsUpdateCardPlanStatus(@RequestParam("orderMainNo") String orderMainNo);

    /**
     * createDouDianPlan and createDouDianPlanReal have identical signatures. Only the mapped path
     * separates them, so the caller picks the behavior by which method it calls.
     */
    @RequestMapping(value = "/prepayapi/createDouDianPlan", method = RequestMethod.POST)
    BaseJsonVo createDouDianPlan(@RequestBody List<DouDianPrepayPlanDTO> plans);

    @RequestMapping(value = "/prepayapi/createDouDianPlanReal", method = RequestMethod.POST)
    BaseJsonVo createDouDianPlanReal(@RequestBody List<DouDianPrepayPlanDTO> plans);

    /**
     * Needs both the card's main order number and an oid.
     */
    @RequestMapping(value = "/prepayapi/cancleDouDianPlanByOid", method = RequestMethod.POST)
    BaseJsonVo cancleDouDianPlanByOid(@RequestParam("cardOrderMainNo") String cardOrderMainNo, @RequestParam("oid") String oid);

    @RequestMapping(value = "/prepayapi/recommendCards", method = RequestMethod.POST)
    BaseJsonVo recommendCards(@RequestParam("orderMainNo") String orderMainNo);

    /**
     * Returns the bare list instead of a BaseJsonVo, so the response body is the JSON array
     * itself, with no status wrapper.
     */
    @RequestMapping(value = "/prepayapi/getPlanOrdersByCardOrderMainNo", method = RequestMethod.POST)
    List<Map<String, Object>> getPlanOrdersByCardOrderMainNo(@RequestParam("orderMainNo") String orderMainNo);
}
