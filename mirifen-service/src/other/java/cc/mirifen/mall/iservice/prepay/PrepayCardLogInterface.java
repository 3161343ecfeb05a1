/*
 * Card log records get only the generic BaseInterface operations keyed by Integer, with no added
 * methods.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardLogEntity;

public interface PrepayCardLogInterface extends BaseInterface<PrepayCardLogEntity,Integer> {

}
