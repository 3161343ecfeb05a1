/*
 * MyBatis mapper, registered through @Mapper, that reads and batch-inserts lucky draw jackpot rows
 * as ActiveLuckyDrawJackpotEntity with String keys, adding draw-specific queries to BaseDao's
 * generic ones.
 */
package cc.mirifen.active.dao.luckydraw;

import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawJackpotEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveLuckyDrawJackpotMapper extends BaseDao<ActiveLuckyDrawJackpotEntity,String> {

    List<Map<String, Object>> findJackypotOverviewList(String luckyDrawId);

    /**
     * The current period argument is bound under the name "period", so the query must refer to it
     * by that name and not currentPeriod.
     */
    List<Map> getLuckyDrawJackypotSortList(@Param("luckyDrawId") String luckyDrawId, @Param("period") Integer currentPeriod );

    List<Integer> findAllPeriod(String luckyDrawId);

    @Override
    int batchInsert(List<ActiveLuckyDrawJackpotEntity> entityList);

    List<ActiveLuckyDrawJackpotEntity> findCustomerPartRecord(@Param("customerId") String customerId, @Param("luckyDrawId") String luckyDrawId);

    /**
     * The activeNo argument is bound as "luckyDrawId", and prizeCondition is passed as an array.
     */
    ActiveLuckyDrawJackpotEntity getFirstLott(@Param("customerId") String customerId, @Param("luckyDrawId") String activeNo,
                                              @Param("period") Integer currentPeriod, @Param("prizeCondition") String[] prizeCondition);

    /**
     * The time bounds are passed as strings, so the query receives them as text.
     */
    List<String> findCustomersWhoDrawedYesterday(@Param("bindCode") String bindCode, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

}
