// Stand-in for the weixin-popular class weixin.popular.bean.qy.transfercustomer.TransferResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.transfercustomer;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * Answer of externalcontact/transfer_result.
 */
public class TransferResult extends BaseResult {

    private List<Customer> customer;

    @JSONField(name = "next_cursor")
    private String nextCursor;

    public List<Customer> getCustomer() {
        return customer;
    }

    public void setCustomer(List<Customer> customer) {
        this.customer = customer;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public static class Customer {

        @JSONField(name = "external_userid")
        private String externalUserId;

        private Integer status;

        /** Seconds since the epoch. */
        @JSONField(name = "takeover_time")
        private Long takeoverTime;

        public String getExternalUserId() {
            return externalUserId;
        }

        public void setExternalUserId(String externalUserId) {
            this.externalUserId = externalUserId;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Long getTakeoverTime() {
            return takeoverTime;
        }

        public void setTakeoverTime(Long takeoverTime) {
            this.takeoverTime = takeoverTime;
        }
    }
}
