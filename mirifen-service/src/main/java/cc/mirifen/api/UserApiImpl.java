/*
 * Serves UserApi by delegating each call to SysUserInterface.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.UserApi;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.user.SysUserInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserApiImpl extends BaseService implements UserApi {

    @Autowired
    private SysUserInterface sysUserInterface;

    @Override
    public BaseJsonVo getRoleDataRight(String userId, String pageRouterUrl, Integer dataType) {
        // The raw result is wrapped in BaseJsonVo.success, so the caller gets a success reply
        // whatever the service returns, unless it throws.
        return BaseJsonVo.success(sysUserInterface.getRoleDataRight(userId, pageRouterUrl, dataType));
    }

    @Override
    public BaseJsonVo getUserNickName(String userId) {
        return BaseJsonVo.success(sysUserInterface.getMallUserNickName(userId));
    }

    @Override
    public BaseJsonVo getAllUserOptionList(Integer financialDeptId) {
        // Unlike the two methods above, this passes the service's own BaseJsonVo through without
        // wrapping it.
        return sysUserInterface.getAllUserOptionList(financialDeptId);
    }
}
