/*
 * Pairs a tag name with a coupon name, an Integer id and an update time in a serializable bean
 * whose accessors read and write the fields directly.
 */
package cc.mirifen.mall.entity.taobao;

import java.io.Serializable;
import java.util.Date;

/**
 * Coupon tag entity.
 */
public class CouponTagEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String tagName;
    private Date updateTime;
    private String couponName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * The Date is kept by reference, so mutating the passed or returned instance changes the
     * stored update time.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

}
