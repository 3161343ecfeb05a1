/*
 * Plain holder of two contact strings, consignor_contact and receiver_contact, used as a field
 * type by Shipping and by the ShippItem entries of ShipOrderListResult; toString prints both in
 * single quotes.
 */
package weixin.popular.bean.shipping;

public class Contact {
    private String consignor_contact;
    private String receiver_contact;

    public Contact() {
    }

    public String getConsignor_contact() {
        return consignor_contact;
    }

    public void setConsignor_contact(String consignor_contact) {
        this.consignor_contact = consignor_contact;
    }

    public String getReceiver_contact() {
        return receiver_contact;
    }

    public void setReceiver_contact(String receiver_contact) {
        this.receiver_contact = receiver_contact;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "consignor_contact='" + consignor_contact + '\'' +
                ", receiver_contact='" + receiver_contact + '\'' +
                '}';
    }
}
