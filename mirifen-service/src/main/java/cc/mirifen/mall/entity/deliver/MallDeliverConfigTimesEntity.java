/*
 * Serializable record of one times entry: an Integer id, a name and an Integer status.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;

public class MallDeliverConfigTimesEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Same Integer type as MallDeliverConfigTimesCityEntity.deliverConfigTimesId and
     * MallDeliverConfigDetailVo.configTimesId; it is null until set, so unboxing it first throws
     * NullPointerException.
     */
    private Integer deliverConfigTimesId;
    private String deliverConfigTimesName;
    private Integer status;

    public Integer getDeliverConfigTimesId() {
        return deliverConfigTimesId;
    }

    public void setDeliverConfigTimesId(Integer deliverConfigTimesId) {
        this.deliverConfigTimesId = deliverConfigTimesId;
    }

    public String getDeliverConfigTimesName() {
        return deliverConfigTimesName;
    }

    public void setDeliverConfigTimesName(String deliverConfigTimesName) {
        this.deliverConfigTimesName = deliverConfigTimesName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
