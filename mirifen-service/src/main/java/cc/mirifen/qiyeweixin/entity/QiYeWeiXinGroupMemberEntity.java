/*
 * Serializable bean for one member record, keyed by an Integer id and tied to its group only
 * through the chatId string. It carries join details, an inviter id and member identifiers, and
 * its accessors neither validate nor default anything.
 */
package cc.mirifen.qiyeweixin.entity;

import java.io.Serializable;
import java.util.Date;

public class QiYeWeiXinGroupMemberEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id identifies this record, while chatId is a plain String of the same type as chatId in
     * QiYeWeiXinGroupEntity; no object reference is held, so linking member to group is left to
     * callers.
     */
    private Integer id;
    /**
     * joinTime and createTime are separate Date fields stored as passed in; nothing orders or
     * compares them.
     */
    private Date joinTime;
    private String chatId;
    private Date createTime;
    private String groupNickName;
    private String invitorUserId;
    /**
     * joinScene and memberType are nullable Integers with no enum behind them, so null or any int
     * value is accepted.
     */
    private Integer joinScene;
    private String memberExternalUserId;
    private String memberName;
    private Integer memberType;
    private String memberUnionid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Date joinTime) {
        this.joinTime = joinTime;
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

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public String getInvitorUserId() {
        return invitorUserId;
    }

    public void setInvitorUserId(String invitorUserId) {
        this.invitorUserId = invitorUserId;
    }

    public Integer getJoinScene() {
        return joinScene;
    }

    public void setJoinScene(Integer joinScene) {
        this.joinScene = joinScene;
    }

    public String getMemberExternalUserId() {
        return memberExternalUserId;
    }

    public void setMemberExternalUserId(String memberExternalUserId) {
        this.memberExternalUserId = memberExternalUserId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public String getMemberUnionid() {
        return memberUnionid;
    }

    public void setMemberUnionid(String memberUnionid) {
        this.memberUnionid = memberUnionid;
    }
}
