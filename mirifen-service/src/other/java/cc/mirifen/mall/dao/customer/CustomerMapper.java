/*
 * MyBatis mapper for customers. It looks them up by unionid, openId, mobile, sign, id or order
 * number, and also merges them, records subscriptions, updates follower counts and closes
 * accounts. Every lookup except getCustomerInfoByCustomerId returns a list, so callers must handle
 * zero or several matches.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerMobileVo;
import cc.mirifen.mall.entity.customer.CustomerOpenidVo;
import cc.mirifen.mall.entity.customer.CustomerUnionIdVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomerMapper extends BaseDao<CustomerEntity, String> {
    List<CustomerEntity> getCustomerList(CustomerEntity customerEntity);
    /**
     * Matches by unionid within a platform group, while the openId lookups are scoped to a single
     * platformId.
     */
    List<CustomerEntity> getCustomerByUnionid(@Param("unionid") String unionid, @Param("platformGroupId") int platformGroupId);
    List<CustomerEntity> getCustomerByOpenid(@Param("openId") String openId, @Param("platformId") int platformId);
    List<CustomerEntity> getCustomerByMobile(@Param("mobile") String mobile, @Param("platformGroupId") int platformGroupId);
    List<CustomerDetailVo> getCustomerDetail(@Param("customerId") String customerId, @Param("platformId") int platformId);
    List<CustomerDetailVo> getCustomerDetailBySign(@Param("sign") String sign, @Param("platformId") int platformId);
    List<CustomerDetailVo> getCustomerDetailByMobile(@Param("mobile") String mobile, @Param("platformId") int platformId);
    List<CustomerDetailVo> getCustomerDetailByOpenid(@Param("openId") String openId, @Param("platformId") int platformId);
    List<CustomerDetailVo> getCustomerDetailByOpenid2(@Param("openId") String openId);
    void mergeCustomer(@Param("newCustomerId") String newCustomerId, @Param("oldCustomerId") String oldCustomerId);
    void subscribe(@Param("platformId") int platformId, @Param("openId") String openId, @Param("subscribe") int subscribe);
    List<CustomerEntity> getCustomerBySign(@Param("sign") String sign);
    List<CustomerMobileVo> getCustomerMobileList();
    List<CustomerUnionIdVo> getCustomerUnionIdList();
    List<CustomerOpenidVo> getCustomerOpenidIdList();
    /**
     * Its only argument is an order number, orderMainNo, not a customer id.
     */
    List<CustomerDetailVo> getCustomerByCustomerId(@Param("orderMainNo") String orderMainNo);
    /**
     * Returns a single entity: null when nothing matches, and MyBatis throws if several rows do.
     */
    CustomerEntity getCustomerInfoByCustomerId(@Param("customerId")String customerId);
    /**
     * The id list is bound under the name ids for the statement to iterate, and the next two
     * methods bind theirs the same way.
     */
    List<CustomerEntity> getCustomerByCustomerIds(@Param("ids")List<String> ids);
    List<CustomerEntity> getCustomerBySignIds(@Param("ids")List<String> ids);
    List<CustomerDetailVo> getCustomerDetailByOpenIds(@Param("ids")List<String> ids);
    /**
     * Each map is one row keyed by column name or alias, with values typed as String.
     */
    List<Map<String, String>> getAllNickNameAndOpenId();
    void updateFollowerCount(@Param("platFormId") Integer platFormId,  @Param("total") Integer total, @Param("now") Date now);
    /**
     * Returns the affected row count, so zero means no customer with that customerId was changed.
     */
    int closeAccount(@Param("customerId") String customerId,@Param("userName") String userName);
}
