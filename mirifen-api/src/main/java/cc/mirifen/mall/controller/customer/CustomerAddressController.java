/*
 * Serves the `/customerAddress` endpoints, which read and change a customer's delivery addresses
 * and look up province, city and area data. Every handler hands its work to
 * `CustomerAddressInterface` and wraps or passes back a `BaseJsonVo`. Many handlers first resolve
 * the session customer through `CustomerLoginService.getCustomer(true)` and use its customer id or
 * platform group id instead of any id the client could send. Reading one address and deleting one
 * address both load it by id and compare its owner with the session customer before going on. The
 * region endpoints return maps with fixed keys such as `provinceVoList` or `provinceCode`.
 */
package cc.mirifen.mall.controller.customer;

import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.SysAreaVo;
import cc.mirifen.mall.entity.customer.SysCityAreaVo;
import cc.mirifen.mall.entity.customer.SysProvinceCityAreaVo;
import cc.mirifen.mall.form.customer.AddressForm;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping( "/customerAddress" )
public class CustomerAddressController{
    /**
     * Instance logger created from `getClass()`, so a subclass would log under its own name. In
     * this class only `getProvinceCityAreaByErp` uses it.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CustomerAddressInterface customerAddressInterface;
    @Autowired
    private CustomerLoginService customerLoginService;


    /***
     * 获取地址列表
     * @param request
     * @param response
     * @return
     * @throws IOException
     */
    @RequestMapping( "/getAddressList" )
    @ResponseBody
    public BaseJsonVo getAddressList( HttpServletRequest request, HttpServletResponse response ) throws IOException{
        // No customer lookup happens here; whatever list the service returns is wrapped as the
        // success value.
        return BaseJsonVo.success(customerAddressInterface.getAddressList());
    }

    /**
     * 根据地址Id获取客户收货地址表
     * @param request
     * @param response
     * @return
     * @throws InterruptedException
     */
    @RequestMapping( "/getCustomerAddress" )
    @ResponseBody
    public BaseJsonVo getCustomerAddress( HttpServletRequest request, HttpServletResponse response,  String addrId ) throws AuthorizeException,InterruptedException
    {
        // The literal text "null" counts as missing just like an empty id, so neither reaches the
        // lookup.
        if(StringUtils.isEmpty(addrId)||addrId.equals("null")){
            return BaseJsonVo.error("参数错误");
        }
        // The session customer is needed only for the ownership comparison below.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        CustomerAddressEntity address = customerAddressInterface.getCustomerAddress(addrId);
        // A missing address and an address owned by another customer give the same `paramError`,
        // so the caller cannot tell the two apart.
        if (address == null || !customerDetailVo.getCustomerId().equals(address.getCustomerId())) {
            return BaseJsonVo.paramError("无效的地址");
        }
        return BaseJsonVo.success(address);
    }

