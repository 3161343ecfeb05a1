/*
 * Collects the values of one rule row into a mutable, serializable bean with a getter and setter
 * per field and no validation. Its ids, status and sequence values are boxed Integers that may be
 * null. Its two Date fields are kept by reference, so callers share the same instances.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.Date;

public class RouteCustomerRuleVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * createDate and createTime are independent Date fields; setting one does not fill the other.
     */
    private Date createDate;
    private Integer kefuUseStatus;
    /**
     * Named qyWeixinUserId with an upper-case "Id", unlike qyWeixinUserid in RouteCustomerEntityVo
     * and RouteCustomerEntitySearchVo, so the two do not map onto each other by property name.
     */
    private String qyWeixinUserId;
    private String reason;
    private String customerId;
    private String pushText;
    private Integer id;
    /**
     * pushText1 is stored separately from pushText; neither setter touches the other.
     */
    private String pushText1;
    private String remark;
    /**
     * appId is an Integer here, while RouteCustomerEntityVo holds appId as a String.
     */
    private Integer appId;
    private Date createTime;
    private Integer groupId;
    private Integer materialId;
    private Integer materialStatus;
    /**
     * qwUserid is a further user id string, held apart from qyWeixinUserId.
     */
    private String qwUserid;
    private Integer sceneType;
    /**
     * groupSeq and seq are boxed Integers. Compare them with equals or compareTo, not with ==,
     * which compares references and gives the expected result only for small cached values. Handle
     * null before unboxing.
     */
    private Integer groupSeq;
    private Integer seq;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Integer getKefuUseStatus() {
        return kefuUseStatus;
    }

    public void setKefuUseStatus(Integer kefuUseStatus) {
        this.kefuUseStatus = kefuUseStatus;
    }

    public String getQyWeixinUserId() {
        return qyWeixinUserId;
    }

    public void setQyWeixinUserId(String qyWeixinUserId) {
        this.qyWeixinUserId = qyWeixinUserId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPushText1() {
        return pushText1;
    }

    public void setPushText1(String pushText1) {
        this.pushText1 = pushText1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public Integer getMaterialStatus() {
        return materialStatus;
    }

    public void setMaterialStatus(Integer materialStatus) {
        this.materialStatus = materialStatus;
    }

    public String getQwUserid() {
        return qwUserid;
    }

    public void setQwUserid(String qwUserid) {
        this.qwUserid = qwUserid;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    public Integer getGroupSeq() {
        return groupSeq;
    }

    public void setGroupSeq(Integer groupSeq) {
        this.groupSeq = groupSeq;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }
}
