/*
 * Declares MyBatis checks that look up a mobile, consignee phone, buyer id or customer id against
 * external contact data, and fetch the global customer id and mobiles for a buyer.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.QiyeweixinExternalContactEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QiyeweixinExternalContactMapper extends BaseDao<QiyeweixinExternalContactEntity, Integer> {
    Integer isQyCustomer(@Param("mobile") String mobile);

    Integer isQyCustomerByConsigneePhone(@Param("mobile") String mobile);

    /**
     * With a primitive int return, MyBatis throws when the query yields no row, whereas the
     * Integer-returning checks return null in that case.
     */
    int getBuyerIdIsQWUser(@Param("buyerId") String buyerId);

    int getMobileIsQWUser(@Param("mobile") String mobile);

    Map<String, String> getGlobalCustomerIdAndMobiles(@Param("buyerId") String buyerId);

    String getGlobalCustomerId(@Param("buyerId") String buyerId);

    List<String> getGlobalMobiles(@Param("buyerId") String buyerId);

    Integer getCustomerIdIsQWUser(@Param("customerId") String customerId);

    Integer getPhoneStrIsQWUser(@Param("customerId") String customerId);
}
