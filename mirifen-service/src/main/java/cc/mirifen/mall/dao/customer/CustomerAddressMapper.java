/*
 * Declares MyBatis queries for customer addresses and for area, city and province data by area id
 * or transport type. It also declares one update keyed only by customer id, so it acts on all of
 * that customer's matching rows rather than on a single address.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.AreaCityProvinceVo;
import cc.mirifen.mall.entity.customer.AreaCityVo;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.deliver.MallCityEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomerAddressMapper extends BaseDao<CustomerAddressEntity, String>{

	List<CustomerAddressEntity> getValidCustomerAddressList(@Param("customerId") String customerId);

	int updateCustomerDefaultAddress(@Param("customerId") String customerId);

	List<AreaCityVo> getEnableArea(@Param("areaId") int areaId,@Param("transportType") int transportType);

	/**
	 * Returns one object, so MyBatis yields null when no row matches and throws when several do.
	 */
	AreaCityProvinceVo getAreaCityProvinceForAreaId(int areaId);

	List<AreaCityProvinceVo> getAllAreaCityProvince(@Param("transportType") int transportType);

	/**
	 * City ids arrive as a String array bound under the name cityIds.
	 */
	List<MallCityEntity> getCityNamesByIds(@Param("cityIds") String[] cityIds);
}
