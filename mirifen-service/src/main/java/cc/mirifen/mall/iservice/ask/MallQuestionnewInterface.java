/*
 * Generic base contract for MallQuestionnewEntity keyed by String ids, adding no methods.
 */
package cc.mirifen.mall.iservice.ask;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.ask.MallQuestionnewEntity;

public interface MallQuestionnewInterface extends BaseInterface<MallQuestionnewEntity,String> {
}
