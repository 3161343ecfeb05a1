package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.user.MallRoleResourceEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserMenuRsVo;
import cc.mirifen.mall.entity.user.MallUserRoleEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Name, menu, role and resource lookups go by openId, but getMallUser goes by userId.
 */
public interface SysUserInterface {

    BaseJsonVo saveMallUser(MallUserEntity mallUser);

    BaseJsonVo updateMallUser(MallUserEntity mallUser);

    PageInfo getMallUserList(int pageNum, int pageSize, String userRole, String name, int status);

    String getMallUserNickName(String openId);

    MallUserEntity getMallUser(String userId);

    MallUserEntity getSysUser4name(String openId);

    List<MallUserMenuRsVo> getSysUserMenu(String openId);

    List<Integer> getSysUserRoleList(String openId);

    List<String> getSysUserResourceList(String openId);

    PageInfo getMallUserRoleList(int pageNum, int pageSize, String openId);

    void saveUserRole(MallUserRoleEntity record);

    /**
     * Removes user-role links by role id alone; no openId is passed.
     */
    void deleteUserRole(int roleId);

    PageInfo getMallRoleResourceList(int pageNum, int pageSize, String roleId, int status);

    void saveRoleResource(MallRoleResourceEntity record);

    /**
     * Removes a role-resource link by a long id, while the listing filters by a String roleId.
     */
    void deleteRoleResource(long id);

}
