/*
 * Stores one keyword entry as a mutable bean: the keyword and its type, reply content, a url,
 * mediaId, title and imageUrl, the platformId, a createTime, and a parentId that points at another
 * entry's id. No field is derived from another. The class does not check that parentId refers to
 * an existing id or that it differs from this entry's own id.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;
import java.util.Date;

/**
 * Wei xin keyword entity.
 */
public class WeiXinKeywordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * type is a free String; the class neither restricts it nor ties it to which of content, url
     * or mediaId is filled.
     */
    private String type;
    private Integer id;
    private String keyword;
    private String content;
    private String url;
    private String mediaId;
    private String title;
    private String imageUrl;
    private Integer platformId;
    private Date createTime;
    /**
     * parentId may be null, and nothing here prevents two entries from naming each other as
     * parent.
     */
    private Integer parentId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

}
