/*
 * Holds one product category record as a plain serializable bean with no logic: values go in
 * through setters and come back unchanged from getters. A category points at another only through
 * the parentId string, and nothing here checks that the target exists.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall product category entity.
 */
public class MallProductCategoryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String categoryId;
    private String parentId;
    private String categoryName;
    /**
     * An Integer, not an int, so an unset sort order reads as null, and unboxing it in a
     * comparator throws NullPointerException.
     */
    private Integer sortOrder;
    private Integer platformGroupId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

}
