/*
 * Declares the cms activity endpoints under /activeApi. They list activities for options, fetch
 * one by activity number or by bind code, call sendCash for a customer on a platform, and set a
 * send count.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.ActiveDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 活动接口
 */
@RequestMapping("/activeApi")
public interface ActiveApi {

    @RequestMapping("/getActiveForOptionList")
    BaseJsonVo<List<ActiveDTO>> getActiveForOptionList();

    @RequestMapping("/getActiveByActiveNo")
    BaseJsonVo<ActiveDTO> getActiveByActiveNo(@RequestParam("activeNo") String activeNo);

    /**
     * activeNo, customerId and platformId are all request parameters, bound by these exact names.
     */
    @RequestMapping("/sendCash")
    BaseJsonVo sendCash(@RequestParam("activeNo") String activeNo, @RequestParam("customerId") String customerId,
                        @RequestParam("platformId") Integer platformId);

    /**
     * The parameter name userTackCount must stay spelled as it is, because the server binds by
     * that name.
     */
    @RequestMapping("/setCashSendNum")
    BaseJsonVo setCashSendNum(@RequestParam("activeNo") String activeNo, @RequestParam("userTackCount") Integer userTackCount);

    @RequestMapping("/getActiveEntityByQrcode")
    BaseJsonVo<ActiveDTO> getActiveEntityByQrcode(@RequestParam("bindCode") String bindCode);
}
