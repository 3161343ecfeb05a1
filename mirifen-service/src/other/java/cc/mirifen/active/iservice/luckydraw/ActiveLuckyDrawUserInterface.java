package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserMessageVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Draw-user records use an Integer primary key.
 */
public interface ActiveLuckyDrawUserInterface extends
    BaseInterface<ActiveLuckyDrawUserEntity, Integer> {

  /**
   * 获取导出列表
   *
   * @param luckyDrawId
   * @return
   */
  List<ActiveLuckyDrawUserEntity> getDrawUserList(String luckyDrawId);

  /**
   * 更新抽奖记录
   *
   * @param activeNo
   * @param prizeEntity
   * @return
   */
  BaseJsonVo updateDrawUser(String activeNo, ActiveLuckyDrawPrizeEntity prizeEntity);

  /**
   * 开启抽奖活动
   *
   * @param drawId
   * @return
   */
  BaseJsonVo openLuckyDraw(String drawId);

  /**
   * 开启下一期
   *
   * @param drawId
   * @return
   */
  BaseJsonVo buildNextPeriod(String drawId);

  /**
   * 生成抽奖名单
   *
   * @param luckyDraw
   * @param prizeEntity
   * @return
   */
  BaseJsonVo<List<ActiveLuckyDrawUserEntity>> generateDrawUsers(ActiveLuckyDrawEntity luckyDraw, ActiveLuckyDrawPrizeEntity prizeEntity,List<ActiveLuckyDrawUserEntity> list);

  /**
   * 获取分页列表
   *
   * @param luckyDrawId
   * @param pageNo
   * @param pageSize
   * @return
   */
  PageInfo getDrawUserList(String luckyDrawId, Integer pageNo, Integer pageSize);

  /**
   * 设置中奖名单
   *
   * @param xmlDesc
   * @param activeNo
   * @param bindCode
   * @return
   */
  BaseJsonVo setFixUser(String xmlDesc, String activeNo, String bindCode);

  /**
   * 设置中奖名单
   *
   * @param drawId
   * @return
   */
  BaseJsonVo setFixUser(Integer drawId);

  /**
   * 获取抽奖用户信息字符串列表
   * @param luckyDrawId
   * @return
   */
  List<ActiveLuckyDrawUserMessageVo> getLuckyUserMessage(String luckyDrawId);

  /**
   * 发码成功，更新状态
   * @param drawUserId
   * @param excelLogId
   * @return
   */
  BaseJsonVo setLineOffTakeDrawSuccess(Integer drawUserId,String excelLogId);
}
