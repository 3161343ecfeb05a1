/*
 * Serializable holder for one boxed Integer, ispreposition, read and written only through its
 * getter and setter.
 */
package cc.mirifen.mall.entity.kw;

import java.io.Serializable;

/**
 * Sys kw entity.
 */
public class SysKwEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it stays null until set rather than 0.
     */
    private Integer ispreposition;

    public Integer getIspreposition() {
        return ispreposition;
    }

    public void setIspreposition(Integer ispreposition) {
        this.ispreposition = ispreposition;
    }

}
