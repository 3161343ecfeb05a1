/*
 * Serializable record of a periodic purchase plan: its id and name, period type, price and
 * original price, counts, status, creation time, pricing mode with discount rate, and platform
 * group. The two string setters trim their input. Equals and hashCode compare the same twelve
 * instance fields by value, so two separately loaded copies with identical data are equal and hash
 * alike and can serve as set members or map keys.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;

public class MallRegularEntity implements Serializable {

	private String regularId;

    private String regularName;

    private Integer regularType;//周期类型 1周，2月

    /**
     * Stored as a whole number of hundredths, so 1999 stands for 19.99.
     */
    private Long regularPrice;//价格，单位为百分之一

    private Long regularOriginPrice;

    private Integer regularCount;

    private Integer status;

    /**
     * Date is mutable and the getter hands out the stored object itself, so changing that object
     * also changes this entity's equality and hash.
     */
    private Date createTime;

    private Integer regularDeliverCount;

    private Integer priceMode;//1、固定价格、2、折扣价格

    /**
     * Kept as a Float, so equals uses Float.equals: 0.0f and -0.0f compare unequal, and NaN equals
     * NaN.
     */
    private Float discount;//折扣率

    private Integer platformGroupId;//平台组织ID

    /**
     * This fixed value keeps already-serialized plans readable after recompiling, as long as the
     * field set stays compatible.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getRegularId() {
        return regularId;
    }

    public void setRegularId(String regularId) {
        // Trims surrounding whitespace but keeps null as null, so " P01 " is stored as "P01" and
        // an all-space id becomes an empty string. The trimmed value is what equals and hashCode
        // see.
        this.regularId = regularId == null ? null : regularId.trim();
    }

    public String getRegularName() {
        return regularName;
    }

    public void setRegularName(String regularName) {
        // Trimmed the same way as the id.
        this.regularName = regularName == null ? null : regularName.trim();
    }

    public Integer getRegularType() {
        return regularType;
    }

    public void setRegularType(Integer regularType) {
        this.regularType = regularType;
    }

    public Long getRegularPrice() {
        return regularPrice;
    }

    public void setRegularPrice(Long regularPrice) {
        this.regularPrice = regularPrice;
    }

    public Long getRegularOriginPrice() {
        return regularOriginPrice;
    }

    public void setRegularOriginPrice(Long regularOriginPrice) {
        this.regularOriginPrice = regularOriginPrice;
    }

    public Integer getRegularCount() {
        return regularCount;
    }

    public void setRegularCount(Integer regularCount) {
        this.regularCount = regularCount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getRegularDeliverCount() {
        return regularDeliverCount;
    }

    public void setRegularDeliverCount(Integer regularDeliverCount) {
        this.regularDeliverCount = regularDeliverCount;
    }

    public Integer getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(Integer priceMode) {
        this.priceMode = priceMode;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    @Override
    public String toString() {
        // Builds a bracketed list that starts with the simple class name, so a MallRegularEntityVo
        // prints its own name. After it come the content-based hash code, this class's twelve
        // instance fields and the static serialVersionUID; fields added by a subclass are not
        // printed.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", regularId=").append(regularId);
        sb.append(", regularName=").append(regularName);
        sb.append(", regularType=").append(regularType);
        sb.append(", regularPrice=").append(regularPrice);
        sb.append(", regularOriginPrice=").append(regularOriginPrice);
        sb.append(", regularCount=").append(regularCount);
        sb.append(", status=").append(status);
        sb.append(", createTime=").append(createTime);
        sb.append(", regularDeliverCount=").append(regularDeliverCount);
        sb.append(", priceMode=").append(priceMode);
        sb.append(", discount=").append(discount);
        sb.append(", platformGroupId=").append(platformGroupId);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // The same reference short-circuits to true. Null and any object of another runtime class
        // are unequal, so a MallRegularEntityVo never equals a plain MallRegularEntity, even with
        // the same data.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        if (getClass() != that.getClass()) {
            return false;
        }
        MallRegularEntity other = (MallRegularEntity) that;
        // Each field matches when both values are null or when equals holds. Only this class's
        // fields are compared, so two MallRegularEntityVo objects that differ only in their type
        // or group names are equal.
        return (this.getRegularId() == null ? other.getRegularId() == null : this.getRegularId().equals(other.getRegularId()))
            && (this.getRegularName() == null ? other.getRegularName() == null : this.getRegularName().equals(other.getRegularName()))
            && (this.getRegularType() == null ? other.getRegularType() == null : this.getRegularType().equals(other.getRegularType()))
            && (this.getRegularPrice() == null ? other.getRegularPrice() == null : this.getRegularPrice().equals(other.getRegularPrice()))
            && (this.getRegularOriginPrice() == null ? other.getRegularOriginPrice() == null : this.getRegularOriginPrice().equals(other.getRegularOriginPrice()))
            && (this.getRegularCount() == null ? other.getRegularCount() == null : this.getRegularCount().equals(other.getRegularCount()))
            && (this.getStatus() == null ? other.getStatus() == null : this.getStatus().equals(other.getStatus()))
            && (this.getCreateTime() == null ? other.getCreateTime() == null : this.getCreateTime().equals(other.getCreateTime()))
            && (this.getRegularDeliverCount() == null ? other.getRegularDeliverCount() == null : this.getRegularDeliverCount().equals(other.getRegularDeliverCount()))
            && (this.getPriceMode() == null ? other.getPriceMode() == null : this.getPriceMode().equals(other.getPriceMode()))
            && (this.getDiscount() == null ? other.getDiscount() == null : this.getDiscount().equals(other.getDiscount()))
            && (this.getPlatformGroupId() == null ? other.getPlatformGroupId() == null : this.getPlatformGroupId().equals(other.getPlatformGroupId()));
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so equal objects get equal hashes. Each null
        // adds 0, so with the first two fields null the result goes 1, 31, 961, and int overflow
        // simply wraps.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getRegularId() == null) ? 0 : getRegularId().hashCode());
        result = prime * result + ((getRegularName() == null) ? 0 : getRegularName().hashCode());
        result = prime * result + ((getRegularType() == null) ? 0 : getRegularType().hashCode());
        result = prime * result + ((getRegularPrice() == null) ? 0 : getRegularPrice().hashCode());
        result = prime * result + ((getRegularOriginPrice() == null) ? 0 : getRegularOriginPrice().hashCode());
        result = prime * result + ((getRegularCount() == null) ? 0 : getRegularCount().hashCode());
        result = prime * result + ((getStatus() == null) ? 0 : getStatus().hashCode());
        result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
        result = prime * result + ((getRegularDeliverCount() == null) ? 0 : getRegularDeliverCount().hashCode());
        result = prime * result + ((getPriceMode() == null) ? 0 : getPriceMode().hashCode());
        result = prime * result + ((getDiscount() == null) ? 0 : getDiscount().hashCode());
        result = prime * result + ((getPlatformGroupId() == null) ? 0 : getPlatformGroupId().hashCode());
        return result;
    }
}
