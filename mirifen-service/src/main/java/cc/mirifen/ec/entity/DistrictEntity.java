/*
 * Holds one district row as a plain serializable bean with no logic. It has a code, a name, a
 * parent code kept as a plain string, and three Integer status fields.
 */
package cc.mirifen.ec.entity;

import java.io.Serializable;

/**
 * District of the ec service with its delivery flags.
 */
public class DistrictEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    /**
     * Only a string, so nothing checks that a district with this code exists, and null or empty
     * values are accepted.
     */
    private String parentcode;
    /**
     * The three status fields are independent Integers, where null means unset.
     */
    private Integer nomalstatus;
    private Integer coldstatus;
    private Integer freshstatus;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentcode() {
        return parentcode;
    }

    public void setParentcode(String parentcode) {
        this.parentcode = parentcode;
    }

    public Integer getNomalstatus() {
        return nomalstatus;
    }

    public void setNomalstatus(Integer nomalstatus) {
        this.nomalstatus = nomalstatus;
    }

    public Integer getColdstatus() {
        return coldstatus;
    }

    public void setColdstatus(Integer coldstatus) {
        this.coldstatus = coldstatus;
    }

    public Integer getFreshstatus() {
        return freshstatus;
    }

    public void setFreshstatus(Integer freshstatus) {
        this.freshstatus = freshstatus;
    }
}
