/*
 * Declares the administration of resources and resource groups. Parent resources and their leaf
 * children are listed in PageHelper pages. Groups are saved together with their users and resource
 * relations, passed as string id arrays. User sets are resolved from a url and a type. Write
 * methods return BaseJsonVo, and the find methods return Sets, so each user id appears at most
 * once in a result.
 */
package cc.mirifen.mall.iservice.user;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.user.MallResourceEntity;
import cc.mirifen.mall.entity.user.MallResourceGroupEntity;
import cc.mirifen.mall.entity.user.MallResourceGroupRelationEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

public interface SysResourceInterface {
	BaseJsonVo saveMallResource(MallResourceEntity m);
	BaseJsonVo updateMallResource(MallResourceEntity m);
	/**
	 * type and status are nullable Integer filters, while the page number and size are primitive
	 * ints.
	 */
	PageInfo getMallParentResourceList(int pageNumber, int pageSize, String name,Integer type,Integer status);
	/**
	 * parentId is a primitive int and must always be given, unlike the nullable status.
	 */
	PageInfo getMallleafResourceList(int pageNumber, int pageSize, int parentId,Integer status);
	/**
	 * Returns a PageInfo but takes no page number or size, only nullable filters.
	 */
	PageInfo getResourceGroupList(Integer type,Integer groupId,Integer status);
	BaseJsonVo getResourceGroupUsers(Integer groupId);
	BaseJsonVo saveResourceGroup(MallResourceGroupEntity m);
	/**
	 * Takes the group id together with an array of user id strings.
	 */
	BaseJsonVo saveResourceGroupUser(Integer groupId, String[] userIds );
	/**
	 * Takes the group id together with an array of related id strings.
	 */
	BaseJsonVo saveResourceGroupRelations(Integer groupId, String[] ids);
	BaseJsonVo delResourceGroup(Integer groupId);
	Set<String> findAssociateUsers(String url, Integer type);
	Set<String> findGroupUsers(String url, Integer type);
	/**
	 * isAll is a boxed Boolean, so null is a possible third value besides true and false.
	 */
	Set<String> findAssociateGroupUsers(String url, Integer type, Boolean isAll);
	MallResourceEntity getResourceWithPath(String type );
	List<MallResourceGroupEntity> getAllResourceGroups(Integer resourceId);
	List<MallResourceGroupRelationEntity> getResourceVisibleGroups(Integer resourceId,Integer type);

}
