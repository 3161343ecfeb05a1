package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.ExcelDataVo;
import cc.mirifen.organization.entity.OkrListVo;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 *
 * 答案服务类
 */
public interface IOrgPaperAnswerService {
    /**
     * 保存答案
     * @param paperAnswer
     * @param paperAnswerRelationStrList
     * @return
     * @throws RuntimeException
     */
    BaseJsonVo savePaperAnswer(List<PaperAnswerEntity> paperAnswer,String paperAnswerRelationStrList)throws RuntimeException;
    /**
     * 本周关联我的人的情况
     * @param userId
     * @return
     */
    BaseJsonVo getPaperAnswerList(Integer periodId, String userId, String currentUserId);

    /**
     *关联我 分页列表查询
     * @param num
     * @param type
     * @param page
     * @param userId
     * @param status
     * @param isDissent
     * @return
     */
    BaseJsonVo relationMe(Integer num, Integer type, String page, String userId, Integer status, Integer isDissent);

    /**
     * 查看某人详情的某个考核度
     * @param pageForm
     * @param paperId
     * @param num
     * @param type
     * @param userId
     * @param periodId
     * @return
     */
    BaseJsonVo lookPaperAnswer(PageForm pageForm, Integer paperId, Integer num,  Integer type,String userId, Integer periodId);

    /**
     * 工作回顾修改答案
     * @param answerId
     * @param userId
     * @return
     */
    BaseJsonVo savePaperAnswerRelation(String answerId, String key ,String userId);

    /**
     * 超级用户查看本周所有回顾和计划
     * @param periodId
     * @param userId
     * @param page
     * @return
     */
    BaseJsonVo getWeekThingWeekFinish(Integer periodId, String userId,String page);

    /**
     * 导入员工答案
     * @param file
     * @return
     */
    BaseJsonVo importPaperAnswer(MultipartFile file) throws IOException;

    /**
     * 钉钉查询日报
     * @param periodId
     * @param userId
     * @return
     */
    BaseJsonVo queryDayReport(Integer periodId, String userId, String page);

    /**
     * paperId is a String here, while most methods in this service take ids as Integer.
     */
    List<PaperAnswerEntity> getList(String paperId);

    /**
     * 获取月周期整月的答案
     * @param paper
     * @param period
     * @return
     */
    List<LinkedHashMap<String, Object>> getThisMonthWeek(PaperEntity paper, PeriodEntity period);

    /**
     * 获取周学报当前周的信息
     * @param paper
     * @param period
     * @return
     */
    List<LinkedHashMap<String, Object>> getThisWeekOfWeek(PaperEntity paper, PeriodEntity period);

    /**
     * 获取周学报下周的信息
     * @param paper
     * @param period
     * @return
     */
    List<LinkedHashMap<String, Object>> getNextWeekOfWeek(PaperEntity paper, PeriodEntity period);

    /**
     * 获取钉钉报告
     * @param CreateTime
     * @param userId
     * @param type
     * @return
     */
    BaseJsonVo<List<ExcelDataVo>> getDingDingReport(Date CreateTime,String userId,String type);

    /**
     * 钉钉回调中填写保存答案
     * @param dataList 答案
     * @return
     */
    BaseJsonVo importPaperAnswer(List<ExcelDataVo> dataList);

    /**
     * 导入本周工作完成情况
     */
    BaseJsonVo importWeekJob(MultipartFile file);

    /**
     * 获取周报等级
     * @param paperId
     * @param paperType
     * @return
     */
    Map<String, Object> getWeekTaskList(List<String> paperId,List<String> paperType);

    /**
     * Returns the OKR rows of one period as a bare list, not wrapped in BaseJsonVo.
     */
    List<OkrListVo> getOKRList(Integer periodId);

    /**
     * Unlike importPaperAnswer(MultipartFile), this method declares no IOException, so a read
     * failure cannot reach callers as a checked exception.
     */
    BaseJsonVo importOKR(MultipartFile file);
}
