/*
 * Pairs a customer's profile details with account binding data in one serializable object, holding
 * both by reference.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class CustomerInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are null until set. The getters return the same objects, so edits made through
     * them change this wrapper.
     */
    private CustomerInfoDetailEntity customerDetail;
    private CustomerMobilePassWordVo customerInfo;

    public CustomerInfoDetailEntity getCustomerDetail() {
        return customerDetail;
    }

    public void setCustomerDetail(CustomerInfoDetailEntity customerDetail) {
        this.customerDetail = customerDetail;
    }

    public CustomerMobilePassWordVo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerMobilePassWordVo customerInfo) {
        this.customerInfo = customerInfo;
    }
}
