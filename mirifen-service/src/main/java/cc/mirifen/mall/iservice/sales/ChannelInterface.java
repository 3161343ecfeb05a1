/*
 * Binds the shared base interface to ChannelEntity with Integer keys, adding no methods.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sales.ChannelEntity;

public interface ChannelInterface extends BaseInterface<ChannelEntity, java.lang.Integer>{
}
