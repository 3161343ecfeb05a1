/*
 * Declares cms endpoints under /csmsOrderProductApi that list all products of a type, fetch one
 * product by id, and fetch a promotion's products as MallProductResInfoDto.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * CSMS 商品接口
 */
@RequestMapping("/csmsOrderProductApi")
public interface CsmsOrderProductAPi {

    /**
     * Returns an untyped BaseJsonVo, so callers must cast its data themselves.
     */
    @RequestMapping("/getProductsAll")
    BaseJsonVo getProductsAll(@RequestParam("productType") String productType);

    @RequestMapping("/getProductInfoById")
    BaseJsonVo<MallProductResInfoDto> getProductInfoById(@RequestParam("proId") String proId);

    /**
     * groupNum is a primitive int, so every request must include it.
     */
    @RequestMapping("/getPromotionInfoById")
    BaseJsonVo<List<MallProductResInfoDto>> getPromotionInfoById(@RequestParam("promotionId") String promotionId,
                                                                 @RequestParam("groupNum") int groupNum);
}
