/*
 * Serializable bean for a platform group: its id, name, description, status, mobile string and
 * creation time, stored and returned with no validation.
 */
package cc.mirifen.mall.entity.platform;

import java.io.Serializable;
import java.util.Date;

/**
 * Plat form group entity.
 */
public class PlatFormGroupEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same Integer key name as PlatFormEntity.platformGroupId; this class holds no list
     * of its platforms.
     */
    private Integer platformGroupId;
    private String platformGroupDesc;
    private String platformGroupName;
    private Integer status;
    /**
     * A String, so leading zeros and any formatting in the number are kept exactly as set; no
     * format check is made.
     */
    private String mobile;
    /**
     * A mutable Date, shared with callers through the getter.
     */
    private Date createTime;

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public String getPlatformGroupDesc() {
        return platformGroupDesc;
    }

    public void setPlatformGroupDesc(String platformGroupDesc) {
        this.platformGroupDesc = platformGroupDesc;
    }

    public String getPlatformGroupName() {
        return platformGroupName;
    }

    public void setPlatformGroupName(String platformGroupName) {
        this.platformGroupName = platformGroupName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
