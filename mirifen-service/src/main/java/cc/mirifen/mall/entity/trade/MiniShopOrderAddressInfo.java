/*
 * Holds six address strings under snake_case names; under JavaBeans naming getDetailed_address
 * gives the property detailed_address, so bean-based mapping keeps these exact keys, and renaming
 * a field or accessor changes the key it reads or writes.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mini shop order address info.
 */
public class MiniShopOrderAddressInfo implements Serializable {

    /**
     * Fixing serialVersionUID at 1 keeps serialized instances readable after recompiling; changing
     * it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String city;
    private String detailed_address;
    private String province;
    private String receiver_name;
    /**
     * Kept as a String, so leading zeros or separators in the number survive unchanged.
     */
    private String tel_number;
    private String town;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getTel_number() {
        return tel_number;
    }

    public void setTel_number(String tel_number) {
        this.tel_number = tel_number;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

}
