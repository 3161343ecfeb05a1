/*
 * Holds one page of user-to-external-user pairs. Each customer_list entry carries a userid and an
 * external_userid, next_cursor gives the position for the following page, and the status fields
 * are inherited from BaseResult.
 */
package weixin.popular.bean.qy.moment;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import weixin.popular.bean.BaseResult;

public class MomentCustomerListResult extends BaseResult implements Serializable {

    /**
     * Null when the reply omits next_cursor; the value is stored as received and never interpreted
     * here.
     */
    @JSONField(name = "next_cursor")
    private String nextCursor;

    @JSONField(name = "customer_list")
    private List<MomentCustomerList> customerList;

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public List<MomentCustomerList> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<MomentCustomerList> customerList) {
        this.customerList = customerList;
    }

    /**
     * Each entry holds one userid and one external_userid as separate strings; the class does no
     * grouping or deduplication across entries.
     */
    public static class MomentCustomerList {

        @JSONField(name = "userid")
        private String userid;
        @JSONField(name = "external_userid")
        private String externalUserid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getExternalUserid() {
            return externalUserid;
        }

        public void setExternalUserid(String externalUserid) {
            this.externalUserid = externalUserid;
        }
    }
}
