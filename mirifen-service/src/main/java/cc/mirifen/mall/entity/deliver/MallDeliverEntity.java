/*
 * Serializable record holding five Strings: a deliver id and name, an edb id and name, and a
 * remark.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;

public class MallDeliverEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String remark;
    private String edbName;
    private String deliverName;
    /**
     * edbId and edbName are stored apart from deliverId and deliverName; setting one pair leaves
     * the other untouched.
     */
    private String edbId;
    /**
     * deliverId is a String, the same type as MallFreightCalVo.deliverId.
     */
    private String deliverId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEdbName() {
        return edbName;
    }

    public void setEdbName(String edbName) {
        this.edbName = edbName;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getEdbId() {
        return edbId;
    }

    public void setEdbId(String edbId) {
        this.edbId = edbId;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }
}
