/*
 * Declares customer delivery address operations: listing, saving, updating and marking addresses
 * as last used, turning a default or given address into a view object, and looking up province,
 * city and area regions, including ByErp variants filtered by order source. Saving and updating
 * both take an AddressForm. The methods that build view objects take an int array of ids and
 * declare throws Exception.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.common.enums.customer.CustomerAddressTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.customer.SysProvinceCityAreaVo;
import cc.mirifen.mall.form.customer.AddressForm;

import java.util.List;
import java.util.Map;

public interface CustomerAddressInterface {

    String getAddressList();

    List<CustomerAddressTypeEnum> getAddressType();

    CustomerAddressEntity getCustomerAddress(String autoId);

    List<CustomerAddressEntity> getValidCustomerAddressList(String customerId);

    BaseJsonVo saveCustomerAddress(AddressForm addressForm);

    BaseJsonVo updateCustomerAddress(AddressForm addressForm);

    BaseJsonVo updateAddressLastTime(String autoId, String customerId);

    /**
     * Overload that takes only an address id, separate from the update driven by AddressForm.
     */
    BaseJsonVo updateCustomerAddress(String autoId);

    List<CustomerAddressVo> getValidCustomerAddressList(String customerId, String addrId, Integer transportType, Integer orderSource);

    List<CustomerAddressVo> getValidCustomerAddressList2(String customerId);

    CustomerAddressVo getCustomerDefaultAddress(String customerId, String mobile, String name, String province, int[] ids) throws Exception;

    CustomerAddressVo getCustomerDefaultAddress(String customerId, int[] ids) throws Exception;

    CustomerAddressVo getCustomerAddressVO(String addrId, int[] ids) throws Exception;

    CustomerAddressVo buildAddressVO(CustomerAddressEntity address, int[] ids) throws Exception;

    /**
     * leveid and father select a region level and its parent; the result is returned as a raw
     * List.
     */
    List getProvinceCityArea(int leveid, int father);

    String getCityNamesByIds(String addr);

    Map getProvinceCityAreaByErp(Integer level, Integer father, Integer orderSource);

    BaseJsonVo getAreaIsOpen(Integer areaId);

    List<SysProvinceCityAreaVo> getProvinceCityErpThr(Integer level, Integer father, Integer orderSource);
}
