/*
 * Serializable record of one activity page visit: the bind code, the visiting customer, the page,
 * the referrer and the time it was recorded.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动页面访问记录
 */
public class ActivePvEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    /**
     * createTime is stored and returned as the same mutable Date reference, so changing that Date
     * outside this object changes the record.
     */
    private Date createTime;
    private String customerId;
    private String page;
    private String referrer;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
