/*
 * Declares operations on a customer's free pool over CustomerFreeEntity keyed by Integer: listing
 * one customer's pool as view objects, and disabling or cleaning one entry by its free id.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerFreeEntity;
import cc.mirifen.mall.entity.customer.CustomerFreeEntityVo;

import java.util.List;

public interface CustomerFreeInterface extends BaseInterface<CustomerFreeEntity, Integer> {

    BaseJsonVo disabledFreePoolProduct(Integer freeId);

    List<CustomerFreeEntityVo> getCustomerFreePool(String customerId);

    BaseJsonVo cleanFreePoolProduct(Integer freeId);

}
