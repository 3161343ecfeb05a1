/*
 * Carries one sales clue record as a serializable bean. Raw coded values such as clientType,
 * followUpStatus and status sit beside matching *Name fields that hold their display labels. Most
 * fields are protected and so are visible to subclasses and the package, while wecomStatus,
 * wecomStatusName and lastContactUserid are private and reachable only through accessors. Setters
 * for most raw string fields trim surrounding whitespace and pass null through unchanged. Setters
 * for the *Name labels, waybillNo, numbers, dates and the contract list store the argument as
 * given. toString prints every instance field.
 */
package cc.mirifen.apiinvoke.sales;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serializable requires every field value to serialize. The Integer, String, Date and boolean
 * fields do, but contractList also depends on the objects placed inside its maps.
 */
public class CluePoolVo implements Serializable {

    /**
     * 线索主键id
     */
    protected Integer clueId;

    /**
     * 客户编号(客户手机号)
     */
    protected String clientCode;

    /**
     * 创建时间
     */
    protected Date createTime;

    /**
     * 客户名称(或者微信昵称)
     */
    protected String clientName;

    /**
     * 联系方式
     */
    protected String contactInfor;


    /**
     * 所属客户类（1协会,2代理商,3流通、终端等）
     */
    protected Integer clientType;

    /**
     * 客户类型名称
     */
    protected String clientTypeName;

    /**
     * 客户等级
     */
    protected Integer clientClass;

    /**
     * 客户等级名称
     */
    protected String clientClassName;

    /**
     * 渠道类型（1协会，2代理，3流通）
     */
    protected String channelType;

    /**
     * 渠道类型名称（1协会，2代理，3流通）
     */
    protected String channelTypeName;

    /**
     * 联系人
     */
    protected String contactPerson;

    /**
     * 下级数量
     */
    protected Integer subNum;

    /**
     * 跟进群数量
     */
    protected Integer followGroupNum;

    /**
     * 地址
     */
    protected String address;

    /**
     * 主营（次日达、牛奶、奶粉、乳品(1-4)）
     */
    protected String mainBusiness;
    /**
     * Display label for mainBusiness; unlike mainBusiness, its setter stores it untrimmed.
     */
    protected String mainBusinessName;

    /**
     * 排名描述
     */
    protected String rankingDesc;

    /**
     * 沟通意愿
     */
    protected Integer communicateWilling;

    /**
     * Label for the numeric communicateWilling code, stored exactly as set.
     */
    protected String communicateWillingName;

    /**
     * 销售合作率
     */
    protected Integer salesCooperation;
    /**
     * Label for the numeric salesCooperation code, stored exactly as set.
     */
    protected String salesCooperationName;



    /**
     * 清理计数
     */
    protected Integer cleanNum;

    /**
     * 无效标记计数
     */
    protected Integer flagInvalidNum;

    /**
     * 客户是否已加微信（0是，1否）
     */
    private Integer wecomStatus;

    /**
     * Private like wecomStatus, so subclasses read and write it only through getWecomStatusName
     * and setWecomStatusName.
     */
    private String wecomStatusName;

    /**
     * 作为内部联系人,该线索最后有效联系的用户openId
     */
    private Integer lastContactUserid;
    /**
     * Display name for lastContactUserid. That id is an Integer, while createUserId and
     * updateUserId are Strings.
     */
    protected String lastContactName;


    /**
     * 创建者userId
     */
    protected String createUserId;
    /**
     * Display name for createUserId; its setter does not trim, unlike the id's setter.
     */
    protected String createUserName;

    /**
     * 更新时间
     */
    protected Date updateTime;

    /**
     * 更新者userId
     */
    protected String updateUserId;
    /**
     * Display name for updateUserId, stored untrimmed.
     */
    protected String updateUserName;

    /**
     * 跟进状态（1待新建，2暂停跟进，3跟进中，4放弃跟进，5成交，6转移）
     */
    protected Integer followUpStatus;

    /**
     * Label for followUpStatus, whose codes run 1 to 6 per that field's comment.
     */
    protected String followUpStatusName;

    /**
     * 该线索是否有效（0有效，1无效）
     */
    protected Integer status;

    /**
     * Label for status, where 0 marks a valid clue and 1 an invalid one per that field's comment.
     */
    protected String statusName;

    /**
     * 首次签到时间
     */
    protected Date firstContactTime;

    /**
     * 距离上次签到时间
     */
    protected Date lastSignTime;

    /**
     * 上次清理时间
     */
    protected Date lastCleanTime;
    /**
     * 企业微信发送给客户群的openId
     */
    protected String openId;

