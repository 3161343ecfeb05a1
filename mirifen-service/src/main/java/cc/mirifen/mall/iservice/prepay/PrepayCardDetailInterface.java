/*
 * Service contract for prepaid card detail records, adding nothing beyond the BaseInterface
 * operations keyed by Integer.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;

public interface PrepayCardDetailInterface extends BaseInterface<PrepayCardDetailEntity, Integer> {
}
