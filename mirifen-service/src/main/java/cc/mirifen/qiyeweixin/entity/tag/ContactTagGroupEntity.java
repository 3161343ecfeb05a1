package cc.mirifen.qiyeweixin.entity.tag;

import java.io.Serializable;
import java.util.Date;

public class ContactTagGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String kept apart from the numeric id field. Lookups must use the matching one, because
     * the two are different keys.
     */
    private String wxGroupId;
    private String groupName;
    private Date createTime;
    /**
     * Plain Integer codes. Nothing in this class orders, ranges or validates sort or status.
     */
    private Integer sort;
    private Integer status;
    private Integer id;
    private Date updateTime;
    private Integer corpId;

    public String getWxGroupId() {
        return wxGroupId;
    }

    public void setWxGroupId(String wxGroupId) {
        this.wxGroupId = wxGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getCorpId() {
        return corpId;
    }

    public void setCorpId(Integer corpId) {
        this.corpId = corpId;
    }
}
