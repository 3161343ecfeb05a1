/*
 * Administers permission resources and resource groups. Resource saves and updates go through
 * valid first and reach the mapper only when it succeeds. Group members and visibility relations
 * sit in their own tables keyed by group id and are rewritten wholesale: each save deletes the
 * group's rows, then inserts the new ones in one transaction. Paged queries use PageHelper, so
 * startPage must come directly before the mapper query it paginates, and the returned Page then
 * builds the PageInfo. User association lookups go straight to the group-user mapper.
 */
package cc.mirifen.mall.service.user;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.user.MallResourceGroupMapper;
import cc.mirifen.mall.dao.user.MallResourceGroupRelationMapper;
import cc.mirifen.mall.dao.user.MallResourceGroupUserMapper;
import cc.mirifen.mall.dao.user.MallResourceMapper;
import cc.mirifen.mall.entity.user.MallResourceEntity;
import cc.mirifen.mall.entity.user.MallResourceGroupEntity;
import cc.mirifen.mall.entity.user.MallResourceGroupRelationEntity;
import cc.mirifen.mall.entity.user.MallResourceGroupUserEntity;
import cc.mirifen.mall.iservice.user.SysResourceInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysResourceService implements SysResourceInterface {

    @Autowired
    private MallResourceMapper mallResourceMapper;
    @Autowired
    private MallResourceGroupMapper mallResourceGroupMapper;
    @Autowired
    private MallResourceGroupUserMapper mallResourceGroupUserMapper;
    @Autowired
    private MallResourceGroupRelationMapper mallResourceGroupRelationMapper;

    @Override
    public BaseJsonVo saveMallResource(MallResourceEntity mallResourceEntity) {
        BaseJsonVo rs = valid(mallResourceEntity);
        if (!rs.isSuccess())
            return rs;
        // This is reached only when valid passed, and rs is that success result; insertSelective
        // skips null fields.
        mallResourceMapper.insertSelective(mallResourceEntity);
        return rs;
    }

    @Override
    public BaseJsonVo updateMallResource(MallResourceEntity mallResourceEntity) {
        BaseJsonVo rs = valid(mallResourceEntity);
        if (!rs.isSuccess())
            return rs;
        mallResourceMapper.updateByPrimaryKeySelective(mallResourceEntity);
        return rs;
    }

    @Override
    public PageInfo getMallParentResourceList(int pageNum, int pageSize, String resourceName, Integer resourceType, Integer roleId) {
        // PageHelper binds the paging to the current thread and applies it to the next query, so
        // no other query may run between this call and the mapper call. The mapper's return value
        // is ignored because its rows fill page.
        Page<MallResourceEntity> page = PageHelper.startPage(pageNum, pageSize);
        mallResourceMapper.getMallParentResourceList(resourceName, resourceType, roleId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public PageInfo getMallleafResourceList(int pageNum, int pageSize, int resourceParentId, Integer roleId) {

        Page<MallResourceEntity> page = PageHelper.startPage(pageNum, pageSize);
        // Each page lists higher RESOURCE_ID values first.
        page.setOrderBy(" RESOURCE_ID DESC ");
        mallResourceMapper.getMallleafResourceList(resourceParentId, roleId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    /**
     * Checks the required fields in order and returns the first failure as a parameter error: an
     * empty name first, then a null or zero type. For example, name "A" with type 0 gets the type
     * message.
     */
    private BaseJsonVo valid(MallResourceEntity mallResourceEntity) {
        if (StringUtil.isEmpty(mallResourceEntity.getResourceName())) {
            return BaseJsonVo.paramError("请输入资源名称");
        }
        if (mallResourceEntity.getResourceType() == null || mallResourceEntity.getResourceType() == 0) {
            return BaseJsonVo.paramError("请输入资源类型");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public PageInfo getResourceGroupList(Integer pageNum, Integer pageSize, Integer resourceId) {
        // This uses the same PageHelper pattern, so the getPageList call on the next line fills
        // page.
        Page<List<Map<String, Object>>> page = PageHelper.startPage(pageNum, pageSize);
        mallResourceGroupMapper.getPageList(resourceId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public BaseJsonVo getResourceGroupUsers(Integer groupId) {
        MallResourceGroupUserEntity param = new MallResourceGroupUserEntity();
        param.setGroupId(groupId);
        // The filter entity carries only groupId, and the resulting list is wrapped as the success
        // payload.
        return BaseJsonVo.success(mallResourceGroupUserMapper.getList(param));
    }

    @Override
    public BaseJsonVo saveResourceGroup(MallResourceGroupEntity mallResourceGroupEntity) {
        // A non-null groupId means an existing group is updated; otherwise a new group is inserted
        // and the mapper's result is returned.
        if (mallResourceGroupEntity.getGroupId() != null) {
            MallResourceGroupEntity origin = mallResourceGroupMapper.selectByPrimaryKey(mallResourceGroupEntity.getGroupId());
            // The stored group is read so its type can be compared. When the type differs, the
            // group's user memberships are deleted before the update, so users chosen under the
            // old type do not carry over.
            if (mallResourceGroupEntity.getGroupType() != origin.getGroupType()) {
                //角色改变 清除关联的用户
                mallResourceGroupUserMapper.deleteByGroupId(mallResourceGroupEntity.getGroupId());
            }
            // updateByPrimaryKey writes every column, null ones included, unlike the selective
            // update used for resources.
            return BaseJsonVo.success(mallResourceGroupMapper.updateByPrimaryKey(mallResourceGroupEntity));
        }
        return BaseJsonVo.success(mallResourceGroupMapper.insert(mallResourceGroupEntity));
    }

    @Override
    @Transactional
    public BaseJsonVo saveResourceGroupUser(Integer groupId, String[] userIds) {
        // Existing members are removed first, then one row is inserted per array entry. Under
        // @Transactional, a runtime failure also rolls back this delete. An empty array leaves the
        // group with no members.
        mallResourceGroupUserMapper.deleteByGroupId(groupId);
        for (String userId : userIds) {
            MallResourceGroupUserEntity entity = new MallResourceGroupUserEntity();
            entity.setGroupId(groupId);
            entity.setUserId(userId);
            mallResourceGroupUserMapper.insert(entity);
        }
        return BaseJsonVo.success(null);
    }

    @Override
    @Transactional
    public BaseJsonVo saveResourceGroupRelations(Integer groupId, String[] relations) {
        mallResourceGroupRelationMapper.deleteByGroupId(groupId);
        for (String visibleGroupId : relations) {
            // Blank entries are skipped. Every other entry must parse as an integer, or
            // Integer.valueOf throws NumberFormatException and the delete above rolls back. For
            // example, ["3","","7"] stores visible groups 3 and 7.
            if (StringUtils.isEmpty(visibleGroupId)) continue;
            MallResourceGroupRelationEntity entity = new MallResourceGroupRelationEntity();
            entity.setGroupId(groupId);
            entity.setVisibleGroupId(Integer.valueOf(visibleGroupId));
            mallResourceGroupRelationMapper.insert(entity);
        }
        return BaseJsonVo.success(null);
    }

    @Override
    @Transactional
    public BaseJsonVo delResourceGroup(Integer groupId) {
        // The group row and its user and relation rows are removed in one transaction; relation
        // rows are matched by the owning group id.
        mallResourceGroupMapper.deleteByPrimaryKey(groupId);
        mallResourceGroupUserMapper.deleteByGroupId(groupId);
        mallResourceGroupRelationMapper.deleteByGroupId(groupId);
        return BaseJsonVo.success(null);
    }

    @Override
    public Set<String> findAssociateUsers(String userId, Integer resourceId) {
        // The mapper query defines what counts as associated, and the Set return type drops
        // duplicate user ids.
        return mallResourceGroupUserMapper.findAssociateUsers(userId, resourceId);
    }

    @Override
    public Set<String> findGroupUsers(String userId, Integer resourceId) {
        // Delegates to the mapper method spelled findGourpUsers with the same arguments.
        return mallResourceGroupUserMapper.findGourpUsers(userId, resourceId);
    }

    @Override
    public Set<String> findAssociateGroupUsers(String userId, Integer resourceId, Boolean isDimission) {
        // isDimission passes to the mapper unchanged, and the mapper query decides how it filters.
        return mallResourceGroupUserMapper.findAssociateGroupUsers(userId, resourceId, isDimission);
    }

    @Override
    public MallResourceEntity getResourceWithPath(String resourcePath) {
        MallResourceEntity param = new MallResourceEntity();
        param.setResourceHtmlUrl(resourcePath);
        // The resource is found by its HTML url. When several rows match, the first one returned
        // wins; when none match, or the list is null, the method returns null.
        List<MallResourceEntity> list = mallResourceMapper.getList(param);
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    @Override
    public List<MallResourceGroupEntity> getAllResourceGroups(Integer resourceId) {
        MallResourceGroupEntity param = new MallResourceGroupEntity();
        param.setResourceId(resourceId);
        // The filter sets only resourceId, so the result holds the groups recorded under that
        // resource.
        return mallResourceGroupMapper.getList(param);
    }

    @Override
    public List<MallResourceGroupRelationEntity> getResourceVisibleGroups(Integer resourceId, Integer groupId) {
        MallResourceGroupRelationEntity param = new MallResourceGroupRelationEntity();
        param.setGroupId(groupId);
        // The filter carries only groupId, so rows are matched by the owning group.
        return mallResourceGroupRelationMapper.getList(param);
    }
}
