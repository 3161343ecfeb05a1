/*
 * Describes one shareable item: a type code, item id, title, page path, image URL, appid,
 * qiWeiName, share code, collect status and mediaId. Each field is set and read only through its
 * accessor pair, and no field depends on another.
 */
package cc.mirifen.mallapi.dto.product;

import java.io.Serializable;

/**
 * Home page item shared through the scrm materials.
 */
public class ItemIndexScrmVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * type, collectStatus and mediaId are boxed Integers that stay null until set. Unbox them only
     * after a null check, and compare them with equals, since == on Integer objects is only
     * reliable within the cached range -128 to 127.
     */
    private Integer type;
    private String itemId;
    private String title;
    private String page;
    private String imgUrl;
    private String appid;
    private String qiWeiName;
    private String shareCode;
    private Integer collectStatus;
    private Integer mediaId;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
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

    public Integer getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(Integer collectStatus) {
        this.collectStatus = collectStatus;
    }

    public Integer getMediaId() {
        return mediaId;
    }

    public void setMediaId(Integer mediaId) {
        this.mediaId = mediaId;
    }
}
