/*
 * Manages the rows that link one paper answer to its related users, covering who is assigned,
 * their replies, completion and dissent flags, remarks, sort order and weekly summary reports.
 * Saving an answer's relations swaps the old rows for new ones and carries each user's earlier
 * reply onto the new row. Replies and completion changes are written as partial updates through
 * relationDomain, and some of them also change the paper's report status through paperDomain. The
 * weekly list, export and reminder methods pick a type-0 period through periodService when no
 * period is given, then query relationDomain for that period.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.entity.OrgWeekEndExcelVo;
import cc.mirifen.organization.entity.OrgWeekEndRedExcelVo;
import cc.mirifen.organization.entity.OrgWeekEndUnFinishVo;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.entity.QuestionEntity;
import cc.mirifen.organization.entity.WeekEndMessageVo;
import cc.mirifen.organization.idomain.IOrgPaperAnswerDomain;
import cc.mirifen.organization.idomain.IOrgPaperAnswerRelationDomain;
import cc.mirifen.organization.idomain.IOrgPaperDomain;
import cc.mirifen.organization.idomain.IOrgQuestionDomain;
import cc.mirifen.organization.iservice.IOrgPaperAnswerRelationService;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.utils.DateUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgPaperAnswerRelationService extends BaseService implements IOrgPaperAnswerRelationService{

    @Autowired
    private IOrgPaperAnswerRelationDomain relationDomain;
    @Autowired
    private SysUserInterface userInterface;

    @Autowired
    private IOrgQuestionDomain questionDomain;
    @Autowired
    private IOrgPaperDomain paperDomain;
    @Autowired
    private IOrgPaperAnswerDomain paperAnswerDomain;

    @Autowired
    private IPeriodService periodService;

    @Autowired
    private DingdingUtils dingdingUtils;

    /**
     * A time-of-day string passed unchanged to all four weekly finished and unfinished queries, so
     * changing it changes the lists and both exports together.
     */
    private String endTime = "14:00:00";

    /**
     * Replaces all relation rows of an answer with the submitted list, keeping reply data for
     * users who were already related. The questionType argument is only logged; the reset check
     * below reads the question's own type.
     */
    @Override
    public BaseJsonVo savePaperAnswerRelation(Integer questionType, PaperAnswerEntity answerEntity, List<PaperAnswerRelationEntity> relationEntityList) {
        this.logger.info(">>>>>>>>savePaperAnswerRelation  param>>>>>>>questionType={},PaperAnswerEntity={},relationEntityList={}"
                , questionType, JSON.toJSONString(answerEntity), JSON.toJSONString(relationEntityList));

        PaperAnswerRelationEntity search = new PaperAnswerRelationEntity();
        search.setAnswerId(answerEntity.getId());

        // The old rows are read before they are deleted so their replies can be copied onto the
        // new rows in the loop below.
        List<PaperAnswerRelationEntity> relationEntities = this.relationDomain.getList(search);

        //如果是周事周毕且关联人变了，重置报告状态
        if(this.questionDomain.select(answerEntity.getQuestionId()).getQuestionType() == 11 &&
                relationEntities != null && relationEntities.size() > 0 &&
                (relationEntityList.isEmpty() || !relationEntities.get(0).getRelationUserId().equals(relationEntityList.get(0).getRelationUserId()))) {
            // This is reached only when the answer's question has type 11, the answer already had
            // relation rows, and either the new list is empty or its first user differs from the
            // old first user. For example, old first user A and new first user B resets the status
            // to 0, but keeping A first while adding others does not.
            PaperEntity paper = this.paperDomain.select(answerEntity.getPaperId());

            paper.setReportStatus(0);

            this.paperDomain.update(paper);
        }

        //先删掉之前的结果
        this.relationDomain.delete(answerEntity.getId());

        // Sort numbers start at 1 and follow the submitted order, so three entries get 1, 2 and 3.
        // The old rows were deleted by answer id just above, so these inserts do not sit beside
        // stale rows.
        int i = 1;
        //再新增这次提交的结果
        for (PaperAnswerRelationEntity r: relationEntityList) {

            r.setSort(i);
            i ++;
            r.setAnswerId(answerEntity.getId());
            r.setQuestionId(answerEntity.getQuestionId());

            // The same question is fetched again on every pass, because every entry uses the
            // answer's single question id.
            QuestionEntity questionEntity = this.questionDomain.select(answerEntity.getQuestionId());
            r.setQuestionName(questionEntity.getQuestionName());
            r.setCreateTime(new Date());
            // New rows start unanswered. This is overwritten below when the same user already had
            // a row.
            r.setIsAnswer(0);

            if(r.getContent() != null) {
                // Carriage-return pairs and lone carriage returns become <br/> first, then any
                // remaining newlines do. For example, "a\r\nb\nc" becomes "a<br/>b<br/>c".
                // Replacing newlines first would leave a stray carriage return before each tag.
                r.setContent(r.getContent().replaceAll("\\r\\n|\\r", "<br/>").replace("\n", "<br/>"));
            }

            //需要考虑周事周毕人员变动的情况
            MallUserEntity userEntity = null;
            // The user is looked up only for a non-empty id, so entries without one keep whatever
            // name they were submitted with.
            if(StringUtils.isNotEmpty(r.getRelationUserId())) {
                userEntity = this.userInterface.getMallUser(r.getRelationUserId());
            }

            if(userEntity != null) {
                r.setRelationUserName(userEntity.getUserNick());
            }

            //查询这题的回复内容
            if(relationEntities != null && relationEntities.size() > 0
                    && StringUtils.isNotEmpty(r.getRelationUserId())) {

                // Matches on relation user id and takes the first old row found. That row's reply
                // text, reply time, answered, dissent and new flags move to the new row. Users who
                // had no old row keep isAnswer 0 and no reply.
                Optional<PaperAnswerRelationEntity> entity = relationEntities.stream()
                        .filter(c -> StringUtils.isNotEmpty(c.getRelationUserId()) && c.getRelationUserId().equals(r.getRelationUserId())).findFirst();

                if(entity.isPresent()) {
                    r.setAnswerContent(entity.get().getAnswerContent());
                    r.setAnswerContent1(entity.get().getAnswerContent1());
                    r.setAnswerTime(entity.get().getAnswerTime());
                    r.setIsAnswer(entity.get().getIsAnswer());
                    r.setIsDissent(entity.get().getIsDissent());
                    r.setIsnew(entity.get().getIsnew());
                }
            }

            // Each entry is inserted one at a time, so a failure partway leaves only the earlier
            // entries saved after the delete.
            this.relationDomain.insert(r);
        }

        return BaseJsonVo.success("");
    }

    /**
     * The user name and id are set to null on the caller's own entity object before it is passed
     * to the domain update.
     */
    @Override
    public BaseJsonVo savePaperAnswerRelation(PaperAnswerRelationEntity relationEntity) {
        //防止操作nikename及userid
        relationEntity.setRelationUserName(null);
        relationEntity.setRelationUserId(null);
        this.relationDomain.update(relationEntity);

        return BaseJsonVo.success("");
    }

    /**
     * Checks run in this order: the row must exist, the caller must be its relation user, it must
     * not be answered yet, the trimmed content must be non-empty, and the raw length must be at
     * most 5000. The first failing check's message is returned.
     */
    @Override
    public BaseJsonVo saveAnswer(String userId, Integer relationId, String content, String content1) {
        PaperAnswerRelationEntity relationEntity = this.relationDomain.select(relationId);

        if(relationEntity == null) {
            return BaseJsonVo.error("问题不存在，无法回复");
        }

        if(!userId.equals(relationEntity.getRelationUserId())) {
            return BaseJsonVo.error("当前问题，您无权回复");
        }

        if(relationEntity.getIsAnswer() == 1) {
            return BaseJsonVo.error("已经回复，不能重复回复");
        }

        if(content.trim().isEmpty()) {
            return BaseJsonVo.error("回复内容为空");
        }

        if(content.length() > 5000) {
            return BaseJsonVo.error("回复内容超长");
        }

        // A fresh entity holding only the id and reply fields is used for the update, instead of
        // the loaded row.
        PaperAnswerRelationEntity updateEntity = new PaperAnswerRelationEntity();
        updateEntity.setId(relationId);
        updateEntity.setIsAnswer(1);
        updateEntity.setAnswerContent(content);
        updateEntity.setAnswerContent1(content1);
        updateEntity.setAnswerTime(new Date());

        this.relationDomain.update(updateEntity);

        //周事周毕 改成已完成
        PaperEntity paper = this.paperDomain.select(this.paperAnswerDomain.select(relationEntity.getAnswerId()).getPaperId());

        // The paper's report status becomes 1 only when its question class id is 12 or 13. For any
        // other class the reply is saved but the paper is left unchanged.
        if(paper.getQuestionClassId() == 12 || paper.getQuestionClassId() == 13) {
            paper.setReportStatus(1);

            this.paperDomain.update(paper);
        }

        return BaseJsonVo.success("回复成功");
    }

    @Override
    public PaperAnswerRelationEntity getPaperAnswerRelationEntityById(Integer id) {
        return this.relationDomain.select(id);
    }

    /**
     * Sets only the finished flag and stamps the answer time with the current time. Ownership and
     * the previous state are not checked.
     */
    @Override
    public BaseJsonVo saveAnswer(Integer id, Integer finished) {
         PaperAnswerRelationEntity updateEntity = new PaperAnswerRelationEntity();
         updateEntity.setId(id);
         updateEntity.setFinished(finished);
         updateEntity.setAnswerTime(DateUtils.now());
         this.relationDomain.update(updateEntity);

         return BaseJsonVo.success("");
    }

    /**
     * Moves one relation row to a new sort position within its answer. The answer is found by
     * paper and question, and if that finds none, by question and user instead.
     */
    @Override
    public void modifyPaperAnswerRelationSort(Integer answerRelationId, Integer questionId, int sort, String userId, String paperId) {
        //先通过paperID与QuestionId查询answerId
        PaperAnswerEntity paperAnswerEntity = new PaperAnswerEntity();
        paperAnswerEntity.setQuestionId(questionId);
        paperAnswerEntity.setPaperId(paperId);
        List<PaperAnswerEntity> paperAnswerEntityList = paperAnswerDomain.queryPaperAnswer(paperAnswerEntity);
        if (paperAnswerEntityList.size()==0) {
            paperAnswerEntity.setPaperId(null);
            paperAnswerEntity.setUserId(userId);
            paperAnswerEntityList = paperAnswerDomain.queryPaperAnswer(paperAnswerEntity);
        }

        if(paperAnswerEntityList!=null && paperAnswerEntityList.size()>0) {
            PaperAnswerRelationEntity paperAnswerRelationEntity = relationDomain.select(answerRelationId);
            if (paperAnswerRelationEntity != null) {
               // Example: an old sort of 2 and a target of 5 gives -3, so the rows between are
               // shifted by the "down" call with (answerId, 5, 2). A move from 5 to 2 gives +3 and
               // uses the "up" call. Equal values shift nothing.
               int oldSort = paperAnswerRelationEntity.getSort();
               int i = oldSort - sort;
               //向下移动
               if(i<0) {
                   relationDomain.modifyOtherAnswerRelationSortDown(paperAnswerEntityList.get(0).getId(),sort,oldSort);
               }
               //向上移动
               if(i>0) {
                   relationDomain.modifyOtherAnswerRelationSortUp(paperAnswerEntityList.get(0).getId(),sort,oldSort);
               }
            }
            //修改自身排序
            relationDomain.modifyAnswerRelationSort( answerRelationId ,  sort);
        }
    }

    @Override
    public BaseJsonVo modifyPaperAnswerRelationDissent(Integer id, Integer isDissent) {
        // The success or error result depends only on the boolean returned by the domain.
        boolean flag =  relationDomain.modifyPaperAnswerRelationDissent(id,isDissent);
        if(flag) {
            return BaseJsonVo.success("修改成功");
        }
        return BaseJsonVo.error("修改失败");
    }

    /**
     * Sets the leader and employee completion flags on a relation row. The row's answer and
     * question must exist, the question must have class id 9, and every failed check returns the
     * same message. The caller must be the answer's own user or, according to isLeadership, a
     * leader of that user.
     */
    @Override
    public BaseJsonVo modityRelationAnswer(Integer id, String userId, Integer isFinishLeader, Integer isFinishEmploye) {
        PaperAnswerRelationEntity relationEntity = this.getPaperAnswerRelationEntityById(id);
        if(relationEntity == null) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }

        PaperAnswerEntity answerEntity = this.paperAnswerDomain.select(relationEntity.getAnswerId());
        if(answerEntity == null) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }

        QuestionEntity questionEntity = this.questionDomain.select(answerEntity.getQuestionId());
        if(questionEntity == null) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }

        if(questionEntity.getQuestionClassId() != 9) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }

        if(!StringUtils.equals(userId, answerEntity.getUserId()) && !this.userInterface.isLeadership(userId, answerEntity.getUserId())) {
            return BaseJsonVo.error("无权限操作");
        }

        PaperAnswerRelationEntity updateEntity = new PaperAnswerRelationEntity();
        updateEntity.setId(id);
        updateEntity.setIsFinishEmploye(isFinishEmploye);
        updateEntity.setIsFinishLeader(isFinishLeader);
        // Each call restamps the answer time, while the two finish times below are only set the
        // first time.
        updateEntity.setAnswerTime(DateUtils.now());

        // The leader finish time is stamped only when none is stored and the flag arrives as 1.
        // For example, setting 1, then 0, then 1 again keeps the first timestamp.
        if(relationEntity.getFinishLeaderTime() == null && isFinishLeader != null && isFinishLeader == 1) {
            updateEntity.setFinishLeaderTime(DateUtils.now());
        }

        // The same first-time rule applies to the employee finish time.
        if(relationEntity.getFinishEmployeTime() == null && isFinishEmploye != null && isFinishEmploye == 1) {
            updateEntity.setFinishEmployeTime(DateUtils.now());
        }

        this.relationDomain.update(updateEntity);

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo saveRemarkInfo(Integer id, String leaderRemark, String employRemark) {
        // This is a partial update that carries only the id and the two remarks.
        PaperAnswerRelationEntity updateEntity = new PaperAnswerRelationEntity();
        updateEntity.setId(id);
        updateEntity.setLeaderRemark(leaderRemark);
        updateEntity.setEmployRemark(employRemark);
        this.relationDomain.update(updateEntity);

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo saveIsDissentInfo(Integer id, Integer isDissentLeader, Integer isDissent) {
        // This is a partial update that carries only the id and the leader and employee dissent
        // flags.
        PaperAnswerRelationEntity updateEntity = new PaperAnswerRelationEntity();
        updateEntity.setId(id);
        updateEntity.setIsDissentLeader(isDissentLeader);
        updateEntity.setIsDissent(isDissent);
        this.relationDomain.update(updateEntity);

        return BaseJsonVo.success("");
    }

    /**
     * Deletes one relation row and also removes it from the JSON list kept in the answer's answer
     * field. The answer is found by the given paper id together with the relation row's question
     * id.
     */
    @Override
    public BaseJsonVo delPaperAnswerRelation(Integer relationId , String paperId ) {

        //查询这个回复
        PaperAnswerRelationEntity paperAnswerRelationEntity  = new PaperAnswerRelationEntity();
        paperAnswerRelationEntity.setId(relationId);
        paperAnswerRelationEntity = this.relationDomain.getSingle(paperAnswerRelationEntity);

        PaperAnswerEntity paperAnswerEntity = new PaperAnswerEntity();
        paperAnswerEntity.setPaperId(paperId);
        paperAnswerEntity.setQuestionId(paperAnswerRelationEntity.getQuestionId());
        paperAnswerEntity = paperAnswerDomain.getSingle(paperAnswerEntity);
        // The answer text is parsed as a JSON array of relation entities, edited, and written back
        // whole.
        List<PaperAnswerRelationEntity> relationEntityList = JsonUtils.getListByArray(PaperAnswerRelationEntity.class, paperAnswerEntity.getAnswer());
        //移除内容相同的回复
        for(Iterator<PaperAnswerRelationEntity> iterator = relationEntityList.iterator();iterator.hasNext();) {
            PaperAnswerRelationEntity relationEntity = iterator.next();
            // Entries are matched by content equality, so every entry with the same content is
            // removed, not just one. For example, contents [x, y, x] become [y] when deleting an
            // x.
            if(paperAnswerRelationEntity.getContent().equals(relationEntity.getContent())) {
                iterator.remove();
            }
        }
        paperAnswerEntity.setAnswer(JSON.toJSONString(relationEntityList));
        paperAnswerDomain.update(paperAnswerEntity);

        // The relation row is deleted only after the answer's JSON has been rewritten.
        this.relationDomain.delete(relationId);
        return BaseJsonVo.success("");
    }

    @Override
    public List<PaperAnswerRelationEntity> getAllAnswerByParam(String answerId) {
        return relationDomain.getAllAnswerByParam(answerId);
    }

    @Override
    public List<PaperAnswerRelationEntity> getFinishAnswerByParam(String answerId) {
        return relationDomain.getFinishAnswerByParam(answerId);
    }

    /**
     * When no period ids are given, the default period depends on the weekday index from
     * DateUtils. An index of 5 or more uses the current type-0 period, and a lower index uses the
     * previous one. If no period is found, an error is returned instead of an empty list.
     */
    @Override
    public BaseJsonVo<List<OrgWeekEndUnFinishVo>> getWeekEndUnfinshList(List<Integer> periodIds) {

        if(periodIds == null || periodIds.size() == 0) {
            Integer weekIndex = DateUtils.getWeekIndexOfDate(DateUtils.currentDate());
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);//小时

            PeriodEntity periodEntity = null;
            if(weekIndex >= 5) {
                periodEntity = periodService.currentPeriod(0).getValue();
            }
            else {
                periodEntity = periodService.getLastPeriodByType(0).getValue();
            }

            if(periodEntity == null) {
                return BaseJsonVo.error("周不存在");
            }

            periodIds = new ArrayList<>();
            periodIds.add(periodEntity.getId());
        }

        // The period list and the end time are passed to the domain query, and its rows are
        // returned unchanged.
        List<OrgWeekEndUnFinishVo> finishVos = relationDomain.getWeekEndUnfinshList(periodIds, this.endTime);

        return BaseJsonVo.success(finishVos);
    }

    /**
     * Uses the same default-period rule as the unfinished list, but calls the finished query.
     */
    @Override
    public BaseJsonVo<List<OrgWeekEndUnFinishVo>> getWeekEndfinshList(List<Integer> periodIds) {

        if(periodIds == null || periodIds.size() == 0) {
            Integer weekIndex = DateUtils.getWeekIndexOfDate(DateUtils.currentDate());
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);//小时

            PeriodEntity periodEntity = null;
            if(weekIndex >= 5) {
                periodEntity = periodService.currentPeriod(0).getValue();
            }
            else {
                periodEntity = periodService.getLastPeriodByType(0).getValue();
            }

            if(periodEntity == null) {
                return BaseJsonVo.error("周不存在");
            }

            periodIds = new ArrayList<>();
            periodIds.add(periodEntity.getId());
        }

        List<OrgWeekEndUnFinishVo> finishVos = relationDomain.getWeekEndfinshList(periodIds, this.endTime);

        return BaseJsonVo.success(finishVos);
    }

    /**
     * Builds export rows from the unfinished query, using the same default-period rule. When no
     * period is found it returns an empty list instead of an error.
     */
    @Override
    public List<OrgWeekEndExcelVo> getExcelWeekEnd(List<Integer> periodIds, Integer isFinish) {
        List<OrgWeekEndExcelVo> orgWeekEndExcelVoList = new ArrayList<>();
        if(periodIds == null || periodIds.size() == 0) {
            Integer weekIndex = DateUtils.getWeekIndexOfDate(DateUtils.currentDate());
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);//小时
            PeriodEntity periodEntity = null;
            if(weekIndex >= 5) {
                periodEntity = periodService.currentPeriod(0).getValue();
            }
            else {
                periodEntity = periodService.getLastPeriodByType(0).getValue();
            }
            if(periodEntity == null) {
                return orgWeekEndExcelVoList;
            }
            periodIds = new ArrayList<>();
            periodIds.add(periodEntity.getId());
        }

        List<OrgWeekEndUnFinishVo> finishVos = relationDomain.getWeekEndUnfinshList(periodIds, this.endTime);

        if(finishVos!=null && finishVos.size()>0) {
            for (OrgWeekEndUnFinishVo orgWeekEndUnFinishVo : finishVos) {
                OrgWeekEndExcelVo orgWeekEndExcelVo = new OrgWeekEndExcelVo();
                orgWeekEndExcelVo.setPeriodName(orgWeekEndUnFinishVo.getPeriodName());
                orgWeekEndExcelVo.setTotalStatus(orgWeekEndUnFinishVo.getTotalStatus());
                orgWeekEndExcelVo.setTotalStatus1(orgWeekEndUnFinishVo.getTotalStatus1());
                orgWeekEndExcelVo.setUserName(orgWeekEndUnFinishVo.getUserName());
                orgWeekEndExcelVo.setDeptName(orgWeekEndUnFinishVo.getDeptName());
                // A status2 of 1 becomes the unfinished label, and any other value, including 0,
                // becomes the finished label.
                orgWeekEndExcelVo.setStatus2(orgWeekEndUnFinishVo.getStatus2() == 1?"未完成":"已完成");
                orgWeekEndExcelVoList.add(orgWeekEndExcelVo);
            }
        }
        return orgWeekEndExcelVoList;
    }



    /**
     * Builds export rows from the finished query, using the same default-period rule and returning
     * an empty list when no period is found.
     */
    @Override
    public List<OrgWeekEndRedExcelVo> getExcelWeekEndRed(List<Integer> periodIds, Integer isFinish) {
        List<OrgWeekEndRedExcelVo> orgWeekEndRedExcelVoList = new ArrayList<>();
        if(periodIds == null || periodIds.size() == 0) {
            Integer weekIndex = DateUtils.getWeekIndexOfDate(DateUtils.currentDate());
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);//小时
            PeriodEntity periodEntity = null;
            if(weekIndex >= 5) {
                periodEntity = periodService.currentPeriod(0).getValue();
            }
            else {
                periodEntity = periodService.getLastPeriodByType(0).getValue();
            }
            if(periodEntity == null) {
                return orgWeekEndRedExcelVoList;
            }
            periodIds = new ArrayList<>();
            periodIds.add(periodEntity.getId());
        }


        List<OrgWeekEndUnFinishVo> finishVos = relationDomain.getWeekEndfinshList(periodIds, this.endTime);
         //只保留完成数不少于2的
        finishVos = finishVos.stream().filter(cc -> cc.getTotalFinishCount() >= 2).collect(Collectors.toList());

        if(finishVos!=null && finishVos.size()>0) {
            for (OrgWeekEndUnFinishVo orgWeekEndUnFinishVo : finishVos) {
                OrgWeekEndRedExcelVo orgWeekEndRedExcelVo = new OrgWeekEndRedExcelVo();
                orgWeekEndRedExcelVo.setPeriodName(orgWeekEndUnFinishVo.getPeriodName());
                orgWeekEndRedExcelVo.setTotalFinishCount(orgWeekEndUnFinishVo.getTotalFinishCount());
                orgWeekEndRedExcelVo.setUserName(orgWeekEndUnFinishVo.getUserName());
                orgWeekEndRedExcelVo.setDeptName(orgWeekEndUnFinishVo.getDeptName());
                // The export's work-hour column is filled from the finish work hour, not from any
                // other hour field.
                orgWeekEndRedExcelVo.setWorkHour(orgWeekEndUnFinishVo.getFinishWorkhour());
                orgWeekEndRedExcelVoList.add(orgWeekEndRedExcelVo);
            }
        }
        return orgWeekEndRedExcelVoList;
    }

    /**
     * Sends a fixed DingTalk OA reminder to each user listed for a week's related tasks and marks
     * each of their relation rows with isnew 2. The period is the one containing today, but when
     * DateUtil.dayForWeek returns 1 the previous type-0 period is used instead.
     */
    @Override
    public BaseJsonVo sendWeekEndMessage() {
        String sendConent = "亲爱的伙伴你好，本周有身边的同事安排了对你有帮助的工作内容并且力争周事周毕。记得及时参与协作，并在周笔记里给到反馈哦！（具体内容可在CMS当周周笔记内查看）";
        BaseJsonVo<PeriodEntity> jsonVo = this.periodService.getPeriod(new Date(),0);
        if(DateUtil.dayForWeek(new Date()).equals(Integer.parseInt("1"))){
            jsonVo = this.periodService.getLastPeriodByType(0);
        }
        // When no period is found, nothing is marked or sent, yet the method still returns
        // success.
        if(jsonVo.isSuccess()){
           List<WeekEndMessageVo> messageVos = relationDomain.getWeekEndMessage(jsonVo.getValue().getId());
           // One entity is reused for every update. Only its id changes between passes, and isnew
           // is always 2.
           PaperAnswerRelationEntity r = new PaperAnswerRelationEntity();
           for(WeekEndMessageVo vo : messageVos){
               r.setId(vo.getRelationId());
               r.setIsnew(2);
               relationDomain.update(r);
               // The message is sent with an empty title and the fixed text above, after the row
               // has been marked.
               this.dingdingUtils.sendOAMessage(vo.getDingdingId(),"",sendConent);
           }
        }
        return BaseJsonVo.success("");
    }


}
