/*
 * MyBatis mapper for prepaid card plan log records, adding a lookup by date and status.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanLogEntity;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PrepayCardPlanLogMapper extends BaseDao<PrepayCardPlanLogEntity, Integer> {

    /**
     * today is a full Date, so any time part reaches the statement unchanged along with the
     * nullable status.
     */
    List<PrepayCardPlanLogEntity> getCardPlanLog(@Param("today")Date today,@Param("status")Integer status);
}
