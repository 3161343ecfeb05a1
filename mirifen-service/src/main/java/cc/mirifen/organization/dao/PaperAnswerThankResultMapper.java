/*
 * MyBatis mapper for PaperAnswerThankResultEntity that relies only on the inherited BaseDao
 * operations.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.PaperAnswerThankResultEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PaperAnswerThankResultMapper extends BaseDao<PaperAnswerThankResultEntity,Integer> {
}
