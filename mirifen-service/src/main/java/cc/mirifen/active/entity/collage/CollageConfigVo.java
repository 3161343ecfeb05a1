/*
 * Presents a collage configuration with a begin and an end time where CollageConfigEntity has
 * createTime and discountType. Its other fields match the entity, so copying between the two field
 * by field must handle those four separately. No validation runs on set, so an endTime before
 * beginTime, or a numLow above numHigh, is stored as given.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 拼单配置
 */
public class CollageConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String collageId;
    private String activeNo;
    private String banner;
    /**
     * The getters return the stored Date objects themselves, so mutating a returned beginTime or
     * endTime alters this object.
     */
    private Date beginTime;
    /**
     * Text, like the entity's discount, and never parsed here.
     */
    private String discount;
    private Date endTime;
    private String name;
    /**
     * Both bounds are boxed and independent. A caller testing a count n with n >= numLow throws
     * NullPointerException when numLow is null, so handle null first.
     */
    private Integer numHigh;
    private Integer numLow;
    private Integer productType;
    private BigDecimal startingPrice;

    public String getCollageId() {
        return collageId;
    }

    public void setCollageId(String collageId) {
        this.collageId = collageId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNumHigh() {
        return numHigh;
    }

    public void setNumHigh(Integer numHigh) {
        this.numHigh = numHigh;
    }

    public Integer getNumLow() {
        return numLow;
    }

    public void setNumLow(Integer numLow) {
        this.numLow = numLow;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public BigDecimal getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(BigDecimal startingPrice) {
        this.startingPrice = startingPrice;
    }
}