    /**
     * 可分配当前用户或本次
     */
    protected boolean canDistribute;

    /**
     * Kept exactly as set; unlike clientCode, its setter does no trimming.
     */
    protected String waybillNo;

    /**
     * Each contract is a loose key-to-value map. The setter keeps the caller's list reference, so
     * later changes to that list show through this object.
     */
    protected List<Map<String,Object>> contractList;

    /**
     * Fixed serialization id. Java serialization rejects a stream whose recorded id differs from
     * the class's, so changing this value stops data written under the old value from being read.
     */
    private static final long serialVersionUID = 1607024355;

    public String getChannelTypeName() {
        return channelTypeName;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public Integer getClueId() {
        return clueId;
    }

    public void setClueId(Integer clueId) {
        this.clueId = clueId;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        // Trim-or-null pattern shared by the raw string setters: " A01 " becomes "A01", "   "
        // becomes the empty string rather than null, and null stays null.
        this.clientCode = clientCode == null ? null : clientCode.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName == null ? null : clientName.trim();
    }

    public String getContactInfor() {
        return contactInfor;
    }

    public void setContactInfor(String contactInfor) {
        this.contactInfor = contactInfor == null ? null : contactInfor.trim();
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public String getClientTypeName() {
        return clientTypeName;
    }

    public void setClientTypeName(String clientTypeName) {
        this.clientTypeName = clientTypeName;
    }

    public Integer getClientClass() {
        return clientClass;
    }

    public void setClientClass(Integer clientClass) {
        this.clientClass = clientClass;
    }

    public String getClientClassName() {
        return clientClassName;
    }

    public void setClientClassName(String clientClassName) {
        this.clientClassName = clientClassName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        // channelType is a String code while clientType is an Integer, so a value such as " 2 " is
        // trimmed to "2" here but never parsed.
        this.channelType = channelType == null ? null : channelType.trim();
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson == null ? null : contactPerson.trim();
    }

    public Integer getSubNum() {
        return subNum;
    }

    public void setSubNum(Integer subNum) {
        this.subNum = subNum;
    }

    public Integer getFollowGroupNum() {
        return followGroupNum;
    }

    public void setFollowGroupNum(Integer followGroupNum) {
        this.followGroupNum = followGroupNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? null : address.trim();
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness == null ? null : mainBusiness.trim();
    }

    public String getRankingDesc() {
        return rankingDesc;
    }

    public void setRankingDesc(String rankingDesc) {
        this.rankingDesc = rankingDesc == null ? null : rankingDesc.trim();
    }

    public Integer getCommunicateWilling() {
        return communicateWilling;
    }

    public void setCommunicateWilling(Integer communicateWilling) {
        this.communicateWilling = communicateWilling;
    }

    public Integer getSalesCooperation() {
        return salesCooperation;
    }

    public void setSalesCooperation(Integer salesCooperation) {
        this.salesCooperation = salesCooperation;
    }

    public Integer getCleanNum() {
        return cleanNum;
    }

    public void setCleanNum(Integer cleanNum) {
        this.cleanNum = cleanNum;
    }

    public Integer getFlagInvalidNum() {
        return flagInvalidNum;
    }

    public void setFlagInvalidNum(Integer flagInvalidNum) {
        this.flagInvalidNum = flagInvalidNum;
    }


    /**
     * Per the field comment, 0 means the customer has been added on WeCom and 1 means not. The
     * matching setter appears further down, beside the label accessors.
     */
    public Integer getWecomStatus() {
        return wecomStatus;
    }

    /**
     * Returns the Integer id as stored. lastContactName is not derived from it and must be set
     * separately.
     */
    public Integer getLastContactUserid() {
        return lastContactUserid;
    }

    public void setLastContactUserid(Integer lastContactUserid) {
        this.lastContactUserid = lastContactUserid;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId == null ? null : createUserId.trim();
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId == null ? null : updateUserId.trim();
    }

    public Integer getFollowUpStatus() {
        return followUpStatus;
    }

    public void setFollowUpStatus(Integer followUpStatus) {
        this.followUpStatus = followUpStatus;
    }


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getFirstContactTime() {
        return firstContactTime;
    }

    public void setFirstContactTime(Date firstContactTime) {
        this.firstContactTime = firstContactTime;
    }

    public Date getLastSignTime() {
        return lastSignTime;
    }

    public void setLastSignTime(Date lastSignTime) {
        this.lastSignTime = lastSignTime;
    }

    public Date getLastCleanTime() {
        return lastCleanTime;
    }

    public void setLastCleanTime(Date lastCleanTime) {
        this.lastCleanTime = lastCleanTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId == null ? null : openId.trim();
    }

    public String getCommunicateWillingName() {
        return communicateWillingName;
    }

    public void setCommunicateWillingName(String communicateWillingName) {
        this.communicateWillingName = communicateWillingName;
    }

    public String getSalesCooperationName() {
        return salesCooperationName;
    }

    public void setSalesCooperationName(String salesCooperationName) {
        this.salesCooperationName = salesCooperationName;
    }

    public void setWecomStatus(Integer wecomStatus) {
        this.wecomStatus = wecomStatus;
    }

    public String getWecomStatusName() {
        return wecomStatusName;
    }

    public void setWecomStatusName(String wecomStatusName) {
        this.wecomStatusName = wecomStatusName;
    }

    public String getLastContactName() {
        return lastContactName;
    }

    public void setLastContactName(String lastContactName) {
        this.lastContactName = lastContactName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getFollowUpStatusName() {
        return followUpStatusName;
    }

    public void setFollowUpStatusName(String followUpStatusName) {
        this.followUpStatusName = followUpStatusName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * The is-prefix makes this the JavaBeans getter for the boolean property canDistribute. As a
     * primitive, the field reads false until set and is never null.
     */
    public boolean isCanDistribute() {
        return canDistribute;
    }

    public void setCanDistribute(boolean canDistribute) {
        this.canDistribute = canDistribute;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    /**
     * Hands back the stored list itself, so edits by the caller change this object. It stays null
     * until setContractList is called.
     */
    public List<Map<String, Object>> getContractList() {
        return contractList;
    }

    public void setContractList(List<Map<String, Object>> contractList) {
        this.contractList = contractList;
    }

    public String getMainBusinessName() {
        return mainBusinessName;
    }

    public void setMainBusinessName(String mainBusinessName) {
        this.mainBusinessName = mainBusinessName;
    }


    /**
     * Builds the text by plain concatenation. String fields are wrapped in single quotes while
     * numbers, dates, the flag and the list are not, so a null clientCode prints as
     * clientCode='null' but a null clueId prints as clueId=null. Dates use Date.toString and
     * contractList uses the list's own toString.
     */
    @Override
    public String toString() {
        return "CluePoolVo{" +
                "clueId=" + clueId +
                ", clientCode='" + clientCode + '\'' +
                ", createTime=" + createTime +
                ", clientName='" + clientName + '\'' +
                ", contactInfor='" + contactInfor + '\'' +
                ", clientType=" + clientType +
                ", clientTypeName='" + clientTypeName + '\'' +
                ", clientClass=" + clientClass +
                ", clientClassName='" + clientClassName + '\'' +
                ", channelType='" + channelType + '\'' +
                ", channelTypeName='" + channelTypeName + '\'' +
                ", contactPerson='" + contactPerson + '\'' +
                ", subNum=" + subNum +
                ", followGroupNum=" + followGroupNum +
                ", address='" + address + '\'' +
                ", mainBusiness='" + mainBusiness + '\'' +
                ", mainBusinessName='" + mainBusinessName + '\'' +
                ", rankingDesc='" + rankingDesc + '\'' +
                ", communicateWilling=" + communicateWilling +
                ", communicateWillingName='" + communicateWillingName + '\'' +
                ", salesCooperation=" + salesCooperation +
                ", salesCooperationName='" + salesCooperationName + '\'' +
                ", cleanNum=" + cleanNum +
                ", flagInvalidNum=" + flagInvalidNum +
                ", wecomStatus=" + wecomStatus +
                ", wecomStatusName='" + wecomStatusName + '\'' +
                ", lastContactUserid=" + lastContactUserid +
                ", lastContactName='" + lastContactName + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", createUserName='" + createUserName + '\'' +
                ", updateTime=" + updateTime +
                ", updateUserId='" + updateUserId + '\'' +
                ", updateUserName='" + updateUserName + '\'' +
                ", followUpStatus=" + followUpStatus +
                ", followUpStatusName='" + followUpStatusName + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", firstContactTime=" + firstContactTime +
                ", lastSignTime=" + lastSignTime +
                ", lastCleanTime=" + lastCleanTime +
                ", openId='" + openId + '\'' +
                ", canDistribute=" + canDistribute +
                ", waybillNo='" + waybillNo + '\'' +
                ", contractList=" + contractList +
                '}';
    }
}
