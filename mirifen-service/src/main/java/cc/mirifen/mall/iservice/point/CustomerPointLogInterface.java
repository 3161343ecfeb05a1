/*
 * Declares the points log service, relying only on generic base operations keyed by Integer.
 */
package cc.mirifen.mall.iservice.point;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.point.CustomerPointLogEntity;

public interface CustomerPointLogInterface extends BaseInterface<CustomerPointLogEntity, Integer> {
}
