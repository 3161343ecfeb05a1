/*
 * Describes one order by merchant_order_no, an OrderDetailJumpLink and a list of Item entries, and
 * is the element type of UploadOrder's order_list. Its toString prints the link and items through
 * their own toString methods.
 */
package weixin.popular.bean.shipping;

import java.util.List;

public class Order {
    /**
     * Kept as a String, so order numbers with leading zeros or letters keep their exact form.
     */
    private String merchant_order_no;
    private OrderDetailJumpLink order_detail_jump_link;
    private List<Item> item_list;

    public Order() {
    }

    public String getMerchant_order_no() {
        return merchant_order_no;
    }

    public void setMerchant_order_no(String merchant_order_no) {
        this.merchant_order_no = merchant_order_no;
    }

    public OrderDetailJumpLink getOrder_detail_jump_link() {
        return order_detail_jump_link;
    }

    public void setOrder_detail_jump_link(OrderDetailJumpLink order_detail_jump_link) {
        this.order_detail_jump_link = order_detail_jump_link;
    }

    public List<Item> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<Item> item_list) {
        this.item_list = item_list;
    }

    @Override
    public String toString() {
        return "Order{" +
                "merchant_order_no='" + merchant_order_no + '\'' +
                ", order_detail_jump_link=" + order_detail_jump_link +
                ", item_list=" + item_list +
                '}';
    }
}
