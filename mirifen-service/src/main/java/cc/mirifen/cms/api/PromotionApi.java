/*
 * Declares one route under /promotionApi that returns a PromotionDTO for a promotion id.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.PromotionDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 促销接口
 */
@RequestMapping("/promotionApi")
public interface PromotionApi {

    /**
     * promotionId is bound as a String, not as a number.
     */
    @RequestMapping("/getPromotion")
    BaseJsonVo<PromotionDTO> getPromotion(@RequestParam("promotionId") String promotionId);
}
