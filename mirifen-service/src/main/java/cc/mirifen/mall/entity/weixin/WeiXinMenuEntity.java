/*
 * Holds one menu record as a serializable bean whose seven private fields are each read and
 * written through a plain getter and setter, with no validation, defaults or derived values.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Wei xin menu entity.
 */
public class WeiXinMenuEntity implements Serializable {

    /**
     * Fixed at 1L, so older serialized forms stay readable only while this value is kept.
     */
    private static final long serialVersionUID = 1L;

    /**
     * platformGroupId and platformId are boxed Integers and stay null until set, so unboxing an
     * unset one to int throws NullPointerException.
     */
    private Integer platformGroupId;
    private Integer platformId;
    private String menuUrl;
    private String pagePath;
    private String menuKey;
    private String appId;
    /**
     * The bean does no ordering itself, and sort stays null until a caller sets it.
     */
    private Integer sort;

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

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

}
