/*
 * Declares the cms customer endpoints. They look a customer up by customer id and platform id or
 * by open id, in an info form or a detail form, and remove a customer's cached entry.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.CustomerDetailDTO;
import cc.mirifen.cms.dto.CustomerInfoDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 用户信息接口
 */
@RequestMapping("/cmsCustomerInfoApi")
public interface CustomerInfoApi {

    /**
     * Takes the same two parameters as getCustomer but returns CustomerInfoDTO instead of
     * CustomerDetailDTO.
     */
    @RequestMapping("/getCustomerInfo")
    BaseJsonVo<CustomerInfoDTO> getCustomerInfo(@RequestParam("customerId") String customerId,
                                                @RequestParam("platformId") Integer platformId);

    @RequestMapping("/getCustomer")
    BaseJsonVo<CustomerDetailDTO> getCustomer(@RequestParam("customerId") String customerId,
                                              @RequestParam("platformId") Integer platformId);

    @RequestMapping("/getCustomerByOpenId")
    BaseJsonVo<CustomerDetailDTO> getCustomerByOpenId(@RequestParam("openId") String openId);

    /**
     * Unlike getCustomerByOpenId, this returns an untyped BaseJsonVo.
     */
    @RequestMapping("/getCustomerInfoByOpenId")
    BaseJsonVo getCustomerInfoByOpenId(@RequestParam("openId") String openId);

    /**
     * Keyed by customerId alone, with no platformId.
     */
    @RequestMapping("/removeCustomerCache")
    BaseJsonVo removeCustomerCache(@RequestParam("customerId") String customerId);
}
