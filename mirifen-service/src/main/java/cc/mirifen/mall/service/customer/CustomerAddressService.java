/*
 * Saves, edits and soft-deletes customer shipping addresses, and decides whether an address can
 * receive goods of given transport types by asking the area endpoint at getAreaUrl or the ec
 * address service through addressInvoke. Single addresses and each customer's valid-address list
 * are cached in memcached, and every write calls removeCache so both cached entries are dropped
 * together. Deliverability maps transport type 1 to an area's cold status and type 2 to its normal
 * status. The class also serves area data: area.json from the classpath, a province-city-area tree
 * built from the database, and province lists from the endpoint at provinceAreaListUrl.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.apiinvoke.ec.AddressInvoke;
import cc.mirifen.common.enums.customer.CustomerAddressTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.tree.TreeBuilder;
import cc.mirifen.ec.entity.DistrictEntity;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerAddressMapper;
import cc.mirifen.mall.dao.sales.MallGroupProductMapper;
import cc.mirifen.mall.dao.shoppingcart.MallShoppingcartMapper;
import cc.mirifen.mall.entity.common.MallTreeVo;
import cc.mirifen.mall.entity.customer.AreaCityProvinceVo;
import cc.mirifen.mall.entity.customer.CustomerAddressEntity;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.customer.SysAreaVo;
import cc.mirifen.mall.entity.customer.SysCityAreaVo;
import cc.mirifen.mall.entity.customer.SysProvinceCityAreaVo;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;
import cc.mirifen.mall.entity.deliver.MallCityEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;
import cc.mirifen.mall.form.customer.AddressForm;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;
import cc.mirifen.mall.iservice.deliver.MallCityInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomerAddressService extends BaseService implements CustomerAddressInterface {
    @Value("${mirifen.oldapi.domain:}")
    private String oldApiHost;
    @Autowired
    private CustomerAddressMapper customerAddressMapper;

    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    MallCityInterface cityService;
    @Autowired
    MallAreaInterface areaService;
    @Autowired
    MallShoppingcartMapper cartMapper;
    @Autowired
    MallProductInterface productService;
    @Autowired
    MallGroupProductMapper groupProductMapper;
    @Autowired
    MallPromotionProductInterface promotionProductInterface;
    @Autowired
    MallGroupInterface groupInterface;
    @Value("classpath:area.json")
    private Resource data;

    @Autowired
    private AddressInvoke addressInvoke;
    /**
     * Endpoint of getProvinceCityErpThr, which posts the nomalStatus, coldStatus and freshStatus
     * flags as JSON and expects a province list under "result".
     */
    @Value("${erp.provinceAreaList.url}")
    private String provinceAreaListUrl;
    /**
     * Endpoint of getAreaErp(cityId, areaId, areaName); its "result" rows carry code, parentcode,
     * nomalstatus and coldstatus for each area.
     */
    @Value("${erp.getArea.url}")
    private String getAreaUrl;
    /**
     * Shared by all callers under the one key "list" for 300 seconds; reads area.json as UTF-8,
     * strips tab characters, and on a read failure logs and returns an empty string.
     */
    @Override
    @ReadThroughAssignCache(assignedKey = "list", namespace = "CustomerAddressService.getAddressList", expiration = 300)
    public String getAddressList() {
        try {
            ClassPathResource resource = new ClassPathResource("area.json");
            try (InputStream inputStream = resource.getInputStream()) {
                String mapping = IOUtils.toString(inputStream, "utf-8");
                return mapping.replace("\t", "");
            }
        } catch (Exception e) {
            logger.info("读取文件出错了:{}", e.getMessage());
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public List<CustomerAddressTypeEnum> getAddressType() {
        return CustomerAddressTypeEnum.getList();
    }

    /**
     * Cached for two hours (7200 seconds) per addrId; removeCache deletes the entry whenever this
     * class writes the address.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getCustomerAddress", expiration = 2 * 60 * 60)
    public CustomerAddressEntity getCustomerAddress(@ParameterValueKeyProvider String addrId) {
        return customerAddressMapper.selectByPrimaryKey(addrId);
    }

    /**
     * Cached for two hours per customerId; the four-argument overload and the default-address
     * methods all read through this cache, so they see a write only after removeCache has run.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getValidCustomerAddressList", expiration = 2 * 60 * 60)
    public List<CustomerAddressEntity> getValidCustomerAddressList(@ParameterValueKeyProvider String customerId) {
        return customerAddressMapper.getValidCustomerAddressList(customerId);
    }

    @Override
    @Transactional
    public BaseJsonVo saveCustomerAddress(AddressForm form) {
        // Validation runs first, so an invalid form returns before any lookup or write.
        BaseJsonVo vo = validateAddress(form);
        if (!vo.isSuccess())
            return vo;

        CustomerAddressEntity customerAddressEntity = new CustomerAddressEntity();
        customerAddressEntity.setCustomerId(form.getCustomerId());
        customerAddressEntity.setAddress(form.getAddress());
        customerAddressEntity.setConsigneeName(form.getConsigneename());
        customerAddressEntity.setConsigneePhone(form.getConsingeephone());
        //设置消费者 省市区id和名称
        AreaCityProvinceVo areaCityProvince = customerAddressMapper.getAreaCityProvinceForAreaId(form.getAreaid());
        // An area id the mapper cannot resolve to a province and city aborts the save with the
        // choose-city message.
        if (areaCityProvince == null) {
            return BaseJsonVo.paramError(("请选择城市"));
        }
        customerAddressEntity.setAreaId(form.getAreaid());
        customerAddressEntity.setAreaName(areaCityProvince.getAreaName());
        customerAddressEntity.setCityId(areaCityProvince.getCityId());
        customerAddressEntity.setCityName(areaCityProvince.getCityName());
        customerAddressEntity.setProvinceId(areaCityProvince.getProvinceId());
        customerAddressEntity.setProvinceName(areaCityProvince.getProvinceName());
        customerAddressEntity.setAddressType(form.getAddresstype());

        // The probe holds customer, address text, consignee name and phone, area, city and
        // province ids and names, and address type; a stored row matching these is reused, so
        // saving the same address twice updates one row instead of adding a second.
        CustomerAddressEntity rt = customerAddressMapper.getSingle(customerAddressEntity);
        // lastTime and isDelete are set only after the lookup, so neither is part of the match and
        // a soft-deleted row with the same fields is found.
        customerAddressEntity.setLastTime(DateUtils.now());
        customerAddressEntity.setIsDelete((short) 0); // an address deleted before is listed again
        if (rt != null) {
            customerAddressEntity.setAddrId(rt.getAddrId());
            customerAddressMapper.updateByPrimaryKeySelective(customerAddressEntity);
        } else {
            // A new row gets a random string id, a create time and an empty consigneeTel.
            customerAddressEntity.setAddrId(RandomUtils.generateStrId());
            customerAddressEntity.setCreateTime(DateUtils.now());
            customerAddressEntity.setConsigneeTel("");
            customerAddressMapper.insertSelective(customerAddressEntity);
        }
        // Drops the cached address and the customer's cached list, so later reads include this
        // change.
        removeCache(customerAddressEntity.getCustomerId(), customerAddressEntity.getAddrId());
        return BaseJsonVo.success(customerAddressEntity);
    }

    @Override
    @Transactional
    public BaseJsonVo updateCustomerAddress(AddressForm form) {
        BaseJsonVo vo = validateAddress(form);
        if (!vo.isSuccess())
            return vo;
        // Loads through the cache; a missing address or one whose customerId differs from the
        // form's is rejected before anything changes in the database.
        CustomerAddressEntity customerAddressEntity = getCustomerAddress(form.getAddrId());
        if (customerAddressEntity == null || !customerAddressEntity.getCustomerId().equals(form.getCustomerId())) {
            return BaseJsonVo.paramError("无效的地址");
        }
        customerAddressEntity.setAreaId(form.getAreaid());
        // The area is resolved again from the form's area id and the province, city and area names
        // are refreshed from it; an unknown area returns before the update.
        AreaCityProvinceVo areaCityProvince = customerAddressMapper.getAreaCityProvinceForAreaId(form.getAreaid());
        if (areaCityProvince == null) {
            return BaseJsonVo.paramError(("请选择城市"));
        }
        customerAddressEntity.setAreaId(form.getAreaid());
        customerAddressEntity.setAreaName(areaCityProvince.getAreaName());
        customerAddressEntity.setCityId(areaCityProvince.getCityId());
        customerAddressEntity.setCityName(areaCityProvince.getCityName());
        customerAddressEntity.setProvinceId(areaCityProvince.getProvinceId());
        customerAddressEntity.setProvinceName(areaCityProvince.getProvinceName());
        customerAddressEntity.setAddress(form.getAddress());
        customerAddressEntity.setConsigneeName(form.getConsigneename());
        customerAddressEntity.setConsigneePhone(form.getConsingeephone());
        customerAddressEntity.setAddressType(form.getAddresstype());
        customerAddressMapper.updateByPrimaryKeySelective(customerAddressEntity);
        removeCache(customerAddressEntity.getCustomerId(), customerAddressEntity.getAddrId());
        return BaseJsonVo.success(customerAddressEntity);
    }

    @Override
    public BaseJsonVo updateAddressLastTime(String addrId, String customerId) {
        // Same ownership check as the form update; only lastTime changes.
        CustomerAddressEntity customerAddressEntity = getCustomerAddress(addrId);
        if (customerAddressEntity == null || !customerAddressEntity.getCustomerId().equals(customerId)) {
            return BaseJsonVo.paramError("无效的地址");
        }
        customerAddressEntity.setLastTime(DateUtils.now());
        customerAddressMapper.updateByPrimaryKeySelective(customerAddressEntity);
        removeCache(customerAddressEntity.getCustomerId(), customerAddressEntity.getAddrId());
        return BaseJsonVo.success(customerAddressEntity);
    }

    @Override
    @Transactional
    public BaseJsonVo updateCustomerAddress(String addrId) {
        // Soft-deletes by setting isDelete to 1 instead of removing the row; saveCustomerAddress
        // revives it when the same fields are saved again.
        CustomerAddressEntity customerAddressEntity = getCustomerAddress(addrId);
        customerAddressEntity.setIsDelete((short) 1);
        customerAddressMapper.updateByPrimaryKeySelective(customerAddressEntity);
        removeCache(customerAddressEntity.getCustomerId(), customerAddressEntity.getAddrId());
        return BaseJsonVo.success(customerAddressEntity);
    }

    private BaseJsonVo validateAddress(AddressForm form) {
        // Checks run in order phone, consignee name, address text, address type, area id, and the
        // first failure is returned; an address type or area id of 0 counts as not chosen.
        if (StringUtils.isEmpty(form.getConsingeephone()))
            return BaseJsonVo.paramError(("电话不能为空"));
        if (StringUtils.isEmpty(form.getConsigneename()))
            return BaseJsonVo.paramError(("收货人名称不能为空"));
        if (StringUtils.isEmpty(form.getAddress()))
            return BaseJsonVo.paramError(("收货地址不能为空"));
        if (form.getAddresstype() == 0)
            return BaseJsonVo.paramError(("请选择地址类型"));
        if (form.getAreaid() == 0)
            return BaseJsonVo.paramError(("请选择城市"));
        return BaseJsonVo.success(null);
    }

    /**
     * Both entries go together: the single-address entry keyed by addrId and the list entry keyed
     * by customerId.
     */
    private void removeCache(String customerId, String addrId) {
        memcachedService.delete("getCustomerAddress", addrId);
        memcachedService.delete("getValidCustomerAddressList", customerId);
    }

    @Override
    public List<CustomerAddressVo> getValidCustomerAddressList(String customerId, String addressId, Integer transportType, Integer orderSource) {
        //周期购按冷链配送判断
        if (Objects.equals(orderSource, OrderSourceEnum.PERIODIC_PURCHASE.getValue())) {
            transportType = 1;
        }
        List<CustomerAddressEntity> addressList = this.getValidCustomerAddressList(customerId);
        // A non-empty addressId narrows the list to that address; if it is not among the
        // customer's valid addresses, the result is empty.
        if (StringUtils.isNotEmpty(addressId)) {
            addressList = addressList.stream().filter(c -> c.getAddrId().equals(addressId)).collect(Collectors.toList());
        }
        List<CustomerAddressVo> customerAddressVos = new ArrayList<>();
        for (CustomerAddressEntity e : addressList) {
            CustomerAddressVo customerAddressVo = new CustomerAddressVo();
            try {
                // A failed copy is logged and the VO is still added with whatever was copied.
                ObjectConvert.fatherConvertToChild(e, customerAddressVo);
                customerAddressVo.setSpeedUp("0");
            } catch (Exception e1) {
                logger.error("获取地址列表时类型转换错误", e1);
            }

            //查询area的状态
            List<MallAreaEntity> mallAreaEntityList = getAreaErp(null, String.valueOf(e.getAreaId()), null);
            // One HTTP call per address. For each returned area row enable is first set to true,
            // then type 1 needs status 1 and type 2 needs ordinaryStatus 1; other types leave it
            // true, and with several rows the last row decides. A null or empty answer disables
            // the address.
            if (mallAreaEntityList != null && mallAreaEntityList.size() > 0) {
                for (MallAreaEntity mallAreaEntity : mallAreaEntityList) {
                    int status = mallAreaEntity.getStatus();
                    int nomalStatus = mallAreaEntity.getOrdinaryStatus();
                    //如果套装状态=1证明该city的那个area是可以查询冷链商品的
                    customerAddressVo.setEnable(true);
                    if (Objects.equals(transportType, 1)) {
                        if (status == 1) {
                            customerAddressVo.setEnable(true);
                        } else {
                            customerAddressVo.setEnable(false);
                        }
                    }
                    //普运的时候只需要判断nomalStatus
                    if (Objects.equals(transportType, 2)) {
                        if (nomalStatus == 1) {
                            customerAddressVo.setEnable(true);
                        } else {
                            customerAddressVo.setEnable(false);
                        }
                    }
                }
            } else {
                customerAddressVo.setEnable(false);
            }
            customerAddressVos.add(customerAddressVo);
        }
        return customerAddressVos;
    }

    @Override
    public List<CustomerAddressVo> getValidCustomerAddressList2(String customerId) {
        List<CustomerAddressEntity> addressList = this.getValidCustomerAddressList(customerId);
        List<CustomerAddressVo> customerAddressVos = new ArrayList<>();
        // areaList is never filled, so getAreaErp is called with an empty id array and every
        // address is matched against that one answer.
        List<String> areaList = new ArrayList<>();
        List<MallAreaEntity> mallAreaEntityList = getAreaErp(areaList);
        for (CustomerAddressEntity e : addressList) {
            CustomerAddressVo customerAddressVo = new CustomerAddressVo();
            try {
                ObjectConvert.fatherConvertToChild(e, customerAddressVo);
                customerAddressVo.setSpeedUp("0");
            } catch (Exception e1) {
                logger.error("获取地址列表时类型转换错误", e1);
            }

            //查询area的状态
            List<MallAreaEntity> tempList = mallAreaEntityList.stream().filter(areaEntity -> areaEntity.getAreaId().equals(e.getAreaId())).collect(Collectors.toList());
            // An address is enabled when the answer holds a row with its area id and disabled
            // otherwise; no transport type is checked here.
            if (tempList != null && tempList.size() > 0) {
                for (MallAreaEntity mallAreaEntity : mallAreaEntityList) {
                    int status = mallAreaEntity.getStatus();
                    int nomalStatus = mallAreaEntity.getOrdinaryStatus();
                    customerAddressVo.setEnable(true);
                }
            } else {
                customerAddressVo.setEnable(false);
            }
            customerAddressVos.add(customerAddressVo);
        }
        return customerAddressVos;
    }

    /**
     * 远程调用ERP3.0接口
     * 获取area信息
     *
     * @param cityId
     * @param areaId
     * @param areaName
     * @return
     */
    private List<MallAreaEntity> getAreaErp(String cityId, String areaId, String areaName) {
        // Posts cityId, areaId and areaName as one JSON object; the callers here pass only areaId
        // and leave the others null.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("cityId", cityId);
        mapParam.put("areaId", areaId);
        mapParam.put("areaName", areaName);
        String result = "";
        result = HttpRequest.httpsPostByDeliver(getAreaUrl, JsonUtils.toJson(mapParam, false));
        logger.info("*************************getAreaErp********************调用ERP3.0获取areaList传递和返回的参数*************mapParam={},result={}", JSON.toJSONString(mapParam), result);
        // Returns null when the body is empty, status is not 200 or success is false; every caller
        // treats null like an empty list and disables the address.
        if (StringUtils.isNotEmpty(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // status must be present as an integer, otherwise the cast throws.
            int status = (int) jsonObject.get("status");
            if (status == 200) {
                boolean success = (boolean) jsonObject.get("success");
                if (success) {
                    List<MallAreaEntity> mallAreaEntityArrayList = new ArrayList<>();
                    JSONArray jsonArrayCity = (JSONArray) jsonObject.get("result");
                    Iterator it = jsonArrayCity.iterator();
                    while (it.hasNext()) {
                        JSONObject ob = (JSONObject) it.next();
                        String code = (String) ob.get("code");
                        String name = (String) ob.get("name");
                        String parentcode = (String) ob.get("parentcode");
                        Integer nomalstatus = ob.getInteger("nomalstatus");
                        Integer coldstatus = ob.getInteger("coldstatus");
                        Integer freshstatus = ob.getInteger("freshstatus");
                        MallAreaEntity mallAreaEntity = new MallAreaEntity();
                        // code becomes areaId, parentcode becomes cityId, coldstatus becomes
                        // status and nomalstatus becomes ordinaryStatus; code and parentcode must
                        // be numeric strings or Integer.valueOf throws.
                        mallAreaEntity.setAreaId(Integer.valueOf(code));
                        mallAreaEntity.setAreaName(name);
                        mallAreaEntity.setCityId(Integer.valueOf(parentcode));
                        mallAreaEntity.setStatus(coldstatus);
                        mallAreaEntity.setOrdinaryStatus(nomalstatus);
                        mallAreaEntityArrayList.add(mallAreaEntity);
                    }
                    return mallAreaEntityArrayList;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 通过ec微服务接口获取area基础信息arealist
     *
     * @param areaIdList
     * @return
     */
    private List<MallAreaEntity> getAreaErp(List<String> areaIdList) {

        String[] areaIdArr = areaIdList.toArray(new String[areaIdList.size()]);
        BaseJsonVo<List<DistrictEntity>> baseJsonVo = addressInvoke.getAreaListByAreaIds(areaIdArr);
        // Unlike the HTTP variant, a failed call is logged and gives an empty list rather than
        // null.
        if (!baseJsonVo.isSuccess()) {
            logger.error("ec 获取用户地址出错" + baseJsonVo.getError_msg());
            return new ArrayList<>();
        }
         List<DistrictEntity> list = baseJsonVo.getValue();
        List<MallAreaEntity> mallAreaEntityArrayList = new ArrayList<>();
        if (list != null && list.size()>0) {
            for (DistrictEntity districtEntity : list) {
                String code = districtEntity.getCode();
                String name = districtEntity.getName();
                String parentcode = districtEntity.getParentcode();
                Integer nomalstatus = districtEntity.getNomalstatus();
                Integer coldstatus = districtEntity.getColdstatus();
                Integer freshstatus = districtEntity.getFreshstatus();
                MallAreaEntity mallAreaEntity = new MallAreaEntity();
                // Same field mapping as the HTTP variant: code to areaId, parentcode to cityId,
                // coldstatus to status, nomalstatus to ordinaryStatus.
                mallAreaEntity.setAreaId(Integer.valueOf(code));
                mallAreaEntity.setAreaName(name);
                mallAreaEntity.setCityId(Integer.valueOf(parentcode));
                mallAreaEntity.setStatus(coldstatus);
                mallAreaEntity.setOrdinaryStatus(nomalstatus);
                mallAreaEntityArrayList.add(mallAreaEntity);
            }
        }
        return mallAreaEntityArrayList;
    }

    @Override
    public CustomerAddressVo getCustomerDefaultAddress(String customerId, String areaId, String address, String requestIp, int[] transportTypeArry) throws Exception {
        CustomerAddressVo addressVo;
        // With no transport types given, they are inferred from the shopping cart: slot 0 becomes
        // the COLD_CHAIN value if any cart item has transport type 1, slot 1 the NORMAL_CHAIN
        // value if any has type 2, and an unused slot stays -1, which matches neither check in
        // buildAddressVO. A cart of only cold items gives {COLD_CHAIN value, -1}.
        if (transportTypeArry == null) {
            transportTypeArry = new int[]{-1, -1};
            List<MallShoppingcartEntity> cartEntityList = cartMapper.getWechatCart(customerId, "0");
            boolean hasCold = cartEntityList.stream().anyMatch(cartPro -> cartPro.getTransportType() == 1);
            boolean hasNomal = cartEntityList.stream().anyMatch(cartPro -> cartPro.getTransportType() == 2);

            if (hasCold) transportTypeArry[0] = TransportTypeEnum.COLD_CHAIN.getValue();
            if (hasNomal) transportTypeArry[1] = TransportTypeEnum.NORMAL_CHAIN.getValue();
        }
        List<CustomerAddressEntity> addrs = getValidCustomerAddressList(customerId);
        // A customer without addresses gets an unsaved placeholder with fixed area and city ids
        // and the address text "北京", so a VO is always built.
        if (addrs == null || addrs.size() == 0) {
            CustomerAddressEntity entity = new CustomerAddressEntity();
            entity.setAreaId(110100);
            entity.setCityId(110000);
            entity.setAddress("北京");
            addressVo = buildAddressVO(entity, transportTypeArry);
        } else {//找默认的地址
            // Otherwise the first address of the cached list, in mapper order, is used.
            addressVo = buildAddressVO(addrs.get(0), transportTypeArry);
        }
        return addressVo;
    }

    @Override
    public CustomerAddressVo getCustomerDefaultAddress(String customerId, int[] transportType) throws Exception {
        CustomerAddressVo addressVo;
        // Same choice as the five-argument overload, but the transport types are used as given
        // without reading the cart.
        List<CustomerAddressEntity> addrs = getValidCustomerAddressList(customerId);
        if (addrs == null || addrs.size() == 0) {
            CustomerAddressEntity entity = new CustomerAddressEntity();
            entity.setAreaId(110100);
            entity.setCityId(110000);
            entity.setAddress("北京");
            addressVo = buildAddressVO(entity, transportType);
        } else {//找默认的地址
            addressVo = buildAddressVO(addrs.get(0), transportType);
        }
        return addressVo;
    }

    @Override
    public CustomerAddressVo getCustomerAddressVO(String addressId, int[] transportType) throws Exception {
        // Loads through the cached getter and evaluates that address for the given transport
        // types.
        return buildAddressVO(getCustomerAddress(addressId), transportType);
    }

    @Override
    public CustomerAddressVo buildAddressVO(CustomerAddressEntity entity, int[] transportTypeArry) throws Exception {
        CustomerAddressVo addressVo = new CustomerAddressVo();
        ObjectConvert.fatherConvertToChild(entity, addressVo);
        // Starts enabled; a null transport array, or one holding only values other than 1 and 2,
        // keeps it enabled as long as the endpoint returns area rows.
        addressVo.setEnable(true);
        addressVo.setSpeedUp("0");

        //查询area的状态
        List<MallAreaEntity> mallAreaEntityList = getAreaErp(null, String.valueOf(addressVo.getAreaId()), null);
        // No area rows disables the address whatever the transport types are.
        if (mallAreaEntityList != null && mallAreaEntityList.size() > 0) {
            for (MallAreaEntity mallAreaEntity : mallAreaEntityList) {
                int status = mallAreaEntity.getStatus();
                int ordinaryStatus = mallAreaEntity.getOrdinaryStatus();
                //如果套装状态=1证明该city的那个area是可以查询冷链商品的
                if (transportTypeArry != null) {
                    for (int i = 0; i < transportTypeArry.length; i++) {
                        int transportTypeArryValue = transportTypeArry[i];
                        logger.info("======getCustomerDefaultAddress.transportTypeArryValue======transportTypeArryValue={}", transportTypeArryValue);
                        // For each area row the types are checked in array order; a passing type
                        // sets enable true, and the first failing type sets false and stops
                        // checking that row. With types {1, 2}, status 1 and ordinaryStatus 0,
                        // type 1 sets true, type 2 sets false and breaks, so the address is
                        // disabled; a later area row can still set it true again.
                        if (transportTypeArryValue == 1) {
                            if (status == 1) {
                                addressVo.setEnable(true);
                            } else {
                                addressVo.setEnable(false);
                                break;
                            }
                            continue;
                        }
                        if (transportTypeArryValue == 2) {
                            if (ordinaryStatus == 1) {
                                addressVo.setEnable(true);
                            } else {
                                addressVo.setEnable(false);
                                break;
                            }
                            continue;
                        }
                    }
                }
            }
        } else {
            addressVo.setEnable(false);
        }


        return addressVo;
    }

    @Override
    public List<SysProvinceCityAreaVo> getProvinceCityArea(int transportType, int platformGroupId) {
        // Reads area rows for the transport type from the database and groups them by province,
        // then city, then area; names come from the first row of each group, and each level is
        // sorted by ascending id using id subtraction. Rows repeating an area id collapse into one
        // area.
        List<AreaCityProvinceVo> ls = this.customerAddressMapper.getAllAreaCityProvince(transportType);
        List<SysProvinceCityAreaVo> rs = new ArrayList<>();
        ls.stream().collect(Collectors.groupingBy((o) -> {
            return o.getProvinceId();
        })).entrySet().forEach((integerListEntry) -> {
            if (integerListEntry.getValue() != null && integerListEntry.getValue().size() > 0) {
                SysProvinceCityAreaVo sysProvinceCityAreaVo = new SysProvinceCityAreaVo();
                sysProvinceCityAreaVo.setProvinceId(integerListEntry.getValue().get(0).getProvinceId());
                sysProvinceCityAreaVo.setProvinceName(integerListEntry.getValue().get(0).getProvinceName());
                List<SysCityAreaVo> cityVoList = new ArrayList<>();
                integerListEntry.getValue().stream().collect(Collectors.groupingBy((o1) -> {
                    return o1.getCityId();
                })).entrySet().forEach((integerListEntry1) -> {
                    if (integerListEntry1.getValue() != null && integerListEntry1.getValue().size() > 0) {
                        SysCityAreaVo sysCityAreaVo = new SysCityAreaVo();
                        sysCityAreaVo.setCityId(integerListEntry1.getValue().get(0).getCityId());
                        sysCityAreaVo.setCityName(integerListEntry1.getValue().get(0).getCityName());
                        List<SysAreaVo> areaVoList = new ArrayList<>();
                        integerListEntry1.getValue().stream().collect(Collectors.groupingBy((o2) -> {
                            return o2.getAreaId();
                        })).entrySet().forEach((integerListEntry2) -> {
                            if (integerListEntry2.getValue() != null && integerListEntry2.getValue().size() > 0) {
                                SysAreaVo sysAreaVo = new SysAreaVo();
                                sysAreaVo.setAreaId(integerListEntry2.getValue().get(0).getAreaId());
                                sysAreaVo.setAreaName(integerListEntry2.getValue().get(0).getAreaName());
                                areaVoList.add(sysAreaVo);
                            }

                        });
                        areaVoList.sort((o1, o2) -> {
                            return o1.getAreaId() - o2.getAreaId();
                        });
                        sysCityAreaVo.setAreaVoList(areaVoList);
                        cityVoList.add(sysCityAreaVo);
                    }

                });
                cityVoList.sort((o1, o2) -> {
                    return o1.getCityId() - o2.getCityId();
                });
                sysProvinceCityAreaVo.setCityVoList(cityVoList);
                rs.add(sysProvinceCityAreaVo);
            }

        });
        rs.sort((o1, o2) -> {
            return o1.getProvinceId() - o2.getProvinceId();
        });
        return rs;
    }

    public List<MallTreeVo> getProvinceCity(int platformGroupId, int transportType) {
        // Requests with transport type -1, which turns on all three status flags, and flattens the
        // result into province nodes with leaf 0 and an empty pId, each followed by its city nodes
        // with leaf 1 and pId set to the province id; TreeBuilder.builder receives this flat list.
        List<SysProvinceCityAreaVo> provinceVos = this.getProvinceCityErpThr(-1, 0, null);
        List<MallTreeVo> treeVos = new ArrayList<>();
        if (provinceVos != null && provinceVos.size() > 0) {
            for (SysProvinceCityAreaVo p : provinceVos){
                MallTreeVo treeVo = new MallTreeVo();
                treeVo.setId(String.valueOf(p.getProvinceId()));
                treeVo.setName(p.getProvinceName());
                treeVo.setpId("");
                treeVo.setRemark("");
                //1是子节点
                treeVo.setLeaf(0);
                treeVos.add(treeVo);
                for (SysCityAreaVo c : p.getCityVoList()){
                    treeVo = new MallTreeVo();
                    treeVo.setId(String.valueOf(c.getCityId()));
                    treeVo.setName(c.getCityName());
                    treeVo.setpId(String.valueOf(p.getProvinceId()));
                    treeVo.setRemark("");
                    //1是子节点
                    treeVo.setLeaf(1);
                    treeVos.add(treeVo);
                }
            }
        }
        return TreeBuilder.builder(treeVos);
    }

    @Override
    public String getCityNamesByIds(String cityIds) {
        // cityIds is split on commas and the found names are joined with commas in mapper order,
        // e.g. two known ids give "NameA,NameB"; no match gives an empty string.
        List<MallCityEntity> cityEntities = customerAddressMapper.getCityNamesByIds(cityIds.split(","));
        if (cityEntities != null && cityEntities.size() > 0) {
            return org.apache.commons.lang3.StringUtils.join(cityEntities.stream().map(MallCityEntity::getCityName).toArray(), ",");
        }
        return "";
    }

    @Override
    public Map getProvinceCityAreaByErp(Integer transportType, Integer isLongPeriodBuy, Integer orderSource) {
        List<SysProvinceCityAreaVo> sysProvinceCityAreaVoList = getProvinceCityErpThr(transportType, isLongPeriodBuy, orderSource);
        Map<String, List> map = new HashMap();
        // Wraps the list under the key "provinceVoList".
        map.put("provinceVoList", sysProvinceCityAreaVoList);
        return map;
    }


    @Override
    public List<SysProvinceCityAreaVo> getProvinceCityErpThr(Integer transportType, Integer isLongPeriodBuy, Integer orderSource) {
        int nomalStatus = 0;
        int coldStatus = 0;
        int freshStatus = 0;
        //周期购与长周期购买相同
        if (Objects.equals(isLongPeriodBuy, 1) || Objects.equals(orderSource, OrderSourceEnum.PERIODIC_PURCHASE.getValue())) {
            // Long-period buys and periodic-purchase orders request only cold status, and
            // transportType is not read in that case.
            coldStatus = 1;
        } else {
            // Otherwise type 1 or 3 requests cold and fresh, 2 requests normal, -1 requests all
            // three, and any other value leaves all flags 0; transportType must be non-null here
            // because it is unboxed for the comparison.
            if (transportType == 1 || transportType == 3) {
                coldStatus = 1;
                freshStatus = 1;
            }
            if (transportType == 2) {
                nomalStatus = 1;
            }
            if (transportType == -1) {
                nomalStatus = 1;
                coldStatus = 1;
                freshStatus = 1;
            }
        }
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("nomalStatus", nomalStatus);
        mapParam.put("coldStatus", coldStatus);
        mapParam.put("freshStatus", freshStatus);
        String result = "";
        result = HttpRequest.httpsPostByDeliver(provinceAreaListUrl, JsonUtils.toJson(mapParam, false));
        JSONObject jsonObject = JSON.parseObject(result);
        // When parsing yields null, status is taken as 0; any status other than 200, or success
        // false, returns the empty list, so the method does not return null.
        int status = jsonObject == null ? 0 : (int) jsonObject.get("status");
        Map<String, List> map = new HashMap<>();
        List<SysProvinceCityAreaVo> sysProvinceCityAreaVoList = new ArrayList<>();
        if (status == 200) {
            boolean success = (boolean) jsonObject.get("success");
            if (success) {
                JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                // The result array is re-parsed into SysProvinceCityAreaVo objects and sorted by
                // ascending province id.
                sysProvinceCityAreaVoList = JSON.parseArray(jsonArray.toJSONString(), SysProvinceCityAreaVo.class);
                sysProvinceCityAreaVoList.sort((o1, o2) -> {
                    return o1.getProvinceId() - o2.getProvinceId();
                });
            }
        }
        return sysProvinceCityAreaVoList;
    }


    @Override
    public BaseJsonVo getAreaIsOpen(Integer areaId) {
        // Delegates to areaService and returns its answer unchanged.
        BaseJsonVo baseJsonVo = areaService.getAreaIsOpen(areaId);
        return baseJsonVo;
    }


}
