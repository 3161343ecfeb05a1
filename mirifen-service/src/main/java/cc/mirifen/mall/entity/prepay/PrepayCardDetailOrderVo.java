/*
 * Bundles six plain values into one serializable carrier; the getters and setters copy nothing and
 * check nothing, so null is accepted everywhere.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.util.Date;

/**
 * Prepay card detail order vo.
 */
public class PrepayCardDetailOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String customerId;
    /**
     * deliverDate is a mutable Date shared by reference between the setter's caller, this object
     * and any getter caller.
     */
    private Date deliverDate;
    private Integer platformId;
    private String addrId;
    private String bindCode;
    /**
     * detailedId has the same name and Integer type as the field in PrepayCardDetailEntity, but
     * nothing here ties the two together.
     */
    private Integer detailedId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Date getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(Date deliverDate) {
        this.deliverDate = deliverDate;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(Integer detailedId) {
        this.detailedId = detailedId;
    }

}
