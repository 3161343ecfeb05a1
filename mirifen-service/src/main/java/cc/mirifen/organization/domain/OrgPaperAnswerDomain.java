/*
 * Wraps PaperAnswerMapper as a Spring service for paper answers: plain create, read, update and
 * delete calls, keyed searches and several paged queries. Write methods turn the mapper's affected
 * row count into a boolean that is true when at least one row changed. Paged methods call
 * PageHelper.startPage and then the mapper query, ignoring the query's return value because the
 * Page object collects the rows and the total. Most other methods pass their arguments straight to
 * the mapper, while getAnswerQuestion picks one of two mapper queries by question class.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperAnswerMapper;
import cc.mirifen.organization.entity.OkrListVo;
import cc.mirifen.organization.entity.PaperAnswerEditVo;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerLookVo;
import cc.mirifen.organization.entity.PaperAnswerPeriodVo;
import cc.mirifen.organization.entity.PaperAnswerVo;
import cc.mirifen.organization.entity.PaperAnswerWeekTaskVo;
import cc.mirifen.organization.idomain.IOrgPaperAnswerDomain;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgPaperAnswerDomain extends BaseService implements IOrgPaperAnswerDomain {

    @Resource
    private PaperAnswerMapper paperAnswerMapper;

    @Override
    public boolean insert(PaperAnswerEntity paperAnswerEntity) {
        // A zero row count gives false instead of an exception; anything the mapper throws is not
        // caught here.
        if (paperAnswerMapper.insert(paperAnswerEntity) > 0) {return true;}
        return false;
    }

    @Override
    public boolean update(PaperAnswerEntity paperAnswerEntity) {
        // Returns false when no row matched the entity's key, for example an id that was already
        // deleted.
        if (paperAnswerMapper.updateByPrimaryKeySelective(paperAnswerEntity) > 0) {return true;}
        return false;
    }

    @Override
    public boolean delete(String id) {
        if (paperAnswerMapper.deleteByPrimaryKey(id) > 0) {return true;}
        return false;
    }

    @Override
    public PaperAnswerEntity select(String id) {
        return paperAnswerMapper.selectByPrimaryKey(id);
    }

    @Override
    public PaperAnswerEntity getSingle(PaperAnswerEntity searchEntity) {
        // Hands back whatever single row the mapper's getSingle yields for the filled fields of
        // searchEntity.
        return paperAnswerMapper.getSingle(searchEntity);
    }

    @Override
    public List<PaperAnswerEntity> getList(PaperAnswerEntity searchEntity) {
        return paperAnswerMapper.getList(searchEntity);
    }


    @Override
    public PageInfo getPageList(int pageNum, int pageSize, PaperAnswerEntity search) {
        // The page limit applies to the getList call below, and page already holds its rows, so
        // the list that getList returns is dropped.
        Page<PaperAnswerEntity> page = PageHelper.startPage(pageNum, pageSize);
        paperAnswerMapper.getList(search);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public boolean exists(PaperAnswerEntity answerEntity) {
        // existsByEntity returns a count, and any positive count means the answer exists.
        return paperAnswerMapper.existsByEntity(answerEntity) > 0;
    }

    @Override
    public PageInfo getRelationMe(Integer pageNum, Integer pageSize,String relationUserId,String classIds,Integer ctype,Integer isself) {
        // Uses the same startPage-then-query order as getPageList, and all four filters go to
        // relationMe unchanged.
        Page<PaperAnswerEntity> page = PageHelper.startPage(pageNum, pageSize);
        paperAnswerMapper.relationMe(relationUserId,classIds,ctype,isself);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public PageInfo lookPaperAnswer(Integer pageNum, Integer pageSize,Integer periodId, Integer classId, Set<String> permitUsers,Integer questionId) {
        // Rows on this page are PaperAnswerLookVo, and permitUsers reaches the mapper as given,
        // whether it is empty or null.
        Page<PaperAnswerLookVo> page = PageHelper.startPage(pageNum, pageSize);
        paperAnswerMapper.lookPaperAnswer(periodId,classId,permitUsers,questionId);
        PageInfo rs = page.toPageInfo();
        return rs;
    }

    @Override
    public List<PaperAnswerEditVo> getAnswerQuestion(Integer questionClass, String paperId) {
        // Comparing the Integer with 8 unboxes it, so questionClass must not be null. For example,
        // (8, "p1") runs getAnswerQuestionWrite, while (3, "p1"), like any other class, runs
        // getAnswerQuestion.
        if(questionClass==8)
            return paperAnswerMapper.getAnswerQuestionWrite(questionClass,paperId);
        else
            return paperAnswerMapper.getAnswerQuestion(questionClass,paperId);
    }

    public List<PaperAnswerEditVo> getAnswerQuestionWrite(Integer questionClass,String paperId) {
        return paperAnswerMapper.getAnswerQuestionWrite(questionClass,paperId);
    }

    @Override
    public PaperAnswerEntity queryPaperAnswerBy(PaperAnswerVo paperAnswerVo) {
        return paperAnswerMapper.queryPaperAnswerBy(paperAnswerVo);
    }

    @Override
    public List<PaperAnswerEntity> getAnswerRelationList(String paperId, Integer classId, String answerId) {
        return paperAnswerMapper.getAnswerRelationList(paperId,classId,answerId);
    }


    @Override
    public List<PaperAnswerEntity> findPublicAnswers(Set<String> paperIds, Integer questionId) {
        return paperAnswerMapper.findPublicAnswers(paperIds,questionId);
    }

    @Override
    public List<PaperAnswerPeriodVo> queryPaperAnswerByQuestionId(PaperAnswerVo paperAnswerVo) {
        return paperAnswerMapper.queryPaperAnswerByQuestionId(paperAnswerVo);
    }


    @Override
    public List<String> getThankTwiceThisMonth(String userId,String monthStart,String monthEnd) {
        return paperAnswerMapper.getThankTwiceThisMonth(userId,monthStart,monthEnd);
    }

    @Override
    public List<PaperAnswerEntity> queryPaperAnswer(PaperAnswerEntity paperAnswerEntity) {
        return paperAnswerMapper.queryPaperAnswer(paperAnswerEntity);
    }

    @Override
    public List<PaperAnswerEntity> queryPaperAnswerByParam(List<String> paperIdList, String userId) {
        return paperAnswerMapper.queryPaperAnswerByParam(paperIdList,userId);
    }

    @Override
    public List<PaperAnswerWeekTaskVo> getWeekTaskList(List<String> deptIds, List<String> levels) {
        return paperAnswerMapper.getWeekTaskList(deptIds,levels);
    }

    @Override
    public List<OkrListVo> getOKRList(Integer periodId) {
        return paperAnswerMapper.getOKRList(periodId);
    }
}
