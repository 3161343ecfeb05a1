/*
 * Declares one route under /mallPlatformPayTypeApi that looks up a pay type by platform id and pay
 * type sub id.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 平台支付方式接口
 */
@RequestMapping("/mallPlatformPayTypeApi")
public interface MallPlatformPayTypeApi {

    /**
     * Both ids are primitive ints, so each is required and never null.
     */
    @RequestMapping("/getPlatFormPayType")
    BaseJsonVo getPlatFormPayType(@RequestParam("platformId") int platformId, @RequestParam("payTypeSubId") int payTypeSubId);
}
