/*
 * Declares mall role management: lookup by id, save and update that report through a BaseJsonVo,
 * and a paged list.
 */
package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.user.MallRoleEntity;

import com.github.pagehelper.PageInfo;

public interface SysRoleInterface{

    MallRoleEntity getMallRole(int id);
    BaseJsonVo saveMallRole(MallRoleEntity record);
    BaseJsonVo updateMallRole(MallRoleEntity record);

    /**
     * Filters by role group name, account id and role name, and returns PageHelper's PageInfo.
     */
    PageInfo getMallRoleList(int pageNum, int pageSize, String roleGroupName, int accountId, String roleName);
}
