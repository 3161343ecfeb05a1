/*
 * Maps one product lookup under /mallProductServiceApi that reads the product id from request
 * parameter proId and returns a generic JSON wrapper.
 */
package cc.mirifen.mall.api.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/mallProductServiceApi")
public interface IMallProductServiceApi {

    @RequestMapping("/getProductInfo")
    BaseJsonVo getProductInfo(@RequestParam("proId") String proId);

}
