/*
 * Serializable pair linking a customer id to a product category id; it has no equals or hashCode,
 * so two instances with the same ids are still not equal.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Customer product category entity.
 */
public class CustomerProductCategoryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String customerId;
    private String productCategoryId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

}
