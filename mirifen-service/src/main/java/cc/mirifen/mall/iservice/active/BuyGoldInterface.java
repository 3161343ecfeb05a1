/*
 * Extends the generic base contract for BuyGoldEntity with String ids, adding a map lookup by
 * customer and activity.
 */
package cc.mirifen.mall.iservice.active;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.active.BuyGoldEntity;

import java.util.Map;

public interface BuyGoldInterface extends BaseInterface<BuyGoldEntity, String> {
    Map<String,Object> getSopRecord(String customerId, String activeId);
}
