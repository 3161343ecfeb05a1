/*
 * Serializable bean for one tag row: an Integer id and corpId, a name, wxContactTagId and
 * wxTagGroupId kept as Strings beside the Integer contactTagGroupId, plus status, conditionType,
 * tagType, sort and two timestamps. Its Integer id matches the key type that ContactTagMapper
 * declares through BaseDao. Accessors store and return values directly, with no validation or
 * defaults.
 */
package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;
import java.util.Date;

public class ContactTagEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String wxContactTagId;
    private String name;
    private Integer id;
    private Integer status;
    /**
     * conditionType holds an Integer code; ConditionTypeEnum.getName turns it into a label, and
     * since 1 and 2 are the only codes that enum knows, any other value gives an empty string.
     */
    private Integer conditionType;
    /**
     * contactTagGroupId is an Integer while wxTagGroupId is a String; the two group references are
     * separate fields and nothing here keeps them in step.
     */
    private Integer contactTagGroupId;
    /**
     * sort is a nullable Integer with no default, so code that orders by it must handle null.
     */
    private Integer sort;
    private Date updateTime;
    private String wxTagGroupId;
    private Date createTime;
    private Integer tagType;
    private Integer corpId;

    public String getWxContactTagId() {
        return wxContactTagId;
    }

    public void setWxContactTagId(String wxContactTagId) {
        this.wxContactTagId = wxContactTagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public Integer getConditionType() {
        return conditionType;
    }

    public void setConditionType(Integer conditionType) {
        this.conditionType = conditionType;
    }

    public Integer getContactTagGroupId() {
        return contactTagGroupId;
    }

    public void setContactTagGroupId(Integer contactTagGroupId) {
        this.contactTagGroupId = contactTagGroupId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getWxTagGroupId() {
        return wxTagGroupId;
    }

    public void setWxTagGroupId(String wxTagGroupId) {
        this.wxTagGroupId = wxTagGroupId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getTagType() {
        return tagType;
    }

    public void setTagType(Integer tagType) {
        this.tagType = tagType;
    }

    public Integer getCorpId() {
        return corpId;
    }

    public void setCorpId(Integer corpId) {
        this.corpId = corpId;
    }
}
