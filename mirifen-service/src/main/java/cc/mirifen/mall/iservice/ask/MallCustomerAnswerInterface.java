/*
 * Generic base contract for MallCustomerAnswerEntity, keyed by Integer ids rather than String,
 * adding no methods.
 */
package cc.mirifen.mall.iservice.ask;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.ask.MallCustomerAnswerEntity;

public interface MallCustomerAnswerInterface extends BaseInterface<MallCustomerAnswerEntity, Integer> {
}
