/*
 * Holds one record of an order change as a plain mutable bean: the order it concerns (main number
 * and order number), who made the change, when, an update type code, and the old and new values as
 * strings. Every field starts null and is changed only through its setter, which does no
 * validation.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall order update history entity.
 */
public class MallOrderUpdateHistoryEntity implements Serializable {

    /**
     * The serialVersionUID stays fixed at 1L, so Java serialization treats edited versions of this
     * class as the same version. Changing the value makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * createTime is a String here, not a Date, so its format is whatever the setter's caller
     * passes in.
     */
    private String createTime;
    private String newValue;
    private String oldValue;
    private String orderMainNo;
    private String orderNo;
    private Integer updateType;
    private String userId;
    private String valueStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getUpdateType() {
        return updateType;
    }

    public void setUpdateType(Integer updateType) {
        this.updateType = updateType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

}
