package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.ProvinceCityAreaDTO;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 省市区；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface AddressApi {

    /** 按区 id 取省市区 */
    @RequestMapping(value = "/addressApi/getProvinceCityAreaByAreaId", method = RequestMethod.POST)
    BaseJsonVo<ProvinceCityAreaDTO> getProvinceCityAreaByAreaId(@RequestParam("areaId") Integer areaId);
}
