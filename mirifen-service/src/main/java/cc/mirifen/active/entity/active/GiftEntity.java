/*
 * Serializable record of one gift passed between users: the gift id, the sender's id and name, the
 * recipient's id and name, a content string, an answer, a linked order number, a status, and
 * creation, tack and used times. Every field is independent and set through a plain setter, so
 * this class keeps no rule between status and the times.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 礼品赠送
 */
public class GiftEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String giftId;
    /**
     * answer is a plain String that this class never compares or checks.
     */
    private String answer;
    private Date createTime;
    private String fromName;
    private String fromUserId;
    private String orderMainNo;
    /**
     * status is a boxed Integer with no values defined here, and it is not updated when tackTime
     * or usedTime is set.
     */
    private Integer status;
    /**
     * tackTime is used as spelled; like createTime and usedTime it is an independent Date, and
     * nothing here orders the three relative to one another.
     */
    private Date tackTime;
    private String toContent;
    private String toName;
    private String toUserId;
    private Date usedTime;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getTackTime() {
        return tackTime;
    }

    public void setTackTime(Date tackTime) {
        this.tackTime = tackTime;
    }

    public String getToContent() {
        return toContent;
    }

    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public Date getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }
}
