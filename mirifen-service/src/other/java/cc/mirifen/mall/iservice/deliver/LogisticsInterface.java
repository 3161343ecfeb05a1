/*
 * Only BaseInterface's generic operations on LogisticsEntity, here keyed by String ids.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.deliver.LogisticsEntity;

public interface LogisticsInterface extends BaseInterface<LogisticsEntity,String> {

}
