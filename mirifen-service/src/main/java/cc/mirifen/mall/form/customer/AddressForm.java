/*
 * Carries the fields of a customer address request: owner and address ids, the consignee's phone
 * and name, the address text, an address type and an area id, each with a plain getter and setter.
 */
package cc.mirifen.mall.form.customer;

import cc.mirifen.common.form.ApiBaseForm;

public class AddressForm extends ApiBaseForm{
    private String customerId;
    /**
     * Identifies an existing address; the same form type is taken by both saveCustomerAddress and
     * updateCustomerAddress in the address interface.
     */
    private String addrId;
    private String consingeephone;
    private String consigneename;
    private String address;
    /**
     * Primitive int fields, so an unset address type or area id reads as 0 rather than null, and
     * absence cannot be told apart from an explicit 0.
     */
    private int addresstype;
    private int areaid;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getConsingeephone() {
        return consingeephone;
    }

    public void setConsingeephone(String consingeephone) {
        this.consingeephone = consingeephone;
    }

    public String getConsigneename() {
        return consigneename;
    }

    public void setConsigneename(String consigneename) {
        this.consigneename = consigneename;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAddresstype() {
        return addresstype;
    }

    public void setAddresstype(int addresstype) {
        this.addresstype = addresstype;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }
}
