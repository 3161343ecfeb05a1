/*
 * Adds one boolean-returning update, taking an order id and a free id, to the base operations over
 * CustomerFreeRecordEntity.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerFreeRecordEntity;

public interface CustomerFreeRecordInterface extends BaseInterface<CustomerFreeRecordEntity, Integer> {

	boolean updateRecordUnUsed(String orderId, Integer freeId);
}
