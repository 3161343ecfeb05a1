/*
 * MyBatis mapper for customer online records that filters by online flag, openId and customerId.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomerOnlineMapper extends BaseDao<CustomerOnlineEntity, String> {
    /**
     * The online flag is a primitive boolean, so it is always supplied and never null.
     */
    List<CustomerOnlineEntity> getCustomerOnlineList(@Param("isOnLine") boolean isOnLine, @Param("openId") String openId, @Param("customerId") String customerId);
}
