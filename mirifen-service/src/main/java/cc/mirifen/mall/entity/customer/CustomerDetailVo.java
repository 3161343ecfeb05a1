/*
 * Customer profile view: customer id, nickname, mobile and head image URL, platform and
 * platform-group ids, two open ids, a unionid, a subscribe code and a current order count. It
 * shares several field names and types with CustomerEntity, but adds platformId, openId and
 * customerOpenId and leaves out passwords, trueName and location data.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class CustomerDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String nickName;
    private Integer platformId;
    /**
     * openId and customerOpenId are separate fields; nothing here keeps them equal or marks which
     * one callers should read.
     */
    private String openId;
    private Integer platformGroupId;
    private String mobile;
    private String headImageUrl;
    private String customerOpenId;
    private Integer subscribe;
    /**
     * The field and accessors use the spelling unionid, the same as in CustomerEntity. Any mapping
     * that matches by property name depends on that exact spelling.
     */
    private String unionid;
    /**
     * currentOrderCount is an Integer that is null until set, so arithmetic on it must check for
     * null before unboxing.
     */
    private Integer currentOrderCount;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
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

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public Integer getCurrentOrderCount() {
        return currentOrderCount;
    }

    public void setCurrentOrderCount(Integer currentOrderCount) {
        this.currentOrderCount = currentOrderCount;
    }
}
