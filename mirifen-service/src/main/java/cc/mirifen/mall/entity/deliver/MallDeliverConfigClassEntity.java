/*
 * Serializable configuration record keyed by a String id that binds a buy id and Integer buy type
 * to a status, along with the creating user's id and the creation time.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.Date;

public class MallDeliverConfigClassEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deliverConfigClassId;
    /**
     * MallDeliverConfigDetailVo carries the same buyId and buyType pair with the same types,
     * String and Integer, so they copy across without conversion.
     */
    private String buyId;
    private Integer buyType;
    private Integer status;
    private Date createTime;
    private String createUserId;

    public String getDeliverConfigClassId() {
        return deliverConfigClassId;
    }

    public void setDeliverConfigClassId(String deliverConfigClassId) {
        this.deliverConfigClassId = deliverConfigClassId;
    }

    public String getBuyId() {
        return buyId;
    }

    public void setBuyId(String buyId) {
        this.buyId = buyId;
    }

    public Integer getBuyType() {
        return buyType;
    }

    public void setBuyType(Integer buyType) {
        this.buyType = buyType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored Date itself, so mutating it alters this record's creation time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
