/*
 * Binds BaseInterface to MaterialLinkEntity with an Integer second type argument, adding no
 * methods.
 */
package cc.mirifen.scrm.iservice.material;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.material.MaterialLinkEntity;

public interface MaterialLinkInterface extends BaseInterface<MaterialLinkEntity, Integer> {
}
