/*
 * MyBatis mapper for MallVipTimeEntity rows: it inherits BaseDao's generic operations keyed by
 * Integer and adds one lookup by customer.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipTimeEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 会员每一级成长时间的日志(mall_vip_time)数据访问类
 */
@Mapper
public interface MallVipTimeMapper extends BaseDao<MallVipTimeEntity, Integer> {

    /**
     * The customer id is bound as "customerId" for the mapped SQL, which is not shown here, and a
     * list comes back, so several rows may match.
     */
    List<MallVipTimeEntity> getCustomerCurrentLevel(@Param("customerId") String customerId);

}
