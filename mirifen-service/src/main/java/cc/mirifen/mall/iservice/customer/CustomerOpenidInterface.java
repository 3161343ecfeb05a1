/*
 * Adds one void call with no arguments to the BaseInterface operations for CustomerOpenidEntity,
 * which are keyed by String ids.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;

/**
 * 用户微信信息操作接口
 */
public interface CustomerOpenidInterface extends BaseInterface<CustomerOpenidEntity, String> {
    void saveCustomerSource();
}
