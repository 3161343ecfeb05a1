/*
 * Serializable bean with a card id, a creation time, from and to status codes and a remark, each
 * set and read through plain accessors.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.util.Date;

/**
 * Prepay card log entity.
 */
public class PrepayCardLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardId;
    /**
     * createTime is not filled automatically; it stays null until set.
     */
    private Date createTime;
    /**
     * fromStatus and toStatus are independent Integers; nothing here requires them to differ or to
     * be known status codes.
     */
    private Integer fromStatus;
    private String remark;
    private Integer toStatus;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getFromStatus() {
        return fromStatus;
    }

    public void setFromStatus(Integer fromStatus) {
        this.fromStatus = fromStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getToStatus() {
        return toStatus;
    }

    public void setToStatus(Integer toStatus) {
        this.toStatus = toStatus;
    }

}
