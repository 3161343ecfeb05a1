/*
 * Manages customer shipping addresses and looks up the province, city and area lists the mall
 * delivers to. Saving validates the form, takes the area, city and province names and ids from the
 * database for the chosen area, inserts a row, and then evicts the two memcached entries that the
 * read-through lookups fill, so later reads see the new address. Address lists and the default
 * address are marked enabled or not by posting the area id to an ERP endpoint and checking its
 * cold-chain and normal-temperature flags against the transport types needed. For the default
 * address, those types come from the customer's cart when the caller does not supply them. Region
 * trees come either from a database query grouped in memory or from a second ERP endpoint whose
 * result is cached in redis for ten minutes.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.common.enums.customer.CustomerAddressTypeEnum;
import cc.mirifen.common.enums.sales.TransportTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.tree.TreeBuilder;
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
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartEntity;
import cc.mirifen.mall.form.customer.AddressForm;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.deliver.DeliverInterface;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;
import cc.mirifen.mall.iservice.deliver.MallCityInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomerAddressService extends BaseService implements CustomerAddressInterface {

    @Value("${mirifen.oldapi.domain}")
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
    DeliverInterface deliverService;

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

    /**
     * ERP endpoint that returns the province, city and area tree, filtered by the status flags
     * posted to it; called only from getProvinceCityErpThr.
     */
    @Value("${erp.provinceAreaList.url}")
    private String provinceAreaListUrl;

    /**
     * ERP endpoint that returns area records with their delivery status flags; called only from
     * getAreaErp.
     */
    @Value("${erp.getArea.url}")
    private String getAreaUrl;

    @Override
    public List<CustomerAddressTypeEnum> getAddressType(){
        return CustomerAddressTypeEnum.getList();
    }

    /**
     * Cached for 7200 seconds in namespace getCustomerAddress, keyed by addrId; removeCache
     * deletes this entry after a save.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getCustomerAddress", expiration = 7200)
    public CustomerAddressEntity getCustomerAddress(@ParameterValueKeyProvider String addrId) {
        return customerAddressMapper.selectByPrimaryKey(addrId);
    }

    /**
     * Cached for 7200 seconds in namespace getValidCustomerAddressList, keyed by customerId; the
     * three-argument overload and getCustomerDefaultAddress both start from this list.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getValidCustomerAddressList", expiration = 7200)
    public List<CustomerAddressEntity> getValidCustomerAddressList(@ParameterValueKeyProvider String customerId) {
        return customerAddressMapper.getValidCustomerAddressList(customerId);
    }

    /**
     * Runs in one transaction; a validation failure returns before anything is read or written.
     */
    @Override
    @Transactional
    public BaseJsonVo saveCustomerAddress(AddressForm form) {

        // The paramError result from validation is returned to the caller unchanged.
        BaseJsonVo vo = validateAddress(form);
        if (!vo.isSuccess()) {
            return vo;
        }

        CustomerAddressEntity customerAddressEntity = new CustomerAddressEntity();
        // A fresh random id is generated on every call, so submitting the same form twice stores
        // two separate rows.
        customerAddressEntity.setAddrId(RandomUtils.generateStrId());
        customerAddressEntity.setCustomerId(form.getCustomerId());
        customerAddressEntity.setAddress(form.getAddress());
        customerAddressEntity.setConsigneeName(form.getConsigneename());
        customerAddressEntity.setConsigneePhone(form.getConsingeephone());
        customerAddressEntity.setAddressType(form.getAddresstype());
        customerAddressEntity.setCreateTime(DateUtils.now());
        // The landline number is not taken from the form; it is stored as an empty string.
        customerAddressEntity.setConsigneeTel("");
        customerAddressEntity.setLastTime(DateUtils.now());

        // City and province ids and names come from this lookup on the area id, not from the form;
        // validation has already rejected an area id of 0.
        AreaCityProvinceVo areaCityProvince = customerAddressMapper.getAreaCityProvinceForAreaId(form.getAreaid());

        customerAddressEntity.setAreaId(form.getAreaid());
        customerAddressEntity.setAreaName(areaCityProvince.getAreaName());

        customerAddressEntity.setCityId(areaCityProvince.getCityId());
        customerAddressEntity.setCityName(areaCityProvince.getCityName());

        customerAddressEntity.setProvinceId(areaCityProvince.getProvinceId());
        customerAddressEntity.setProvinceName(areaCityProvince.getProvinceName());

        // The insert must come before the eviction below, or a concurrent read could refill the
        // cache without the new row.
        customerAddressMapper.insertSelective(customerAddressEntity);

        // Evicting the customer's list key forces the next cached read to reload from the mapper,
        // so the new address shows up; the addrId key is new, so deleting it only clears any stale
        // entry.
        removeCache(customerAddressEntity.getCustomerId(), customerAddressEntity.getAddrId());
        return BaseJsonVo.success(customerAddressEntity);
    }

    /**
     * Checks run in a fixed order and the first failure is returned; for example, a form with an
     * empty phone and address type 0 reports only the phone error. Address type and area id use 0
     * to mean not chosen.
     */
    private BaseJsonVo validateAddress(AddressForm form) {
        if (StringUtils.isEmpty(form.getConsingeephone())) {
            return BaseJsonVo.paramError("电话不能为空");
        }
        if (StringUtils.isEmpty(form.getConsigneename())) {
            return BaseJsonVo.paramError("收货人名称不能为空");
        }
        if (StringUtils.isEmpty(form.getAddress())) {
            return BaseJsonVo.paramError("收货地址不能为空");
        }
        if (form.getAddresstype() == 0) {
            return BaseJsonVo.paramError("请选择地址类型");
        }
        if (form.getAreaid() == 0) {
            return BaseJsonVo.paramError("请选择城市");
        }

        return BaseJsonVo.success(null);
    }

    /**
     * Both namespaces and keys must match the annotated getters above (addrId for a single
     * address, customerId for the list), or stale cached data would survive a save.
     */
    private void removeCache(String customerId, String addrId) {
        memcachedService.delete("getCustomerAddress", addrId);
        memcachedService.delete("getValidCustomerAddressList", customerId);
    }

    /**
     * 获取用户可用地址列表
     */
    @Override
    public List<CustomerAddressVo> getValidCustomerAddressList(String customerId, String addressId, int transportType) {

        // A non-empty addressId narrows the customer's valid addresses to that one id; an id not
        // in the list gives an empty result, while null or empty keeps every address.
        List<CustomerAddressEntity> addressList = getValidCustomerAddressList(customerId);
        if (addressId != null && !addressId.isEmpty()) {
            addressList = addressList.stream().filter(c -> c.getAddrId().equals(addressId)).collect(Collectors.toList());
        }
        List<CustomerAddressVo> customerAddressVos = new ArrayList<>();
        for (CustomerAddressEntity e : addressList) {
            CustomerAddressVo customerAddressVo = new CustomerAddressVo();
            try {
                // Copies the entity's fields into the vo subclass; if the copy throws, the error
                // is logged and the vo is still checked and added with whatever fields were set.
                ObjectConvert.fatherConvertToChild(e, customerAddressVo);
                customerAddressVo.setSpeedUp("0");
            }catch (Exception e1){
                logger.error("获取地址列表时类型转换错误",e1);
            }
            // One ERP call per address, filtered by area id only, with the city id and area name
            // left null.
            List<MallAreaEntity> mallAreaEntityList = getAreaErp(null, String.valueOf(e.getAreaId()), null);
            if (mallAreaEntityList != null && mallAreaEntityList.size() > 0) {
                for (MallAreaEntity mallAreaEntity : mallAreaEntityList) {
                    int status = mallAreaEntity.getStatus();//冷链状态
                    int nomalStatus = mallAreaEntity.getOrdinaryStatus();//常温状态
                    // Each returned area record first resets enable to true. Transport type 1 then
                    // checks the cold-chain flag and 2 checks the normal flag; any other type
                    // leaves the address enabled. When several records come back, the last record
                    // decides. Example: type 1 with coldstatus 0 gives enable false.
                    customerAddressVo.setEnable(true);
                    if (transportType == 1) {
                        if(status==1){
                            customerAddressVo.setEnable(true);
                        }else{
                            customerAddressVo.setEnable(false);
                        }
                    }
                    if (transportType == 2) {
                        if(nomalStatus==1 ){
                            customerAddressVo.setEnable(true);
                        }
                        else {
                            customerAddressVo.setEnable(false);
                        }
                    }


                }
            } else {
                // A null result (request or status failure) or an empty list from the ERP marks
                // the address as unavailable.
                customerAddressVo.setEnable(false);
            }

            customerAddressVos.add(customerAddressVo);
        }

        return customerAddressVos;
    }

    /**
     * Posts the three filters as JSON, including null entries as given, and maps each element of
     * the response's result array. It returns null when the response is empty, its status is not
     * 200 or success is false; an empty array gives an empty list.
     */
    private List<MallAreaEntity> getAreaErp(String cityId, String areaId, String areaName){
        Map<String, Object> mapParam=new HashMap<String, Object>();
        mapParam.put("cityId", cityId);
        mapParam.put("areaId", areaId);
        mapParam.put("areaName", areaName);
        String result = "";
        result = HttpRequest.httpsPostByDeliver(getAreaUrl, JsonUtils.toJson(mapParam, false));
        logger.info("*************************getAreaErp********************调用ERP3.0获取areaList传递和返回的参数*************mapParam={},result={}",JSON.toJSONString(mapParam),result);
        if (StringUtils.isNotEmpty(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The status and success fields are cast directly, so a response missing them fails
            // here with an exception instead of returning null.
            int status = (int) jsonObject.get("status");
            if (status == 200) {
                boolean success = (boolean) jsonObject.get("success");
                if (success) {
                    List<MallAreaEntity> mallAreaEntityArrayList=new ArrayList<>();
                    JSONArray jsonArrayCity = (JSONArray) jsonObject.get("result");
                    for (Iterator it = jsonArrayCity.iterator(); it.hasNext();) {
                        JSONObject ob = (JSONObject) it.next();
                        String code = (String) ob.get("code");
                        String name = (String) ob.get("name");
                        String parentcode = (String) ob.get("parentcode");
                        Integer nomalstatus = ob.getInteger("nomalstatus");
                        Integer coldstatus = ob.getInteger("coldstatus");
                        Integer freshstatus = ob.getInteger("freshstatus");
                        MallAreaEntity mallAreaEntity=new MallAreaEntity();
                        // code and parentcode are parsed as integers for the area and city ids, so
                        // a non-numeric code throws NumberFormatException. coldstatus is stored as
                        // status and nomalstatus as ordinaryStatus, which are the two flags the
                        // callers check.
                        mallAreaEntity.setAreaId(Integer.valueOf(code));
                        mallAreaEntity.setAreaName(name);
                        mallAreaEntity.setCityId(Integer.valueOf(parentcode));
                        mallAreaEntity.setStatus(coldstatus);
                        mallAreaEntity.setOrdinaryStatus(nomalstatus);
                        mallAreaEntityArrayList.add(mallAreaEntity);
                    }
                    return mallAreaEntityArrayList;
                }else{
                    return null;
                }
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * 获取用户默认地址
     */
    @Override
    public CustomerAddressVo getCustomerDefaultAddress(String customerId, String areaId, String address, String requestIp,int transportTypeArry[]) throws Exception {
        // With no array passed, a two-slot array is built from the cart. Slot 0 becomes the
        // COLD_CHAIN value if any counted product ships cold, and slot 1 becomes the NORMAL_CHAIN
        // value if any ships at normal temperature; -1 marks a slot as not needed.
        if(transportTypeArry==null){
            transportTypeArry = new int[]{-1, -1};
            List<MallShoppingcartEntity> cartEntityList = cartMapper.getWechatCartByType(customerId, SalesTypeEnum.SALES_PRODUCT.getValue(),false);
            // Only plain-product cart rows that are checked and have speedUp "0" count here; group
            // and promotion rows below are not filtered this way.
            cartEntityList = cartEntityList.stream().filter(c -> "0".equals(c.getSpeedUp()) && c.getChecked().intValue() == 1).collect(Collectors.toList());
            if (cartEntityList != null && cartEntityList.size() > 0) {
                for (MallShoppingcartEntity entity : cartEntityList) {
                    MallProductEntity mallProductEntity = productService.getProduct(entity.getProductId());
                    if (mallProductEntity == null) {
                        continue;
                    }
                    if (mallProductEntity.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                        transportTypeArry[0] = TransportTypeEnum.COLD_CHAIN.getValue();
                    }
                    if (mallProductEntity.getTransportType() == TransportTypeEnum.NORMAL_CHAIN.getValue()) {
                        transportTypeArry[1] = TransportTypeEnum.NORMAL_CHAIN.getValue();
                    }
                }
            }
            else {
                // When no plain product qualifies, slot 0 is set to 1, which the availability loop
                // below treats as a cold-chain requirement, even if group or promotion items later
                // add nothing.
                transportTypeArry[0]= 1;
            }
            // Each group in the cart contributes the transport types of all the products in that
            // group.
            List<MallShoppingcartEntity> cartGroupEntityList = cartMapper.getWechatCartByType(customerId, SalesTypeEnum.SALES_GROUP.getValue(),false);
            if (cartGroupEntityList != null && cartGroupEntityList.size() > 0) {
                for (MallShoppingcartEntity entity : cartGroupEntityList) {
                    List<MallGroupProductEntity> entities = groupProductMapper.getGroupProduct(entity.getGroupId());
                    if (entities != null && entities.size() > 0) {
                        for (MallGroupProductEntity mallGroupProductEntity : entities) {
                            MallProductEntity mallProductEntity = productService.getProduct(mallGroupProductEntity.getProId());
                            if (mallProductEntity.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                                transportTypeArry[0] = TransportTypeEnum.COLD_CHAIN.getValue();
                            }
                            if (mallProductEntity.getTransportType() == TransportTypeEnum.NORMAL_CHAIN.getValue()) {
                                transportTypeArry[1] = TransportTypeEnum.NORMAL_CHAIN.getValue();
                            }
                        }
                    }
                }
            }
            // Each promotion row resolves to a single product or to a group of products, depending
            // on productType, which is compared as a string against the SalesTypeEnum values.
            List<MallShoppingcartEntity> cartPromotionEntityList = cartMapper.getWechatCartByType(customerId, SalesTypeEnum.SALES_PROMOTION.getValue(),false);
            if (cartPromotionEntityList != null && cartPromotionEntityList.size() > 0) {
                for (MallShoppingcartEntity entity : cartPromotionEntityList) {
                    MallPromotionProductEntity promotionProductEntity = promotionProductInterface.getPromotionProductEntity(entity.getPromotionId());
                    if (promotionProductEntity != null) {
                        if (promotionProductEntity.getProductType().equals(String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()))) {
                            MallProductEntity productEntity = productService.getProduct(promotionProductEntity.getProductId());
                            if (productEntity.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                                transportTypeArry[0] = TransportTypeEnum.COLD_CHAIN.getValue();
                            }
                            if (productEntity.getTransportType() == TransportTypeEnum.NORMAL_CHAIN.getValue()) {
                                transportTypeArry[1] = TransportTypeEnum.NORMAL_CHAIN.getValue();
                            }
                        }
                        if (promotionProductEntity.getProductType().equals(String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()))) {
                            List<MallGroupProductEntity> groupProducts = groupInterface.getGroupProducts(promotionProductEntity.getProductId());
                            if(groupProducts!=null && groupProducts.size()>0){
                                for (MallGroupProductEntity g :groupProducts){
                                    MallProductEntity productEntity = productService.getProduct(g.getProId());
                                    if(productEntity!=null){
                                        if (productEntity.getTransportType() == TransportTypeEnum.COLD_CHAIN.getValue()) {
                                            transportTypeArry[0] = TransportTypeEnum.COLD_CHAIN.getValue();
                                        }
                                        if (productEntity.getTransportType() == TransportTypeEnum.NORMAL_CHAIN.getValue()) {
                                            transportTypeArry[1] = TransportTypeEnum.NORMAL_CHAIN.getValue();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The same cached address list used elsewhere; its first entry is treated as the default.
        List<CustomerAddressEntity> addrs = getValidCustomerAddressList(customerId);
        CustomerAddressVo addressVo = new CustomerAddressVo();
        addressVo.setEnable(true);
        // With no saved address, the areaId argument is used if it passes the checks below and
        // areaService finds an area with a city. Otherwise the fallback is area id 110100, city id
        // 110000 and the address text "北京".
        if (addrs == null || addrs.size() == 0) {

            // Accepted only when areaId is non-empty, StringUtils.isNaN returns true for it, and
            // it is not "0"; otherwise the fallback applies.
            if(StringUtils.isNotEmpty(areaId) && StringUtils.isNaN(areaId) && !"0".equals(areaId)) {
                Integer _areaId=Integer.valueOf(areaId);
                MallAreaEntity area = areaService.getArea(_areaId);
                if(area!=null && area.getCityId()!=null) {
                    addressVo.setAreaId(_areaId);
                    addressVo.setCityId(area.getCityId());
                    addressVo.setAddress(address);
                }
            }
            if(addressVo.getAreaId()==null || addressVo.getCityId()==null){
                addressVo.setAreaId(110100);
                addressVo.setCityId(110000);
                addressVo.setAddress("北京");
            }
        } else {
            // The default is the first address in the order the mapper returned.
            ObjectConvert.fatherConvertToChild(addrs.get(0), addressVo);
        }
        // speedUp is always set to "0" on the default, whichever branch filled the vo.
        addressVo.setSpeedUp("0");
        // One ERP call for the chosen area; a null or empty result disables the default address.
        List<MallAreaEntity> mallAreaEntityList = getAreaErp(null, String.valueOf(addressVo.getAreaId()), null);
        if (mallAreaEntityList != null && mallAreaEntityList.size() > 0) {
            for (MallAreaEntity mallAreaEntity : mallAreaEntityList) {
                int status = mallAreaEntity.getStatus();//冷链状态
                int ordinaryStatus = mallAreaEntity.getOrdinaryStatus();//常温状态
                // Each non-negative slot sets enable; the first slot the area cannot deliver ends
                // the check, so a later slot cannot turn it back on.
                if(transportTypeArry!=null) {
                    for (int t = 0; t < transportTypeArry.length; t++) {
                        int transportTypeArryValue = transportTypeArry[t];
                        logger.info("======getCustomerDefaultAddress.transportTypeArryValue======transportTypeArryValue={}", transportTypeArryValue);
                        // Example: array {1, 2} with coldstatus 1 and nomalstatus 0. Slot 0 sets
                        // enable to true, then slot 1 sets it to false and breaks, so the address
                        // is unavailable.
                        if (transportTypeArryValue == 1) {
                            if (status == 1) {
                                addressVo.setEnable(true);
                            } else {
                                addressVo.setEnable(false);
                                break;
                            }
                        }
                        if (transportTypeArryValue == 2) {
                            if (ordinaryStatus == 1) {
                                addressVo.setEnable(true);
                            } else {
                                addressVo.setEnable(false);
                                break;
                            }
                        }
                    }
                }

            }
        } else {
            // Unlike the list method, an ERP failure here also disables the address, whatever the
            // transport array holds.
            addressVo.setEnable(false);
        }

        return addressVo;
    }

    @Override
    public List<SysProvinceCityAreaVo> getProvinceCityArea(int transportType, int platformGroupId) {

        // Flat area rows filtered by transportType in the query; each row carries its area, city
        // and province ids and names.
        List<AreaCityProvinceVo> ls = customerAddressMapper.getAllAreaCityProvince(transportType);
        List<SysProvinceCityAreaVo> rs = new ArrayList<>();

        // groupingBy collects into a hash map, so groups come out in no set order; each level is
        // sorted by id afterwards. Repeated area ids collapse into one entry named from the first
        // row.
        ls.stream().collect(Collectors.groupingBy(o -> o.getProvinceId())).entrySet().forEach(provinceEntry -> {
            if (provinceEntry.getValue() != null && provinceEntry.getValue().size() > 0) {
                SysProvinceCityAreaVo sysProvinceCityAreaVo = new SysProvinceCityAreaVo();
                sysProvinceCityAreaVo.setProvinceId(provinceEntry.getValue().get(0).getProvinceId());
                sysProvinceCityAreaVo.setProvinceName(provinceEntry.getValue().get(0).getProvinceName());

                List<SysCityAreaVo> cityVoList = new ArrayList<>();
                provinceEntry.getValue().stream().collect(Collectors.groupingBy(o1 -> o1.getCityId())).entrySet().forEach(cityEntry -> {
                    if (cityEntry.getValue() != null && cityEntry.getValue().size() > 0) {
                        SysCityAreaVo sysCityAreaVo = new SysCityAreaVo();
                        sysCityAreaVo.setCityId(cityEntry.getValue().get(0).getCityId());
                        sysCityAreaVo.setCityName(cityEntry.getValue().get(0).getCityName());
                        List<SysAreaVo> areaVoList = new ArrayList<>();
                        cityEntry.getValue().stream().collect(Collectors.groupingBy(o2 -> o2.getAreaId())).entrySet().forEach(areaEntry -> {
                            if (areaEntry.getValue() != null && areaEntry.getValue().size() > 0) {
                                SysAreaVo sysAreaVo = new SysAreaVo();
                                sysAreaVo.setAreaId(areaEntry.getValue().get(0).getAreaId());
                                sysAreaVo.setAreaName(areaEntry.getValue().get(0).getAreaName());
                                areaVoList.add(sysAreaVo);
                            }
                        });
                        // The comparator subtracts ids to give ascending order; cities and
                        // provinces below are sorted the same way.
                        areaVoList.sort((o1, o2) -> o1.getAreaId() - o2.getAreaId());
                        sysCityAreaVo.setAreaVoList(areaVoList);

                        cityVoList.add(sysCityAreaVo);
                    }
                });
                cityVoList.sort((o1, o2) -> o1.getCityId() - o2.getCityId());
                sysProvinceCityAreaVo.setCityVoList(cityVoList);

                rs.add(sysProvinceCityAreaVo);
            }
        });
        // Provinces are sorted last, after all their city and area lists have been filled.
        rs.sort((o1, o2) -> o1.getProvinceId() - o2.getProvinceId());

        return rs;
    }

    @Override
    public List<MallTreeVo> getProvinceCity(int platformGroupId, int transportType) {
        // Always reads the general list (type -1, not long-period) from the ERP or its cache,
        // whatever the arguments. Provinces become nodes with leaf 0 and an empty parent id, and
        // cities become leaf 1 nodes whose parent is their province id. Areas are dropped, and
        // TreeBuilder nests the flat list.
        List<SysProvinceCityAreaVo> provinceVos = getProvinceCityErpThr(-1, 0);
        List<MallTreeVo> treeVos = new ArrayList<MallTreeVo>();
        if (provinceVos != null && provinceVos.size() > 0) {
            for (SysProvinceCityAreaVo p : provinceVos) {
                MallTreeVo treeVo = new MallTreeVo();
                treeVo.setId(String.valueOf(p.getProvinceId()));
                treeVo.setName(p.getProvinceName());
                treeVo.setpId("");
                treeVo.setRemark("");
                treeVo.setLeaf(0);
                treeVos.add(treeVo);
                for (SysCityAreaVo c : p.getCityVoList()) {
                    treeVo = new MallTreeVo();
                    treeVo.setId(String.valueOf(c.getCityId()));
                    treeVo.setName(c.getCityName());
                    treeVo.setpId(String.valueOf(p.getProvinceId()));
                    treeVo.setRemark("");
                    treeVo.setLeaf(1);
                    treeVos.add(treeVo);
                }
            }
        }
        return TreeBuilder.builder(treeVos);
    }

    @Override
    public List<Map> getProvinceCity(String regionDataName, String regionDataValue) {
        // Same source data as above, built into nested maps whose keys for the id and name are
        // chosen by the caller. For example, passing "label" and "value" gives {value: id, label:
        // name, children: [...]} at each level.
        List<SysProvinceCityAreaVo> provinceVos = getProvinceCityErpThr(-1, 0);
        List<Map> treeVos = new ArrayList();
        if (provinceVos != null && provinceVos.size() > 0) {
            for (SysProvinceCityAreaVo p : provinceVos) {
                Map provinceVo = new HashedMap();
                provinceVo.put(regionDataValue, String.valueOf(p.getProvinceId()));
                provinceVo.put(regionDataName, p.getProvinceName());
                List<Map> cityVos = new ArrayList<>();
                for (SysCityAreaVo c : p.getCityVoList()) {
                    Map cityVo = new HashedMap();
                    cityVo.put(regionDataValue, String.valueOf(c.getCityId()));
                    cityVo.put(regionDataName, c.getCityName());
                    List<Map> areaVos = new ArrayList<>();
                    // A city gets a children key only when its area list is non-null, while every
                    // province always gets one, even if it is empty.
                    if (c.getAreaVoList()!=null) {
                        for (SysAreaVo a : c.getAreaVoList()) {
                            Map areaVo = new HashedMap();
                            areaVo.put(regionDataValue, String.valueOf(a.getAreaId()));
                            areaVo.put(regionDataName, a.getAreaName());
                            areaVos.add(areaVo);
                        }
                        cityVo.put("children", areaVos);
                    }
                    cityVos.add(cityVo);
                }
                provinceVo.put("children", cityVos);
                treeVos.add(provinceVo);
            }
        }
        return treeVos;
    }

    @Override
    public String getCityNamesByIds(String cityIds)
    {
        // The comma-separated ids are split and passed as an array; the matching names are joined
        // with commas in the order the mapper returns them, and no match gives "".
        List<MallCityEntity> cityEntities = customerAddressMapper.getCityNamesByIds(cityIds.split(","));
        if(cityEntities!=null && cityEntities.size()>0){
            return org.apache.commons.lang3.StringUtils.join(cityEntities.stream().map(c->c.getCityName()).toArray(),",");
        }
        return "";
    }

    @Override
    public Map getProvinceCityAreaByErp(Integer transportType,Integer isLongPeriodBuy) {
        // Wraps the ERP list under the single key provinceVoList for the caller.
        List<SysProvinceCityAreaVo> sysProvinceCityAreaVoList = getProvinceCityErpThr(transportType, isLongPeriodBuy);
        Map<String, List> map = new HashMap<>();
        map.put("provinceVoList", sysProvinceCityAreaVoList);
        return map;
    }

    /**
     * 从ERP获取省市区列表，结果缓存10分钟
     *
     * @param transportType
     * @param isLongPeriodBuy 为1时只查冷链
     * @return
     */
    @Override
    public List<SysProvinceCityAreaVo> getProvinceCityErpThr(Integer transportType,Integer isLongPeriodBuy) {
        // The key joins both arguments and uses a placeholder word for a null one; for example,
        // (-1, 0) gives "getProvinceCityErpThr_-10". redisCacheUtil is not declared in this class.
        String key = "getProvinceCityErpThr_" + (transportType == null ? "transportType" : transportType) + (isLongPeriodBuy == null ? "isLongPeriodBuy" : isLongPeriodBuy);
        Object o = redisCacheUtil.get(key);
        if (o != null) {
            return (List<SysProvinceCityAreaVo>) o;
        }
        int nomalStatus = 0;
        int coldStatus = 0;
        int freshStatus = 0;
        // isLongPeriodBuy 1 asks only for cold-chain areas, whatever the transport type. Otherwise
        // 1 or 3 asks for cold and fresh, 2 for normal, and -1 for all three. Any other value
        // posts three zeros.
        if (isLongPeriodBuy == 1) {
            coldStatus = 1;
        } else {
            if (transportType == 1 || transportType == 3) {
                //冷链
                coldStatus = 1;
                freshStatus = 1;
            }
            if (transportType == 2) {
                //常温
                nomalStatus = 1;
            }
            if (transportType == -1) {
                //通用
                nomalStatus = 1;
                coldStatus = 1;
                freshStatus = 1;
            }
        }

        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("nomalStatus", nomalStatus);
        mapParam.put("coldStatus", coldStatus);
        mapParam.put("freshStatus", freshStatus);
        String result = "";

        result = HttpRequest.httpsPostByDeliver(provinceAreaListUrl, JsonUtils.toJson(mapParam, false));
        JSONObject jsonObject = JSON.parseObject(result);
        // An empty or unparsable response leaves jsonObject null, which is treated as status 0 and
        // yields an empty list.
        int status = jsonObject == null ? 0 : (int) jsonObject.get("status");
        Map<String, List> map = new HashMap<>();
        List<SysProvinceCityAreaVo> sysProvinceCityAreaVoList = new ArrayList<SysProvinceCityAreaVo>();
        if (status == 200) {
            boolean success = (boolean) jsonObject.get("success");
            if (success) {
                JSONArray jsonArray = (JSONArray) jsonObject.get("result");
                // The result array is turned back into a JSON string and bound to the vo class,
                // then sorted by province id with the same subtraction comparator.
                sysProvinceCityAreaVoList = JSON.parseArray(jsonArray.toJSONString(), SysProvinceCityAreaVo.class);
                sysProvinceCityAreaVoList.sort((o1, o2) -> o1.getProvinceId() - o2.getProvinceId());
            }
        }
        // Only a non-empty list is cached, for 600 seconds, so a failed or empty ERP call is
        // retried on the next request instead of being cached.
        if (sysProvinceCityAreaVoList.size() > 0) {
            redisCacheUtil.set(key, sysProvinceCityAreaVoList, 10 * 60l);
        }
        return sysProvinceCityAreaVoList;
    }
}
