/*
 * One tag assignment on a customer. It links the tag to a customerId, a qyWeixinUserid and an
 * externalUserid, and carries the tag's group name, tag name and type, so a reader needs no joins
 * to show it. It has a numeric row id and a creation time. All fields are nullable and mutable.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;
import java.util.Date;

public class CustomerTagEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String here, while CustomerTagDo and WorkUpdateTimeEntity hold tagId as an Integer.
     * Converting between them needs an explicit parse or format.
     */
    private String tagId;
    private String customerId;
    private String qyWeixinUserid;
    private String externalUserid;
    /**
     * Copies of the names. If the group or tag is renamed later, these values keep the old text
     * unless someone updates them.
     */
    private String tagGroupName;
    private String tagName;
    /**
     * An Integer type code with no conversion done here. A null value means no type was recorded.
     */
    private Integer tagType;
    private Date createTime;
    private Integer id;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }

    public String getTagGroupName() {
        return tagGroupName;
    }

    public void setTagGroupName(String tagGroupName) {
        this.tagGroupName = tagGroupName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Integer getTagType() {
        return tagType;
    }

    public void setTagType(Integer tagType) {
        this.tagType = tagType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
