/*
 * Binds the shared base interface to MallFreeProductEntity, keyed by String rather than Integer.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;

public interface MallFreeProductInterface extends BaseInterface<MallFreeProductEntity, java.lang.String> {

}
