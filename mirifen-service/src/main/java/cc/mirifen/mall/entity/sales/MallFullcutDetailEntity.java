/*
 * Serializable row holding a fullCutId together with a product id, a group id, a group type and a
 * sort value; it holds data only.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall fullcut detail entity.
 */
public class MallFullcutDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer groupType;
    private String productId;
    private String groupId;
    /**
     * Same name and String type as MallFullcutVo.fullCutId.
     */
    private String fullCutId;
    /**
     * Boxed Integer, so any ordering by it must handle null, because rows that were never given a
     * value keep null here.
     */
    private Integer sort;

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFullCutId() {
        return fullCutId;
    }

    public void setFullCutId(String fullCutId) {
        this.fullCutId = fullCutId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

}
