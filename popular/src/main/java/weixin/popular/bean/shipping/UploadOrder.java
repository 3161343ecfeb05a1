/*
 * Holds an upload of orders: order_key, an int logistics_type, a list of the package's top-level
 * Order entries, a payer and a String upload_time. Its toString prints the nested parts through
 * their own toString methods.
 */
package weixin.popular.bean.shipping;

import java.util.List;

public class UploadOrder {
    private OrderKey order_key;
    /**
     * Primitive int, so an UploadOrder built without calling the setter carries 0 here rather than
     * null, and an unset value cannot be told apart from 0.
     */
    private int logistics_type;
    /**
     * Refers to the top-level Order class, since UploadOrder declares no nested Order.
     */
    private List<Order> order_list;
    private Payer payer;
    private String upload_time;

    public UploadOrder() {
    }

    public OrderKey getOrder_key() {
        return order_key;
    }

    public void setOrder_key(OrderKey order_key) {
        this.order_key = order_key;
    }

    public int getLogistics_type() {
        return logistics_type;
    }

    public void setLogistics_type(int logistics_type) {
        this.logistics_type = logistics_type;
    }

    public List<Order> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<Order> order_list) {
        this.order_list = order_list;
    }

    public Payer getPayer() {
        return payer;
    }

    public void setPayer(Payer payer) {
        this.payer = payer;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public void setUpload_time(String upload_time) {
        this.upload_time = upload_time;
    }

    @Override
    public String toString() {
        return "UploadOrder{" +
                "order_key=" + order_key +
                ", logistics_type=" + logistics_type +
                ", order_list=" + order_list +
                ", payer=" + payer +
                ", upload_time='" + upload_time + '\'' +
                '}';
    }
}
