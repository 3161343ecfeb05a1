/*
 * Serializable bean of eleven fields, each with a getter and a setter and no other logic. The
 * numeric fields isSuccess, remindType, questionClassId and id are boxed Integers, so null is a
 * distinct value apart from any number. createTime is kept as the caller's Date object, not a
 * copy. Nothing in the class ties the fields together; callers fill whichever ones they need.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.Date;

public class PaperSendlogEntity implements Serializable {
    /**
     * With the version fixed, serialized instances stay readable after compatible changes such as
     * adding a field.
     */
    private static final long serialVersionUID = 1L;

    private String taskId;
    private Integer id;
    private Date createTime;
    private String dingdingId;
    /**
     * An Integer, not a boolean; the class places no limit on its values and may hold null.
     */
    private Integer isSuccess;
    private String paperId;
    private Integer questionClassId;
    private Integer remindType;
    private String returnText;
    private String sendText;
    private String userName;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDingdingId() {
        return dingdingId;
    }

    public void setDingdingId(String dingdingId) {
        this.dingdingId = dingdingId;
    }

    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getQuestionClassId() {
        return questionClassId;
    }

    public void setQuestionClassId(Integer questionClassId) {
        this.questionClassId = questionClassId;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public String getReturnText() {
        return returnText;
    }

    public void setReturnText(String returnText) {
        this.returnText = returnText;
    }

    public String getSendText() {
        return sendText;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
