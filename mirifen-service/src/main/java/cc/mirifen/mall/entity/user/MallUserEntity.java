/*
 * Mutable, serializable user record holding identity, contact, organisation and account fields
 * behind plain getters and setters. It carries no logic: each setter stores its argument as given,
 * with no validation, trimming or null check, and each getter returns the stored reference.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;
import java.util.Date;

public class MallUserEntity implements Serializable {
    /**
     * Pinning the version to 1L keeps previously serialized instances readable after recompiling.
     * Without it the JVM derives an identifier from the class shape, and any added or removed
     * member would make old data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String userNick;
    private String qyWeixinUserid;
    private String dingdingId;
    private String userName;
    private String leader;
    /**
     * Numeric ids use boxed Integer, so an unset value stays null instead of defaulting to 0.
     * Callers that unbox them must handle null.
     */
    private Integer platformGroupId;
    private Integer deptId;
    private String password;
    private String mobile;
    private Integer status;
    /**
     * The Date is stored and returned by reference, so a caller that mutates the returned object
     * changes this entity too.
     */
    private Date createTime;
    private Integer userType;
    /**
     * level is a String here, while the vip entities in this package hold level as an Integer, so
     * values must be converted when moving between them.
     */
    private String level;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getDingdingId() {
        return dingdingId;
    }

    public void setDingdingId(String dingdingId) {
        this.dingdingId = dingdingId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
