/*
 * Describes a dictionary type by name, remark and id. DictionaryEntity carries a field of the same
 * name and type, dictionaryTypeId.
 */
package cc.mirifen.mall.entity.dictionary;

import java.io.Serializable;

/**
 * Dictionary type entity.
 */
public class DictionaryTypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remark;
    private String typeName;
    /**
     * Boxed Integer, so compare it with equals against DictionaryEntity.getDictionaryTypeId(), not
     * with ==.
     */
    private Integer dictionaryTypeId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getDictionaryTypeId() {
        return dictionaryTypeId;
    }

    public void setDictionaryTypeId(Integer dictionaryTypeId) {
        this.dictionaryTypeId = dictionaryTypeId;
    }

}
