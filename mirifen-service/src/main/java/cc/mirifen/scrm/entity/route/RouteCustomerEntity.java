/*
 * Serializable flat record that ties a customer to a route, a material and a scene. The customer
 * is identified by several id strings, a phone, a nickname and an avatar, and the record also
 * holds push texts, status codes, counters and timestamps. Every field is set and read through a
 * matching getter and setter. Nothing here fills, derives or checks any value, so all fields start
 * null.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.Date;

public class RouteCustomerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * kefuUseStatus and parentUseStatus are boxed Integers, so an unset status reads null.
     * Unboxing it in a comparison such as status == 1 throws NullPointerException.
     */
    private Integer kefuUseStatus;
    /**
     * The four Date fields, createDate, createTime, kefuUseTime and fromDate, are kept separately,
     * and nothing here keeps them consistent. Each getter returns the stored mutable Date itself.
     */
    private Date createDate;
    private String remark;
    /**
     * The customer is referenced by separate String ids: customerId, qwUserid, qyWeixinUserid and
     * externalUserid. None is derived from another here, so each must be set on its own.
     */
    private String customerId;
    private Date kefuUseTime;
    private Integer id;
    private Date createTime;
    /**
     * routeId, materialId, sceneId and mirifenAppId are Integers, while routeRecordId and
     * routeLinkId are Strings. A caller comparing ids must use the matching type and equals.
     */
    private Integer routeId;
    private Integer materialId;
    /**
     * pushText, pushText1 and factPushText are three independent Strings, so setting one leaves
     * the others unchanged.
     */
    private String pushText;
    private String qwUserid;
    private String qyWeixinUserid;
    /**
     * reason and remark are free text with no length or content checks in this class.
     */
    private String reason;
    private String routeRecordId;
    private String externalUserid;
    /**
     * materialCode and materialParentCode are plain Strings, and this class enforces no link
     * between them.
     */
    private String materialCode;
    private String orderMainNo;
    private String factPushText;
    private Date fromDate;
    private String materialParentCode;
    private String materialTag;
    private String pushText1;
    private Integer sceneId;
    private Integer mirifenAppId;
    private String avatar;
    private String nickName;
    private Integer parentUseStatus;
    /**
     * The phone is stored as a String, so leading zeros and formatting characters are kept exactly
     * as given.
     */
    private String phone;
    /**
     * repeatCount and userLevel are boxed Integers. On a new record,
     * setRepeatCount(getRepeatCount() + 1) throws NullPointerException until repeatCount has been
     * set to a number such as 0.
     */
    private Integer repeatCount;
    private String routeLinkId;
    private Integer userLevel;

    public Integer getKefuUseStatus() {
        return kefuUseStatus;
    }

    public void setKefuUseStatus(Integer kefuUseStatus) {
        this.kefuUseStatus = kefuUseStatus;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Date getKefuUseTime() {
        return kefuUseTime;
    }

    public void setKefuUseTime(Date kefuUseTime) {
        this.kefuUseTime = kefuUseTime;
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

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    public String getQwUserid() {
        return qwUserid;
    }

    public void setQwUserid(String qwUserid) {
        this.qwUserid = qwUserid;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRouteRecordId() {
        return routeRecordId;
    }

    public void setRouteRecordId(String routeRecordId) {
        this.routeRecordId = routeRecordId;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getFactPushText() {
        return factPushText;
    }

    public void setFactPushText(String factPushText) {
        this.factPushText = factPushText;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public String getMaterialParentCode() {
        return materialParentCode;
    }

    public void setMaterialParentCode(String materialParentCode) {
        this.materialParentCode = materialParentCode;
    }

    public String getMaterialTag() {
        return materialTag;
    }

    public void setMaterialTag(String materialTag) {
        this.materialTag = materialTag;
    }

    public String getPushText1() {
        return pushText1;
    }

    public void setPushText1(String pushText1) {
        this.pushText1 = pushText1;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public Integer getMirifenAppId() {
        return mirifenAppId;
    }

    public void setMirifenAppId(Integer mirifenAppId) {
        this.mirifenAppId = mirifenAppId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getParentUseStatus() {
        return parentUseStatus;
    }

    public void setParentUseStatus(Integer parentUseStatus) {
        this.parentUseStatus = parentUseStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(Integer repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getRouteLinkId() {
        return routeLinkId;
    }

    public void setRouteLinkId(String routeLinkId) {
        this.routeLinkId = routeLinkId;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }
}
