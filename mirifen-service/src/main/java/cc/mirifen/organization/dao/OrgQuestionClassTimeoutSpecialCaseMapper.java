/*
 * MyBatis mapper for OrgQuestionClassTimeoutSpecialCaseEntity that adds one bulk call keyed by a
 * timeout id.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutSpecialCaseEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrgQuestionClassTimeoutSpecialCaseMapper extends BaseDao<OrgQuestionClassTimeoutSpecialCaseEntity,Integer> {

    /**
     * Declared void, so the caller never sees how many rows were affected.
     */
    void deleteByTimeoutId(@Param("timeoutId") Integer timeoutId);
}
