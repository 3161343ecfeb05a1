/*
 * MyBatis mapper for PaperEntity rows keyed by String, covering bonus, listing, per-period count,
 * export and reminder queries. Queries that limit results to certain users take a Set bound as
 * permitUsers. The count queries share one signature: a list of period ids, a question class and a
 * user. The export queries return LinkedHashMap rows, which keep the column order the statement
 * produces for Excel output.
 */
package cc.mirifen.organization.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.organization.entity.OkrDeatilVO;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperBonusVo;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PaperEntityVo;
import cc.mirifen.organization.entity.PaperPageListVo;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PaperMapper extends BaseDao<PaperEntity, String> {


    /**
     * bonusTime is a single String, while getPaperBonusDetaiList takes its range as start and end
     * Date values.
     */
    List<PaperBonusVo> getBonusesList(@Param("userId") String userId,
                                      @Param("bonusTime") String bonusTime,
                                      @Param("questionClassId") Integer questionClassId);

    /**
     *  查询奖金默认值
     */
    List<PaperEntity> getPaperBonusDetaiList( @Param("userId") String userId,
                                              @Param("start")Date start,
                                              @Param("end")Date end,
                                              @Param("questionClassId") Integer questionClassId,
                                              @Param("reportStatus") Integer reportStatus
                                               );

    List<PaperPageListVo> getListVo(@Param("paperEntity") PaperEntity paperEntity,
                                    @Param("permitUsers") Set<String> permitUsers,
                                    @Param("userId") String userId,
                                    @Param("deptId") Integer deptId);

    /**
     * Same first three parameters as getListVo without deptId, but returns whole PaperEntity rows
     * instead of page view objects.
     */
    List<PaperEntity> getPaperList(@Param("paperEntity") PaperEntity paperEntity,
                                    @Param("permitUsers") Set<String> permitUsers,
                                    @Param("userId") String userId);

    /**
     * Returns untyped column maps, so callers read values by column label and cast them.
     */
    List<Map<String, Object>> getPublicListVo( @Param("permitUsers") Set<String> permitUsers,
                                              @Param("periodId") Integer periodId);

    List<PaperEntity> selectPaperInfo(PaperEntity paperEntity);

    /**
     * periodIdList is a List bound by name, so the statement must iterate it. userId and
     * questionClassId narrow the result.
     */
    List<PaperEntity> getPaperByPeriodId(@Param("periodIdList") List<Integer> periodIdList ,
                                         @Param("userId") String userId,
                                         @Param("questionClassId") Integer questionClassId);

    List<PaperEntity> selectPaperByIdList(@Param("paperIdList") List<String> paperIdList);

    /**
     * Takes a PaperEntityVo rather than PaperEntity, so the statement reads the view object's own
     * properties.
     */
    List<PaperEntity> getPaperByTime(PaperEntityVo paperEntityVo);

    /**
     * getPaperNumInfo, its ByWeek, ByMonth and ByStatus variants, and getWeekNumInfoAll/ByFinish
     * all return OrgTypeNumEntity, the type that OrgTypeNumMapper stores. The four getPaperNumInfo
     * methods share one signature, so only their statements differ.
     */
    List<OrgTypeNumEntity> getPaperNumInfo(@Param("periodIdList") List<Integer> periodIdList,
                                           @Param("questionClassId") Integer questionClassId,
                                           @Param("userId") String userId);
    /**
     * Identical signature to getPaperNumInfo; only the bound statement differs.
     */
    List<OrgTypeNumEntity> getPaperNumInfoByWeek(@Param("periodIdList") List<Integer> periodIdList,
                                                 @Param("questionClassId") Integer questionClassId,
                                                 @Param("userId") String userId);
    /**
     * 根据类型查询
     */
    List<OrgTypeNumEntity> getPaperNumInfoByMonth(@Param("periodIdList") List<Integer> periodIdList,
                                                  @Param("questionClassId") Integer questionClassId,
                                                  @Param("userId") String userId);
    /**
     * Identical signature to getPaperNumInfo; only the bound statement differs.
     */
    List<OrgTypeNumEntity> getPaperNumInfoByStatus(@Param("periodIdList") List<Integer> periodIdList,
                                                   @Param("questionClassId") Integer questionClassId,
                                                   @Param("userId") String userId);

    /**
     * 根据类型导出excel数据
     */
    List<LinkedHashMap<String, String>> getExportData(@Param("periodId") Integer periodId,
                                                      @Param("questionClassId") Integer questionClassId,
                                                      @Param("permitUsers") String permitUsers);
    /**
     * getExportData takes permitUsers as one String; this method and the two OKR exports take it
     * as a Set of user ids.
     */
    List<LinkedHashMap<String, String>> getExportDataKpi(@Param("periodId") Integer periodId,
                                                         @Param("questionClassId") Integer questionClassId,
                                                         @Param("permitUsers") Set<String> permitUsers);
    //获取周工作总数
    List<OrgTypeNumEntity> getWeekNumInfoAll(@Param("periodIdList") List<Integer> periodIdList,@Param("userId") String userId);
    //获取周工作完成数
    List<OrgTypeNumEntity> getWeekNumInfoByFinish(@Param("periodIdList") List<Integer> periodIdList,@Param("userId") String userId);

    /**
     * 查询填写信息
     */
    List<PaperAnswerEntity> getAnswerInfoByParam(@Param("periodIdList") List<Integer> periodIdList,@Param("userId") String userId);

    /**
     * 更新状态
     */
    int updatePaperStatusByParam(PaperEntity paperEntity);

    /**
     * 保存方法
     */
    int savePaperInfo(PaperEntity paperEntity);

    /**
     * 获取时间内容列表
     */
    List<PaperEntity> getExportPaperList(Integer originatorNum);

    /**
     * The Java parameter permitUserSet is exposed to the statement as permitUsers, so the SQL must
     * use the annotation name.
     */
    List<PaperEntity> getUnConfirmKpi(@Param("permitUsers") Set<String> permitUserSet, @Param("periodId") Integer periodId);

    /**
     * Same parameters as getUnConfirmKpi, so only the bound statement distinguishes them.
     */
    List<PaperEntity> getSelfUnConfirmKpi(@Param("permitUsers") Set<String> permitUserSet, @Param("periodId") Integer periodId);

    /**
     * Adds loginId and questionClassId to the permitUsers and periodId pair used by the
     * neighbouring unconfirmed-report queries.
     */
    List<PaperEntity> getUserAndGrowthUnConfirmReport(@Param("questionClassId") Integer questionClassId,
                                                      @Param("loginId") String loginId,
                                                      @Param("permitUsers") Set<String> permitUserSet,
                                                      @Param("periodId") Integer periodId);

    /**
     * periods is a Set of period ids, unlike the single periodId taken by the neighbouring
     * reminder queries.
     */
    List<PaperEntity> unStandardUserAndGrowthRemind(@Param("questionClassId")Integer questionClassId, @Param("periods") Set<Integer> periods);

    /**
     * permitUserSet is bound as permitUsers, matching getUnConfirmKpi and getSelfUnConfirmKpi.
     */
    List<PaperEntity> selfUnConfirmWeekEndRemind(@Param("permitUsers") Set<String> permitUserSet, @Param("periodId") Integer periodId);

    /**
     * 导出OKR每月评价,总评价和最终评或者分
     */
    List<LinkedHashMap<String, String>> getExportDataOkr(@Param("periodId") Integer periodId,
                                                         @Param("questionClassId") Integer questionClassId,
                                                         @Param("permitUsers") Set<String> permitUsers);

    /**
     * 导出OKR每月评价,总评价和最终评或者分的详情
     */
    List<OkrDeatilVO> getOKRByErp(@Param("periodId") Integer periodId,
                                               @Param("questionClassId") Integer questionClassId,
                                               @Param("permitUsers") Set<String> permitUsers);

}
