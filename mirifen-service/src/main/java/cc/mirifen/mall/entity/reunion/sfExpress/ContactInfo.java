/*
 * Serializable bean for one contact entry with a phone number, an address split into country,
 * province, city and county, and a numeric contact type; it has only getters and setters and
 * checks nothing.
 */
package cc.mirifen.mall.entity.reunion.sfExpress;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String city;
    private String contact;
    /**
     * Boxed Integer, so an unset type reads as null rather than 0; comparing it with == against an
     * int unboxes it and throws on null.
     */
    private Integer contactType;
    private String country;
    private String county;
    private String province;
    /**
     * Held as a String, so leading zeros, plus signs or separators are kept exactly as given.
     */
    private String tel;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Integer getContactType() {
        return contactType;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
