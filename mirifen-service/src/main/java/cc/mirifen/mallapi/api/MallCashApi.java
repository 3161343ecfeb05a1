package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.cash.CashticketDTO;

import java.util.Date;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 优惠券；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface MallCashApi {

    /** 券批次 */
    @RequestMapping(value = "/cashApi/getCashBatch", method = RequestMethod.POST)
    BaseJsonVo<Map<String, Object>> getCashBatch(@RequestParam("batchId") String batchId);

    /** 按券号取券 */
    @RequestMapping(value = "/cashApi/getCashByTicketNo", method = RequestMethod.POST)
    BaseJsonVo<CashticketDTO> getCashByTicketNo(@RequestParam("ticketNo") String ticketNo);

    /** 发券到期提醒 */
    @RequestMapping(value = "/cashApi/sendExpireMessage", method = RequestMethod.POST)
    BaseJsonVo sendExpireMessage(@RequestParam("date") Date date);

    /** 按券批次发券 */
    @RequestMapping(value = "/cashApi/sendCashticketByTicketBatchId", method = RequestMethod.POST)
    BaseJsonVo sendCashticketByTicketBatchId(@RequestParam("customerId") String customerId, @RequestParam("ticketBatchId") String ticketBatchId, @RequestParam("platFormId") Integer platFormId);

    /** 发券 */
    @RequestMapping(value = "/cashApi/sendCashticket", method = RequestMethod.POST)
    BaseJsonVo sendCashticket(@RequestParam("customerId") String customerId, @RequestParam("bindCode") String bindCode, @RequestParam("amount") double amount, @RequestParam("versionDetailId") String versionDetailId, @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage, @RequestParam("writeLog") boolean writeLog);

    /** 发券，可选检测活动 */
    @RequestMapping(value = "/cashApi/sendCashticketByAmount", method = RequestMethod.POST)
    BaseJsonVo sendCashticket(@RequestParam("customerId") String customerId, @RequestParam("bindCode") String bindCode, @RequestParam("amount") double amount, @RequestParam("versionDetailId") String versionDetailId, @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage, @RequestParam("writeLog") boolean writeLog, @RequestParam("checkActive") boolean checkActive);

    /** 经消息队列发券 */
    @RequestMapping(value = "/cashApi/sendCashticketMq", method = RequestMethod.POST)
    BaseJsonVo sendCashticketMq(@RequestParam("customerId") String customerId, @RequestParam("bindCode") String bindCode, @RequestParam("versionDetailId") String versionDetailId, @RequestParam("platFormId") Integer platFormId, @RequestParam("isSendMessage") boolean isSendMessage, @RequestParam("writeLog") boolean writeLog);
}
