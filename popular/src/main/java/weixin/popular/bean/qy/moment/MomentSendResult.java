/*
 * Holds one page of external user ids from customer_list, each wrapped in a MomentSend with a
 * single external_userid field. It also carries the next_cursor for the following page, and
 * errcode and errmsg come from BaseResult.
 */
package weixin.popular.bean.qy.moment;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import weixin.popular.bean.BaseResult;

public class MomentSendResult extends BaseResult implements Serializable {

    @JSONField(name = "next_cursor")
    private String nextCursor;

    /**
     * Read from the same customer_list key as MomentCustomerListResult, but here the elements hold
     * only the external user id.
     */
    @JSONField(name = "customer_list")
    private List<MomentSend> customerList;

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public List<MomentSend> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<MomentSend> customerList) {
        this.customerList = customerList;
    }

    public static class MomentSend {

        @JSONField(name = "external_userid")
        private String externalUserid;

        public String getExternalUserid() {
            return externalUserid;
        }

        public void setExternalUserid(String externalUserid) {
            this.externalUserid = externalUserid;
        }
    }
}
