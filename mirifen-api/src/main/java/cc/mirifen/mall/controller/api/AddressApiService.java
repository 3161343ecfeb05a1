/*
 * Looks up the area, city and province for an area id through CustomerAddressMapper and returns
 * them as the API result.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.customer.CustomerAddressMapper;
import cc.mirifen.mall.entity.customer.AreaCityProvinceVo;
import cc.mirifen.mallapi.api.AddressApi;
import cc.mirifen.mallapi.dto.ProvinceCityAreaDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AddressApiService implements AddressApi{

    @Autowired
    CustomerAddressMapper customerAddressMapper;

    @Override
    public BaseJsonVo<ProvinceCityAreaDTO> getProvinceCityAreaByAreaId(Integer areaId){
        // A null id returns an error without querying. An id with no matching row returns an error
        // that names the id, so areaId 999 gives 未查到areaId:999.
        if(areaId == null) return BaseJsonVo.error("areaId为空");
        AreaCityProvinceVo areaCityProvinceForAreaId = customerAddressMapper.getAreaCityProvinceForAreaId(areaId);
        if(areaCityProvinceForAreaId == null) return BaseJsonVo.error("未查到areaId:" + areaId);
        return BaseJsonVo.success(areaCityProvinceForAreaId);

    }
}
