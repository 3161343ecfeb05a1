/*
 * Declares mall back-office user operations. It covers saving, updating and looking up users, and
 * assigning roles and resources with paged listings. It also declares a sync call and queries on
 * subordinates and leadership between pairs of user ids. Writes and the sync return a BaseJsonVo,
 * and the listings return raw PageInfo or plain lists.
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
import java.util.Map;
import java.util.Set;

public interface SysUserInterface {
    BaseJsonVo saveMallUser(MallUserEntity mallUserEntity);

    BaseJsonVo updateMallUser(MallUserEntity mallUserEntity);

    /**
     * Page number, size and status are boxed Integers, so callers can pass null here, unlike the
     * primitive int paging parameters of the role listings below.
     */
    PageInfo getMallUserList(Integer pageNo, Integer pageSize, String userName, String mobilePhone, Integer status);

    String getMallUserNickName(String userId);

    MallUserEntity getMallUser(String userId);

	MallUserEntity getSysUser4name(String userName);

    List<MallUserMenuRsVo> getSysUserMenu(String userId);

    List<Integer> getSysUserRoleList(String userId);

    List<String> getSysUserResourceList(String userId);

    /**
     * This listing pages by offset and limit, not by page number and size as getMallUserList does.
     */
    PageInfo getMallUserRoleList(int offset,int limit, String name);

    void saveUserRole(MallUserRoleEntity vo);

    void deleteUserRole(int userRoleId);

    /**
     * Paging works as in getMallUserRoleList, and a primitive int type is always required.
     */
    PageInfo getMallRoleResourceList(int offset,int limit,String name,int type);

    void saveRoleResource(MallRoleResourceEntity vo);

    /**
     * The role-resource id is a long, while deleteUserRole takes an int id.
     */
    void deleteRoleResource(long roleResourceId);

    //同步钉钉
    BaseJsonVo syncSysUsers();

    //获取账号列表
    BaseJsonVo getBaseUserList(int pageSize,String name);

    Integer getRoleUserCount(Integer roleId);

    //根据ID获取下属员工ID,返回的员工ID结果包含用户本身
    Set<String> getSubordinate(String id);

    //根据ID获取下属员工ID,返回的员工ID结果包含用户本身
    Set<String> getFinancialSubordinate(String id);

    //两个人是否是上下级关系,id不包括用户本身
    Boolean isLeadershipRelation(String id1, String id2);

    //两个人是否是上下级关系,id包括用户本身，只返回id2
    Boolean isLeadershipRelationNew(String id1, String id2);

    //id1是否是id2的上级
    Boolean isLeadership(String id1, String id2);

    List<MallUserEntity> getSysUserList4RoleId(Integer roleId);

	List<MallUserEntityVo> getMallUserInfoByParam(String userName, String mobilePhone, String department, Integer deleted);

	int updateUserDingDingIdById(String id, String dingDingId);


	List<MallUserEntity> getSysUserListByStatus();

	//获取部门
	List<Map<String,Object>> getDeparts();

	//查询同级部门的人员
	List<MallUserEntity> getEqualDeptUser(String user);

}
