/*
 * Holds three values as a serializable JavaBean: two String identifiers and a creation Date. The
 * same three fields, by name and type, also appear in DistributorQiyeweixinExternalContactEntity.
 * Neither class extends the other, so values move between them only by copying.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.Date;

public class QiyeweixinExternalContactEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private String qyWeixinUserid;
    private Date createTime;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
