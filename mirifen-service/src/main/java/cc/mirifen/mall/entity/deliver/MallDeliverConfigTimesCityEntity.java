/*
 * Serializable link row pairing one Integer times id with one Integer city id; since each instance
 * holds a single pair, linking one times entry to many cities takes many instances.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;

public class MallDeliverConfigTimesCityEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer deliverConfigTimesId;
    private Integer cityId;

    public Integer getDeliverConfigTimesId() {
        return deliverConfigTimesId;
    }

    public void setDeliverConfigTimesId(Integer deliverConfigTimesId) {
        this.deliverConfigTimesId = deliverConfigTimesId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }
}
