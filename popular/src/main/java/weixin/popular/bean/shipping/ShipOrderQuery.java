/*
 * Holds the filter and paging inputs of an order query: pay_time_range, order_state, openid,
 * last_index and page_size. All are reference types, so unset ones stay null, and toString lists
 * them all.
 */
package weixin.popular.bean.shipping;

public class ShipOrderQuery {
    private PayTimeRange pay_time_range;
    private Integer order_state;
    private String openid;
    private String last_index;
    /**
     * Integer, so leaving it unset keeps null rather than 0.
     */
    private Integer page_size;

    public ShipOrderQuery() {
    }

    public PayTimeRange getPay_time_range() {
        return pay_time_range;
    }

    public void setPay_time_range(PayTimeRange pay_time_range) {
        this.pay_time_range = pay_time_range;
    }

    public Integer getOrder_state() {
        return order_state;
    }

    public void setOrder_state(Integer order_state) {
        this.order_state = order_state;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getLast_index() {
        return last_index;
    }

    public void setLast_index(String last_index) {
        this.last_index = last_index;
    }

    public Integer getPage_size() {
        return page_size;
    }

    public void setPage_size(Integer page_size) {
        this.page_size = page_size;
    }

    @Override
    public String toString() {
        // order_state is an Integer but is printed inside single quotes, for example
        // order_state='2' or order_state='null'.
        return "ShipOrderQuery{" +
                "pay_time_range=" + pay_time_range +
                ", order_state='" + order_state + '\'' +
                ", openid='" + openid + '\'' +
                ", last_index='" + last_index + '\'' +
                ", page_size=" + page_size +
                '}';
    }
}
