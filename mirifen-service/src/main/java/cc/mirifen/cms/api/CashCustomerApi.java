/*
 * Declares the cms endpoints that list the users holding a coupon batch. Both return GroupUserlDTO
 * rows, one from a CashQueryDTO body and one from separate query parameters.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.CashQueryDTO;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 优惠券持有用户接口. The JSON body form and the parameter form share one path.
 */
@RequestMapping("/cashCustomerApi")
public interface CashCustomerApi {

    /**
     * consumes = "application/json" limits this mapping to JSON requests, which lets it share a
     * path with the parameter form below.
     */
    @RequestMapping(value = "/getCashCustomerInfoList", consumes = "application/json")
    BaseJsonVo<List<GroupUserlDTO>> getCashCustomerInfoList(@RequestBody CashQueryDTO cashQueryDTO);

    @RequestMapping("/getCashCustomerInfoList")
    BaseJsonVo<List<GroupUserlDTO>> getCashCustomerInfoList(@RequestParam("ticketBatchId") String ticketBatchId,
                                                            @RequestParam("smallerDay") Integer smallerDay,
                                                            @RequestParam("greaterDay") Integer greaterDay,
                                                            @RequestParam("status") Integer status,
                                                            @RequestParam("platformGroupId") Integer platformGroupId);
}
