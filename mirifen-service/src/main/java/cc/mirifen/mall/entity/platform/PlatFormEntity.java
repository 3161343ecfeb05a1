/*
 * Serializable bean for a platform row: group and platform ids, name, description, status, type,
 * creation time and four path or domain strings, each stored as given through plain accessors.
 */
package cc.mirifen.mall.entity.platform;

import java.io.Serializable;
import java.util.Date;

/**
 * Plat form entity.
 */
public class PlatFormEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Shares its name and Integer type with PlatFormGroupEntity.platformGroupId; neither class
     * links to or checks the other.
     */
    private Integer platformGroupId;
    private Integer platformId;
    private String platformName;
    /**
     * Boxed Integer with no codes defined here; an unset status is null, not 0.
     */
    private Integer status;
    private String platformDesc;
    /**
     * The getter returns the same mutable Date instance, so altering it alters this entity.
     */
    private Date createTime;
    /**
     * apiPath, domainPage, domainServer and webPath are plain Strings; no URL parsing, trimming or
     * joining happens here, so a trailing slash or a missing scheme is kept as set.
     */
    private String apiPath;
    private String domainPage;
    private String domainServer;
    /**
     * Separate from status; both are boxed and may be null.
     */
    private Integer platformType;
    private String webPath;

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

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPlatformDesc() {
        return platformDesc;
    }

    public void setPlatformDesc(String platformDesc) {
        this.platformDesc = platformDesc;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getApiPath() {
        return apiPath;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public String getDomainPage() {
        return domainPage;
    }

    public void setDomainPage(String domainPage) {
        this.domainPage = domainPage;
    }

    public String getDomainServer() {
        return domainServer;
    }

    public void setDomainServer(String domainServer) {
        this.domainServer = domainServer;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

}
