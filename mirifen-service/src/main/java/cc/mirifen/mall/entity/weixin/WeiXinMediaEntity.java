/*
 * Describes one media item as a mutable bean: a local id and a remote mediaId, a type and name,
 * title, author, digest and content text, url, imageUrl, contentSourceUrl and thumbMediaId
 * references, showType and showCoverPic values, a status, platformId, platformGroupId and
 * updateTime. Each setter changes only its own field, so updateTime is not refreshed automatically
 * and must be set by the caller.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Wei xin media entity.
 */
public class WeiXinMediaEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String imageUrl;
    private String digest;
    private String title;
    private Integer platformId;
    /**
     * id is an Integer while mediaId is a String; the class keeps both and derives neither.
     */
    private Integer id;
    private String mediaId;
    private Integer showType;
    /**
     * status is a Short, unlike the Integer status fields elsewhere in this package, so
     * setStatus(1) does not compile without a (short) cast, and unboxing a null throws
     * NullPointerException.
     */
    private Short status;
    /**
     * thumbMediaId is independent of mediaId; setting one leaves the other untouched.
     */
    private String thumbMediaId;
    private String author;
    /**
     * content has no length limit in this class.
     */
    private String content;
    private String contentSourceUrl;
    private String name;
    private Integer platformGroupId;
    /**
     * showCoverPic and showType are Integers with no range check; any value, including zero or
     * null, is stored as given.
     */
    private Integer showCoverPic;
    private String type;
    private Date updateTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getThumbMediaId() {
        return thumbMediaId;
    }

    public void setThumbMediaId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentSourceUrl() {
        return contentSourceUrl;
    }

    public void setContentSourceUrl(String contentSourceUrl) {
        this.contentSourceUrl = contentSourceUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getShowCoverPic() {
        return showCoverPic;
    }

    public void setShowCoverPic(Integer showCoverPic) {
        this.showCoverPic = showCoverPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored Date instance itself, so mutating it changes this entity.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
