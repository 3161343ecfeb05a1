/*
 * Declares a MyBatis mapper for MallRefundEntity that extends BaseDao and adds a refund listing
 * filtered by status and a check time.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallRefundEntity;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallRefundMapper extends BaseDao<MallRefundEntity, String>{

    /**
     * status is a primitive int and cannot be null, while checkTime is a Date bound under that
     * name.
     */
    List<MallRefundEntity> queryRefundInfoByStatusCheckTime(@Param("status") int status, @Param("checkTime") Date checkTime);

}
