/*
 * Declares the contract for lucky-draw participant records keyed by Integer. It covers the
 * user-facing flow: reading the current draw, reserving, fetching a prize and taking one. It also
 * covers the management side: the export list, opening a draw, generating the participant list and
 * building user message entries. generateDrawUsers parameterises its BaseJsonVo result with the
 * produced list of user entities.
 */
package cc.mirifen.active.iservice.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawPrizeEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserMessageVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface ActiveLuckyDrawUserInterface extends BaseInterface<ActiveLuckyDrawUserEntity, Integer> {

    BaseJsonVo getCurrentLucky(String bindcode, String openId);

    BaseJsonVo reserveLucky(String bindcode, String openId, Integer num);

    BaseJsonVo getLuckyPrize(String cinemaCode, String openId);

    /**
     * Takes the servlet request together with the order id and the current customer, so
     * implementations can read request data while handling the prize.
     */
    BaseJsonVo takeLuckyPrize(HttpServletRequest hsr, String orderId, CustomerDetailVo user);

  /**
   * 获取导出列表
   *
   * @param luckyDrawId
   * @return
   */
  List<ActiveLuckyDrawUserEntity> getDrawUserList(String luckyDrawId);

  /**
   * 开启抽奖活动
   *
   * @param drawId
   * @return
   */
  BaseJsonVo openLuckyDraw(String drawId);

  /**
   * 生成抽奖名单
   *
   * @param luckyDraw
   * @param prizeEntity
   * @return
   */
  BaseJsonVo<List<ActiveLuckyDrawUserEntity>> generateDrawUsers(ActiveLuckyDrawEntity luckyDraw, ActiveLuckyDrawPrizeEntity prizeEntity,List<ActiveLuckyDrawUserEntity> list);

  /**
   * 获取抽奖用户信息字符串列表
   * @param luckyDrawId
   * @return
   */
  List<ActiveLuckyDrawUserMessageVo> getLuckyUserMessage(String luckyDrawId);
}
