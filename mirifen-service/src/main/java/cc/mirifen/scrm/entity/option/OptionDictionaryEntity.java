/*
 * Serializable header record of a dictionary. It holds an id, a name, integer type and key type
 * codes, a stored SQL string, and creation and update times.
 */
package cc.mirifen.scrm.entity.option;

import java.io.Serializable;
import java.util.Date;

public class OptionDictionaryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer dicType;
    /**
     * Both Date fields are returned by reference, so changing a returned Date changes this record.
     * Either field is null until set.
     */
    private Date createTime;
    private Date updateTime;
    /**
     * This class only stores and returns this string; it neither parses nor runs it.
     */
    private String dicUpdateSql;
    private Integer dicKeyType;
    private String dicName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDicType() {
        return dicType;
    }

    public void setDicType(Integer dicType) {
        this.dicType = dicType;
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

    public String getDicUpdateSql() {
        return dicUpdateSql;
    }

    public void setDicUpdateSql(String dicUpdateSql) {
        this.dicUpdateSql = dicUpdateSql;
    }

    public Integer getDicKeyType() {
        return dicKeyType;
    }

    public void setDicKeyType(Integer dicKeyType) {
        this.dicKeyType = dicKeyType;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }
}
