/*
 * Holds one participant row of a group-buy invitation for display: who joined (nickname, avatar,
 * customer ids), which invitation and bind code it belongs to, its status and group type each with
 * a separate label field, the linked order number, prize time and amount. Fields are nullable
 * wrappers set only through setters, with no trimming or validation, and toString concatenates all
 * of them, writing absent values as null.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class GrouponDetailVo implements Serializable{
    /**
     * A numeric id, while inviteId below is a String, so code that matches the two must not mix
     * the types.
     */
    private Integer inviteDetailId;
    private String nickName;
    private String headImageUrl;
    private String inviteId;
    private Date createTime;
    private String bindCode;
    private String customerId;
    /**
     * Kept apart from customerId; the class does not require either one to be set or the two to
     * differ.
     */
    private String acceptCustomerId;
    /**
     * The status code and its label in statusName are independent fields; setting one never
     * updates the other, so a caller that changes status must refill statusName itself.
     */
    private Integer status;
    private String statusName;
    /**
     * groupType and groupTypeName are a second such pair, with no link kept between them.
     */
    private Integer groupType;
    private String groupTypeName;
    /**
     * An Integer rather than a boolean, so null, meaning never set, is a state besides its numeric
     * values.
     */
    private Integer isnew;
    private String versionDetailId;
    private String subBindCode;
    private String releaseSystemId;
    private String orderMainNo;
    private Date prizeTime;
    private Integer platformId;
    private Integer sourceType;
    /**
     * Has no default, so it may be null, and code that sums amounts must handle that case.
     */
    private BigDecimal totalAmount;
    /**
     * The explicit serialization version stays the same when fields are added to this bean.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getInviteDetailId() {
        return inviteDetailId;
    }

    public void setInviteDetailId(Integer inviteDetailId) {
        this.inviteDetailId = inviteDetailId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date reference itself, and getCreateTime returns that same object, so
     * changing the Date afterwards changes this bean; prizeTime behaves the same way.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAcceptCustomerId() {
        return acceptCustomerId;
    }

    public void setAcceptCustomerId(String acceptCustomerId) {
        this.acceptCustomerId = acceptCustomerId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Integer getIsnew() {
        return isnew;
    }

    public void setIsnew(Integer isnew) {
        this.isnew = isnew;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getSubBindCode() {
        return subBindCode;
    }

    public void setSubBindCode(String subBindCode) {
        this.subBindCode = subBindCode;
    }

    public String getReleaseSystemId() {
        return releaseSystemId;
    }

    public void setReleaseSystemId(String releaseSystemId) {
        this.releaseSystemId = releaseSystemId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Date getPrizeTime() {
        return prizeTime;
    }

    public void setPrizeTime(Date prizeTime) {
        this.prizeTime = prizeTime;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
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

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers, Dates and BigDecimals are not, so a
        // null string prints as 'null' and a null number as null; Date values print through
        // Date.toString in the JVM default time zone.
        return "GrouponDetailVo{" +
                "inviteDetailId=" + inviteDetailId +
                ", nickName='" + nickName + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", inviteId='" + inviteId + '\'' +
                ", createTime=" + createTime +
                ", bindCode='" + bindCode + '\'' +
                ", customerId='" + customerId + '\'' +
                ", acceptCustomerId='" + acceptCustomerId + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", groupType=" + groupType +
                ", groupTypeName='" + groupTypeName + '\'' +
                ", isnew=" + isnew +
                ", versionDetailId='" + versionDetailId + '\'' +
                ", subBindCode='" + subBindCode + '\'' +
                ", releaseSystemId='" + releaseSystemId + '\'' +
                ", orderMainNo='" + orderMainNo + '\'' +
                ", prizeTime=" + prizeTime +
                ", platformId=" + platformId +
                ", sourceType=" + sourceType +
                ", totalAmount=" + totalAmount +
                '}';
    }
}
