/*
 * Describes one opened group-buy for display: who started it, the invite and group codes, the
 * opening order number, how many people have joined and how many are still missing, its status
 * code and label, and the time left. Every field is set and read only through plain accessors, and
 * toString prints all of them. Nothing here derives shortNum, second or groupTypeName from the
 * other fields, so the caller must keep them consistent.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No equals or hashCode is declared, so two instances compare by identity even when all their
 * fields match.
 */
public class StartGrouponItemVo implements Serializable{

    // 邀请ID
    private String inviteId;           
    // 客户ID
    private String customerId;

    // 客户昵称
    private String nickName;

    // 客户头像
    private String headImageUrl;

    // 已邀请人数
    private Integer inviteCount;

    // 拼团状态（1，成功 0 未结束   2 已失效）
    private Integer groupType;
    
    /**
     * Set separately from groupType; nothing in this class keeps the label and the status code in
     * step.
     */
    private String groupTypeName;

    // 几人成团
    private BigDecimal limitSuccAmout;
    // 开团时的限制下单金额
    private BigDecimal groupOrderAmout;
    // 创建时间
    private Date createTime;
    // 差几人成团
    private Integer shortNum;
    //距离团结束时间
    private long second;
    //开团订单号
    private String orderMainNo;
    //团号
    private String bindCode;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    public Integer getShortNum() {
        return shortNum;
    }

    public void setShortNum(Integer shortNum) {
        this.shortNum = shortNum;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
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

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    @Override
    public String toString() {
        // Prints every field declared here. createTime prints through Date.toString, which renders
        // the time in the JVM's default time zone.
        return "StartGrouponItemVo{" +
                "inviteId='" + inviteId + '\'' +
                ", customerId='" + customerId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", inviteCount=" + inviteCount +
                ", groupType=" + groupType +
                ", groupTypeName='" + groupTypeName + '\'' +
                ", limitSuccAmout=" + limitSuccAmout +
                ", groupOrderAmout=" + groupOrderAmout +
                ", createTime=" + createTime +
                ", shortNum=" + shortNum +
                ", second=" + second +
                ", orderMainNo='" + orderMainNo + '\'' +
                ", bindCode='" + bindCode + '\'' +
                '}';
    }
}
