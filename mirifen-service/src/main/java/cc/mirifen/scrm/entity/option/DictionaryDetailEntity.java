/*
 * Serializable key and value pair that belongs to the dictionary identified by dicId, with an
 * integer id of its own.
 */
package cc.mirifen.scrm.entity.option;

import java.io.Serializable;

public class DictionaryDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * dicId is an Integer, the same type as OptionDictionaryEntity.id, so the two can be compared
     * with equals after null checks and without conversion.
     */
    private Integer dicId;
    private String dicKey;
    private String dicValue;
    private Integer id;

    public Integer getDicId() {
        return dicId;
    }

    public void setDicId(Integer dicId) {
        this.dicId = dicId;
    }

    public String getDicKey() {
        return dicKey;
    }

    public void setDicKey(String dicKey) {
        this.dicKey = dicKey;
    }

    public String getDicValue() {
        return dicValue;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
