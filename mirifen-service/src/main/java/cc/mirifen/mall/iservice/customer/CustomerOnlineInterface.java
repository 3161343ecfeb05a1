/*
 * Saves a CustomerOnlineEntity with a BaseJsonVo result, and reports as a boolean whether a
 * customer id already has a record.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;

public interface CustomerOnlineInterface {
    BaseJsonVo saveCustomerOnline(CustomerOnlineEntity customerOnline);

    boolean checkIsExistOnline(String customerId);
}
