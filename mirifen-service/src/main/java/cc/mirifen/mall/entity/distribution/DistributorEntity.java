/*
 * Stores one distributor: name, phone, two Qy user id strings, and the group by id and by name. It
 * also holds class and type codes, a limitNum, a status, an end time, an app id and the platform.
 * It is a plain holder with no rule linking its fields, and in particular nothing here keeps
 * groupName in step with groupId.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.Date;

public class DistributorEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * qyWeixinUserid and belongQyWeixinUserid are independent Strings, and neither is derived from
     * the other.
     */
    private String qyWeixinUserid;
    private Integer id;
    private String distributorPhone;
    private Integer groupId;
    private String distributorName;
    /**
     * A raw Integer, so unboxing a null status into an int throws.
     */
    private Integer status;
    /**
     * Integer here, whereas DistributionMediaStaffEntity keeps appId as a String.
     */
    private Integer appId;
    /**
     * Mutable Date handed out by reference, as is createTime.
     */
    private Date endTime;
    private String belongQyWeixinUserid;
    private String groupName;
    /**
     * A raw code. DistribuorClassEnum declares no constants, so its getName gives the empty string
     * for any value stored here.
     */
    private Integer distributorClass;
    private Integer distributorType;
    /**
     * Nullable Integer with no range check, and nothing in this class compares it against any
     * count.
     */
    private Integer limitNum;
    private Date createTime;
    private Integer platformId;

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDistributorPhone() {
        return distributorPhone;
    }

    public void setDistributorPhone(String distributorPhone) {
        this.distributorPhone = distributorPhone;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getBelongQyWeixinUserid() {
        return belongQyWeixinUserid;
    }

    public void setBelongQyWeixinUserid(String belongQyWeixinUserid) {
        this.belongQyWeixinUserid = belongQyWeixinUserid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getDistributorClass() {
        return distributorClass;
    }

    public void setDistributorClass(Integer distributorClass) {
        this.distributorClass = distributorClass;
    }

    public Integer getDistributorType() {
        return distributorType;
    }

    public void setDistributorType(Integer distributorType) {
        this.distributorType = distributorType;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
