/*
 * One update log row. It records a type code, the customerId and externalUserid it concerns, the
 * tag id and name, free-text content and a creation time. Because it extends QueryVo, the same
 * object also serves as the filter and paging request for WorkUpdateTimeService.getList2.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import cc.mirifen.active.vo.QueryVo;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业微信数据更新记录；type 取 WorkLogTypeEnum 的值。分页字段来自 QueryVo（getList2 用）。
 */
public class WorkUpdateTimeEntity extends QueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer type;
    private String customerId;
    private String externalUserid;
    /**
     * logUserTag fills this from ContactTagEntity.getId(). It stays null when no tag entity is
     * passed in.
     */
    private Integer tagId;
    private String tagName;
    /**
     * Holds the message text given to logUserTag, stored as is.
     */
    private String content;
    private Date createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
