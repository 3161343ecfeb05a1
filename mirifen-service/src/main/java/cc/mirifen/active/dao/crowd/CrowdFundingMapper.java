/*
 * MyBatis mapper for crowdfunding records, keyed by Integer. Its list queries select by customer
 * and activeNo, by activeNo and proId, by activeNo alone, and by main order number.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdFundingEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CrowdFundingMapper extends BaseDao<CrowdFundingEntity, Integer> {

    /**
     * 根据顾客找到对应的众筹ID
     *
     * @param customerId
     * @param activeNo
     * @return
     */
    List<CrowdFundingEntity> getCrowdIdByCustomerId(@Param("customerId") String customerId,
                                                    @Param("activeNo") String activeNo);

    List<CrowdFundingEntity> getCrowdFundingByProduct(@Param("activeNo") String activeNo,
                                                      @Param("proId") String proId);

    /**
     * 获取众筹信息根据activeNo
     *
     * @param activeNo
     * @return
     */
    List<CrowdFundingEntity> getCrowdFundingActiveByActiveNo(@Param("activeNo") String activeNo);

    /**
     * 获取众筹详情信息
     *
     * @return
     */
    List<CrowdFundingEntity> getCrowdSuccessDetail(@Param("orderMainNo") String orderMainNo);
}
