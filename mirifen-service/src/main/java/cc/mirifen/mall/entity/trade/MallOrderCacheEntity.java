/*
 * Stores one cached entry: its content as a string under a string id, with a creation time.
 * Nothing is parsed or checked, and every field starts null.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order cache entity.
 */
public class MallOrderCacheEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cacheContent;
    private String cacheId;
    private Date createTime;

    public String getCacheContent() {
        return cacheContent;
    }

    public void setCacheContent(String cacheContent) {
        this.cacheContent = cacheContent;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    /**
     * Returns the stored Date itself, so changing it changes this entry.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
