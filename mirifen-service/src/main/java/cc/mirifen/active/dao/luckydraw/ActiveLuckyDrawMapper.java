/*
 * MyBatis mapper for lucky draws keyed by String. Besides the BaseDao operations it looks up a
 * single draw by bind code, a single draw by no parameter, and counts draws overlapping a time
 * span.
 */
package cc.mirifen.active.dao.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.Date;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveLuckyDrawMapper extends BaseDao<ActiveLuckyDrawEntity, String> {

    /**
     * 当前一期抽奖（未开奖）
     */
    ActiveLuckyDrawEntity getCurrentLuckyDraw(@Param("bindCode") String bindCode);

    /**
     * 预约已结束、待开奖的抽奖
     */
    ActiveLuckyDrawEntity getOpenLuckyDraw();

    /**
     * 同一bindCode下与给定时间段重叠的其他抽奖数
     */
    int isExistsRepDate(@Param("beginTime") Date beginTime, @Param("endTime") Date endTime,
                        @Param("id") String id, @Param("bindCode") String bindCode);
}
