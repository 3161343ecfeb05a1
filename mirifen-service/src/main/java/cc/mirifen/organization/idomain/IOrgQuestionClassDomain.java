/*
 * Domain contract for question classes. It offers lists for all classes or one period, a single
 * fetch, paged lookups through PageForm or explicit page values, save alongside insert and update,
 * and a rebuild of week paper thank results.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.organization.entity.QuestionClassEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IOrgQuestionClassDomain  {

	/**
	 * Filters by period, while the no-argument overload below returns the list without that
	 * filter.
	 */
	public List<QuestionClassEntity> getQuestionClassEntityList(Integer periodId);
	
	public List<QuestionClassEntity> getQuestionClassEntityList();

	public QuestionClassEntity getQuestionClassEntity(Integer id);
	
	public PageInfo<QuestionClassEntity> getQuestionClassPageList(PageForm form);
	
	/**
	 * Returns nothing, unlike insert and update, so failures can surface only as exceptions.
	 */
	public void save(QuestionClassEntity entity);

    public boolean insert(QuestionClassEntity entity);

    public boolean update(QuestionClassEntity entity);

    public boolean delete(Integer id);

    public QuestionClassEntity select(Integer id);

    public QuestionClassEntity getSingle(QuestionClassEntity entity);

    public List<QuestionClassEntity> getList(QuestionClassEntity entity);

    public PageInfo getPageList(int pageNo, int pageSize, QuestionClassEntity entity);

    /**
     * Takes no arguments and returns nothing, so any scope it works on is decided inside the
     * implementation.
     */
    void rebuildWeekPaperThankResult();
}
