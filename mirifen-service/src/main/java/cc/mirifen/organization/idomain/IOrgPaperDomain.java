/*
 * Domain contract for papers. It covers bonus lists, CRUD and example lookups on PaperEntity,
 * paged private and public listings filtered by user id sets, per-period count breakdowns, export
 * rows, violation flag updates, reminder queries for unconfirmed KPI or reports, and OKR
 * retrieval. Period ids appear as Strings, Integers and lists of Integers depending on the method.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.OkrDeatilVO;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperBonusVo;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PaperEntityVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IOrgPaperDomain {

	/**
	 * The period id here is a String, while most other methods use an Integer.
	 */
	public List<PaperBonusVo> getBonusesList(String periodId, String userId, Integer status);

    /**
     * Filters by a start and end Date as well as by period, status and type.
     */
    List<PaperEntity> getPaperBonusDetaiList(String periodId, Date startTime, Date endTime, Integer status, Integer type);

    /**
     * Reports success as a boolean. savePaperInfo below returns an int.
     */
    public boolean insert(PaperEntity entity);

     public boolean update(PaperEntity entity);

     public boolean delete(String id);

     public PaperEntity select(String id);

     public PaperEntity getSingle(PaperEntity entity);

     public List<PaperEntity> getList(PaperEntity entity);

     /**
      * Takes a set of user ids to restrict the rows, plus a String type and an Integer id.
      */
     public PageInfo getPageList(int pageNo, int pageSize, PaperEntity entity, Set<String> allUserId, String type, Integer id);

     /**
      *
      * @param pageNo 下标从1开始
      * @param pageSize
      * @param entity
      * @return
      */
     public PageInfo<Map<String,Object>> getPublicPages(int pageNo, int pageSize, PaperEntity entity, Set<String> allUserId, String weekNum);

    /**
     * 周报部分信息查询
     * @param paperEntity
     * @return
     */
    List<PaperEntity> selectPaperInfo(PaperEntity paperEntity);
    /**
     * 根据用户id和周期查询周报列表
     * @param period
     * @param userId
     * @return
     */
    List<PaperEntity> getPaperByPeriodId(List<Integer> period, String userId, Integer status);

    /**
     * 根据主键列表查询周报
     * @param ids
     * @return
     */
    List<PaperEntity> selectPaperByIdList(List<String> ids);

    /**
     * 查询当前时间内的需要的提醒的周报
     * @param periodEntityVo
     * @return
     */
    List<PaperEntity> getPaperByTime(PaperEntityVo periodEntityVo);

    /**
     *
     * @param periodId
     */
    List<OrgTypeNumEntity> getPaperNumInfo(List<Integer> periodId, Integer status, String userId);

    /**
     * Same arguments as getPaperNumInfo, returning counts of type OrgTypeNumEntity grouped per
     * week.
     */
    List<OrgTypeNumEntity> getPaperNumInfoByWeek(List<Integer> periodId, Integer status, String userId);

    /**
     * The per-month form of the same count query.
     */
    List<OrgTypeNumEntity> getPaperNumInfoByMonth(List<Integer> periodId, Integer status, String userId);

    /**
     * The per-status form of the same count query.
     */
    List<OrgTypeNumEntity> getPaperNumInfoByStatus(List<Integer> periodId , Integer status, String userId);

    /**
     * 获取导出的数据
     * @param periodId
     * @return
     */
    List<LinkedHashMap<String, String>> getExportData(Integer periodId, Integer type, Set<String> allUserId);

	/**
	 * Same arguments as getExportData, with the KPI form of the export, returned as ordered rows.
	 */
	List<LinkedHashMap<String, String>> getExportDataKpi(Integer periodId, Integer type, Set<String> allUserId);

    /**
     * 查询周报情况所有
     * @param periodId
     * @param questionClassId
     * @return
     */
    List<OrgTypeNumEntity> getWeekNumInfoAll(List<Integer> periodId, String questionClassId);

    /**
     * Counts finished weeks for one user across the given periods.
     */
    List<OrgTypeNumEntity> getWeekNumInfoByFinish(List<Integer> periodId, String userId);

    /**
     * Returns answers rather than papers for the given periods and user.
     */
    List<PaperAnswerEntity> getAnswerInfoByParam(List<Integer> periodId, String userId);

    /**
     * 更新周报违规标识 为 0， 1， 2
     * @param orgPaperEntity
     * @return
     */
    int updatePaperStatusByParam(PaperEntity orgPaperEntity);

    /**
     * Returns an int, typically an affected-row count.
     */
    int savePaperInfo(PaperEntity paperEntity);

    /**
     * 导出周报
     * @param periodId
     * @return
     */
    List<PaperEntity> getExportPaperList(Integer periodId);

    /**
     * 查询周报列表
     * @param entity
     * @param allUserId
     * @param step
     * @return
     */
    List<PaperEntity> getPaperList(PaperEntity entity, Set<String> allUserId, String step);

    /**
     * 获得未确认kpi
     * @param allUserId
     * @param step
     * @return
     */
    List<PaperEntity> getUnConfirmKpi(Set<String> allUserId, Integer step);

    /**
     * startTime is passed as a String, and ids as a set of String user ids.
     */
    List<PaperEntity> getUserAndGrowthUnConfirmReport(Integer periodId, String startTime, Set<String> ids, Integer growthId);

    /**
     * Takes user ids as a Set of Integers, unlike the String id sets used by the neighbouring
     * reminder methods.
     */
    List<PaperEntity> unStandardUserAndGrowthRemind(Integer periodId, Set<Integer> userId);

    /**
     * Returns the unconfirmed KPI papers for the given users in one period.
     */
    List<PaperEntity> getSelfUnConfirmKpi(Set<String> ids, Integer periodId);

    /**
     * Returns the papers for week-end reminders to the given users in one period.
     */
    List<PaperEntity> selfUnConfirmWeekEndRemind(Set<String> userIds, Integer periodId);

    /**
     * Wraps the OKR details in BaseJsonVo, so callers check that wrapper before reading the list.
     */
    BaseJsonVo<List<OkrDeatilVO>> getOKRByErp(Integer periodId, Integer step, Set<String> allUserId);
}
