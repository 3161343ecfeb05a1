/*
 * Serializable record with an Integer id, a String content, and two Dates, createTime and
 * pushTime, all set and read through plain accessors.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.Date;

public class OrderDeliverRecordVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private Date createTime;
    /**
     * pushTime is set separately from createTime and may stay null; nothing here orders the two
     * times.
     */
    private Date pushTime;
    private Integer orderdeliverRecordId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Both Date getters hand back the stored object, so a caller mutating it changes this record.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public Integer getOrderdeliverRecordId() {
        return orderdeliverRecordId;
    }

    public void setOrderdeliverRecordId(Integer orderdeliverRecordId) {
        this.orderdeliverRecordId = orderdeliverRecordId;
    }
}
