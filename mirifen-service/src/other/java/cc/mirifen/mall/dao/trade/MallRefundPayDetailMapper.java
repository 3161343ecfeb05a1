/*
 * Declares a MyBatis mapper for MallRefundPayDetailEntity that adds a status update keyed by
 * refund and pay type, and three listings of pay details, either unfiltered or filtered by refund
 * id.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallRefundPayDetailMapper extends BaseDao<MallRefundPayDetailEntity, String>{

    /**
     * Returns the number of rows updated, which is zero when nothing matches; paytypeId is a
     * primitive int, while refundStatus is boxed and may be null.
     */
    int updateRefundPayDetailStatusByRefundId(@Param("refundId") String refundId, @Param("paytypeId") int paytypeId, @Param("refundStatus") Integer refundStatus);

    /**
     * Takes no parameters, so no filter is applied from the Java side.
     */
    List<MallRefundPayDetailEntity> queryRefundPayDetailList();

    List<MallRefundPayDetailEntity> queryRefundPayDetailListByRefundId(@Param("refundId") String refundId);

    /**
     * Filters by both a primitive int status and a refund id; the result is an empty list when
     * nothing matches.
     */
    List<MallRefundPayDetailEntity> queryRefundPayDetailListByRefundIdStatus(@Param("refundStatus") int refundStatus, @Param("refundId") String refundId);
}
