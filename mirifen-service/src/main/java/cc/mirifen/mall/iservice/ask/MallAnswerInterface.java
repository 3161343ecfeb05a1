/*
 * Generic base contract for MallAnswerEntity keyed by String ids, adding no methods.
 */
package cc.mirifen.mall.iservice.ask;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.ask.MallAnswerEntity;

public interface  MallAnswerInterface extends BaseInterface<MallAnswerEntity,String> {

}
