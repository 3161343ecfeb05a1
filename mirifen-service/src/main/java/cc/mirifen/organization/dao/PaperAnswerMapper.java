/*
 * MyBatis mapper for PaperAnswerEntity rows and the view objects read from them. Its methods take
 * named scalars, collections bound by @Param, or a single unannotated bean whose properties the
 * statement reads directly. List-returning methods give an empty list when nothing matches. The
 * single-row queryPaperAnswerBy returns null when no row matches.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OkrListVo;
import cc.mirifen.organization.entity.PaperAnswerEditVo;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerLookVo;
import cc.mirifen.organization.entity.PaperAnswerPeriodVo;
import cc.mirifen.organization.entity.PaperAnswerRelationVo;
import cc.mirifen.organization.entity.PaperAnswerVo;
import cc.mirifen.organization.entity.PaperAnswerWeekTaskVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PaperAnswerMapper extends BaseDao<PaperAnswerEntity, String> {

    /**
     * getAnswerQuestion and getAnswerQuestionWrite have the same parameters and return type, so
     * only their bound statements tell them apart.
     */
    List<PaperAnswerEditVo> getAnswerQuestion(@Param("questionClass") Integer questionClass,
                                              @Param("paperId") String paperId);

    List<PaperAnswerEditVo> getAnswerQuestionWrite(@Param("questionClass") Integer questionClass,
                                                   @Param("paperId") String paperId);

    /**
     * classIds arrives as one String, not a collection, so the statement receives it whole. ctype
     * and isself are boxed Integers bound by name.
     */
    List<PaperAnswerRelationVo> relationMe(@Param("relationUserId") String relationUserId, @Param("classIds") String classIds, @Param("ctype") Integer ctype, @Param("isself") Integer isself);

    /**
     * Returns one entity: null when no row matches, and MyBatis throws TooManyResultsException
     * when several rows do.
     */
    PaperAnswerEntity queryPaperAnswerBy(PaperAnswerVo paperAnswerVo);

    /**
     * permitUsers reaches the statement as a Set under that name, so the statement has to iterate
     * it to use each member.
     */
    List<PaperAnswerLookVo> lookPaperAnswer(@Param("periodId") Integer periodId,
                                             @Param("classId") Integer classId,
                                             @Param("permitUsers") Set<String> permitUsers,
                                             @Param("questionId") Integer questionId);

    /**
     * Three filters of mixed types: paperId and answerId are Strings, while classId is an Integer.
     */
    List<PaperAnswerEntity> getAnswerRelationList(@Param("paperId") String paperId, @Param("classId") Integer classId,
                                                  @Param("answerId") String answerId);

    /**
     * The paper ids come as a Set, so duplicates are collapsed before the statement sees them.
     */
    List<PaperAnswerEntity> findPublicAnswers(@Param("paperIds") Set<String> paperIds,@Param("questionId") Integer questionId);

    /**
     * 查询最新季度最新月度
     */
    List<PaperAnswerPeriodVo> queryPaperAnswerByQuestionId(PaperAnswerVo paperAnswerVo);

    /**
     * monthStart and monthEnd are Strings, not Dates, so callers must format them to match what
     * the statement compares against.
     */
    List<String> getThankTwiceThisMonth(@Param("userId") String userId,
                                        @Param("monthStart") String monthStart,
                                        @Param("monthEnd") String monthEnd);

    /**
     * 根据参数查询
     */
    List<PaperAnswerEntity> queryPaperAnswer(PaperAnswerEntity answerEntity);

    /**
     * paperIdList is a List, unlike findPublicAnswers, which takes its paper ids as a Set.
     */
    List<PaperAnswerEntity> queryPaperAnswerByParam(@Param("paperIdList") List<String> paperIdList, @Param("userId") String userId);

    /**
     * 周报任务统计
     */
    List<PaperAnswerWeekTaskVo> getWeekTaskList(@Param("deptIds") List<String> deptIds, @Param("levels") List<String> levels);

    /**
     * OKR列表
     */
    List<OkrListVo> getOKRList(@Param("periodId") Integer periodId);
}
