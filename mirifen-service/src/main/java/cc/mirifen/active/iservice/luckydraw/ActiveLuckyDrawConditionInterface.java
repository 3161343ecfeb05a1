/*
 * Declares the lucky-draw condition service: the generic base operations keyed by an Integer id,
 * plus one call that returns the draw rule options.
 */
package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawConditionEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

public interface ActiveLuckyDrawConditionInterface
    extends BaseInterface<ActiveLuckyDrawConditionEntity, Integer> {

  /**
   * 获取抽奖规则选项
   * @return
   */
  BaseJsonVo getConditionOptions();

}
