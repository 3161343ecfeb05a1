package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.ProvinceCityAreaDTO;

/**
 * 省市区；由 mall 的 *ApiService 实现。
 */
public interface AddressApi {

    /** 按区 id 取省市区 */
    BaseJsonVo<ProvinceCityAreaDTO> getProvinceCityAreaByAreaId(Integer areaId);
}
