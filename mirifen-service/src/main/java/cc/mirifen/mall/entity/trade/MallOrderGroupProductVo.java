/*
 * Holds one product's id, its names, a transport type and two forms of product type, and toString
 * lists every field.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

public class MallOrderGroupProductVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productId;
    private String productName;
    /**
     * Its accessors are named getGetProductNameEx and setGetProductNameEx, so bean-style tools
     * that derive property names from accessors see a property called getProductNameEx. Renaming
     * the field or its accessors changes that property name.
     */
    private String getProductNameEx;
    /**
     * transportType and proTypeId are primitives and read 0 when never set, so an unset value
     * cannot be told apart from a stored 0.
     */
    private int transportType;
    private int proTypeId;  //缓存中的商品类型
    /**
     * proType is a string kept alongside the numeric proTypeId, and nothing in this class keeps
     * the two in agreement.
     */
    private String proType;  //SINGLE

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

    public String getGetProductNameEx() {
        return getProductNameEx;
    }

    public void setGetProductNameEx(String getProductNameEx) {
        this.getProductNameEx = getProductNameEx;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public int getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(int proTypeId) {
        this.proTypeId = proTypeId;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    @Override
    public String toString() {
        return "MallOrderGroupProductVo{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", getProductNameEx='" + getProductNameEx + '\'' +
                ", transportType=" + transportType +
                ", proTypeId=" + proTypeId +
                ", proType='" + proType + '\'' +
                '}';
    }
}
