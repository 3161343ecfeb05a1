/*
 * Serializable holder of a group id and a product id, both also fields of MallGroupProductEntity;
 * with no equals or hashCode, two instances match as map or set keys only when they are the same
 * object.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall group product entity key.
 */
public class MallGroupProductEntityKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private String proId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

}
