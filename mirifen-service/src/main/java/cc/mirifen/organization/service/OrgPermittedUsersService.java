/*
 * Resolves the set of user ids a given user is permitted to see. findAllPermittedUsers merges
 * associate rows read through AssociateUsersMapper with the user's subordinates. The resource
 * variants return group users from SysResourceInterface, found by a resource id, by a resource
 * path resolved first to an entity, or by the path the current HTTP request supplies. Only the
 * resource-id variant that takes isDimission reads and writes redisCacheUtil; the cached path
 * variant and the request variant reach it by delegation. importData writes the associate rows
 * that findAllPermittedUsers reads.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.user.MallResourceEntity;
import cc.mirifen.mall.iservice.user.SysResourceInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.dao.AssociateUsersMapper;
import cc.mirifen.organization.entity.AssociateUsersEntity;
import cc.mirifen.organization.iservice.IOrgPermittedUsersService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class OrgPermittedUsersService extends BaseService implements IOrgPermittedUsersService {

    @Autowired
    AssociateUsersMapper associateUsersMapper;

    @Autowired
    SysUserInterface userInterface;



    @Autowired
    SysResourceInterface resourceInterface;
    /**
     * 拿到所有的下级领导以及所有关联人员
     * @param userId  带查询人员id
     * @param classId 关联人员类型
     */
    @Override
    public Set<String> findAllPermittedUsers(String userId, Integer classId) {
        // Only userId and classId are set on the query entity, so those two fields are all that
        // getList receives to select associate rows.
        AssociateUsersEntity param = new AssociateUsersEntity();
        param.setUserId(userId);
        param.setClassId(classId);
        List<AssociateUsersEntity> users = associateUsersMapper.getList(param);
        //下级领导
        Set<String> subordinates = userInterface.getSubordinate(userId);
        // Associate ids are added into the same set getSubordinate returned, and that set is
        // returned; an id that is both subordinate and associate appears once.
        for (AssociateUsersEntity user : users) {
            subordinates.add(user.getAssociateUserId());
        }
        return subordinates;
    }

    /**
     * 依据资源查询用户组有的人员 并加上并查询出来下级领导
     * @param userId
     * @param resourceId
     * @param isDimission
     */
    @Override
    public Set<String> findAllPermittedUsersFromResource(String userId,Integer resourceId,Boolean isDimission) {
        Set<String> total = new HashSet<>();
        // The key holds userId, resourceId and isDimission, so each flag value has its own cached
        // set until it expires.
        String key="findAllPermittedUsersFromResource"+userId+"_"+resourceId+"_"+isDimission;
        // A hit is returned as stored, through an unchecked cast, and neither interface is
        // queried.
        Object o = redisCacheUtil.get(key);
        if(o!=null){
            return (Set<String>) o;
        }
        // On a miss the result is the union of the resource's group users, queried with
        // isDimission, and the user's subordinates.
        total.addAll(resourceInterface.findAssociateGroupUsers(userId, resourceId,isDimission));
        total.addAll(userInterface.getSubordinate(userId));
        // An empty union is not cached, so a user with nobody permitted repeats both queries on
        // the next call; 300 is the expiry passed to the cache.
        if(total.size()>0){
            redisCacheUtil.set(key,total,300l);
        }
        return total;
    }

    /**
     * 依据资源查询用户组的人员 不加缓存
     * @param userId
     * @param resourceId
     * @param isDimission
     */
    @Override
    public Set<String> findAllPermittedUsersFromResourceWithoutCache(String userId,Integer resourceId,Boolean isDimission) {
        // No subordinates are added and nothing is cached; only the resource's group users come
        // back, in a new set.
        Set<String> total = new HashSet<>();
        total.addAll(resourceInterface.findAssociateGroupUsers(userId, resourceId,isDimission));
        return total;
    }

    /**
     *  依据资源查询用户组的人员 并加上并查询出来下级领导
     * @param userId
     * @param resourcePath
     * @param isDimission
     */
    @Override
    public Set<String>  findAllPermittedUsersFromResource(String userId, String resourcePath,Boolean isDimission) {
        // An unknown path yields a new empty set, so the id-based lookup is never called with a
        // missing resource.
        MallResourceEntity entity = resourceInterface.getResourceWithPath(resourcePath);
        if (entity != null) {
            return findAllPermittedUsersFromResource(userId, entity.getResourceId(),isDimission);
        } else {
            return new HashSet<>();
        }
    }

    /**
     * 依据资源路径查询关联人员 不加缓存
     * @param userId
     * @param resourcePath
     * @param isDimission
     */
    @Override
    public Set<String>  findAllPermittedUsersFromResourceWithoutCache(String userId, String resourcePath,Boolean isDimission) {
        // A known path is passed on as its resource id to findAssociateUsersFromResource, which
        // calls findAssociateUsers rather than findAssociateGroupUsers and adds no subordinates.
        MallResourceEntity entity = resourceInterface.getResourceWithPath(resourcePath);
        if (entity != null) {
            return findAssociateUsersFromResource(userId, entity.getResourceId());
        } else {
            return new HashSet<>();
        }
    }

    @Override
    public Set<String> findGroupUsersWithoutCache(String userId, String resourcePath) {
        MallResourceEntity entity = resourceInterface.getResourceWithPath(resourcePath);
        if (entity != null) {
            return resourceInterface.findGroupUsers(userId, entity.getResourceId());
        } else {
            return new HashSet<>();
        }
    }

    /**
     * 依据请求资源 查询资源组人员记录
     * @param userId
     */
    @Override
    public Set<String> findAllPermittedUsersFromResource(String userId) {
        // The request is the one bound to the current thread; outside a request,
        // currentRequestAttributes throws IllegalStateException.
        HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest();
        String resourcePath = request.getParameter("pageRouterUrl");
        // The pageRouterUrl parameter wins; the webUrl header is read only when that parameter is
        // null or empty.
        if (StringUtils.isEmpty( resourcePath)) {
            resourcePath = request.getHeader("webUrl");
        }
        logger.info("userId="+userId+",resourcePath="+resourcePath);
        // This entry point passes isDimission as true and goes through the cached path lookup.
        return findAllPermittedUsersFromResource(userId,resourcePath,true);
    }

    /**
     * 导入数据
     *
     * @param classId  关联人员类型
     * @param userIds
     */
     @Override
    public void importData(Integer classId, String[] userIds) {
        //自由组合 都成为关联 多对多
        for (int i = 0; i < userIds.length; i++) {
            // Each ordered pair of distinct positions becomes one row, so n ids give n*(n-1)
            // inserts: for [a, b, c] the rows are a→b, a→c, b→a, b→c, c→a, c→b. An id listed twice
            // yields a row linking it to itself.
            for (int j = 0; j < userIds.length; j++) {
                if (i != j) {
                    AssociateUsersEntity entity = new AssociateUsersEntity();
                    entity.setUserId(userIds[i]);
                    entity.setClassId(classId);
                    entity.setAssociateUserId(userIds[j]);
                    // A failed insert is logged with the entity as JSON and the loop continues, so
                    // the remaining pairs are still attempted.
                    try {
                        associateUsersMapper.insert(entity);
                    }catch (Exception e) {
                        logger.error("保存失败["+ JsonUtils.toJson(entity,false)+"]",e);
                    }
                }
            }
        }
    }

    /**
     * 依据资源查询关联人员 不加缓存
     * @param userId
     * @param resourceId
     */
    @Override
    public Set<String>  findAssociateUsersFromResource(String userId,Integer resourceId){
       return resourceInterface.findAssociateUsers(userId,resourceId);
    }

}
