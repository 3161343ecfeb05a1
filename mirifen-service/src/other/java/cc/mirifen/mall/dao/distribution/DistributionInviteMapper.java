/*
 * MyBatis mapper for distribution invite records, typed against BaseDao with String as its second
 * argument, adding one filtered list of view objects.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributionInviteEntity;
import cc.mirifen.mall.entity.distribution.DistributionInviteVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DistributionInviteMapper extends BaseDao<DistributionInviteEntity, String> {

    /**
     * The dates are bound as sdate and edate, not by their Java names. All six values are passed
     * even when null, and the statement decides how null filters act.
     */
    List<DistributionInviteVo> getListVo(@Param("distributorId") Integer distributorId, @Param("sdate") Date startDate,
                                         @Param("edate") Date endDate, @Param("mobile") String mobile,
                                         @Param("nickName") String nickName, @Param("appId") Integer appId);
}
