/*
 * Mutable, serializable holder for the fields of one callback message. Each property is a private
 * field with a plain getter and setter; nothing is validated, defaulted or derived, so every field
 * stays null until a caller assigns it.
 */
package cc.mirifen.qiyeweixin.entity;

import java.io.Serializable;
import java.util.Date;

public class QiYeWeiXinCallbackEntity implements Serializable {
    /**
     * Fixed version stamp for Java serialization; keeping it at 1L lets data written before a
     * field was added or removed still deserialize, with absent fields left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * changeType, like event and msgType below, is a raw String with no enum or check behind it,
     * so any value set is kept as is and comparing values is left to callers.
     */
    private String changeType;
    private String chatId;
    /**
     * Both Date fields, this one and noticeTime, keep the very reference passed to the setter, so
     * changing that Date object later also changes what this entity returns.
     */
    private Date createTime;
    private String event;
    private String externalUserId;
    private String failReason;
    private String fromUserName;
    private String fullText;
    /**
     * Scene and count fields use Integer rather than int, so an unset value reads as null, not 0;
     * callers that unbox them must check for null first.
     */
    private Integer joinScene;
    private Integer memChangeCnt;
    private String msgType;
    private Date noticeTime;
    private Integer quitScene;
    private String source;
    private String state;
    private Integer strategyId;
    /**
     * tagId is a String while tagType is an Integer; the two are independent fields and nothing
     * here ties a type to an id.
     */
    private String tagId;
    private Integer tagType;
    private String toUserName;
    private String updateDetail;
    private String userId;
    private String welcomeCode;

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public Integer getJoinScene() {
        return joinScene;
    }

    public void setJoinScene(Integer joinScene) {
        this.joinScene = joinScene;
    }

    public Integer getMemChangeCnt() {
        return memChangeCnt;
    }

    public void setMemChangeCnt(Integer memChangeCnt) {
        this.memChangeCnt = memChangeCnt;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Date getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(Date noticeTime) {
        this.noticeTime = noticeTime;
    }

    public Integer getQuitScene() {
        return quitScene;
    }

    public void setQuitScene(Integer quitScene) {
        this.quitScene = quitScene;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(Integer strategyId) {
        this.strategyId = strategyId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public Integer getTagType() {
        return tagType;
    }

    public void setTagType(Integer tagType) {
        this.tagType = tagType;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getUpdateDetail() {
        return updateDetail;
    }

    public void setUpdateDetail(String updateDetail) {
        this.updateDetail = updateDetail;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWelcomeCode() {
        return welcomeCode;
    }

    public void setWelcomeCode(String welcomeCode) {
        this.welcomeCode = welcomeCode;
    }
}
