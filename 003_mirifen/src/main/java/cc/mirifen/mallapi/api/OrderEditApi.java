package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.EditOrderAddressDTO;
import cc.mirifen.mallapi.dto.RefundProductDTO;

import java.util.List;

/**
 * 修改订单；由 mall 的 *ApiService 实现。
 */
public interface OrderEditApi {

    BaseJsonVo<String> editOrderAddress(EditOrderAddressDTO editOrderAddressDTO);

    BaseJsonVo<String> editOrderDeliverDate(EditOrderAddressDTO editOrderAddressDTO);

    BaseJsonVo<String> editOrderProducts(EditOrderAddressDTO editOrderAddressDTO);

    BaseJsonVo<String> editDeliverDateByForce(String externalOrderNo, String pickupDate, String deliverDate);

    BaseJsonVo<String> refundOrderStatusByForce(String refundNo, String refundType, String orderNo, Integer refundAll, Integer orderStatus);

    BaseJsonVo<String> refundProducts(List<RefundProductDTO> products);
}
