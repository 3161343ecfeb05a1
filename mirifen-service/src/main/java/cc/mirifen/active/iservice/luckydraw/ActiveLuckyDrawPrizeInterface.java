/*
 * Declares the contract for lucky-draw prize entities keyed by String. It covers list lookups by
 * draw id and mapping a numeric level to a display name. It also covers building the next round's
 * prize from the draw id and a previous prize id, with the result wrapped in BaseJsonVo.
 */
package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

public interface ActiveLuckyDrawPrizeInterface extends BaseInterface<ActiveLuckyDrawPrizeEntity, String> {

    List<ActiveLuckyDrawPrizeEntity> getDrawPrizeList(String drawId);

  /**
   * 获取奖项列表
   * @param luckyDrawId
   * @return
   */
  List<ActiveLuckyDrawPrizeEntity> luckyDrawPrizeList(String luckyDrawId);

  /**
   * 获取奖项名称
   * @param level
   * @return
   */
  String getPrizeLevelName(Integer level);

  /**
   * 新建新一期奖项
   * @param luckyDrawId
   * @return
   */
  BaseJsonVo buildNextPrize(String luckyDrawId,String oldPrizeId);
}
