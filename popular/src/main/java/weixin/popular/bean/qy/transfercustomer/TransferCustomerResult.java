/*
 * Holds the per-customer outcome of a transfer call. The customer list pairs each external_userid
 * with its own errcode, separate from the call-level errcode inherited from BaseResult.
 */
package weixin.popular.bean.qy.transfercustomer;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import weixin.popular.bean.BaseResult;

public class TransferCustomerResult extends BaseResult implements Serializable {

    @JSONField(name = "customer")
    private List<TransferCustomer> customer;

    public List<TransferCustomer> getCustomer() {
        return customer;
    }

    public void setCustomer(List<TransferCustomer> customer) {
        this.customer = customer;
    }

    public static class TransferCustomer {

        @JSONField(name = "external_userid")
        private String externalUserId;

        /**
         * Kept as a String and read from the errcode key of each list entry, so it does not
         * replace the top-level errcode of BaseResult that describes the whole call.
         */
        @JSONField(name = "errcode")
        private String errcode;

        public String getExternalUserId() {
            return externalUserId;
        }

        public void setExternalUserId(String externalUserId) {
            this.externalUserId = externalUserId;
        }

        public String getErrcode() {
            return errcode;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }
    }
}
