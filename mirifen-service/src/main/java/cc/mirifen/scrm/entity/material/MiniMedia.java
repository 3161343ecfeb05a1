/*
 * Serializable view of a mini program media entry. It holds the page, title, image URL, app id,
 * item and media ids, share code and an owner display name. It also holds integer type, status and
 * collect status codes, and it only stores and returns values.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

public class MiniMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private String page;
    private Integer status;
    private String title;
    /**
     * This is a boxed Integer, so null means not set. Code that tests this value must handle null
     * before unboxing it.
     */
    private Integer collectStatus;
    /**
     * The app id is a String here, unlike PropertyEntity.appId, which is an Integer, so the two
     * cannot be compared directly.
     */
    private String appid;
    private String itemId;
    private Integer mediaId;
    private String qiWeiName;
    private String shareCode;
    /**
     * type, mediaId and itemId have the same names and types as in MediaEntity. Values can
     * therefore be copied across field by field without conversion.
     */
    private Integer type;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(Integer collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getMediaId() {
        return mediaId;
    }

    public void setMediaId(Integer mediaId) {
        this.mediaId = mediaId;
    }

    public String getQiWeiName() {
        return qiWeiName;
    }

    public void setQiWeiName(String qiWeiName) {
        this.qiWeiName = qiWeiName;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
