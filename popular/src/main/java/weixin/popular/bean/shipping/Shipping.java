/*
 * Holds one shipment entry with tracking_no, express_company, item_desc and a Contact. Its
 * toString embeds the Contact's own toString, so a set contact prints as
 * Contact{consignor_contact='…', receiver_contact='…'}.
 */
package weixin.popular.bean.shipping;

public class Shipping {
    private String tracking_no;
    private String express_company;
    /**
     * Named item_desc, while the ShippItem entries in ShipOrderListResult use goods_desc instead.
     */
    private String item_desc;
    /**
     * Null unless set, in which case toString prints contact=null.
     */
    private Contact contact;

    public Shipping() {
    }

    public String getTracking_no() {
        return tracking_no;
    }

    public void setTracking_no(String tracking_no) {
        this.tracking_no = tracking_no;
    }

    public String getExpress_company() {
        return express_company;
    }

    public void setExpress_company(String express_company) {
        this.express_company = express_company;
    }

    public String getItem_desc() {
        return item_desc;
    }

    public void setItem_desc(String item_desc) {
        this.item_desc = item_desc;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public String toString() {
        return "Shipping{" +
                "tracking_no='" + tracking_no + '\'' +
                ", express_company='" + express_company + '\'' +
                ", item_desc='" + item_desc + '\'' +
                ", contact=" + contact +
                '}';
    }
}
