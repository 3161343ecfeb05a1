package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * Lucky draws use a String primary key. buildNextPeriod is also declared on
 * ActiveLuckyDrawUserInterface with the same signature.
 */
public interface ActiveLuckyDrawInterface
    extends BaseInterface<ActiveLuckyDrawEntity, String> {

  /**
   * 关联积分活动列表
   * @param bindCode
   * @param pageNo
   * @param pageSize
   * @return
   */
  BaseJsonVo luckyDrawListByBindCode(String bindCode, Integer pageNo, Integer pageSize);

  /**
   * 获取
   * @param id
   * @return
   */
  BaseJsonVo getLuckyDraw(String id);

  /**
   * 新增
   * @param obj
   * @return
   */
  BaseJsonVo<ActiveLuckyDrawEntity> addLuckyDraw(ActiveLuckyDrawEntity obj);

  /**
   * 彻底删除
   * @param id
   * @return
   */
  BaseJsonVo deleteLuckyDraw(String id);

  /**
   * 获取开启状态的抽奖活动
   * @return
   */
  ActiveLuckyDrawEntity getOpenLuckyDraw();

  /**
   * 更新抽奖判断
   * @param id
   * @param checkStock 是否需判断库存
   * @return
   */
  BaseJsonVo updateDrawCheck(String id, Integer checkStock);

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
