/*
 * Binds BaseInterface to OperateTypeEntity with an Integer second type argument and adds nothing.
 */
package cc.mirifen.scrm.iservice.property;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.property.OperateTypeEntity;

public interface OperateTypeInterface extends BaseInterface<OperateTypeEntity, Integer> {
}
