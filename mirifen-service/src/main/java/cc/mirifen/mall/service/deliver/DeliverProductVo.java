/*
 * Serializable holder for a product's delivery details: its bar code, proId and name, two counts,
 * two dates kept as plain strings, a delay in days and a message. It has no logic beyond its
 * accessors and toString.
 */
package cc.mirifen.mall.service.deliver;

import java.io.Serializable;

public class DeliverProductVo implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable after compatible field changes; changing
     * it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 3227716019292265593L;

    private String barCode;
    private String proId;
    private String productName;
    /**
     * The int fields productCount, salesCount and delayDays default to 0 when never set, so an
     * unset value cannot be told apart from a real zero.
     */
    private int productCount;
    /**
     * Dates are stored as strings and no format is checked; whatever the setter receives, null
     * included, is kept and printed as is.
     */
    private String deliverDate;
    private int salesCount;
    private String pickupDate;
    private int delayDays;
    private String message;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        this.deliverDate = deliverDate;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public int getDelayDays() {
        return delayDays;
    }

    public void setDelayDays(int delayDays) {
        this.delayDays = delayDays;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Quotes the string fields and prints unset ones as the word null, for example
        // barCode='null' when no bar code was set.
        return "DeliverProductVo{" +
                "barCode='" + barCode + '\'' +
                ", proId='" + proId + '\'' +
                ", productName='" + productName + '\'' +
                ", productCount=" + productCount +
                ", deliverDate='" + deliverDate + '\'' +
                ", salesCount=" + salesCount +
                ", pickupDate='" + pickupDate + '\'' +
                ", delayDays=" + delayDays +
                ", message='" + message + '\'' +
                '}';
    }
}
