/*
 * Domain contract for answers to paper questions. It covers basic CRUD on PaperAnswerEntity,
 * example-based single, list and paged lookups, and queries by user, period and question class:
 * related answerers, editable questions, public answers, per-month thank checks, unfilled answers,
 * week tasks and OKR content. Ids are Strings for basic CRUD, but period and class ids are
 * Integers elsewhere.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.organization.entity.OkrListVo;
import cc.mirifen.organization.entity.PaperAnswerEditVo;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerPeriodVo;
import cc.mirifen.organization.entity.PaperAnswerVo;
import cc.mirifen.organization.entity.PaperAnswerWeekTaskVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

public interface IOrgPaperAnswerDomain {


    /**
     * Reports success as a boolean rather than returning the stored entity, so callers read back
     * generated values separately.
     */
    boolean insert(PaperAnswerEntity entity);

    boolean update(PaperAnswerEntity entity);

    /**
     * Takes the answer key as a String, which matches select.
     */
    boolean delete(String id);

    PaperAnswerEntity select(String id);

    /**
     * Looks up by the non-null fields of the example entity. What happens when more than one row
     * matches is left to the implementation.
     */
    PaperAnswerEntity getSingle(PaperAnswerEntity entity);

    List<PaperAnswerEntity> getList(PaperAnswerEntity entity);

    /**
     * The page number and size come first and the filter entity last. The raw PageInfo leaves the
     * element type unchecked for callers.
     */
    PageInfo getPageList(int pageNo, int pageSize, PaperAnswerEntity entity);

    /**
     * Answers whether any record matches the example, without returning it.
     */
    boolean exists(PaperAnswerEntity entity);

    /**
     * 查询和我做过同一问题的人
     *
     * @param id
     * @param pageSize
     * @param periodName
     * @param userId
     * @return
     */
    PageInfo getRelationMe(Integer id, Integer pageSize, String periodName, String userId, Integer periodId, Integer questionClassId);

    /**
     * 获取本周可编辑答案的问题
     *
     * @param userId
     * @param userGroupLevel
     * @return
     */
    List<PaperAnswerEditVo> getAnswerQuestion(Integer userId, String userGroupLevel);

    /**
     * 根据userId、periodId 获取用户的问题
     *
     * @param paperAnswerVo
     * @return
     */
    PaperAnswerEntity queryPaperAnswerBy(PaperAnswerVo paperAnswerVo);


    /**
     * 查询
     *
     * @param pageNum
     * @param pageSize
     * @param questionClassIds
     * @param status
     * @return
     */
    PageInfo lookPaperAnswer(Integer pageNum, Integer pageSize, Integer periodId, Integer questionClassIds, Set<String> status, Integer pageenum);

    /**
     * 获取点赞的同一答案
     *
     * @param userId
     * @param pageId
     * @return
     */
    List<PaperAnswerEntity> getAnswerRelationList(String userId, Integer pageId, String relationUserId);

    /**
     * 获取公开的答案列表
     *
     * @param userIds
     * @return
     */
    List<PaperAnswerEntity> findPublicAnswers(Set<String> userIds, Integer periodId);


    /**
     * 根据问题id,查询填写的答案
     *
     * @param paperAnswerVo
     * @return
     */
    List<PaperAnswerPeriodVo> queryPaperAnswerByQuestionId(PaperAnswerVo paperAnswerVo);


    /**
     * Takes the month as a String, so its format has to match what the implementation compares
     * against. It returns a list of String values.
     */
    List<String> getThankTwiceThisMonth(String userId, String thankUserId, String month);

    //查询本周的情况
    List<PaperAnswerEntity> queryPaperAnswer(PaperAnswerEntity param);

    //查询未填写的情况
    List<PaperAnswerEntity> queryPaperAnswerByParam(List<String> userIds, String startTime);

    /**
     * Takes period ids as Strings, unlike the Integer periodId used by the other queries in this
     * interface.
     */
    List<PaperAnswerWeekTaskVo> getWeekTaskList(List<String> userIds, List<String> periodIds);

    /**
     * 获取OKR内容
     *
     * @param periodId
     * @return
     */
    List<OkrListVo> getOKRList(Integer periodId);
}
