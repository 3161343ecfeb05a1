/*
 * Declares customer address reads and saves, the address types from CustomerAddressTypeEnum, and
 * region lookups at province, city and area level. It does not extend BaseInterface.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.common.enums.customer.CustomerAddressTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallTreeVo;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.customer.SysProvinceCityAreaVo;
import cc.mirifen.mall.form.customer.AddressForm;

import java.util.List;
import java.util.Map;

public interface CustomerAddressInterface {
	
	public List<CustomerAddressTypeEnum> getAddressType() ;
	
	public CustomerAddressEntity getCustomerAddress(String id);

	public List<CustomerAddressEntity> getValidCustomerAddressList(String customerId);
	
	public BaseJsonVo saveCustomerAddress(AddressForm addressForm);
	
	/**
	 * Overloads the one-argument form with a province id and a primitive int type, and returns
	 * view objects where the other form returns entities.
	 */
	public List<CustomerAddressVo> getValidCustomerAddressList(String customerId,String provinceId,int type);
	
	/**
	 * The only method here that declares a checked Exception, so every caller must catch it or
	 * rethrow it. The delivery types arrive as an int array.
	 */
	public CustomerAddressVo getCustomerDefaultAddress(String customerId,String provinceId,String cityId,String areaId,int[] devilerType)throws Exception;
	/**
	 * Returns a raw List, so its elements need casts at the call site.
	 */
	public List getProvinceCityArea(int min, int max);
	public List<MallTreeVo> getProvinceCity(int min, int max);
	public String getCityNamesByIds(String ids);
	public Map getProvinceCityAreaByErp(Integer id,Integer depth);
	public List<Map> getProvinceCity(String provinceId,String cityId);

	public List<SysProvinceCityAreaVo> getProvinceCityErpThr(Integer id, Integer depth);
}
