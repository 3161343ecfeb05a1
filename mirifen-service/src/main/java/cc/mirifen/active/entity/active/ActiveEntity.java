/*
 * Serializable bean for an activity, holding its name and number, type, bind code, time span,
 * platform and department ids, keyword ids, amount, status and flags. Each property is a private
 * field behind a getter and setter that store and return it unchanged. Nothing checks ranges,
 * nulls or how fields relate to each other.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 活动
 */
public class ActiveEntity implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back; changing it makes
     * previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String activeName;
    private String activeNo;
    /**
     * Boxed, like every numeric property here, so null means unset and unboxing an unset value
     * throws NullPointerException.
     */
    private Integer activeType;
    /**
     * Nothing checks that beginTime comes before endTime. Both are mutable Dates kept by
     * reference, so changing one later, even through the getter, changes the activity's span.
     */
    private Date beginTime;
    private String bindCode;
    private Integer cityId;
    private Date createTime;
    private Integer deptId;
    private Date endTime;
    /**
     * inviteNum and joinNum are plain stored counts; nothing here keeps them in step with any
     * other data.
     */
    private Integer inviteNum;
    private Integer joinNum;
    /**
     * Three separate keyword id properties, each nullable on its own.
     */
    private Integer keywordId;
    private Integer payKeywordId;
    private Integer paySmsKeywordId;
    /**
     * BigDecimal keeps the amount exact. The scale is whatever the setter's caller passed in.
     */
    private BigDecimal payamount;
    /**
     * Both the platform group id and the platform id are kept, and nothing checks that they belong
     * together.
     */
    private Integer platformGroupId;
    private Integer platformId;
    private Integer status;
    private Integer tjType;
    private Integer useCoupon;
    /**
     * A String, unlike the other type properties, which are Integer.
     */
    private String vipRightType;
    private Integer isPeriod;
    /**
     * Free text with no length limit here.
     */
    private String remark;

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getActiveType() {
        return activeType;
    }

    public void setActiveType(Integer activeType) {
        this.activeType = activeType;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(Integer inviteNum) {
        this.inviteNum = inviteNum;
    }

    public Integer getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }

    public Integer getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(Integer keywordId) {
        this.keywordId = keywordId;
    }

    public Integer getPayKeywordId() {
        return payKeywordId;
    }

    public void setPayKeywordId(Integer payKeywordId) {
        this.payKeywordId = payKeywordId;
    }

    public Integer getPaySmsKeywordId() {
        return paySmsKeywordId;
    }

    public void setPaySmsKeywordId(Integer paySmsKeywordId) {
        this.paySmsKeywordId = paySmsKeywordId;
    }

    /**
     * BigDecimal is immutable, so sharing the returned value is harmless, unlike the Date
     * properties.
     */
    public BigDecimal getPayamount() {
        return payamount;
    }

    public void setPayamount(BigDecimal payamount) {
        this.payamount = payamount;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTjType() {
        return tjType;
    }

    public void setTjType(Integer tjType) {
        this.tjType = tjType;
    }

    public Integer getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Integer useCoupon) {
        this.useCoupon = useCoupon;
    }

    public String getVipRightType() {
        return vipRightType;
    }

    public void setVipRightType(String vipRightType) {
        this.vipRightType = vipRightType;
    }

    public Integer getIsPeriod() {
        return isPeriod;
    }

    public void setIsPeriod(Integer isPeriod) {
        this.isPeriod = isPeriod;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
