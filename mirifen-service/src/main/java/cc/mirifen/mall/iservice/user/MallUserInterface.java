/*
 * Binds the shared BaseInterface to MallUserEntity with String keys and adds no methods of its
 * own.
 */
package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.user.MallUserEntity;

public interface MallUserInterface extends BaseInterface<MallUserEntity, String> {
}
