/*
 * Serializable query parameters for dictionary details: optional filters on dicId, dicKey and
 * dicValue, plus a page number and a page size.
 */
package cc.mirifen.scrm.entity.option;

import java.io.Serializable;

public class DictionaryDetailQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String dicValue;
    private Integer dicId;
    private String dicKey;
    /**
     * The paging fields are boxed Integers and default to null. Whatever reads them must supply
     * its own defaults before using them in arithmetic, such as computing an offset from page
     * number and size.
     */
    private Integer pageNum;
    private Integer pageSize;

    public String getDicValue() {
        return dicValue;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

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

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
