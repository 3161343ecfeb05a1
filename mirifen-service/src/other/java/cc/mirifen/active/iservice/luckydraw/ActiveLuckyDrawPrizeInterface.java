package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * Prizes use a String primary key and belong to a draw through luckyDrawId.
 */
public interface ActiveLuckyDrawPrizeInterface
    extends BaseInterface<ActiveLuckyDrawPrizeEntity,String> {

  /**
   * 获取奖项列表
   * @param luckyDrawId
   * @return
   */
  List<ActiveLuckyDrawPrizeEntity> luckyDrawPrizeList(String luckyDrawId);

  /**
   * 获取奖项
   * @param prizeId
   * @return
   */
  BaseJsonVo getLuckyDrawPrize(String prizeId);

  /**
   * 新增奖项
   * @param obj
   * @return
   */
  BaseJsonVo addLuckyDrawPrize(ActiveLuckyDrawPrizeEntity obj);

  /**
   * 删除奖项
   * @param prizeId
   * @return
   */
  BaseJsonVo deleteLuckyDrawPrize(String prizeId);

  /**
   * 获取奖项名称
   * @param level
   * @return
   */
  String getPrizeLevelName(Integer level);

  /**
   * 设置中奖名单
   * @param fixCustomerId
   * @param prizeId
   * @param drawType
   * @param fixCustomerCount
   * @return
   */
  BaseJsonVo setFixUser(String fixCustomerId,String prizeId,Integer drawType,Integer fixCustomerCount);

  /**
   * 新建新一期奖项
   * @param luckyDrawId
   * @return
   */
  BaseJsonVo buildNextPrize(String luckyDrawId,String oldPrizeId);
}
