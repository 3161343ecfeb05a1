/*
 * Holds a customer's identity on one platform: the open id, union id and customer open id, source
 * fields, subscription state and times, and a bind code. All fields are plain properties except
 * bindCode. It can be set from either a String or an Integer; both setters write the same String
 * field, which the single getter returns.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerOpenidEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer platformId;
    private String customerId;
    private String openId;
    private String versionDetailId;
    private String bindCode;
    private Integer customerSource;
    private String unionId;
    private String customerOpenId;
    /**
     * subscribe is a boxed Integer and subscribeTime is a separate Date, so setting one does not
     * update the other.
     */
    private Integer subscribe;
    private Date createTime;
    /**
     * source and customerSource are separate Integer fields, and neither is derived from the
     * other.
     */
    private Integer source;
    private Date subscribeTime;
    private Date updateTime;

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getBindCode() {
        return bindCode;
    }

    /**
     * This is the String overload; an int argument selects the Integer overload instead, through
     * boxing.
     */
    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(Integer customerSource) {
        this.customerSource = customerSource;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getCustomerOpenId() {
        return customerOpenId;
    }

    public void setCustomerOpenId(String customerOpenId) {
        this.customerOpenId = customerOpenId;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Date getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(Date subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 带参二维码的数字场景值作为 bindCode
     */
    public void setBindCode(Integer bindCode) {
        // A null stays null instead of becoming the text "null", and a value such as 42 is stored
        // as "42". A call with a literal null argument matches both setBindCode overloads and does
        // not compile, so such calls need a cast.
        this.bindCode = bindCode == null ? null : String.valueOf(bindCode);
    }
}
