/*
 * Declares MyBatis lookups of customers by id, unionid, openId, mobile or sign, scoped by platform
 * or platform group, along with full lists of mobiles, unionids and openids and batch fetches by
 * id lists. Detail queries return CustomerDetailVo rows, while plain lookups return
 * CustomerEntity. The writes merge one customer id into another, set a subscribe value for a
 * platform and openId pair, and store a follower total with a timestamp. They return void, so
 * callers get no affected row count.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerMobileVo;
import cc.mirifen.mall.entity.customer.CustomerOpenidVo;
import cc.mirifen.mall.entity.customer.CustomerUnionIdVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import java.util.Date;

@Mapper
public interface CustomerMapper extends BaseDao<CustomerEntity, String>{
	List<CustomerEntity> getCustomerList();

	List<CustomerEntity> getCustomerByUnionid(@Param("unionid") String unionid, @Param("platformGroupId") int platformGroupId);

	/**
	 * Unlike getCustomerByUnionid, it takes no platform group and returns one entity, so MyBatis
	 * throws if the unionid matches several rows and returns null if none.
	 */
	CustomerEntity getCustomer2ByUnionid(@Param("unionid") String unionid);

	List<CustomerEntity> getCustomerByOpenid(@Param("openId") String openId, @Param("platformId") int platformId);

	List<CustomerEntity> getCustomerByMobile(@Param("mobile") String mobile, @Param("platformGroupId") int platformGroupId);

	List<CustomerDetailVo> getCustomerDetail(@Param("customerId") String customerId, @Param("platformId") int platformId);

	List<CustomerDetailVo> getCustomerDetailBySign(@Param("sign") String sign, @Param("platformId") int platformId);

	List<CustomerDetailVo> getCustomerDetailByMobile(@Param("mobile") String mobile, @Param("platformId") int platformId);


	List<CustomerDetailVo> getCustomerDetailByOpenid(@Param("openId") String openId, @Param("platformId") int platformId);

	List<CustomerDetailVo> getCustomerDetailByUnionid(@Param("unionid") String unionid, @Param("platformId") int platformId);

	/**
	 * Both ids are plain Strings, so passing them in the wrong order still compiles but binds each
	 * to the other's name.
	 */
	void mergeCustomer(@Param("newCustomerId") String newCustomerId, @Param("oldCustomerId") String oldCustomerId);

	void subscribe(@Param("platformId") int platformId, @Param("openId") String openId, @Param("subscribe") int subscribe);

	List<CustomerEntity> getCustomerBySign(@Param("sign") String sign);

	List<CustomerMobileVo> getCustomerMobileList();

	List<CustomerUnionIdVo> getCustomerUnionIdList();

	List<CustomerOpenidVo> getCustomerOpenidIdList();

	// 得到多个WechatOpenid
	List<CustomerDetailVo> getCustomerByCustomerId(@Param("orderMainNo") String orderMainNo);

	// 根据CustomerId获取用户信息
	CustomerEntity getCustomerInfoByCustomerId(@Param("customerId") String customerId);

	// 批量获取用户详情
    List<CustomerEntity> getCustomerByCustomerIds(@Param("ids") List<String> ids);

	// 批量获取用户详情
	List<CustomerEntity> getCustomerBySignIds(@Param("ids") List<String> ids);

	// 批量获取用户详情
	List<CustomerDetailVo> getCustomerDetailByOpenIds(@Param("ids") List<String> ids, @Param("platformId") int platformId);

	/**
	 * Each row comes back as a map from column name to value, typed here as String.
	 */
	List<Map<String, String>> getMergeFix();

    List<CustomerDetailVo> getCustomerDetailByOpenid2(@Param("openId") String openId);

    List<CustomerDetailVo> getCustomerDetailByOpenIds(@Param("ids")List<String> ids);

    /**
     * The platform is bound as platFormId, with a capital F, unlike platformId elsewhere in this
     * mapper.
     */
    void updateFollowerCount(@Param("platFormId") Integer platFormId,  @Param("total") Integer total, @Param("now") Date now);
}
