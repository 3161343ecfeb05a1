/*
 * Declares the mall service's operations on users, roles and permissions. They cover saving and
 * paging users, linking users to roles and roles to resources, reading menus and resource lists,
 * and checking subordinate relations. Paged reads return PageInfo, while writes and sync calls
 * return BaseJsonVo, and the remaining lookups return entities or collections. The interface
 * itself sets no shared state and no required call order.
 */
package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.user.MallRoleResourceEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.entity.user.MallUserMenuRsVo;
import cc.mirifen.mall.entity.user.MallUserRoleEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

import org.springframework.data.util.Pair;

/**
 * Name, menu, role and resource lookups go by openId, but getMallUser goes by userId.
 */
public interface SysUserInterface {

    BaseJsonVo saveMallUser(MallUserEntity mallUser);

    BaseJsonVo updateMallUser(MallUserEntity mallUser);

    /**
     * This overload takes five arguments with a primitive int status. The seven-argument overload
     * further down takes boxed Integer values, so only that one can be passed null filters.
     */
    PageInfo getMallUserList(int pageNum, int pageSize, String userRole, String name, int status);

    String getMallUserNickName(String openId);

    MallUserEntity getMallUser(String userId);

    MallUserEntity getSysUser4name(String openId);

    List<MallUserMenuRsVo> getSysUserMenu(String openId);

    List<Integer> getSysUserRoleList(String openId);

    List<String> getSysUserResourceList(String openId);

    /**
     * Pages role entries for one openId, using the same pageNum and pageSize pair as the other
     * paged lists.
     */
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

    MallUserEntity getSingle(MallUserEntity mallUserEntity);

    PageInfo getMallUserList(Integer pageNum, Integer pageSize, String userName, Integer status, String userNick, Integer platformGroupId, Integer financialDeptId);

    //同步钉钉
    BaseJsonVo syncSysUsers();

    Integer getRoleUserCount(Integer roleId);

    //直接下属,isDimission 是否包含离职
    Set<String> getDirectSubordinate(String userId, Boolean isDimission);

    //根据ID获取下属员工ID,返回的员工ID结果包含用户本身
    Set<String> getSubordinate(String id);

    //根据ID获取下属员工ID,返回的员工ID结果包含用户本身
    Set<String> getFinancialSubordinate(String id);

    //两个人是否是上下级关系,id包括用户本身，只返回id2
    Boolean isLeadershipRelationNew(String id1, String id2);

    //id1是否是id2的上级
    Boolean isLeadership(String id1, String id2);

    List<MallUserEntity> getSysUserList4RoleId(Integer roleId);

    List<MallUserEntityVo> getMallUserInfoByParam(String userName, String userNick, String dingdingId, Integer platformGroupId);

    /**
     * Adds a mobile filter between dingdingId and platformGroupId, so the argument order differs
     * from the overload above.
     */
    List<MallUserEntityVo> getMallUserInfoByParam(String userName, String userNick, String dingdingId, String mobile, Integer platformGroupId);

    int updateUserDingDingIdById(String id, String dingDingId);

    List<MallUserEntity> getSysUserListByStatus();

    List<MallUserEntity> getUserList(MallUserEntity userEntity);

    int updateUserLevelById(String userId, String level);

    MallUserEntity getSysUserNameByUserId(String userId);

    //根据钉钉接口，修改部分用户dingdingId
    BaseJsonVo updateUserDingdingId();

    //根据用户，pageRouterUrl参数，获取数据权限
    List<String> getRoleDataRight(String userId, String pageRouterUrl, Integer dataType);

    /**
     * Each option is a Spring Data Pair of two strings, wrapped in BaseJsonVo. Because
     * financialDeptId is boxed, a caller can pass null.
     */
    BaseJsonVo<List<Pair<String, String>>> getAllUserOptionList(Integer financialDeptId);

}
