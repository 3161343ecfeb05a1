/*
 * Serializable record that links a media id to an item id. It also holds integer type and media
 * type codes, the creating user's id, a creation time and a count, and only stores and returns
 * them.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;
import java.util.Date;

public class MediaEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemId;
    private Integer type;
    /**
     * This is an Integer, not an int, so an unset code is null rather than 0. Comparing it with an
     * int unboxes it, which throws NullPointerException while it is null.
     */
    private Integer mediaType;
    private Integer mediaId;
    private String createUserid;
    private Date createTime;
    private Integer num;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getMediaId() {
        return mediaId;
    }

    public void setMediaId(Integer mediaId) {
        this.mediaId = mediaId;
    }

    public String getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(String createUserid) {
        this.createUserid = createUserid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
