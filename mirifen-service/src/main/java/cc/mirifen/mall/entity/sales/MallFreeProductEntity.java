/*
 * Serializable row with a product id, name, type and count, plus a freeId, a field that
 * MallFreeEntity also has with the same name and type.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall free product entity.
 */
public class MallFreeProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productId;
    private Integer productType;
    /**
     * Boxed, so it may be null, and nothing keeps it positive; a count of 0 or below is stored as
     * given.
     */
    private Integer productCount;
    private String freeId;
    private String productName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
