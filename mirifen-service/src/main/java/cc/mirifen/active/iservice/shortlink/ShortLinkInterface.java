/*
 * Declares short-link operations: resolving a short code to a mall URL or to its stored entity,
 * saving a mall entry URL with the acting user and an event date, and shortening any URL.
 */
package cc.mirifen.active.iservice.shortlink;

import cc.mirifen.active.entity.active.MallUrlEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

public interface ShortLinkInterface {
    /**
     * 获取短链接
     * @param shortCode
     * @return
     */
    public String getMallUrl(String shortCode);

    public MallUrlEntity getMallUrlEntity(String shortCode);

    /**
     * 保存商城入口
     * @param mallUrl
     * @return
     */
    public BaseJsonVo saveMallUrl(String mallUrl, String userId, Date eventDate);

    public String getShorterUrl(String url);

}
