/*
 * Summarises one group-buy invitation: the activity and its creator, the owning customer and bind
 * code, counts of joined members by outcome, prize and order details, free-order thresholds, the
 * grouped order total, and a link, address and refund amount. Setters of the identifier-like
 * strings trim surrounding whitespace while the rest store values as given, and several fields
 * start with defaults rather than null. toString lists every field, so it shows whatever was last
 * set.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A plain mutable bean: no setter checks ranges or keeps related fields consistent, so whoever
 * fills it decides every value.
 */
public class GrouponVo implements Serializable {
    private String inviteId;

    private String activeNo;

    private String activeName;

    private String creator;

    private String bindCode;

    private String customerId;

    /**
     * Set independently of successCount, joiningCount and failCount; nothing here keeps the three
     * outcome counts summing to this value, so inviteCount 5 with counts 2, 1 and 0 is accepted.
     */
    private Integer inviteCount;

    /**
     * The three outcome counts start at 0, so a freshly built object reports zero rather than
     * null, but their setters accept null, and the getters then return null.
     */
    private Integer successCount = 0;//拼团成功

    private Integer joiningCount = 0;//拼团中

    private Integer failCount = 0;//拼团失败

    private Date createTime;

    private Integer isPrize;

    private Date prizeTime;

    private String nickName;

    private String headImageUrl;

    private String versionDetailId;

    private String releaseSystemId;

    /**
     * Defaults to an empty string, yet setOrderMainNo(null) stores null, so callers cannot assume
     * the value is non-null after a set.
     */
    private String orderMainNo="";

    private Integer orderType;

    private String orderTypeName;

    private Date endTime;

    private Integer sourceType;

    private Integer platformId;

    private Integer joinNum; //成团人数

    /**
     * groupType and groupTypeName, like orderType and orderTypeName, are separate fields; changing
     * the code does not refresh its label.
     */
    private Integer groupType;

    private String groupTypeName;

    /**
     * Has no default and may be null; compare these amounts with compareTo, since
     * BigDecimal.equals treats 10.0 and 10.00 as different.
     */
    private BigDecimal limitOrderAmout;//免单条件 自己的订单实付满多少

    private BigDecimal limitSuccAmout;//免单条件 成团满多少钱

    /**
     * Not derived here from orders or from limitSuccAmout; whoever fills the bean computes and
     * sets it.
     */
    private BigDecimal groupOrderAmout; //成团的总金额


    private String groupName;

    private String link;

    private String address;

    /**
     * Starts as BigDecimal.ZERO, so adding to it works without a null check until a caller sets
     * null through setRefundAmout.
     */
    private BigDecimal refundAmout=BigDecimal.ZERO;

    /**
     * The explicit serialization version stays the same when fields are added to this bean.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        // Trims leading and trailing characters up to U+0020, so " abc " is stored as "abc"; a
        // blank string becomes empty rather than null, and full-width spaces are kept. The same
        // rule applies to activeNo, bindCode, customerId, versionDetailId, releaseSystemId,
        // orderMainNo and groupName.
        this.inviteId = inviteId == null ? null : inviteId.trim();
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo == null ? null : activeNo.trim();
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode == null ? null : bindCode.trim();
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId == null ? null : customerId.trim();
    }


    public Integer getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(Integer inviteCount) {
        this.inviteCount = inviteCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getIsPrize() {
        return isPrize;
    }

    public void setIsPrize(Integer isPrize) {
        this.isPrize = isPrize;
    }

    public Date getPrizeTime() {
        return prizeTime;
    }

    public void setPrizeTime(Date prizeTime) {
        this.prizeTime = prizeTime;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId == null ? null : versionDetailId.trim();
    }

    public String getReleaseSystemId() {
        return releaseSystemId;
    }

    public void setReleaseSystemId(String releaseSystemId) {
        this.releaseSystemId = releaseSystemId == null ? null : releaseSystemId.trim();
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo == null ? null : orderMainNo.trim();
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        // Stores the caller's Date object itself, and getEndTime returns it, so changing that Date
        // later changes this bean; createTime and prizeTime work the same way.
        this.endTime = endTime;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public BigDecimal getLimitOrderAmout() {
        return limitOrderAmout;
    }

    public void setLimitOrderAmout(BigDecimal limitOrderAmout) {
        this.limitOrderAmout = limitOrderAmout;
    }

    public BigDecimal getLimitSuccAmout() {
        return limitSuccAmout;
    }

    public void setLimitSuccAmout(BigDecimal limitSuccAmout) {
        this.limitSuccAmout = limitSuccAmout;
    }

    public BigDecimal getGroupOrderAmout() {
        return groupOrderAmout;
    }

    public void setGroupOrderAmout(BigDecimal groupOrderAmout) {
        this.groupOrderAmout = groupOrderAmout;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName == null ? null : groupName.trim();
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        // Unlike the id setters, activeName and the remaining free-text and display fields are
        // stored without trimming.
        this.activeName = activeName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }



    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    public Integer getJoiningCount() {
        return joiningCount;
    }

    public void setJoiningCount(Integer joiningCount) {
        this.joiningCount = joiningCount;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public void setFailCount(Integer failCount) {
        this.failCount = failCount;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BigDecimal getRefundAmout() {
        return refundAmout;
    }

    public void setRefundAmout(BigDecimal refundAmout) {
        // Accepts null, which replaces the ZERO default.
        this.refundAmout = refundAmout;
    }

    @Override
    public String toString() {
        // Strings print in single quotes and other fields bare, so an untouched bean shows
        // orderMainNo='' and refundAmout=0 next to null for the fields without defaults.
        return "GrouponVo{" +
                "inviteId='" + inviteId + '\'' +
                ", activeNo='" + activeNo + '\'' +
                ", activeName='" + activeName + '\'' +
                ", creator='" + creator + '\'' +
                ", bindCode='" + bindCode + '\'' +
                ", customerId='" + customerId + '\'' +
                ", inviteCount=" + inviteCount +
                ", successCount=" + successCount +
                ", joiningCount=" + joiningCount +
                ", failCount=" + failCount +
                ", createTime=" + createTime +
                ", isPrize=" + isPrize +
                ", prizeTime=" + prizeTime +
                ", nickName='" + nickName + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", versionDetailId='" + versionDetailId + '\'' +
                ", releaseSystemId='" + releaseSystemId + '\'' +
                ", orderMainNo='" + orderMainNo + '\'' +
                ", orderType=" + orderType +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", endTime=" + endTime +
                ", sourceType=" + sourceType +
                ", platformId=" + platformId +
                ", joinNum=" + joinNum +
                ", groupType=" + groupType +
                ", groupTypeName='" + groupTypeName + '\'' +
                ", limitOrderAmout=" + limitOrderAmout +
                ", limitSuccAmout=" + limitSuccAmout +
                ", groupOrderAmout=" + groupOrderAmout +
                ", groupName='" + groupName + '\'' +
                ", link='" + link + '\'' +
                ", address='" + address + '\'' +
                ", refundAmout=" + refundAmout +
                '}';
    }
}
