/*
 * Holds one tracking entry, a tracking_no with its express_company, as an element of ShipOrder's
 * shipping_list; toString prints both values in single quotes, so a null shows as 'null'.
 */
package weixin.popular.bean.shipping;

public class ShipOrderItem {

    private String tracking_no;
    private String express_company;


    public ShipOrderItem() {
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

    @Override
    public String toString() {
        return "ShipOrderItem{" +
                "tracking_no='" + tracking_no + '\'' +
                ", express_company='" + express_company + '\'' +
                '}';
    }
}
