/*
 * Extends the distributor item entity with a list of its detail entities, so one item and its
 * details travel together. The setter stores the list as given and the getter returns that same
 * list.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.List;

public class DistributorItemEntityVo extends DistributorItemEntity implements Serializable {
    private static final long serialVersionUID = 1607024355L;

    private List<DistributorItemDetailEntity> detailEntity;

    public List<DistributorItemDetailEntity> getDetailEntity() {
        return detailEntity;
    }

    public void setDetailEntity(List<DistributorItemDetailEntity> detailEntity) {
        this.detailEntity = detailEntity;
    }
}
