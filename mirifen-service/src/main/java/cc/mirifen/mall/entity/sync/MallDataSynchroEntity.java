/*
 * Holds a bill number and bill type, a record id, a message type, a creation time and a synchro
 * status as a serializable bean. Setters store arguments as given and getters return them, so
 * nothing checks that the fields agree with each other.
 */
package cc.mirifen.mall.entity.sync;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall data synchro entity.
 */
public class MallDataSynchroEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String billNo;
    private Integer billType;
    private String recordId;
    private Date createTime;
    private String messageType;
    /**
     * Boxed Integer, so an unset status is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer synchroStatus;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Integer getBillType() {
        return billType;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date instance without copying, so a later setTime call on that object
     * changes this field too.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Integer getSynchroStatus() {
        return synchroStatus;
    }

    public void setSynchroStatus(Integer synchroStatus) {
        this.synchroStatus = synchroStatus;
    }

}
