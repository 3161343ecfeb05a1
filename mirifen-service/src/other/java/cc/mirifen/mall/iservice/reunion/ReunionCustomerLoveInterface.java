/*
 * Service contract for a customer's love value record, keyed by a String ID, with an update and a
 * subtraction from a given start value, both reporting success as a boolean.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;

import java.math.BigDecimal;

public interface ReunionCustomerLoveInterface extends BaseInterface<ReunionCustomerLoveEntity, String> {
	boolean updateCustomerLove(ReunionCustomerLoveEntity love);
	/**
	 * 减掉用户的爱心值
	 * @param customerId
	 * @param startValue
	 * @param subValue
	 * @return
	 */
	boolean subtractLoveValue(String customerId,BigDecimal startValue,BigDecimal subValue);
}
