/*
 * Contract for storing and querying QuestionEntity records: insert, update and delete report
 * success as booleans, lookups take an id or a QuestionEntity argument, and paging returns a
 * PageHelper PageInfo.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.organization.entity.QuestionEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IOrgQuestionDomain {
    public boolean insert (QuestionEntity entity);

    public boolean update (QuestionEntity entity);

    public boolean delete (Integer id);

    public QuestionEntity select (Integer id);

    public QuestionEntity getSingle (QuestionEntity entity);

    public List<QuestionEntity> getList (QuestionEntity entity);

    public PageInfo getPageList (int pageNumber, int pageSize, QuestionEntity entity);

    public List<QuestionEntity> getQuestionList(Integer paperId,Integer questionClassCode);
}
