/*
 * MyBatis mapper for OrgTypeNumEntity that adds a single-row lookup and a call taking the entity
 * itself.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OrgTypeNumEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrgTypeNumMapper extends BaseDao<OrgTypeNumEntity,Integer> {

    /**
     * For a single-entity return, MyBatis gives null when no row matches and throws
     * TooManyResultsException when the statement returns more than one.
     */
    OrgTypeNumEntity getTypeNumByParam(@Param("userId") String userId ,
                                       @Param("orgType") Integer orgType,
                                       @Param("typeNum") String typeNum,
                                       @Param("joinQuarter") Integer joinQuarter,
                                       @Param("joinYear") Integer joinYear);

    int deleteOrgTypeNumInfo(OrgTypeNumEntity info);
}
