/*
 * Bundles the values gathered for one record into a mutable, serializable bean with a getter and
 * setter per field and no other logic. It mixes plain strings, boxed Integer ids that may be null,
 * a Date and an ordered map of untyped values, all stored by reference.
 */
package cc.mirifen.scrm.entity.route;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;

public class RouteCustomerEntityVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String materialType;
    private String remark;
    private String holiday;
    private String imgUrl;
    private String title;
    private Date createDate;
    private String externalUserid;
    private Integer id;
    /**
     * materialId is a boxed Integer while materialType is a String; either may be null, and null
     * is never replaced with a default.
     */
    private Integer materialId;
    /**
     * Spelled qyWeixinUserid with a lower-case "id", while RouteCustomerRuleVo and
     * RouteCustomerQwCountVo use qyWeixinUserId. The JavaBeans property names therefore differ,
     * and tools that copy values by property name will not match them.
     */
    private String qyWeixinUserid;
    /**
     * appId is a String here but an Integer in RouteCustomerRuleVo and RouteEntity, so copying
     * between them needs an explicit conversion.
     */
    private String appId;
    private String desc;
    private String link;
    private String page;
    private Integer clueId;
    /**
     * LinkedHashMap keeps keys in insertion order. Values are plain Object, so readers must check
     * and cast each one. The setter stores the caller's map and the getter returns it, so edits
     * made through either side are shared.
     */
    private LinkedHashMap<String,Object> cluePoolVo;
    private String pushText;

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public Integer getClueId() {
        return clueId;
    }

    public void setClueId(Integer clueId) {
        this.clueId = clueId;
    }

    public LinkedHashMap<String,Object> getCluePoolVo() {
        return cluePoolVo;
    }

    public void setCluePoolVo(LinkedHashMap<String,Object> cluePoolVo) {
        this.cluePoolVo = cluePoolVo;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }
}
