/*
 * Carries one option dictionary: its key type and dicType codes, the matching label strings,
 * timestamps, a SQL text and its option entries. The label fields are plain properties that
 * nothing here derives from the codes, so they stay null unless set, for example from the getName
 * lookups of DicKeyTypeEnum and DicTypeEnum. Every value comes in through setters, and only the
 * two string setters reshape their input.
 */
package cc.mirifen.scrm.entity.option;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OptionDictionaryItem implements Serializable {
    private Integer id;

    private String dicName;

    private Integer dicKeyType;

    private String dicKeyTypeName;

    private Date createTime;

    private Date updateTime;

    private Integer dicType;

    private String dicTypeName;

    private String dicUpdateSql;

    private List<DictionaryDetailEntity> dicOptionList;

    /**
     * The same value appears in several entity classes here. Changing it makes Java
     * deserialization reject instances serialized with the old number.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getDicKeyTypeName() {
        return dicKeyTypeName;
    }

    public void setDicKeyTypeName(String dicKeyTypeName) {
        this.dicKeyTypeName = dicKeyTypeName;
    }

    public String getDicTypeName() {
        return dicTypeName;
    }

    public void setDicTypeName(String dicTypeName) {
        this.dicTypeName = dicTypeName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        // Trims surrounding whitespace, so " VIP " is stored as "VIP"; null passes through
        // unchanged rather than throwing.
        this.dicName = dicName == null ? null : dicName.trim();
    }

    public Integer getDicKeyType() {
        return dicKeyType;
    }

    public void setDicKeyType(Integer dicKeyType) {
        this.dicKeyType = dicKeyType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDicType() {
        return dicType;
    }

    public void setDicType(Integer dicType) {
        this.dicType = dicType;
    }

    public String getDicUpdateSql() {
        return dicUpdateSql;
    }

    public void setDicUpdateSql(String dicUpdateSql) {
        // Trimmed the same way as dicName, so leading and trailing spaces or blank lines around
        // the SQL text are dropped while inner whitespace stays.
        this.dicUpdateSql = dicUpdateSql == null ? null : dicUpdateSql.trim();
    }

    public List<DictionaryDetailEntity> getDicOptionList() {
        return dicOptionList;
    }

    public void setDicOptionList(List<DictionaryDetailEntity> dicOptionList) {
        // Keeps the caller's list reference as given, not a copy, so later changes to that list
        // show through this item.
        this.dicOptionList = dicOptionList;
    }

    @Override
    public String toString() {
        // Includes dicOptionList, so the output also contains each option entry's own toString
        // text, and null fields print as "null".
        return "OptionDictionaryItem{" +
                "id=" + id +
                ", dicName='" + dicName + '\'' +
                ", dicKeyType=" + dicKeyType +
                ", dicKeyTypeName='" + dicKeyTypeName + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", dicType=" + dicType +
                ", dicTypeName='" + dicTypeName + '\'' +
                ", dicUpdateSql='" + dicUpdateSql + '\'' +
                ", dicOptionList=" + dicOptionList +
                '}';
    }
}
