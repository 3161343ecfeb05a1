/*
 * Declares role administration: one role by int id, save and update that return BaseJsonVo, a
 * paged filtered list, and every role without paging.
 */
package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.user.MallRoleEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface SysRoleInterface {
	MallRoleEntity getMallRole(int id);
	BaseJsonVo saveMallRole(MallRoleEntity m);
	BaseJsonVo updateMallRole(MallRoleEntity m);
	/**
	 * status is a primitive int and can't be left out, unlike the String name and remark filters.
	 */
	PageInfo getMallRoleList(int pageNumber, int pageSize, String name, int status, String remark);
	List<MallRoleEntity> getAllRoles();
}
