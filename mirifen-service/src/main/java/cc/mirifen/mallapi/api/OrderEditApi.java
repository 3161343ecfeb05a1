/*
 * Declares six POST paths that change an existing order. Three take one EditOrderAddressDTO body,
 * two force changes through explicit request parameters, and one takes a list of refund products.
 */
package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.EditOrderAddressDTO;
import cc.mirifen.mallapi.dto.RefundProductDTO;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 修改订单；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface OrderEditApi {

    @RequestMapping(value = "/orderEditApi/editOrderAddress", method = RequestMethod.POST)
    BaseJsonVo<String> editOrderAddress(@RequestBody EditOrderAddressDTO editOrderAddressDTO);

    /**
     * Uses the same body type as editOrderAddress, so one DTO serves the address, deliver-date and
     * product edits.
     */
    @RequestMapping(value = "/orderEditApi/editOrderDeliverDate", method = RequestMethod.POST)
    BaseJsonVo<String> editOrderDeliverDate(@RequestBody EditOrderAddressDTO editOrderAddressDTO);

    @RequestMapping(value = "/orderEditApi/editOrderProducts", method = RequestMethod.POST)
    BaseJsonVo<String> editOrderProducts(@RequestBody EditOrderAddressDTO editOrderAddressDTO);

    /**
     * The dates are passed as strings, so their text format is agreed between caller and server
     * and is not checked by this signature.
     */
    @RequestMapping(value = "/orderEditApi/editDeliverDateByForce", method = RequestMethod.POST)
    BaseJsonVo<String> editDeliverDateByForce(@RequestParam("externalOrderNo") String externalOrderNo, @RequestParam("pickupDate") String pickupDate, @RequestParam("deliverDate") String deliverDate);

    @RequestMapping(value = "/orderEditApi/refundOrderStatusByForce", method = RequestMethod.POST)
    BaseJsonVo<String> refundOrderStatusByForce(@RequestParam("refundNo") String refundNo, @RequestParam("refundType") String refundType, @RequestParam("orderNo") String orderNo, @RequestParam("refundAll") Integer refundAll, @RequestParam("orderStatus") Integer orderStatus);

    /**
     * The list itself is the JSON body, an array of RefundProductDTO objects.
     */
    @RequestMapping(value = "/orderEditApi/refundProducts", method = RequestMethod.POST)
    BaseJsonVo<String> refundProducts(@RequestBody List<RefundProductDTO> products);
}
