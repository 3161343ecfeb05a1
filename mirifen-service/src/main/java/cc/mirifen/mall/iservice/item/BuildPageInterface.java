/*
 * Exposes only the generic BaseInterface operations for BuildPageEntity records keyed by Integer.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.item.BuildPageEntity;

public interface BuildPageInterface
        extends BaseInterface<BuildPageEntity, Integer> {
}