    /***
     * 获取客户地址列表
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/getCustomerAddressList" )
    @ResponseBody
    public BaseJsonVo getCustomerAddressList( HttpServletRequest request, HttpServletResponse response, String addressId, Integer transportType ,Integer orderSource) throws AuthorizeException,InterruptedException{

        // `addressId`, `transportType` and `orderSource` go to the service unchanged, alongside
        // the session customer's id.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        return BaseJsonVo.success(customerAddressInterface.getValidCustomerAddressList(customerDetailVo.getCustomerId(), addressId, transportType,orderSource));
    }
    /***
     * 获取客户地址列表
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/getCustomerAddressList2" )
    @ResponseBody
    public BaseJsonVo getCustomerAddressList2( HttpServletRequest request, HttpServletResponse response, String addressId, Integer transportType ) throws AuthorizeException,InterruptedException{

        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Unlike `getCustomerAddressList`, only the customer id is passed on; the `addressId` and
        // `transportType` parameters are accepted but not used.
        return BaseJsonVo.success(customerAddressInterface.getValidCustomerAddressList2(customerDetailVo.getCustomerId()));
    }

    /***
     * 获取地址类型
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/getAddressType" )
    @ResponseBody
    public BaseJsonVo getAddressType( HttpServletRequest request, HttpServletResponse response ) throws AuthorizeException{
        return BaseJsonVo.success(customerAddressInterface.getAddressType());
    }



    /***
     * 添加收货地址
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/addAddress" )
    @ResponseBody
    public BaseJsonVo addAddressType( HttpServletRequest request, HttpServletResponse response, AddressForm addressForm) throws AuthorizeException{
        // The form's customer id is overwritten from the session, so a `customerId` bound from the
        // request never reaches the save.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        addressForm.setCustomerId(customerDetailVo.getCustomerId());
        // The service builds the `BaseJsonVo` itself, and it is returned without further wrapping.
        return customerAddressInterface.saveCustomerAddress(addressForm);
    }


    /***
     * 修改收货地址
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/updateAddress" )
    @ResponseBody
    public BaseJsonVo updateAddressType( HttpServletRequest request, HttpServletResponse response, AddressForm addressForm) throws AuthorizeException{
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // As in add, the customer id on the form always comes from the session before the update.
        addressForm.setCustomerId(customerDetailVo.getCustomerId());
        return customerAddressInterface.updateCustomerAddress(addressForm);
    }

    /***
     * 删除收货地址
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/deleteAddress" )
    @ResponseBody
    public BaseJsonVo deleteAddressType( HttpServletRequest request, HttpServletResponse response, String addrId) throws AuthorizeException{
        // Resolving the session customer first lets the owner check below reject other customers'
        // addresses.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        CustomerAddressEntity address = customerAddressInterface.getCustomerAddress(addrId);
        // Same ownership rule as `getCustomerAddress`: an address that is absent or foreign gets
        // the same `paramError`.
        if (address == null || !customerDetailVo.getCustomerId().equals(address.getCustomerId())) {
            return BaseJsonVo.paramError("无效的地址");
        }
        // Removal is done by the one-argument `updateCustomerAddress(addrId)` overload, and its
        // `BaseJsonVo` is returned unchanged.
        return customerAddressInterface.updateCustomerAddress(addrId);
    }


    /***
     * 更新打开地址页除时间
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/updateAddressLastTime" )
    @ResponseBody
    public BaseJsonVo updateAddressLastTime( HttpServletRequest request, HttpServletResponse response, String addrId) throws AuthorizeException{
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // No ownership check is made in this handler; both the address id and the session customer
        // id are passed to the service.
        return customerAddressInterface.updateAddressLastTime(addrId, customerDetailVo.getCustomerId());
    }


    /***
     * 获取选择地址
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/getProvinceCityArea" )
    @ResponseBody
    public BaseJsonVo getProvinceCityArea( HttpServletRequest request, HttpServletResponse response, Integer transportType ) throws AuthorizeException{
        // Transport type 1 is rewritten to 3 before the lookup, while null and all other values
        // pass through. For example, a request with 1 queries with 3, and a request with 2 queries
        // with 2.
        if(transportType!=null&&transportType==1){
            transportType=3;
        }
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The result map holds the single key `provinceVoList`, whose value is the list returned
        // for the transport type and the customer's platform group.
        Map<String, List> map = new HashMap<String, List>();
        map.put("provinceVoList", customerAddressInterface.getProvinceCityArea(transportType,customerDetailVo.getPlatformGroupId()));
        return BaseJsonVo.success(map);
    }

    /***
     * 获取选择地址
     * @param request
     * @param response
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/getProvinceCityAreaByErp" )
    @ResponseBody
    public BaseJsonVo getProvinceCityAreaByErp( HttpServletRequest request, HttpServletResponse response, Integer transportType,Integer isLongPeriodBuy, Integer orderSource) throws AuthorizeException{

        // Logs the incoming flags. This handler does no session lookup, and `orderSource` is
        // forwarded without being logged.
        logger.info("!!!!!!!!!!!!!进入getProvinceCityAreaByErp!!!!!!!!!transportType={},isLongPeriodBuy={}",transportType,isLongPeriodBuy);

        // The empty `HashMap` is immediately replaced by the service's map, which is returned as
        // it is.
        Map<String, List> map = new HashMap<String, List>();
        map= customerAddressInterface.getProvinceCityAreaByErp(transportType,isLongPeriodBuy,orderSource);
        return BaseJsonVo.success(map);
    }


    /***
     * 获取区域开启状态
     * @param request
     * @param response
     * @return
     */
    @RequestMapping( "/getAreaIsOpen" )
    @ResponseBody
    public BaseJsonVo getAreaIsOpen( HttpServletRequest request, HttpServletResponse response, String areaId){
        // `Integer.valueOf` throws `NumberFormatException` for a null or non-numeric `areaId`, and
        // this handler does not catch it.
        BaseJsonVo baseJsonVo = customerAddressInterface.getAreaIsOpen(Integer.valueOf(areaId));
        return baseJsonVo;
    }

    /***
     * 获取区域编码
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping( "/getProvinceCityAreaCode" )
    @ResponseBody
    public BaseJsonVo getProvinceCityAreaCode( String provinceName,String cityName,String areaName ) throws AuthorizeException{

        // Loads the whole province → city → area tree once; every match below searches this
        // in-memory list.
        List<SysProvinceCityAreaVo> lst = customerAddressInterface.getProvinceCityErpThr(-1, 0, null);
        // A `LinkedHashMap` keeps the keys in insertion order. Each level starts at code 0 and
        // name "", and those defaults are returned for any level that is not matched.
        Map map = new LinkedHashMap();
        map.put("provinceCode", 0);
        map.put("provinceName", "");
        map.put("cityCode", 0);
        map.put("cityName", "");
        map.put("areaCode", 0);
        map.put("areaName", "");
        if(StringUtils.isNotEmpty(provinceName)){
            // Every "市" character is removed from the input before comparing, so an input ending
            // in 市 matches a stored province name without it. Only the first match is used.
            Optional<SysProvinceCityAreaVo> province = lst.stream().filter(c->c.getProvinceName().equals(provinceName.replace("市",""))).findFirst();
            if(province.isPresent()){
                map.put("provinceCode", province.get().getProvinceId());
                map.put("provinceName", province.get().getProvinceName());
                // City and area names are compared exactly, with no stripping, and only within the
                // parent already matched. If the province is not found, city and area keep their
                // defaults even when their names are valid.
                Optional<SysCityAreaVo> city =  province.get().getCityVoList().stream().filter(c->c.getCityName().equals(cityName)).findFirst();
                if(city.isPresent()){
                    map.put("cityCode", city.get().getCityId());
                    map.put("cityName", city.get().getCityName());
                    Optional<SysAreaVo> area =  city.get().getAreaVoList().stream().filter(c->c.getAreaName().equals(areaName)).findFirst();
                    if(area.isPresent()){
                        map.put("areaCode", area.get().getAreaId());
                        map.put("areaName", area.get().getAreaName());
                    }
                }
            }
        }

        // An empty `provinceName` skips all matching, so the reply carries only the zero and empty
        // defaults.
        return BaseJsonVo.success(map);
    }
}
