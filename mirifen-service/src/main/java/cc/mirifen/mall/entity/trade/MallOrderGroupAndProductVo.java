/*
 * Pairs a list of order product entities with a list of order group product entities, the same two
 * lists that MallOrderEntitiesVo carries, but without the main, order and pay records.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.List;

public class MallOrderGroupAndProductVo implements Serializable {
    /**
     * Both lists start as null and are held by reference, not copied, by the setters.
     */
    private List<MallOrderProductEntity> orderProductEntities;
    private List<MallOrderGroupProductEntity> orderGroupProductEntities;

    private static final long serialVersionUID = 1L;

    public List<MallOrderProductEntity> getOrderProductEntities() {
        return orderProductEntities;
    }

    public void setOrderProductEntities(List<MallOrderProductEntity> orderProductEntities) {
        this.orderProductEntities = orderProductEntities;
    }

    public List<MallOrderGroupProductEntity> getOrderGroupProductEntities() {
        return orderGroupProductEntities;
    }

    public void setOrderGroupProductEntities(List<MallOrderGroupProductEntity> orderGroupProductEntities) {
        this.orderGroupProductEntities = orderGroupProductEntities;
    }
}
