/*
 * Declares three routes under /userApi: data rights of a user for a page router url and data type,
 * a user's nickname, and the user option list for a financial department.
 */
package cc.mirifen.cms.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 后台用户接口
 */
@RequestMapping("/userApi")
public interface UserApi {

    /**
     * userId is a String, while dataType is an Integer; all three parameters are required.
     */
    @RequestMapping("/getRoleDataRight")
    BaseJsonVo getRoleDataRight(@RequestParam("userId") String userId, @RequestParam("pageRouterUrl") String pageRouterUrl,
                                @RequestParam("dataType") Integer dataType);

    @RequestMapping("/getUserNickName")
    BaseJsonVo getUserNickName(@RequestParam("userId") String userId);

    /**
     * financialDeptId is required, so a request without it is rejected at binding.
     */
    @RequestMapping("/getAllUserOptionList")
    BaseJsonVo getAllUserOptionList(@RequestParam("financialDeptId") Integer financialDeptId);
}
