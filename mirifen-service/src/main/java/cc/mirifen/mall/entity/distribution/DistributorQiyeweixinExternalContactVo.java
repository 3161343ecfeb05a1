/*
 * Carries a contact view as a serializable JavaBean: identifier Strings, three Integer codes each
 * with a String name field beside it, and a list of CustomerTagEntity. Every setter just stores
 * its argument. The codes and their name fields, and tagIdList and customerTagList, therefore stay
 * consistent only if the caller sets both.
 */
package cc.mirifen.mall.entity.distribution;

import cc.mirifen.qiyeweixin.entity.tag.CustomerTagEntity;

import java.io.Serializable;
import java.util.List;

public class DistributorQiyeweixinExternalContactVo implements Serializable {
    /**
     * Java serialization of this object also writes each element of customerTagList. That throws
     * NotSerializableException unless the element class is serializable.
     */
    private static final long serialVersionUID = 1L;

    private String qyWeixinUserid;
    private Integer gender;
    private Integer saveSucc;
    /**
     * tagIdList is a single String while customerTagList holds objects; nothing here converts one
     * into the other.
     */
    private String tagIdList;
    private String externalUserid;
    private Integer type;
    private List<CustomerTagEntity> customerTagList;
    private String genderName;
    private String qyName;
    private String saveSuccName;
    private String typeName;

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getSaveSucc() {
        return saveSucc;
    }

    public void setSaveSucc(Integer saveSucc) {
        this.saveSucc = saveSucc;
    }

    public String getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(String tagIdList) {
        this.tagIdList = tagIdList;
    }

    public String getExternalUserid() {
        return externalUserid;
    }

    public void setExternalUserid(String externalUserid) {
        this.externalUserid = externalUserid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<CustomerTagEntity> getCustomerTagList() {
        return customerTagList;
    }

    /**
     * The setter keeps the caller's list reference, so later adds or removes on that list show
     * through getCustomerTagList, and null stays null.
     */
    public void setCustomerTagList(List<CustomerTagEntity> customerTagList) {
        this.customerTagList = customerTagList;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public String getQyName() {
        return qyName;
    }

    public void setQyName(String qyName) {
        this.qyName = qyName;
    }

    public String getSaveSuccName() {
        return saveSuccName;
    }

    public void setSaveSuccName(String saveSuccName) {
        this.saveSuccName = saveSuccName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
