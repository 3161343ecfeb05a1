package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipLogEntity;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipLogMapper extends BaseDao<MallVipLogEntity, String> {


    /**
     * The result is one row as a column-name map, or null when no row matches; more than one row
     * raises a TooManyResultsException.
     */
    Map<String,Object> findCustomerLevelUpTime(@Param("customerId") String customerId,@Param("level") Integer level);
}
