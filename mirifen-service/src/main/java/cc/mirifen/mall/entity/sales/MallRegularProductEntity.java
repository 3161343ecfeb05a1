/*
 * Serializable holder that pairs a product id with a regular product id, the product name, a
 * channel type and a platform group id. Each field has a plain getter and setter that store and
 * return the value as given, with no checks or conversion.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall regular product entity.
 */
public class MallRegularProductEntity implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after the class is recompiled, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private Integer channelType;
    private String productId;
    private String productName;
    private String regularProductId;
    private Integer platformGroupId;

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRegularProductId() {
        return regularProductId;
    }

    public void setRegularProductId(String regularProductId) {
        this.regularProductId = regularProductId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

}
