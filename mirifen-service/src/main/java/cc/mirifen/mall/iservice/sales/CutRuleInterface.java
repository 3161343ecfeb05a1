/*
 * Binds the shared base interface to CutRuleEntity with Integer keys, adding no methods.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sales.CutRuleEntity;

public interface CutRuleInterface extends BaseInterface<CutRuleEntity, java.lang.Integer>{
}
