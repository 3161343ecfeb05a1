package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

//幸运大转盘活动
public interface ActiveLuckyDrawInterface extends BaseInterface<ActiveLuckyDrawEntity, String> {


    /**
     * 通过活动编号获取相应的配置
     *
     * @param activeNo
     * @return
     */
    public ActiveLuckyDrawEntity getCurrentLuckyDraw(String activeNo);

    /**
     * 奖品等级对应的名称
     *
     * @param level
     * @return
     */
    public String getDrawLevelName(Integer level);

  /**
   * 获取开启状态的抽奖活动
   * @return
   */
  ActiveLuckyDrawEntity getOpenLuckyDraw();

  /**
   * 更新奖项判断
   * @param id
   * @return
   */
  BaseJsonVo updatePrizeCheck(String id);

  /**
   * 开启下一期
   * @param id
   * @return
   */
  BaseJsonVo buildNextPeriod(String id);
}
