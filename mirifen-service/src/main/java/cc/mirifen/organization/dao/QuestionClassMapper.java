/*
 * MyBatis mapper for QuestionClassEntity that adds two parameterless calls for thank results.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.QuestionClassEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QuestionClassMapper extends BaseDao<QuestionClassEntity, Integer> {
    /**
     * Both calls take no arguments and return void, so the caller supplies no filter and sees no
     * affected-row count.
     */
    void deleteThanksResult();
    void updateThankResult();
}
