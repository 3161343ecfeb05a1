/*
 * Serializable record of a moment task. It holds a task status, job id, moment id, an optional
 * link title and URL, and the text, media and targeting values that MomentDTO also has. Unlike
 * MomentDTO, mediaId, customerTag, senderUser and senderDepartment are single Strings rather than
 * arrays, and there is no integer id field.
 */
package cc.mirifen.scrm.entity.moment;

import java.io.Serializable;

public class ScrmMomentEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mediaId;
    /**
     * This is a boxed Integer, so a record whose status was never set reads null, not 0. Unbox it
     * only after a null check.
     */
    private Integer taskStatus;
    private String customerTag;
    private String senderUser;
    private String mediaType;
    private String momentText;
    private String senderDepartment;
    private String taskName;
    /**
     * jobId and momentId are both Strings, so test them for equality with equals rather than ==.
     */
    private String jobId;
    /**
     * linkTitle and linkUrl have no counterpart in MomentDTO, and nothing in this class sets them,
     * so they stay null until set directly.
     */
    private String linkTitle;
    private String linkUrl;
    private String momentId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getCustomerTag() {
        return customerTag;
    }

    public void setCustomerTag(String customerTag) {
        this.customerTag = customerTag;
    }

    public String getSenderUser() {
        return senderUser;
    }

    public void setSenderUser(String senderUser) {
        this.senderUser = senderUser;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMomentText() {
        return momentText;
    }

    public void setMomentText(String momentText) {
        this.momentText = momentText;
    }

    public String getSenderDepartment() {
        return senderDepartment;
    }

    public void setSenderDepartment(String senderDepartment) {
        this.senderDepartment = senderDepartment;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }
}
