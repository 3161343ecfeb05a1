/*
 * Holds the text side of one material, keyed by materailId. It records the push text and its
 * pre-text, the checkStatus, checkContent and cheker values, and a keyword. It also records a url,
 * a shortUrl and an update time.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;
import java.util.Date;

public class MaterialTextEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pushText;
    /**
     * checkStatus is an Integer code with no allowed values fixed here, and it is null until set.
     */
    private Integer checkStatus;
    /**
     * pushText and pushTextPre are stored independently; nothing here derives one from the other.
     */
    private String pushTextPre;
    private String checkContent;
    private String cheker;
    private String keyword;
    private Integer materailId;
    /**
     * Only an updateTime is kept here, with no createTime beside it.
     */
    private Date updateTime;
    /**
     * url and shortUrl are separate strings; nothing here builds the short form or keeps the two
     * in step.
     */
    private String url;
    private String shortUrl;

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getPushTextPre() {
        return pushTextPre;
    }

    public void setPushTextPre(String pushTextPre) {
        this.pushTextPre = pushTextPre;
    }

    public String getCheckContent() {
        return checkContent;
    }

    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
    }

    public String getCheker() {
        return cheker;
    }

    public void setCheker(String cheker) {
        this.cheker = cheker;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getMaterailId() {
        return materailId;
    }

    public void setMaterailId(Integer materailId) {
        this.materailId = materailId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
