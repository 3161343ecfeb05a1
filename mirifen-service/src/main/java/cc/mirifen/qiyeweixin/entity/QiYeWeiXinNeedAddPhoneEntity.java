/*
 * Serializable bean for one record keyed by an Integer id, carrying a mobile and openId, a hasAdd
 * flag, two kefu id strings, several timestamps, three aiCall Integers and a fromTask string.
 * Accessors are plain field reads and writes, and no method derives one field from another, so
 * fields such as hasAdd and addTime agree only if callers set both.
 */
package cc.mirifen.qiyeweixin.entity;

import java.io.Serializable;
import java.util.Date;

public class QiYeWeiXinNeedAddPhoneEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * hasAdd is a nullable Integer, not a boolean, so null, 0 and any other value are distinct
     * states to callers; nothing here restricts it.
     */
    private Integer hasAdd;
    /**
     * mobile is kept as a String, so leading zeros or a plus sign survive, and no format is
     * checked.
     */
    private String mobile;
    private String addKefuId;
    private Date addTime;
    private String toKefuId;
    private Date agreeTime;
    /**
     * The two aiCall duration fields are bare Integers with no unit stated in code and no check
     * that either is non-negative.
     */
    private Integer aiCallCallDuration;
    private Integer aiCallFeeDuration;
    private Integer aiCallStatus;
    private Date createTime;
    private String fromTask;
    private Integer id;
    private String openId;

    public Integer getHasAdd() {
        return hasAdd;
    }

    public void setHasAdd(Integer hasAdd) {
        this.hasAdd = hasAdd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddKefuId() {
        return addKefuId;
    }

    public void setAddKefuId(String addKefuId) {
        this.addKefuId = addKefuId;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getToKefuId() {
        return toKefuId;
    }

    public void setToKefuId(String toKefuId) {
        this.toKefuId = toKefuId;
    }

    public Date getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(Date agreeTime) {
        this.agreeTime = agreeTime;
    }

    public Integer getAiCallCallDuration() {
        return aiCallCallDuration;
    }

    public void setAiCallCallDuration(Integer aiCallCallDuration) {
        this.aiCallCallDuration = aiCallCallDuration;
    }

    public Integer getAiCallFeeDuration() {
        return aiCallFeeDuration;
    }

    public void setAiCallFeeDuration(Integer aiCallFeeDuration) {
        this.aiCallFeeDuration = aiCallFeeDuration;
    }

    public Integer getAiCallStatus() {
        return aiCallStatus;
    }

    public void setAiCallStatus(Integer aiCallStatus) {
        this.aiCallStatus = aiCallStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFromTask() {
        return fromTask;
    }

    public void setFromTask(String fromTask) {
        this.fromTask = fromTask;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
