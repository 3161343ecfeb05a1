/*
 * Adds nothing to BaseInterface, typing it for MiniSchemeEntity keyed by Integer.
 */
package cc.mirifen.mall.iservice.minischeme;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;

public interface MiniSchemeInterface extends BaseInterface<MiniSchemeEntity, java.lang.Integer> {

}
