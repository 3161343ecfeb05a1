/*
 * Carries one row of a message push record for display: the member it went to (nickname, id,
 * avatar URL), the template name, content source and template content, the platform, the push
 * time, and the outcome as errCode, errMsg and resultMessage. It is a plain serializable bean
 * whose only logic is its accessors and toString, so every field holds whatever the caller last
 * set.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

public class MallMessagePushRecordVo implements Serializable{
    // 昵称
    private String nickName;
    // 会员id
    private String customerId;
    // 头像地址
    private String headImageUrl;
    // 模板名称
    private String messageName;
    // 内容来源
    private String messageTypeName;
    // 推送状态
    private String errCode;
    // 失败原因
    private String resultMessage = "";
    // 推送时间
    private Date createTime;
    // 模板内容
    private String messageContent;
    // 所属平台
    private String platformName;
    // 推送结果
    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    /**
     * A fixed value keeps serialized instances readable by this class when its fields change;
     * CashUseRuleItem uses the same literal, which does no harm because the value only has to
     * match within one class.
     */
    private static final long serialVersionUID = 1607024355L;

    /**
     * Static accessor for the constant; Jackson does not treat static methods as bean properties,
     * so it adds no field to JSON output.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public String toString() {
        // Prints errCode under the label messagePushStatusName and does not include errMsg, so log
        // lines show the code under that name and never show the push result text.
        return "MallMessagePushRecordVo{" +
                "nickName='" + nickName + '\'' +
                ", customerId='" + customerId + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", messageName='" + messageName + '\'' +
                ", messageTypeName='" + messageTypeName + '\'' +
                ", messagePushStatusName='" + errCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", createTime=" + createTime +
                ", messageContent='" + messageContent + '\'' +
                ", platformName='" + platformName + '\'' +
                '}';
    }
}
