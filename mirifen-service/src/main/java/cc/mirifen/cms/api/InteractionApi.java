package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 互动用户接口. The JSON body form and the parameter form share one path; the Integer-day
 * overload has the same parameter names as the String-day one and is called in-process only.
 */
@RequestMapping("/interactionApi")
public interface InteractionApi {

    @RequestMapping(value = "/getCustomerInteractionList", consumes = "application/json")
    BaseJsonVo<List<GroupUserlDTO>> getCustomerInteractionList(@RequestBody InteractionQueryDo interactionQueryDo);

    BaseJsonVo<List<GroupUserlDTO>> getCustomerInteractionList(Integer type, Integer platformId, Integer smallerDay, Integer greaterDay);

    @RequestMapping("/getCustomerInteractionList")
    BaseJsonVo<List<GroupUserlDTO>> getCustomerInteractionList(@RequestParam(value = "type", required = false) Integer type,
                                                               @RequestParam(value = "platformId", required = false) Integer platformId,
                                                               @RequestParam(value = "smallerDay", required = false) String smallerDay,
                                                               @RequestParam(value = "greaterDay", required = false) String greaterDay);
}
