/*
 * Declares one route under /shopCarApi that returns cart users as GroupUserlDTO rows, filtered by
 * group, platform group and two day bounds.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 购物车用户接口
 */
@RequestMapping("/shopCarApi")
public interface ShopCarApi {

    /**
     * Every parameter has required = false, so any of them, or all four at once, can arrive as
     * null.
     */
    @RequestMapping("/getShopCarUserList")
    BaseJsonVo<List<GroupUserlDTO>> getShopCarUserList(@RequestParam(value = "groupId", required = false) Integer groupId,
                                                       @RequestParam(value = "platformGroupId", required = false) Integer platformGroupId,
                                                       @RequestParam(value = "smallerDay", required = false) Integer smallerDay,
                                                       @RequestParam(value = "greaterDay", required = false) Integer greaterDay);
}
