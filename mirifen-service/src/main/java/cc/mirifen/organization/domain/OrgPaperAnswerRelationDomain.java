/*
 * A Spring service over PaperAnswerRelationMapper for the relation rows attached to a paper
 * answer. Writes return true when the mapper reports at least one affected row, reads are passed
 * through, and getPageList wraps getList in PageHelper paging. Sort changes use three calls: two
 * take an answer id with a new and an old sort value, and one sets a single relation's sort by its
 * own id. The two week-end list queries drop rows whose period id is 385 or 391 after the mapper
 * returns them.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperAnswerRelationMapper;
import cc.mirifen.organization.entity.OrgWeekEndUnFinishVo;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.entity.WeekEndMessageVo;
import cc.mirifen.organization.idomain.IOrgPaperAnswerRelationDomain;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgPaperAnswerRelationDomain extends BaseService implements IOrgPaperAnswerRelationDomain {

    @Resource
    private PaperAnswerRelationMapper paperAnswerRelationMapper;



    @Override
    public boolean insert(PaperAnswerRelationEntity paperAnswerRelationEntity) {
        if (paperAnswerRelationMapper.insert(paperAnswerRelationEntity) > 0) {return true;}
        return false;
    }

    @Override
    public boolean update(PaperAnswerRelationEntity paperAnswerRelationEntity) {
        if (paperAnswerRelationMapper.updateByPrimaryKeySelective(paperAnswerRelationEntity) > 0) {return true;}
        return false;
    }

    @Override
    public boolean delete(Integer id) {
        if (paperAnswerRelationMapper.deleteByPrimaryKey(id) > 0) {return true;}
        return false;
    }

    @Override
    public boolean delete(String answerId) {
        if (paperAnswerRelationMapper.deleteByForeignKey(answerId) > 0) {return true;}
        return false;
    }


    @Override
    public PaperAnswerRelationEntity select(Integer id) {
        return paperAnswerRelationMapper.selectByPrimaryKey(id);
    }

    @Override
    public PaperAnswerRelationEntity getSingle(PaperAnswerRelationEntity searchEntity) {
        return paperAnswerRelationMapper.getSingle(searchEntity);
    }

    @Override
    public List<PaperAnswerRelationEntity> getList(PaperAnswerRelationEntity searchEntity) {
        return paperAnswerRelationMapper.getList(searchEntity);
    }


    @Override
    public PageInfo getPageList(int pageNum, int pageSize, PaperAnswerRelationEntity search) {
        // startPage must run right before getList so that the limit and the total apply to that
        // query; the rows are read from page, not from getList's return value.
        Page<PaperAnswerRelationEntity> page = PageHelper.startPage(pageNum, pageSize);
        paperAnswerRelationMapper.getList(search);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public boolean exists(PaperAnswerRelationEntity answerEntity) {
        return paperAnswerRelationMapper.existsByEntity(answerEntity) > 0;
    }

    @Override
    public void modifyOtherAnswerRelationSortUp(String answerId, int sort, int oldSort) {
        paperAnswerRelationMapper.modifyOtherAnswerRelationSortUp(answerId,sort,oldSort);
    }

    @Override
    public void modifyOtherAnswerRelationSortDown(String answerId, int sort, int oldSort) {
        // Takes the same three arguments as the Up variant but calls the mapper's Down statement,
        // and also returns nothing.
        paperAnswerRelationMapper.modifyOtherAnswerRelationSortDown(answerId,sort,oldSort);
    }

    @Override
    public void modifyAnswerRelationSort(Integer answerRelationId, int sort) {
        // Keys on the relation's own id, not on the answer id that the two calls above use.
        paperAnswerRelationMapper.modifyAnswerRelationSort(answerRelationId,sort);
    }

    @Override
    public List<PaperAnswerRelationEntity> getListBySort(PaperAnswerRelationEntity searchEntity) {
        return paperAnswerRelationMapper.getListBySort(searchEntity);
    }

    @Override
    public boolean modifyPaperAnswerRelationDissent(Integer id, Integer isDissent) {
        // True when a row was updated, and false for an id that matches nothing.
        return paperAnswerRelationMapper.modifyPaperAnswerRelationDissent(id,isDissent)>0;
    }

    @Override
    public List<PaperAnswerRelationEntity> getAllAnswerByParam(String answerId) {
        return paperAnswerRelationMapper.getAllAnswerByParam(answerId);
    }

    @Override
    public List<PaperAnswerRelationEntity> getFinishAnswerByParam(String answerId) {
        return paperAnswerRelationMapper.getFinishAnswerByParam(answerId);
    }

    @Override
    public List<OrgWeekEndUnFinishVo> getWeekEndUnfinshList(List<Integer> periodIds, String time) {
        // The filter runs in Java after the query, so rows for periods 385 and 391 are fetched and
        // then dropped; for example, periodIds [385, 400] returns only the rows for 400, collected
        // into a new list.
        return paperAnswerRelationMapper.getWeekEndUnfinshList(periodIds,time).stream().filter(c->c.getPeriodId()!=385&&c.getPeriodId()!=391).collect(Collectors.toList());
    }

    @Override
    public List<OrgWeekEndUnFinishVo> getWeekEndfinshList(List<Integer> periodIds, String time) {
        // Applies the same period filter as getWeekEndUnfinshList, so the finished and unfinished
        // lists leave out the same periods.
        return paperAnswerRelationMapper.getWeekEndfinshList(periodIds,time).stream().filter(c->c.getPeriodId()!=385&&c.getPeriodId()!=391).collect(Collectors.toList());
    }

    @Override
    public List<PaperAnswerRelationEntity> getWeekThingWeekFinishByRelationUserId(Integer periodId, String relationUserId) {
        return paperAnswerRelationMapper.getWeekThingWeekFinishByRelationUserId(periodId,relationUserId);
    }

    @Override
    public List<WeekEndMessageVo> getWeekEndMessage(Integer periodId) {
        return paperAnswerRelationMapper.getWeekEndMessage(periodId);
    }

}
