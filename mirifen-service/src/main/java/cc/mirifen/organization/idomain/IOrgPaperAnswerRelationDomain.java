/*
 * Domain contract for answer relation records. It covers basic CRUD on PaperAnswerRelationEntity,
 * sort-order changes scoped by user and period, a dissent flag update, lookups of all or finished
 * answers for a user, and week-end finished, unfinished and message lists keyed by period.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.organization.entity.OrgWeekEndUnFinishVo;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.entity.WeekEndMessageVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IOrgPaperAnswerRelationDomain{

	 /**
	  * The tab indent on this line differs from its neighbours, but the declaration itself is
	  * plain.
	  */
	 public boolean insert(PaperAnswerRelationEntity entity);

     public boolean update(PaperAnswerRelationEntity entity);

     /**
      * Overloaded with delete(String), so a null argument makes the call ambiguous and needs a
      * cast to pick one form.
      */
     public boolean delete(Integer id);

     public boolean delete(String id);

     public PaperAnswerRelationEntity select(Integer id);

     public PaperAnswerRelationEntity getSingle(PaperAnswerRelationEntity entity);

     public List<PaperAnswerRelationEntity> getList(PaperAnswerRelationEntity entity);

     public PageInfo getPageList(int pageNo, int pageSize, PaperAnswerRelationEntity entity);

     public boolean exists(PaperAnswerRelationEntity entity);

     /**
      * Adjusts the sort values of a user's other relations in a period relative to the given sort
      * value. Together with the Down form and modifyAnswerRelationSort, it lets a caller move one
      * item.
      */
     void modifyOtherAnswerRelationSortUp(String userId, int periodId, int sort);

     void modifyOtherAnswerRelationSortDown(String userId, int periodId, int sort);

     /**
      * Sets one relation's sort value by its Integer id. Unlike the two methods above, it does not
      * take a user or a period.
      */
     void modifyAnswerRelationSort(Integer relationId, int sort);

     /**
      * 根据 userId 查出 今天答案
      * @param paperAnswerRelationEntity
      * @return
      */
     List<PaperAnswerRelationEntity> getListBySort(PaperAnswerRelationEntity paperAnswerRelationEntity);

     /**
      * 转发点赞是否前去复议
      * @param id
      * @param dissent
      */
     boolean modifyPaperAnswerRelationDissent(Integer id, Integer dissent);

     /**
      * Keyed only by userId, with no period argument.
      */
     List<PaperAnswerRelationEntity> getAllAnswerByParam(String userId);

     List<PaperAnswerRelationEntity> getFinishAnswerByParam(String userId);

     /**
      * Period ids come as a list, while the allowed statuses come as one String, so the caller has
      * to encode several statuses in that single value.
      */
     List<OrgWeekEndUnFinishVo> getWeekEndUnfinshList(List<Integer> periodIds, String statusList);

    List<OrgWeekEndUnFinishVo> getWeekEndfinshList(List<Integer> periodIds, String statusList);

    /**
     * Narrows to one period and one related user. The related user is identified by a String id.
     */
    List<PaperAnswerRelationEntity> getWeekThingWeekFinishByRelationUserId(Integer periodId, String relationUserId);

    /**
     * Returns WeekEndMessageVo rows for one period.
     */
    List<WeekEndMessageVo> getWeekEndMessage(Integer periodId);
}
