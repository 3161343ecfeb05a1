/*
 * A serializable record of one warehouse found by district, holding five String fields, ccode
 * through caddress, each with a plain getter and setter.
 */
package cc.mirifen.bd.entity;

import java.io.Serializable;

/**
 * Warehouse (store) found by district in the ec service.
 */
public class Warehouse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * AddressInvokeFallback.findStoreByDistrict returns null on failure, so code that reads these
     * fields from that call must null-check the response first.
     */
    private String ccode;
    private String cname;
    private String cemployeename;
    private String cphone;
    private String caddress;

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCemployeename() {
        return cemployeename;
    }

    public void setCemployeename(String cemployeename) {
        this.cemployeename = cemployeename;
    }

    public String getCphone() {
        return cphone;
    }

    public void setCphone(String cphone) {
        this.cphone = cphone;
    }

    public String getCaddress() {
        return caddress;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }
}
