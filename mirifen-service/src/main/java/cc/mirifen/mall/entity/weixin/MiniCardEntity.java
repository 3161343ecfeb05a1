/*
 * Stores a mediaId with its createTime as a mutable bean; neither field is checked or defaulted,
 * so both read null until set.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Mini card entity.
 */
public class MiniCardEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date createTime;
    private String mediaId;

    /**
     * Returns the stored Date instance, not a copy.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

}
