/*
 * Inherits only BaseInterface's generic operations for MallDeliverEntity keyed by Integer.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.deliver.MallDeliverEntity;

public interface MallDeliverInterface  extends BaseInterface<MallDeliverEntity,Integer> {

}
