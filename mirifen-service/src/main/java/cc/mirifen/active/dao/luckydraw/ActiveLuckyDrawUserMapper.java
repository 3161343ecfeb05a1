/*
 * MyBatis mapper for lucky-draw users keyed by Integer. On top of BaseDao it returns message views
 * for the users of one draw, selected by the draw id.
 */
package cc.mirifen.active.dao.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserEntity;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawUserMessageVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveLuckyDrawUserMapper extends BaseDao<ActiveLuckyDrawUserEntity, Integer> {

    /**
     * 抽奖的预约用户及中奖信息（开奖通知用）
     */
    List<ActiveLuckyDrawUserMessageVo> getLuckyUserMessage(@Param("luckyDrawId") String luckyDrawId);
}
