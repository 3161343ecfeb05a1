/*
 * Holds a list of DeliveryCom entries, each a delivery_id and delivery_name pair, and an Integer
 * count. The errcode and errmsg come from BaseResult, and toString prints them through its
 * getters.
 */
package weixin.popular.bean.shipping;

import java.util.List;

import weixin.popular.bean.BaseResult;

public class DeliveryComResult extends BaseResult {
    private List<DeliveryCom> delivery_list;
    /**
     * Stored as received; nothing here checks that it equals the size of delivery_list.
     */
    private Integer count;

    public DeliveryComResult() {
    }

    public List<DeliveryCom> getDelivery_list() {
        return delivery_list;
    }

    public void setDelivery_list(List<DeliveryCom> delivery_list) {
        this.delivery_list = delivery_list;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Prints the inherited status via getErrcode and getErrmsg, then the list, whose elements
        // print through DeliveryCom.toString, giving for example DeliveryCom{delivery_id='x',
        // delivery_name='y'} per entry.
        return "DeliveryComResult{" +
                "errcode='" + getErrcode() + '\'' +
                ", errmsg='" + getErrmsg() + '\'' +
                ", delivery_list=" + delivery_list +
                ", count=" + count +
                '}';
    }

    public static class DeliveryCom {
        private String delivery_id;
        private String delivery_name;

        public DeliveryCom() {
        }

        public String getDelivery_id() {
            return delivery_id;
        }

        public void setDelivery_id(String delivery_id) {
            this.delivery_id = delivery_id;
        }

        public String getDelivery_name() {
            return delivery_name;
        }

        public void setDelivery_name(String delivery_name) {
            this.delivery_name = delivery_name;
        }

        @Override
        public String toString() {
            return "DeliveryCom{" +
                    "delivery_id='" + delivery_id + '\'' +
                    ", delivery_name='" + delivery_name + '\'' +
                    '}';
        }
    }
}
