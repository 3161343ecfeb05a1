/*
 * Service contract for love value history records, keyed by Integer, adding an insert that reports
 * success as a boolean.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveHistoryEntity;

public interface ReunionCustomerLoveHistoryInterface extends BaseInterface<ReunionCustomerLoveHistoryEntity, Integer> {
	boolean insertHistory(ReunionCustomerLoveHistoryEntity hisotry);
}
