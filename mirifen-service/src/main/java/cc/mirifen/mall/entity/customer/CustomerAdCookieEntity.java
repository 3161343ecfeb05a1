/*
 * Serializable record tying a String customerId to advertising tracking data: an ad cookie, a
 * click id, an Integer adFlag, the item it concerns (itemId and itemType) and a creation time.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerAdCookieEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String adCookie;
    /**
     * adFlag and itemType are plain Integer codes with no range checks; their meanings are not
     * defined in this class.
     */
    private Integer adFlag;
    private String clickId;
    /**
     * getCreateTime returns the stored Date object itself, so a caller that mutates it changes
     * this record too.
     */
    private Date createTime;
    private String itemId;
    private Integer itemType;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAdCookie() {
        return adCookie;
    }

    public void setAdCookie(String adCookie) {
        this.adCookie = adCookie;
    }

    public Integer getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(Integer adFlag) {
        this.adFlag = adFlag;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }
}
