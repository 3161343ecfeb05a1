/*
 * MyBatis mapper for QuestionEntity rows keyed by Integer, adding one list query that takes a
 * QuestionEntity as its parameter object.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.QuestionEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QuestionMapper extends BaseDao<QuestionEntity, Integer> {
	List<QuestionEntity> getQuestionList(QuestionEntity question);
}
