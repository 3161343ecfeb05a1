/*
 * MyBatis mapper for PaperAnswerRelationEntity rows keyed by Integer and grouped under an answer
 * id. Besides queries, it holds sort updates. Two of them take an answer id with a new and an old
 * sort value. A third takes one relation id and its sort value.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OrgWeekEndUnFinishVo;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.entity.WeekEndMessageVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PaperAnswerRelationMapper extends BaseDao<PaperAnswerRelationEntity, Integer> {

    /**
     * If the bound statement is a delete, the int counts the rows removed, so zero means no
     * relation had this answerId.
     */
    int deleteByForeignKey(@Param("answerId") String answerId);

    /**
     * sort and oldSort are primitive ints, so callers cannot pass null for them, unlike the String
     * answerId.
     */
    void modifyOtherAnswerRelationSortUp(@Param("answerId") String answerId,
                                         @Param("sort") int sort,
                                         @Param("oldSort") int oldSort);

    /**
     * Same parameters as modifyOtherAnswerRelationSortUp, so only the bound statement sets the two
     * apart.
     */
    void modifyOtherAnswerRelationSortDown(@Param("answerId") String answerId,
                                           @Param("sort") int sort,
                                           @Param("oldSort") int oldSort);


    /**
     * answerRelationId is a boxed Integer, while sort is a primitive int.
     */
    void modifyAnswerRelationSort(@Param("answerRelationId") Integer answerRelationId,
                                  @Param("sort") int sort);

    List<PaperAnswerRelationEntity> getListBySort(PaperAnswerRelationEntity entity);

    /**
     * The int is the update count for the row with this id, so zero means no such row.
     */
    int modifyPaperAnswerRelationDissent(@Param("id") Integer id, @Param("isDissent") Integer isDissent);

    List<PaperAnswerRelationEntity> getAllAnswerByParam(@Param("answerId") String answerId);

    /**
     * 获取已完成的实际数据
     */
    List<PaperAnswerRelationEntity> getFinishAnswerByParam(@Param("answerId") String answerId);

    /**
     * 获取周报未完成列表
     */
    List<OrgWeekEndUnFinishVo> getWeekEndUnfinshList(@Param("periodIds") List<Integer> periodIds, @Param("time")String time);
    /**
     * Same parameters as getWeekEndUnfinshList. time is a String, so its format must match what
     * the statement compares against.
     */
    List<OrgWeekEndUnFinishVo> getWeekEndfinshList(@Param("periodIds") List<Integer> periodIds, @Param("time") String time);

    /**
     * 周工作项完成标准完成
     */
    List<PaperAnswerRelationEntity> getWeekThingWeekFinishByRelationUserId(@Param("periodId") Integer periodId, @Param("relationUserId") String relationUserId);

    /**
     * 筛选出三个条件一样的
     */
    List<WeekEndMessageVo> getWeekEndMessage(@Param("periodId") Integer periodId);

}
