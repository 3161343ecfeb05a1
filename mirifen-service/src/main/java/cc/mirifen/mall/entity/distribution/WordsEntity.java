/*
 * Holds one words record as a serializable JavaBean: an id, an Integer status, three text Strings
 * and a creation Date. Its accessors only store and return values.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.util.Date;

public class WordsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer status;
    private String userAllWords;
    private String userClass;
    /**
     * userKeyWords and userAllWords are separate Strings; nothing here derives one from the other
     * or splits either into words.
     */
    private String userKeyWords;
    /**
     * The setter keeps the caller's Date object, so changing that Date later changes what
     * getCreateTime returns.
     */
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserAllWords() {
        return userAllWords;
    }

    public void setUserAllWords(String userAllWords) {
        this.userAllWords = userAllWords;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getUserKeyWords() {
        return userKeyWords;
    }

    public void setUserKeyWords(String userKeyWords) {
        this.userKeyWords = userKeyWords;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
