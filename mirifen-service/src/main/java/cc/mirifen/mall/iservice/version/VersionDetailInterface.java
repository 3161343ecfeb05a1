package cc.mirifen.mall.iservice.version;

import cc.mirifen.mall.entity.version.VersionDetailEntity;

/**
 * Two-step lookup: getCookieVersionDetailId returns a whole entity despite its name, and its id
 * then feeds getVersionDetailByDetailsId as a String.
 */
public interface VersionDetailInterface{

    /**
     * 获取cookie设置的详情ID
     *
     * @param cookieName
     * @param cookieVersionName
     * @return
     */
    VersionDetailEntity getCookieVersionDetailId(String cookieName, String cookieVersionName);

    /**
     * 根椐cookie设置的详情ID获取展示的详情
     *
     * @param id
     * @return
     */
    VersionDetailEntity getVersionDetailByDetailsId(String id);
}
