/*
 * Pairs a productId with an activeNo, plus a name, a product type and a status. It has no logic,
 * and all fields are null until set. CollageConfigProductVo shares id, productId, activeNo,
 * productName and productType, but carries display fields instead of status.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;

/**
 * 拼单配置商品
 */
public class CollageConfigProductEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String productId;
    private String activeNo;
    private String productName;
    private Integer productType;
    /**
     * Boxed Integer, so == between two Integer objects outside the cached range of -128 to 127
     * compares references; use equals instead.
     */
    private Integer status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
