package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;

/**
 * Binds the shared base interface to MallProductGroupEntity, keyed by String rather than Integer.
 */
public interface MallProductGroupInterface extends BaseInterface<MallProductGroupEntity, java.lang.String> {
}
