/*
 * Pairs one OrderInfoDTO with the list of its product lines; both start null.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One sub-order with its product lines in the order export.
 */
public class OrderDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private OrderInfoDTO orderInfo;
    /**
     * The underscore name makes the accessors getProduct_item and setProduct_item, so bean-based
     * serializers use product_item as the property name.
     */
    private List<OrderProductDTO> product_item;

    public OrderInfoDTO getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoDTO orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<OrderProductDTO> getProduct_item() {
        return product_item;
    }

    public void setProduct_item(List<OrderProductDTO> product_item) {
        this.product_item = product_item;
    }
}
