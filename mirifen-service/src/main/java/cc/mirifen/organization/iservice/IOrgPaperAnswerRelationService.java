package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.OrgWeekEndExcelVo;
import cc.mirifen.organization.entity.OrgWeekEndRedExcelVo;
import cc.mirifen.organization.entity.OrgWeekEndUnFinishVo;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;

import java.util.List;

/**
 *
 * 关联答案服务类
 */
public interface IOrgPaperAnswerRelationService {
    /**
     * 保存答案
     * @param paperId
     * @param paperAnswer
     * @param optList
     * @return
     */
    BaseJsonVo savePaperAnswerRelation(Integer paperId, PaperAnswerEntity paperAnswer, List<PaperAnswerRelationEntity> optList);
    /**
     * 工作回顾和计划详细页，修改提交内容接口
     * @param userId
     * @param answerId
     * @param paperAnswer
     * @param userList
     * @return
     */
    BaseJsonVo saveAnswer(String userId, Integer answerId, String paperAnswer, String userList);

    /**
     * 根据id 获取实体
     * @param relationId
     * @return
     */
    PaperAnswerRelationEntity getPaperAnswerRelationEntityById(Integer relationId);
    /**
     * 工作保存界面
     * @param paperId
     * @param optList
     * @return
     */
    BaseJsonVo saveAnswer(Integer paperId, Integer optList);

    /**
     * 工作保存界面,修改文本框，自动入库
     * @param paperId
     * @param relationId
     * @param sort
     * @param userId
     * @param answerId
     * @return
     */
    void modifyPaperAnswerRelationSort(Integer paperId, Integer relationId, int sort, String userId, String answerId);

    /**
     * 修改此答案是否同意
     * @param relationId
     * @param isDissent
     * @return
     */
    BaseJsonVo modifyPaperAnswerRelationDissent(Integer relationId, Integer isDissent);

    /**
     * 修改答案文本框 ( 感恩和反馈改变目标阅读人答案 )
     * @param relationId
     * @param answer
     * @param answerNum
     * @param paperId
     * @return
     */
    BaseJsonVo modityRelationAnswer(Integer relationId, String answer, Integer answerNum, Integer paperId);

    /**
     * 保存感恩反馈备注
     * @param relationId
     * @param remark
     * @param userId
     * @return
     */
    BaseJsonVo saveRemarkInfo(Integer relationId, String remark,String userId);

    /**
     * 保存感恩反馈 同意与不同意接口
     * @param relationId
     * @param isDissent
     * @param paperId
     * @return
     */
    BaseJsonVo saveIsDissentInfo(Integer relationId,Integer isDissent, Integer paperId);

    /**
     * 删除关联答案
     * @param answerId
     * @param userId
     * @return
     */
    BaseJsonVo delPaperAnswerRelation(Integer answerId, String userId);

    /**
     * 查询所有考核内容
     * @param paperAnswerRelation
     * @return
     */
    List<PaperAnswerRelationEntity> getAllAnswerByParam(String paperAnswerRelation);

    /**
     * 查询所有完成的考核内容
     * @param param
     * @return
     */
    List<PaperAnswerRelationEntity> getFinishAnswerByParam(String param);

    /**
     * Takes a list of period ids, so one call covers several periods. The result comes wrapped in
     * BaseJsonVo, unlike the Excel methods below, which return bare lists.
     */
    BaseJsonVo<List<OrgWeekEndUnFinishVo>> getWeekEndUnfinshList(List<Integer> periodIds);

    /**
     * Has the same input and result type as getWeekEndUnfinshList. Only the method name tells the
     * finished list from the unfinished one.
     */
    BaseJsonVo<List<OrgWeekEndUnFinishVo>> getWeekEndfinshList(List<Integer> periodIds);

    /**
     * Returns Excel rows for the given periods, filtered by pstatus, as a plain list rather than a
     * BaseJsonVo.
     */
    List<OrgWeekEndExcelVo> getExcelWeekEnd(List<Integer> periodIds,Integer pstatus);

    /**
     * Takes the same parameters as getExcelWeekEnd but yields OrgWeekEndRedExcelVo rows.
     */
    List<OrgWeekEndRedExcelVo> getExcelWeekEndRed(List<Integer> periodIds,Integer pstatus);

    /**
     * Overload that takes one prepared entity, unlike the savePaperAnswerRelation above that takes
     * a paper id, an answer and an option list.
     */
    BaseJsonVo savePaperAnswerRelation(PaperAnswerRelationEntity paperAnswerRelation);

    /**
     *周末答案未填写，发送钉钉消息
     */
    BaseJsonVo sendWeekEndMessage();
}
