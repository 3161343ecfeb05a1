/*
 * Carries a configured collage product for display: ids, a picture path, a price, a summary, a
 * name, a type and a unit. It only stores and returns values, with no checks, no defaults and no
 * equals or hashCode of its own.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 拼单配置商品
 */
public class CollageConfigProductVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Read back exactly as set. Nothing here fills it or ensures it differs from productId.
     */
    private String id;
    private String productId;
    private String activeNo;
    private String picPath;
    /**
     * BigDecimal keeps the value exact. Adding two values keeps the larger scale, so 1.5 plus 2.25
     * gives 3.75 with no rounding.
     */
    private BigDecimal price;
    private String proSummary;
    private String productName;
    private Integer productType;
    /**
     * Plain text; no fixed set of values is enforced here.
     */
    private String productUnit;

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

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getProSummary() {
        return proSummary;
    }

    public void setProSummary(String proSummary) {
        this.proSummary = proSummary;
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

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }
}
