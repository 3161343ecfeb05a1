/*
 * Holds one pay type row as a mutable bean of five nullable Integer fields: its own id,
 * pPaytypeId, a cash type, an isleaf flag and a sort value.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall pay type entity.
 */
public class MallPayTypeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer pPaytypeId;
    private Integer cashType;
    private Integer paytypeId;
    private Integer isleaf;
    private Integer sort;

    /**
     * The accessor spelling getpPaytypeId, with a lowercase p after get, is what JavaBeans
     * introspection maps to the property pPaytypeId. Renaming it to getPPaytypeId would make
     * introspection report the property as PPaytypeId instead.
     */
    public Integer getpPaytypeId() {
        return pPaytypeId;
    }

    public void setpPaytypeId(Integer pPaytypeId) {
        this.pPaytypeId = pPaytypeId;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public Integer getPaytypeId() {
        return paytypeId;
    }

    public void setPaytypeId(Integer paytypeId) {
        this.paytypeId = paytypeId;
    }

    public Integer getIsleaf() {
        return isleaf;
    }

    public void setIsleaf(Integer isleaf) {
        this.isleaf = isleaf;
    }


    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
