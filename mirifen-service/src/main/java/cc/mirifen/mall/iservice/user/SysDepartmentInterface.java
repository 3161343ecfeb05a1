/*
 * Binds the shared BaseInterface to MallDepartmentEntity with Integer keys and adds no methods.
 */
package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.user.MallDepartmentEntity;

public interface SysDepartmentInterface extends BaseInterface<MallDepartmentEntity, Integer> {
}
