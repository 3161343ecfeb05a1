/*
 * Represents one material record as a serializable bean. It holds identity (id, materialCode,
 * appId) and parent links (parentId, parentMaterialCode). It also holds classification
 * (materialType, materialClass, pushType, groupId), state (status, channelState, firstSnedTime),
 * four counters, and create and update times. All fields are independent and nullable; nothing
 * here derives one from another.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;
import java.util.Date;

public class MaterialEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String materialCode;
    private Integer appId;
    private String materialType;
    /**
     * parentId and parentMaterialCode are stored separately, with no check that they name the same
     * record.
     */
    private Integer parentId;
    private Integer status;
    /**
     * firstSnedTime is a String, unlike createTime and updateTime, which are Dates, so its format
     * is whatever the caller stores.
     */
    private String firstSnedTime;
    private String materialName;
    /**
     * channelState is free text, with no allowed values fixed here.
     */
    private String channelState;
    /**
     * materialClass and pushType are Integer codes with no enum bound to them in this code.
     */
    private Integer materialClass;
    private String parentMaterialCode;
    private Integer pushType;
    private Date createTime;
    /**
     * groupId has the same name and type as SceneRouteGroupRuleEntity.groupId and
     * SceneRouteGroupRefEntity.groupId.
     */
    private Integer groupId;
    /**
     * The four counters are nullable Integers, so summing or comparing them needs a null check,
     * and nothing here relates sendCount to shouldSendCount.
     */
    private Integer orderCount;
    private Integer replyCount;
    private Integer sendCount;
    private Integer shouldSendCount;
    /**
     * updateTime and createTime keep the Date objects passed in, so later changes to those objects
     * show up here.
     */
    private Date updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFirstSnedTime() {
        return firstSnedTime;
    }

    public void setFirstSnedTime(String firstSnedTime) {
        this.firstSnedTime = firstSnedTime;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getChannelState() {
        return channelState;
    }

    public void setChannelState(String channelState) {
        this.channelState = channelState;
    }

    public Integer getMaterialClass() {
        return materialClass;
    }

    public void setMaterialClass(Integer materialClass) {
        this.materialClass = materialClass;
    }

    public String getParentMaterialCode() {
        return parentMaterialCode;
    }

    public void setParentMaterialCode(String parentMaterialCode) {
        this.parentMaterialCode = parentMaterialCode;
    }

    public Integer getPushType() {
        return pushType;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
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

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public Integer getShouldSendCount() {
        return shouldSendCount;
    }

    public void setShouldSendCount(Integer shouldSendCount) {
        this.shouldSendCount = shouldSendCount;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
