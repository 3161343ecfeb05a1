/*
 * Serializable input object for a moment task. It holds a task name, text, a media type, and
 * string arrays of media ids, customer tags, sender departments and sender users. It also has an
 * optional integer id. It has no logic, and the arrays are stored and returned as given.
 */
package cc.mirifen.scrm.entity.moment;

import java.io.Serializable;

public class MomentDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each array is kept by reference with no copy, so changing an element of a returned array
     * changes this object. Any array may be null when unset, so check for null before reading its
     * length or iterating.
     */
    private String[] mediaId;
    private String mediaType;
    private String momentText;
    private String[] customerTag;
    private Integer id;
    private String[] senderDepartment;
    private String[] senderUser;
    private String taskName;

    public String[] getMediaId() {
        return mediaId;
    }

    public void setMediaId(String[] mediaId) {
        this.mediaId = mediaId;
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

    public String[] getCustomerTag() {
        return customerTag;
    }

    public void setCustomerTag(String[] customerTag) {
        this.customerTag = customerTag;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String[] getSenderDepartment() {
        return senderDepartment;
    }

    public void setSenderDepartment(String[] senderDepartment) {
        this.senderDepartment = senderDepartment;
    }

    public String[] getSenderUser() {
        return senderUser;
    }

    public void setSenderUser(String[] senderUser) {
        this.senderUser = senderUser;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
