/*
 * MyBatis mapper for ReunionOrderEntity keyed by Integer; it adds one query that returns
 * ReunionOrderVo rows for seven named criteria.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionOrderMapper extends BaseDao<ReunionOrderEntity, Integer> {

    List<ReunionOrderVo> getVerificationReunionOrderList(@Param("orderId") Integer orderId,
                                                         @Param("orderStatus") Integer orderStatus,
                                                         @Param("mobile") String mobile,
                                                         @Param("wayNo") String wayNo,
                                                         @Param("siteId") Integer siteId,
                                                         @Param("createDate") Date createDate,
                                                         @Param("bindcode") String bindcode);
}
