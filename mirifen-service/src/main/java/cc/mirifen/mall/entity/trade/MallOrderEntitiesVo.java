/*
 * Bundles the records that make up one order as a single serializable object: one main entity plus
 * lists of order, product, group product and pay entities. It only stores and returns references,
 * and nothing here links the lists to the main entity or checks that they agree.
 */
package cc.mirifen.mall.entity.trade;

import cc.mirifen.common.vo.BaseVo;

import java.io.Serializable;
import java.util.List;

public class MallOrderEntitiesVo extends BaseVo implements Serializable {

    private MallOrderMainEntity orderMainEntity;
    /**
     * Each list is null until set, and its getter returns the stored list itself, so a caller that
     * adds to a returned list changes this object's contents.
     */
    private List<MallOrderEntity> orderEntities;
    private List<MallOrderProductEntity> orderProductEntities;
    private List<MallOrderGroupProductEntity> orderGroupProductEntities;
    private List<MallOrderPayEntity> orderPayEntities;

    /**
     * Serializing this object also serializes every list element, and it fails at runtime if any
     * element is not serializable.
     */
    private static final long serialVersionUID = 1L;

    public MallOrderMainEntity getOrderMainEntity() {
        return orderMainEntity;
    }

    public void setOrderMainEntity(MallOrderMainEntity orderMainEntity) {
        this.orderMainEntity = orderMainEntity;
    }

    public List<MallOrderEntity> getOrderEntities() {
        return orderEntities;
    }

    public void setOrderEntities(List<MallOrderEntity> orderEntities) {
        this.orderEntities = orderEntities;
    }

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

    public List<MallOrderPayEntity> getOrderPayEntities() {
        return orderPayEntities;
    }

    public void setOrderPayEntities(List<MallOrderPayEntity> orderPayEntities) {
        this.orderPayEntities = orderPayEntities;
    }
}
