package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerFreeLogEntity;

/**
 * type, operation and status are boxed Integers, so a null value compiles for each.
 */
public interface CustomerFreeLogInterface extends BaseInterface<CustomerFreeLogEntity, Integer>{
	/**
	 * 保存赠品操作日志
	 * @param operationUser
	 * @param orderNo
	 * @param type
	 * @param operation
	 * @param status
	 */
	void insertCustomerFreeLog(String operationUser, String orderNo, Integer type, Integer operation, Integer status);
}
