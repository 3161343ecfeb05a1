/*
 * Declares a service over love-history records keyed by Integer, with one added query.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveHistoryEntity;

import java.math.BigDecimal;
import java.util.Map;

public interface ReunionCustomerLoveHistoryInterface extends BaseInterface<ReunionCustomerLoveHistoryEntity, java.lang.Integer>{

	/**
	 * Returns BigDecimal totals under String keys for one activity and one customer.
	 */
	Map<String, BigDecimal> countShareLove(String activeId, String customerId);
}
