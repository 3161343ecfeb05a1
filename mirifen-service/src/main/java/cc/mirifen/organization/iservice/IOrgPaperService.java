package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutVO;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.entity.PaperEntity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * 考核服务类
 */
public interface IOrgPaperService extends BaseInterface<PaperEntity, String> {

    /**
     * 设置延时 3日 和 一周
     * @param paperId
     * @param optId
     * @param num
     * @return
     */
    BaseJsonVo setWeekAfterWeek(Integer paperId, String optId, Integer num);

    /**
     * 存储考核
     * @param paperEntity
     * @return
     */
    BaseJsonVo savePaper(PaperEntity paperEntity);

    /**
     * 分页获取考核计划列表
     * @param pageForm
     * @param paperEntity
     * @return
     */
    BaseJsonVo getPaperPageList(PageForm pageForm, PaperEntity paperEntity, String optId, Integer status);

    /**
      * 分页获取考核计划总条数
      * @param pageForm
      * @param userId
      */
    int getPaperPageTotal(PageForm pageForm, PaperEntity paperEntity , String userId);
    /**
     * 创建上几个周期的计划
     * @return
     */
    BaseJsonVo buildPaper();

    /**
     * 创建当前周期的计划
     * @param periodId
     * @return
     */
    BaseJsonVo buildPaper(Integer periodId);

    /**
     * 创建单人的考核 自动执行
     * @param auth
     * @param periodId
     * @return
     */
    BaseJsonVo buildPaper(String auth, Integer periodId);

    /**
     * 创建单人全公司考核
     * @param auth
     * @param periodId
     * @param userStr
     * @return
     */
    BaseJsonVo buildPaper(String auth, Integer periodId, Integer userStr);

    /**
     *获取公司的公开考核报告
     * @param pageForm
     * @param paperEntity
     * @param optId
     * @return
     */
    BaseJsonVo getPublicPapers(PageForm pageForm, PaperEntity paperEntity, String optId);

    /**
     * 修改周期状态 专用接口
     * @param paperEntity
     * @return
     */
    BaseJsonVo modityPaperStatus(PaperEntity paperEntity,MallUserEntity mallUserEntity);
    /**
     * 判断是否可以编辑
     * @param paper
     * @param userId
     * @param userIds
     * @return
     */
    BaseJsonVo<OrgQuestionClassTimeoutVO> isEdit(PaperEntity paper, String userId, Set<String> userIds);

    /**
     * 获取本月吃饭次数
     * @param userId
     * @return
     */
    List<String> getThankTwiceThisMonth(String userId);

    /**
     * 获取某人所有的考核周期
     * @param periodId
     * @param userId
     * @param periodSix
     * @return
     */
    List<PaperEntity> getPaperByPeriodId(List<Integer> periodId, String userId, Integer periodSix);

    /**
     * The four getPaperNumInfo methods share the same parameters and return type. Only the name
     * selects the grouping, so calling the wrong one still compiles.
     */
    List<OrgTypeNumEntity> getPaperNumInfo(List<Integer> periodId, Integer pstatus, String optId);

    /**
     * Weekly grouping per the name. The signature is identical to getPaperNumInfo.
     */
    List<OrgTypeNumEntity> getPaperNumInfoByWeek(List<Integer> periodId, Integer pstatus, String optId);

    /**
     * Monthly grouping per the name. The signature is identical to getPaperNumInfo.
     */
    List<OrgTypeNumEntity> getPaperNumInfoByMonth(List<Integer> periodId, Integer pstatus, String optId);

    /**
     * Grouping by status per the name. The signature is identical to getPaperNumInfo.
     */
    List<OrgTypeNumEntity> getPaperNumInfoByStatus(List<Integer> periodId, Integer pstatus, String optId);

    /**
     * 修改答案文本框
     * @param relationId
     * @param answer
     * @param paperId
     * @param status
     * @param parentStatus
     * @return
     */
    BaseJsonVo modityWeekAfterWeek(Integer relationId,String answer,Integer paperId,Integer status,Boolean parentStatus);
    /**
     * 保存backer阅读人最终评语
     * @param paperId
     * @param remark
     * @param auth
     * @return
     */
    BaseJsonVo saveRemarkInfo(Integer paperId, String remark,String auth);

    /**
     * 保存backer阅读人最终评语
     * @param paperId
     * @param isDissent -1、不同意0、评论1、同意2、已提交并且修改过
     * @param isContact 0、保存草稿1、已提交
     * @return
     */
    BaseJsonVo saveIsDissentInfo(Integer paperId,Integer isDissent, Integer isContact);

    /**
     *  导出表结构
     */
    List<LinkedHashMap<String, String>> getExportData(PaperEntity paperEntity);

    /**
     * 导出KPI周期
     * @param paperEntity
     * @return
     */
    List<LinkedHashMap<String, String>> getExportDataKpi(PaperEntity paperEntity);

    /**
     * 周学报统计所有执行情况（已完成/未完成）
     * @param periodId
     * @param optId
     * @return
     */
    List<OrgTypeNumEntity> getWeekNumInfoAll(List<Integer> periodId, String optId);

    /**
     * 周学报统计已完成情况
     * @param periodId
     * @param optId
     * @return
     */
    List<OrgTypeNumEntity> getWeekNumInfoByFinish(List<Integer> periodId, String optId);

    /**
     * 周学报用户所有答案信息
     * @param periodId
     * @param optId
     * @return
     */
    List<PaperAnswerEntity> getAnswerInfoByParam(List<Integer> periodId, String optId);

    /**
     * 创建周学报
     * @param authUserErp
     * @param periodId
     * @param copyPaer
     */
    BaseJsonVo buildPaperByWeekAfter(String authUserErp, Integer periodId, Integer copyPaer);

    /**
     * Returns an int rather than the BaseJsonVo used by most methods here. The conditions are
     * passed in as a PaperEntity.
     */
    int updatePaperStatusByParam(PaperEntity paperEntity);

    /**
     * id is a String, although paper ids elsewhere in this interface are Integer.
     */
    BaseJsonVo isUPdateFlag(String id);

    /**
     * periodId is passed as a single String here, unlike the List<Integer> taken by the count
     * queries.
     */
    void updatePaperTimeByParam(String periodId);

    /**
     * type is a String. Nothing is returned, so callers cannot tell from the result how many rows
     * changed.
     */
    void updatePaperExportStatusByParam(String periodId, String type);

    /**
     * Rows come back as maps from String to Object, so callers read each field by key.
     */
    List<Map<String,Object>> getSubordinateUnConfirmReport(String erp);

    /**
     * The second parameter is named periodEntity but is an Integer, not a PeriodEntity.
     */
    BaseJsonVo dingdingRemindSend(Date date, Integer periodEntity, Integer type);

    /**
     * paperId is a String here, unlike the Integer paperId in setWeekAfterWeek and saveRemarkInfo.
     */
    BaseJsonVo updateHistoryWeekEndFinishStatus(String paperId);

    BaseJsonVo getKrTableTitle(String userId);

    /**
     * type is a String here, while dingdingRemindSend takes its type as an Integer.
     */
    BaseJsonVo getOKRByErp(String erp, String type);

    /**
     * Takes the relation entity together with the paper id as a String.
     */
    BaseJsonVo saveUserVisiteByWeekEnd(PaperAnswerRelationEntity paperAnswerRelationEntity, String paperId);
}
