/*
 * Serializable bean for one point log line: customer id, point amount, point id, remark and
 * creation time, stored and returned unchanged.
 */
package cc.mirifen.mall.entity.point;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CustomerPointLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String remark;
    private Date createTime;
    private String customerId;
    /**
     * BigDecimal amount with no sign or scale rule enforced; compare with compareTo, since equals
     * also weighs scale.
     */
    private BigDecimal point;
    /**
     * Same name and type as CustomerPointEntity.pointId; nothing here checks that such a record
     * exists.
     */
    private Integer pointId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }

    public Integer getPointId() {
        return pointId;
    }

    public void setPointId(Integer pointId) {
        this.pointId = pointId;
    }
}
