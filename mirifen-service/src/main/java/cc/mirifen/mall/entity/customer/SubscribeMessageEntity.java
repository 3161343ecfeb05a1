/*
 * Mutable serializable record tying a customer id and a template id to a status, platform,
 * channel, page path, push and subscribe types, and a product id and type. It only holds values
 * and checks none of them.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class SubscribeMessageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All five numeric fields (status, platformId, subscribeType, chanId, pushType) are Integer,
     * so an unset field stays null rather than 0; test for null before unboxing.
     */
    private Integer status;
    /**
     * tmplId is a String, whereas SubscribeTemplateVo carries an Integer templateId; copying
     * between them needs an explicit conversion, e.g. String.valueOf(12) gives "12".
     */
    private String tmplId;
    private String customerId;
    private Date createTime;
    private Integer platformId;
    /**
     * proId and proType are both Strings, including the type, so comparisons on proType must use
     * equals, not ==.
     */
    private String proId;
    private String proType;
    private Integer subscribeType;
    private Integer chanId;
    private String pagePath;
    private Integer pushType;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTmplId() {
        return tmplId;
    }

    public void setTmplId(String tmplId) {
        this.tmplId = tmplId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The Date is stored and returned by reference, so mutating the returned object changes this
     * record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public Integer getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(Integer subscribeType) {
        this.subscribeType = subscribeType;
    }

    public Integer getChanId() {
        return chanId;
    }

    public void setChanId(Integer chanId) {
        this.chanId = chanId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public Integer getPushType() {
        return pushType;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }
}
