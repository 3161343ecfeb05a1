/*
 * Holds the body of a JAXB-mapped XML reply, binding the OrderResponse and RouteResponse elements
 * to two fields. Because the access type is NONE, only these annotated fields are bound, and the
 * getters and setters play no part in binding.
 */
package cc.mirifen.utils.shunfeng.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.NONE)
public class Body {

    @XmlElement(name = "OrderResponse")
    private OrderResponse OrderResponse;  //下单消息返回实体

    @XmlElement(name = "RouteResponse")
    private RouteResponse RouteResponse;  //路由流转消息返回实体

    public OrderResponse getOrderResponse() {
        return OrderResponse;
    }

    public void setOrderResponse(OrderResponse orderResponse) {
        OrderResponse = orderResponse;
    }

    public RouteResponse getRouteResponse() {
        return RouteResponse;
    }

    public void setRouteResponse(RouteResponse routeResponse) {
        RouteResponse = routeResponse;
    }
}
