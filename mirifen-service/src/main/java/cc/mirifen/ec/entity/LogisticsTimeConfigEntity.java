/*
 * Holds one delivery time configuration row as a plain serializable bean with no logic. Its
 * district is named by province, city and area name strings, unlike DistrictEntity, which keys on
 * a code.
 */
package cc.mirifen.ec.entity;

import java.io.Serializable;

/**
 * Delivery time configuration of a district in the ec service.
 */
public class LogisticsTimeConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cprovincename;
    private String ccityname;
    private String careaname;
    /**
     * type and status are Integers whose values are not defined here, where null means unset.
     */
    private Integer type;
    private Integer status;

    public String getCprovincename() {
        return cprovincename;
    }

    public void setCprovincename(String cprovincename) {
        this.cprovincename = cprovincename;
    }

    public String getCcityname() {
        return ccityname;
    }

    public void setCcityname(String ccityname) {
        this.ccityname = ccityname;
    }

    public String getCareaname() {
        return careaname;
    }

    public void setCareaname(String careaname) {
        this.careaname = careaname;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
