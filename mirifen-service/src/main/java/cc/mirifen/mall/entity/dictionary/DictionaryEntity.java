/*
 * Holds one dictionary entry: a name and key, the id of the dictionary type it belongs to, a
 * remark, a sort value, a status and a platform group id, all as nullable fields with plain
 * accessors and no logic.
 */
package cc.mirifen.mall.entity.dictionary;

import java.io.Serializable;

/**
 * Dictionary entity.
 */
public class DictionaryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dictionaryName;
    private String dictionaryKey;
    /**
     * Same name and Integer type as the id field of DictionaryTypeEntity.
     */
    private Integer dictionaryTypeId;
    private String remark;
    /**
     * sort and status are Short, not Integer, so a caller holding an int or Integer must narrow it
     * explicitly, and values outside -32768 to 32767 do not fit.
     */
    private Short sort;
    private Integer platformGroupId;
    /**
     * Boxed, so null means no id has been set. Compare ids with equals, because == on Integer
     * compares references outside the cached -128 to 127 range.
     */
    private Integer dictionaryId;
    private Short status;

    public String getDictionaryName() {
        return dictionaryName;
    }

    public void setDictionaryName(String dictionaryName) {
        this.dictionaryName = dictionaryName;
    }

    public String getDictionaryKey() {
        return dictionaryKey;
    }

    public void setDictionaryKey(String dictionaryKey) {
        this.dictionaryKey = dictionaryKey;
    }

    public Integer getDictionaryTypeId() {
        return dictionaryTypeId;
    }

    public void setDictionaryTypeId(Integer dictionaryTypeId) {
        this.dictionaryTypeId = dictionaryTypeId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Short getSort() {
        return sort;
    }

    public void setSort(Short sort) {
        this.sort = sort;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(Integer dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

}
