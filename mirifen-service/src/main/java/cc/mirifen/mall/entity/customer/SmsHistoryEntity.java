/*
 * Mutable serializable record of one SMS message: its text, the msisdn, message, SMS, template,
 * uid and vid ids, a numeric status with its description, a flag string, and create and last
 * timestamps. Every field is read and written through plain getters and setters, with no
 * validation.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class SmsHistoryEntity implements Serializable {
    /**
     * With the id fixed at 1L, Java serialization matches fields by name: a renamed field silently
     * reads back as null from older streams, and a field whose type changes makes reading them
     * fail.
     */
    private static final long serialVersionUID = 1L;

    private Date createTime;
    private String flagStr;
    private Date lastTime;
    private String msg;
    private String msgId;
    /**
     * msgStatus is a boxed Integer and may be null; unboxing it into an int, as in a switch or an
     * == comparison with an int, throws NullPointerException.
     */
    private Integer msgStatus;
    private String msisdn;
    private String smsId;
    private String statusDesc;
    private String templeteId;
    private String uid;
    private String vid;

    /**
     * Returns the stored Date itself, not a copy, so a caller that calls setTime on it changes
     * this entity too; the same holds for lastTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFlagStr() {
        return flagStr;
    }

    public void setFlagStr(String flagStr) {
        this.flagStr = flagStr;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getTempleteId() {
        return templeteId;
    }

    public void setTempleteId(String templeteId) {
        this.templeteId = templeteId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
