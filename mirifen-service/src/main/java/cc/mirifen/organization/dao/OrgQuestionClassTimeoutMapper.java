/*
 * MyBatis mapper for OrgQuestionClassTimeoutEntity that relies only on the inherited BaseDao
 * operations.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrgQuestionClassTimeoutMapper extends BaseDao<OrgQuestionClassTimeoutEntity,Integer> {
}
