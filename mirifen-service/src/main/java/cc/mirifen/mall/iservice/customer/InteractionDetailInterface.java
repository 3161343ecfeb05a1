/*
 * Adds nothing to BaseInterface, so InteractionDetailEntity records use only its inherited
 * operations, which are keyed by Integer.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.InteractionDetailEntity;

public interface InteractionDetailInterface extends BaseInterface<InteractionDetailEntity, Integer> {
}
