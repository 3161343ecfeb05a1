/*
 * MyBatis mapper for MallResourceGroupUserEntity. It adds one delete by group id and three lookups
 * that each take a user id and a resource id and return a set of strings.
 */
package cc.mirifen.mall.dao.user;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.user.MallResourceGroupUserEntity;

import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallResourceGroupUserMapper extends BaseDao<MallResourceGroupUserEntity, Integer> {


    /**
     * The return type is void, so the number of deleted rows is not reported.
     */
    void deleteByGroupId(@Param("groupId") Integer groupId);

    /**
     * The result is a Set, so any duplicate strings the query returns collapse into one entry.
     */
    Set<String> findAssociateUsers(@Param("userId") String userId, @Param("resourceId") Integer resourceId);

    Set<String> findGourpUsers(@Param("userId") String userId, @Param("resourceId") Integer resourceId);
    /**
     * The extra isDimission flag is a boxed Boolean, so it may be passed as null.
     */
    Set<String>  findAssociateGroupUsers(@Param("userId") String userId, @Param("resourceId") Integer resourceId, @Param("isDimission")  Boolean isDimission);
}
