/*
 * Saves and assembles questionnaire answers for papers, derives relation rows from them, and
 * imports answers from spreadsheets and DingTalk daily reports. savePaperAnswer is the shared
 * write path: it takes a Redis lock, validates owner and required answers, upserts each answer,
 * then calls savePaperAnswerRelation and updatePaper. savePaperAnswerRelation may call
 * savePaperAnswer again for answers it replays. Each importer maps a row to a user, finds or
 * builds that user's paper for the period containing the row's time, and saves the resulting
 * answers in one batch. getPaperAnswerList builds the edit view, filling answers from earlier
 * periods, next week's list, daily reports and KPIs.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.user.MallDepartmentEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.iservice.user.SysDepartmentInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.entity.ExcelDataVo;
import cc.mirifen.organization.entity.MonthKpiVo;
import cc.mirifen.organization.entity.OKRExcelDataVo;
import cc.mirifen.organization.entity.OkrListVo;
import cc.mirifen.organization.entity.OptionVo;
import cc.mirifen.organization.entity.OrgDayReportVo;
import cc.mirifen.organization.entity.OrgWeekJobVo;
import cc.mirifen.organization.entity.PaperAnswerEditVo;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerLookVo;
import cc.mirifen.organization.entity.PaperAnswerPeriodVo;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.entity.PaperAnswerRelationVo;
import cc.mirifen.organization.entity.PaperAnswerUrlVo;
import cc.mirifen.organization.entity.PaperAnswerVo;
import cc.mirifen.organization.entity.PaperAnswerWeekTaskVo;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.entity.QuestionEntity;
import cc.mirifen.organization.entity.WeekJobExcelDataVo;
import cc.mirifen.organization.idomain.IOrgPaperAnswerDomain;
import cc.mirifen.organization.idomain.IOrgPaperAnswerRelationDomain;
import cc.mirifen.organization.idomain.IOrgPaperDomain;
import cc.mirifen.organization.idomain.IOrgQuestionClassDomain;
import cc.mirifen.organization.idomain.IOrgQuestionDomain;
import cc.mirifen.organization.iservice.IOrgPaperAnswerRelationService;
import cc.mirifen.organization.iservice.IOrgPaperAnswerService;
import cc.mirifen.organization.iservice.IOrgPaperService;
import cc.mirifen.organization.iservice.IOrgPermittedUsersService;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.organization.iservice.PaperReadInterface;
import cc.mirifen.utils.DateUtil;
import cc.mirifen.utils.ExcelUtil;
import cc.mirifen.utils.HtmlUtil;

import com.alibaba.fastjson.JSON;
import com.dingtalk.api.response.OapiReportListResponse;
import com.dingtalk.api.response.OapiUserGetResponse;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class OrgPaperAnswerService extends BaseService implements IOrgPaperAnswerService {
    @Autowired
    private IOrgPaperAnswerDomain orgPaperAnswerDomain;
    @Autowired
    private IOrgPaperDomain orgPaperDomain;
    @Autowired
    private IOrgQuestionDomain questionDomain;
    @Autowired
    private IOrgPaperAnswerRelationDomain relationDomain;
    @Autowired
    private IOrgPaperAnswerRelationService relationService;

    @Autowired
    private IOrgPermittedUsersService permittedUsersService;
    @Autowired
    private IOrgQuestionClassDomain questionClassDomain;
    @Autowired
    private IPeriodService periodService;

    @Autowired
    private SysUserInterface userInterface;
    @Autowired
    private SysDepartmentInterface departmentInterface;

    @Autowired
    private KpiService kpiService;

    @Autowired
    private IOrgPaperService iOrgPaperService;

    /**
     * Holds the same interface type as userInterface; the methods below look up and update users
     * through either field.
     */
    @Autowired
    private SysUserInterface sysUserInterface;

    /**
     * Used only by savePaperAnswer, to keep concurrent saves of the same batch by the same user
     * apart.
     */
    @Autowired
    private MallRedisLock redisLock;

    /**
     * Used only by queryDayReport, as a marker that holds back a repeated DingTalk fetch for the
     * same user and period until its expiry passes.
     */
    @Autowired
    private RedisService redisService;

    @Autowired
    private DingdingUtils dingdingUtils;

    /**
     * Given the viewer and the paper for each view that getPaperAnswerList builds.
     */
    @Autowired
    private PaperReadInterface paperReadInterface;

    /**
     * Upserts a batch of answers, then refreshes derived data for the first answer's paper. When
     * called through the Spring proxy, the method runs in one transaction, and each
     * RuntimeException it raises (paper or question missing, wrong owner, required answer empty)
     * rolls the batch back. Calls from inside this class go straight to the method and bypass the
     * proxy. userId may be null, as every importer passes; checkPaperOwner then compares only the
     * paper owner with each answer's userId. A null or empty list returns success at once.
     */
    @Override
    @Transactional
    public BaseJsonVo savePaperAnswer(List<PaperAnswerEntity> answerEntities,String userId) throws  RuntimeException {
        if (answerEntities == null || answerEntities.isEmpty()) {
            return BaseJsonVo.success("保存成功");
        }
        logger.info(">>>>>>>>>savePaperAnswer param rows:{} >>>>>>answerEntities={}",answerEntities.size(), JSON.toJSONString(answerEntities));

        //保证并发情况下数据唯一性
        StringBuffer sb = new StringBuffer("org:").append(userId).append(answerEntities.get(0).getPaperId()).append(answerEntities.get(0).getAnswer());
        // The key joins 'org:', userId, the first answer's paperId and the first answer's answer
        // text with no separators; StringBuffer appends a null userId as the text 'null'. Two
        // equal submissions by one user therefore meet on the same key. The 20000 argument goes to
        // MallRedisLock unchanged. When lock is false, the whole body is skipped and no answer is
        // written.
        boolean lock = redisLock.tryLock(sb.toString(), 20000);
        logger.info("******************************************lock="+lock);
        try {
            if (lock) {
                if (null != answerEntities) {
                    PaperEntity paperEntity = null;
                    // Caches papers by id, so a batch that spans several papers selects each one
                    // once. The first answer's paper is loaded up front, so a missing paper fails
                    // before any answer is touched.
                    Map<String, PaperEntity> papers = new HashMap<>();
                    boolean weekThingAnswer = false;
                    if (answerEntities.size() > 0) {
                        paperEntity = orgPaperDomain.select(answerEntities.get(0).getPaperId());
                        if (paperEntity == null) {
                            throw new RuntimeException("问卷不存在");
                        }
                        papers.put(answerEntities.get(0).getPaperId(), paperEntity);
                        // Decided from the first answer alone: when its questionId is 22, the
                        // owner check below is skipped for every answer in the batch, whatever
                        // that answer's own question is.
                        weekThingAnswer = answerEntities.get(0).getQuestionId() == 22;
                    }
                    Integer questionClassId = null;
                    for (PaperAnswerEntity answerEntity : answerEntities) {
                        PaperEntity answerPaper = papers.get(answerEntity.getPaperId());
                        if (answerPaper == null) {
                            answerPaper = orgPaperDomain.select(answerEntity.getPaperId());
                            if (answerPaper == null) {
                                throw new RuntimeException("问卷不存在");
                            }
                            papers.put(answerEntity.getPaperId(), answerPaper);
                        }
                        // Apart from that flag, answers on papers of question class 9 also skip
                        // the owner check; all other answers must pass checkPaperOwner.
                        if (answerPaper.getQuestionClassId() != 9 && !weekThingAnswer) {//周事周毕不需要判断提交人
                            checkPaperOwner(answerPaper, answerEntity, userId);
                        }
                        QuestionEntity questionEntity = questionDomain.select(answerEntity.getQuestionId());
                        if (questionEntity == null) {
                            throw new RuntimeException("问题不存在");
                        }
                        if (questionEntity.getStatus() != 1) {
                        }

                        // Applies only when the batch has more than one answer, so a one-answer
                        // save may store an empty value for a required question. Square brackets
                        // are stripped before the emptiness test, so '[]' counts as empty. The
                        // error message names the question and falls back to textDefault when
                        // questionName is empty.
                        if (answerEntities.size() > 1 && questionEntity.getRequired() == 1 && StringUtils.isEmpty(answerEntity.getAnswer().replace("[", "").replace("]", ""))) {
                            throw new RuntimeException("问题[" + (StringUtils.isEmpty(questionEntity.getQuestionName()) ? questionEntity.getTextDefault() : questionEntity.getQuestionName()) + "]必填");
                        }
                        // Type 16 answers are cut back to a calendar day. 'T' becomes a space and
                        // a trailing '.000Z' is dropped. The text is then parsed with the
                        // date-only pattern, moved forward by 60*60*8 = 28800 seconds (eight
                        // hours), and formatted again as yyyy-MM-dd. The normalized value replaces
                        // the answer before it is stored.
                        if (questionEntity.getQuestionType() == 16) {
                            String answer = answerEntity.getAnswer();
                            answer = answer.replace("T", " ").replace(".000Z", "");
                            Date d = DateUtils.getDateFromString(answer, "yyyy-MM-dd");
                            d = DateUtils.getAddDateBySecond(d, 60 * 60 * 8);
                            String ss = DateUtils.formatDate(d, "yyyy-MM-dd");
                            answerEntity.setAnswer(ss);
                        }
                        // Overwritten for each answer, so after the loop it holds the class of the
                        // last answer's question; updatePaper below receives that class together
                        // with the first answer's paper id.
                        questionClassId = questionEntity.getQuestionClassId();
                        // Unlike the getSingle path below, this lookup for question 70 also
                        // matches createTime. One paper can therefore hold several answers to
                        // question 70 that differ only in time, and a new time inserts a row
                        // instead of updating one.
                        if (questionEntity.getId() == 70) {//周记按创建时间区分
                            PaperAnswerEntity ansWeekJob = getSinglePaperAnswer(answerEntity.getPaperId(), answerEntity.getQuestionId(), answerEntity.getUserId(), answerEntity.getCreateTime());
                            if (null != ansWeekJob) {
                                answerEntity.setId(ansWeekJob.getId());
                                orgPaperAnswerDomain.update(answerEntity);
                            } else {
                                // The generated id is written into the caller's entity. After the
                                // loop, the one-answer call to savePaperAnswerRelation reads it
                                // back from answerEntities.get(0).
                                answerEntity.setId(IDGenerate.getUniqueIdStr());
                                orgPaperAnswerDomain.insert(answerEntity);
                            }
                        } else {
                            PaperAnswerEntity ans = getSingle(answerEntity.getPaperId(), answerEntity.getQuestionId(), answerEntity.getUserId());
                            if (ans != null) {
                                answerEntity.setId(ans.getId());
                                orgPaperAnswerDomain.update(answerEntity);
                            } else {
                                answerEntity.setId(IDGenerate.getUniqueIdStr());
                                orgPaperAnswerDomain.insert(answerEntity);
                            }
                        }

                        // For question ids 58 to 61 and 70, the paper is set to status 1 as soon
                        // as any one of them is saved, without the required-question test that
                        // updatePaper makes.
                        if (questionEntity.getId() == 58 || questionEntity.getId() == 59 || questionEntity.getId() == 60 || questionEntity.getId() == 61 || questionEntity.getId() == 70) {//日报、周记
                            PaperEntity updatePaper = new PaperEntity();
                            updatePaper.setId(answerEntity.getPaperId());
                            updatePaper.setStatus(1);
                            updatePaper.setUpdateTime(new Date());
                            orgPaperDomain.update(updatePaper);
                        }
                    }
                    // Runs after all answers are stored, because savePaperAnswerRelation re-reads
                    // them from the database. With exactly one answer, its id narrows that read to
                    // the answer just saved. With more, every stored answer of the paper is
                    // processed again, including the full-save checks on unreported days.
                    savePaperAnswerRelation(answerEntities.get(0).getPaperId(), userId, answerEntities.size() == 1 ? answerEntities.get(0).getId() : null);
                    updatePaper(answerEntities.get(0).getPaperId(), questionClassId);
                }
            }
        }finally {
            // Released in finally, so a validation exception still frees the key before it
            // propagates.
            redisLock.unlock(sb.toString());
        }

        return BaseJsonVo.success("保存成功");
    }

    /**
     * Throws when the answer's userId differs from the paper owner, or when a non-null caller
     * userId differs from the owner; with userId null, only the first test applies. The paper must
     * have a non-null userId, since equals is called on it.
     */
    private void checkPaperOwner(PaperEntity paperEntity, PaperAnswerEntity answerEntity, String userId) {
        if (!paperEntity.getUserId().equals(answerEntity.getUserId())
                || (userId != null && !paperEntity.getUserId().equals(userId))) {
            throw new RuntimeException("您无权填写该问卷");
        }
    }

    /**
     * Sets the paper to status 1 once each required question of its class set has a non-empty
     * stored answer; otherwise nothing changes. When the class has a non-zero parent, the
     * questions of every class under that parent are gathered, so completion spans all sibling
     * sections. Example: with required questions A and B, where A is stored as '[]' and B as 'x',
     * alreadyWrite stays false, because '[]' is empty once the brackets are stripped.
     */
    public BaseJsonVo updatePaper(String paperId,Integer questionClassId){
        boolean alreadyWrite = true;
        List<QuestionEntity> questionEntities = new ArrayList<>();
        QuestionClassEntity questionClassEntity = questionClassDomain.getQuestionClassEntity(questionClassId);
        if(questionClassEntity != null){
            if(questionClassEntity.getParrentClassId() != null && questionClassEntity.getParrentClassId() != 0){
                List<QuestionClassEntity> classEntities = questionClassDomain.getQuestionClassEntityList(questionClassEntity.getParrentClassId());
                for(QuestionClassEntity c : classEntities){
                    questionEntities.addAll(questionDomain.getQuestionList(c.getClassId(), 1));
                }
            }else{
                questionEntities = questionDomain.getQuestionList(questionClassId, 1);
            }
        }else{
            questionEntities = questionDomain.getQuestionList(questionClassId, 1);
        }

        // Stored answers are loaded before the paper check; answerEntities.get(0) further down
        // needs at least one stored answer for paperId.
        PaperAnswerEntity search = new PaperAnswerEntity();
        search.setPaperId(paperId);
        List<PaperAnswerEntity> answerEntities = orgPaperAnswerDomain.getList(search);

        PaperEntity paperEntity = orgPaperDomain.select(paperId);
        if (paperEntity == null) {
            return BaseJsonVo.success("");
        }
        PeriodEntity periodEntity = periodService.selectByPrimaryKey(paperEntity.getPeriodId());
        // Class 3 keeps one of two alternative question sets. When the period starts in the
        // month's last week per DateUtil.isMonthLastWeek, questions with isPublicColumn 1 are
        // removed; otherwise those with 2 are removed. getPaperAnswerList applies the same split,
        // so the completion test and the edit view agree.
        if (questionClassId.intValue() == 3) {
            //月报板块周事周毕必填字段服务跟日常服务中只显示一个
            if(DateUtil.isMonthLastWeek(periodEntity.getPeriodStart())){
                questionEntities.removeAll(questionEntities.stream().filter(c -> c.getIsPublicColumn().intValue() == 1).collect(Collectors.toList()));
            }else{
                questionEntities.removeAll(questionEntities.stream().filter(c -> c.getIsPublicColumn().intValue() == 2).collect(Collectors.toList()));
            }
        }
        questionEntities = questionEntities.stream().filter(c -> c.getRequired().intValue() == 1).collect(Collectors.toList());
        for (QuestionEntity questionEntity : questionEntities) {
            // Only the first stored answer for each question is looked at; a question with no
            // stored answer counts as unfilled.
            Optional<PaperAnswerEntity> answerEntity = answerEntities.stream().filter(c -> c.getQuestionId().intValue() == questionEntity.getId().intValue()).findFirst();
            if (answerEntity.isPresent()) {
                if (StringUtils.isEmpty(answerEntity.get().getAnswer().replace("[", "").replace("]", ""))) {
                    alreadyWrite = false;
                }
            } else {
                alreadyWrite = false;
            }
        }
        PaperEntity updatePaper = new PaperEntity();
        updatePaper.setUpdateTime(new Date());
        // The id comes from the first stored answer, which equals paperId because the search above
        // filtered on it.
        updatePaper.setId(answerEntities.get(0).getPaperId());
        if (alreadyWrite) {
            updatePaper.setStatus(1);
            if (null != paperEntity && paperEntity.getUpdateTime() == null) {
                updatePaper.setUpdateTime(new Date());
            }
            orgPaperDomain.update(updatePaper);
        }
        return BaseJsonVo.success("");
    }

    /**
     * Re-reads the stored answers of a paper, or only answer answerId when it is given, and
     * derives data from them by question type. Type 14 replays its daily entries as daily-report
     * saves, and type 19 is replayed as a week-job save. Several types build
     * PaperAnswerRelationEntity rows through relationService. Question 22 also copies its list
     * into the next period's class-9 paper, and type 18 adds a row for the user's leader. The
     * replays call savePaperAnswer, which calls back into this method for the papers they touch.
     */
    @Override
    public BaseJsonVo savePaperAnswerRelation(String paperId, String userId, String answerId) {
        logger.info("++++savePaperAnswerRelation++++++++paperId={},answerId={}",paperId,answerId);

        PaperAnswerEntity search = new PaperAnswerEntity();
        search.setPaperId(paperId);
        if(StringUtils.isNotEmpty(answerId)){
            search.setId(answerId);
        }
        List<PaperAnswerEntity> answerEntities = orgPaperAnswerDomain.getList(search);
        // Loaded once for the type-18 branch at the end, which accepts a null user.
        MallUserEntity userEntity = sysUserInterface.getMallUser(userId);

        logger.info("++++savePaperAnswerRelation++++++++answerEntities={}", JSON.toJSONString(answerEntities));

        for (PaperAnswerEntity answerEntity : answerEntities) {
            QuestionEntity questionEntity = questionDomain.select(answerEntity.getQuestionId());
            logger.info("++++savePaperAnswerRelation++++++++questionEntity={}", JSON.toJSONString(questionEntity));
            if (questionEntity == null) {
                continue;
            }
            //同步日报kpi
            if(questionEntity.getQuestionType()==14){
                logger.info("===============savePaperAnswerRelation===========answerEntity={}",JSON.toJSONString(answerEntity));

                // The type-14 answer is a JSON array of OrgDayReportVo entries, one per day, each
                // carrying kpiEnable, a date and the day's texts.
                List<OrgDayReportVo> orgDayReportVoList = JsonUtils.getListByArray(OrgDayReportVo.class,answerEntity.getAnswer());

                logger.info("===============savePaperAnswerRelation===========orgDayReportVoList={}",JSON.toJSONString(orgDayReportVoList));

                // Entries with kpiEnable 0 and no todayAnswer are days without a report. On a full
                // save (answerId null), any such day throws and aborts the save, except on class-3
                // papers whose period starts in the month's last week. One-answer saves skip this
                // test.
                List<OrgDayReportVo> temp = orgDayReportVoList.stream().filter(c -> c.getKpiEnable()==0 && StringUtils.isEmpty(c.getTodayAnswer())).collect(Collectors.toList());
                if(temp.size()>0 && answerId == null){
                    PaperEntity paperEntity = orgPaperDomain.select(paperId);
                    PeriodEntity periodEntity  = periodService.selectByPrimaryKey(paperEntity.getPeriodId());

                    if(paperEntity.getQuestionClassId()==3){
                        if(DateUtil.isMonthLastWeek(periodEntity.getPeriodStart())){
                        }else{
                            throw new RuntimeException("请补全钉钉没有填写的日报");
                        }
                    }else{
                        throw new RuntimeException("请补全钉钉没有填写的日报");
                    }
                }
                // Each filled day with kpiEnable 0 becomes daily-report answers for that entry's
                // date through saveDayReport. They are stored by a nested savePaperAnswer call
                // with a null userId, so the owner check there compares only each answer's user
                // with the daily paper's owner.
                orgDayReportVoList = orgDayReportVoList.stream().filter(c -> c.getKpiEnable()==0 && StringUtils.isNotEmpty(c.getTodayAnswer())).collect(Collectors.toList());
                for (OrgDayReportVo o : orgDayReportVoList){
                    ExcelDataVo excelDataVo = new ExcelDataVo();
                    excelDataVo.setTodayAnswer(o.getTodayAnswer());
                    excelDataVo.setTomorrowAnswer(o.getTomorrowAnswer());
                    List<PaperAnswerEntity> answerEntityList = saveDayReport(o.getDate(),userId,excelDataVo);
                    savePaperAnswer(answerEntityList, null);
                }

            }
            //同步周记
            if(questionEntity.getQuestionType()==19){
                logger.info("===============savePaperAnswerRelation===========questionEntity type={}",questionEntity.getQuestionType());

                // The whole answer text becomes a question-70 answer via saveWeekJob, on the
                // class-15 paper of the type-0 period containing this answer's createTime, and is
                // saved with a null userId.
                WeekJobExcelDataVo weekJobExcelDataVo = new WeekJobExcelDataVo();
                weekJobExcelDataVo.setWeekJob(answerEntity.getAnswer());
                List<PaperAnswerEntity> answerEntityList = saveWeekJob(answerEntity.getCreateTime(),userId,weekJobExcelDataVo);

                logger.info("===============savePaperAnswerRelation===========answerEntityList={}",JSON.toJSONString(answerEntityList));
                savePaperAnswer(answerEntityList, null);
            }

            // Only question types 4, 5, 6, 11, 13, 17 and 18, plus question id 63, go on to
            // relation building; every other answer is finished once the syncs above are done.
            if (questionEntity.getQuestionType() != 4 && questionEntity.getQuestionType() != 5 && questionEntity.getQuestionType() != 6 && questionEntity.getQuestionType() != 11 && questionEntity.getQuestionType() != 13 && questionEntity.getId() !=63
                    && questionEntity.getQuestionType() != 17  && questionEntity.getQuestionType() != 18) {
                continue;
            }
            List<PaperAnswerRelationEntity> relationEntities = new ArrayList<>();
            // An empty answer skips relation building unless the question is in class 13, whose
            // relation target is derived further down from the paper owner's department.
            if (StringUtils.isNotEmpty(answerEntity.getAnswer()) || questionEntity.getQuestionClassId() == 13) {
                // These types, and question 63, keep their relation rows as a JSON array inside
                // the answer itself, so the rows are parsed from the answer rather than built.
                if (questionEntity.getQuestionType() == 5 || questionEntity.getQuestionType() == 6 || questionEntity.getQuestionType() == 13 || questionEntity.getId() ==63 || questionEntity.getQuestionType() == 17) {//周事周毕
                    try {
                        relationEntities = JsonUtils.getListByArray(PaperAnswerRelationEntity.class,answerEntity.getAnswer());
                        // A missing finished flag defaults to 0, and a row with isLeader 1 gets
                        // the saving user as leaderId.
                        relationEntities.forEach(r -> {
                            if (r.getFinished() == null) {
                                r.setFinished(0);
                            }
                            if(r.getIsLeader()!=null && r.getIsLeader()==1){
                                r.setLeaderId(userId);
                            }
                        });
                        // Question 22 saves no rows against its own answer; its rows are written
                        // only against the copy in the next period's paper, built below.
                        if(questionEntity.getId()!=22){
                            logger.info("+++++relationEntities={}",JSON.toJSONString(relationEntities));
                            relationService.savePaperAnswerRelation(questionEntity.getQuestionType(), answerEntity, relationEntities);
                        }
                        //同步到下一期的周事周毕
                        if(questionEntity.getId()==22) {
                            PaperEntity paperEntity = orgPaperDomain.select(paperId);
                            PeriodEntity periodEntity = periodService.getPeriodEntity(paperEntity.getPeriodId());
                            BaseJsonVo<PeriodEntity> nextPeriodJson = periodService.getNextPeriod(periodEntity.getId());
                            PaperEntity paperEntitySearch = new PaperEntity();
                            paperEntitySearch.setQuestionClassId(9);
                            paperEntitySearch.setUserId(userId);
                            if(nextPeriodJson.isSuccess()){
                                paperEntitySearch.setPeriodId(nextPeriodJson.getValue().getId());
                            }else{
                                BaseJsonVo<PeriodEntity> periodEntityBaseJsonVo = periodService.currentPeriod(0);
                                if(periodEntityBaseJsonVo.isSuccess()){
                                    PeriodEntity periodEntityInfo = periodEntityBaseJsonVo.getValue();

                                    PeriodEntity nextWeekAfterPeriod = new PeriodEntity();
                                    nextWeekAfterPeriod.setPeriodType(0);
                                    nextWeekAfterPeriod.setPeriodStart(DateUtils.getAddDateByDay(periodEntity.getPeriodEnd(),1));
                                    List<PeriodEntity> weekAfterSearchResult = periodService.getList(nextWeekAfterPeriod);

                                    if(weekAfterSearchResult==null || weekAfterSearchResult.size() ==0){
                                        nextWeekAfterPeriod.setPeriodEnd(DateUtils.getAddDateByDay(nextWeekAfterPeriod.getPeriodStart(),6));

                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                                        calendar.setTime(nextWeekAfterPeriod.getPeriodStart());
                                        // headPeriod is Calendar.WEEK_OF_YEAR of the start,
                                        // counted with Monday as the first day. Week 1 is placed
                                        // in the year after the current period's headYear, and any
                                        // other week in that same year: with headYear Y, week 1
                                        // gives Y+1 and week 30 gives Y.
                                        nextWeekAfterPeriod.setHeadPeriod(calendar.get(Calendar.WEEK_OF_YEAR));
                                        nextWeekAfterPeriod.setHeadYear(nextWeekAfterPeriod.getHeadPeriod()== 1 ? periodEntityInfo.getHeadYear() + 1 : periodEntityInfo.getHeadYear());
                                        // The description joins headYear, headPeriod, and the
                                        // start and end formatted as MM.dd into the '年第…周(…至…)'
                                        // pattern.
                                        nextWeekAfterPeriod.setPeriodDesc(nextWeekAfterPeriod.getHeadYear()
                                                + "年" + "第"
                                                + nextWeekAfterPeriod.getHeadPeriod()
                                                + "周(" + DateUtils.formatDate(nextWeekAfterPeriod.getPeriodStart(), "MM.dd") + "至"
                                                +  DateUtils.formatDate(nextWeekAfterPeriod.getPeriodEnd(), "MM.dd")+ ")");
                                        // participantNumber is the number of users holding role
                                        // 29, as counted by userInterface.
                                        Integer count = userInterface.getRoleUserCount(29);
                                        nextWeekAfterPeriod.setParticipantNumber(count);

                                        // The new period's id is read right after savePeriodInfo,
                                        // so this step relies on that call filling the id into the
                                        // entity it receives.
                                        periodService.savePeriodInfo(nextWeekAfterPeriod);

                                        paperEntitySearch.setPeriodId(nextWeekAfterPeriod.getId());
                                    }
                                }
                            }

                            List<PaperEntity> paperEntityList =  iOrgPaperService.getList(paperEntitySearch);
                            PaperAnswerEntity paperAnswerEntity = new PaperAnswerEntity();
                            // Without an existing paper, buildPaperByWeekAfter creates one for the
                            // next period, and the toString of its value becomes the new paper id;
                            // if the build fails, the paper id stays null.
                            if(paperEntityList ==null || paperEntityList.size()==0){
                                BaseJsonVo baseJsonVoPaper = iOrgPaperService.buildPaperByWeekAfter(userId,9,paperEntitySearch.getPeriodId());
                                if(baseJsonVoPaper.isSuccess()){
                                    paperAnswerEntity.setPaperId(baseJsonVoPaper.getValue().toString());
                                }
                            }else{
                                paperAnswerEntity.setPaperId(paperEntityList.get(0).getId());
                            }
                            PaperAnswerEntity ans =  getSingle(paperAnswerEntity.getPaperId(), paperAnswerEntity.getQuestionId(), paperAnswerEntity.getUserId());

                            if(relationEntities != null && relationEntities.size()>0){
                                StringBuffer sb = new StringBuffer("[");
                                for (PaperAnswerRelationEntity relationEntity : relationEntities) {
                                    sb.append("{");
                                    // The copy reuses the existing answer's id when one was found.
                                    // Otherwise each pass draws a new id, and the copy and its
                                    // relation rows end up with the last id drawn.
                                    if(ans!=null){
                                        sb.append("\"answerId:\"").append(ans.getId()).append(",");
                                        paperAnswerEntity.setId(ans.getId());
                                    }else{
                                        sb.append("\"answerId:\"").append(paperAnswerEntity.getId()).append(",");
                                        paperAnswerEntity.setId(IDGenerate.getUniqueIdStr());
                                    }
                                    sb.append("\"questionId:\"").append(39).append(",");
                                    sb.append("\"isLeader:\"").append(relationEntity.getIsLeader()).append(",");
                                    sb.append("\"finished:\"").append(relationEntity.getFinished()).append(",");
                                    sb.append("\"questionName:\"").append("周事周毕").append(",");
                                    sb.append("\"isnew:\"").append(relationEntity.getIsnew()).append(",");
                                    sb.append("\"sort:\"").append(relationEntity.getSort()).append(",");
                                    sb.append("\"content:\"").append(relationEntity.getContent()).append(",");
                                    sb.append("\"createTime:\"").append(relationEntity.getCreateTime()).append(",");
                                    sb.append("\"id:\"").append("").append(",");
                                    sb.append("\"isAnswer:\"").append(relationEntity.getIsAnswer());
                                    sb.append("},");
                                }
                                sb.append("]");
                                paperAnswerEntity.setAnswer(sb.toString());
                            }else{
                                paperAnswerEntity.setAnswer("[]");
                            }
                            // The copy is stored as question 39 of the next paper, owned by the
                            // saving user, with createTime set to now below.
                            paperAnswerEntity.setQuestionId(39);
                            paperAnswerEntity.setUserId(userId);

                            // Rows are parsed again from the original answer so that the copies
                            // get null ids, which makes them new rows, and point at the copy's
                            // answer id under question 39.
                            relationEntities = JsonUtils.getListByArray(PaperAnswerRelationEntity.class,answerEntity.getAnswer());
                            relationEntities.forEach(r->{
                                r.setId(null);
                                r.setAnswerId(paperAnswerEntity.getId());
                                r.setQuestionId(39);
                                r.setQuestionName("周事周毕");
                                if(r.getFinished() ==null){
                                    r.setFinished(0);
                                }
                                if(r.getIsLeader()==1){
                                    r.setLeaderId(userId);
                                }
                            });


                            paperAnswerEntity.setCreateTime(new Date());
                            // An existing copy is updated and its paper is marked status 1 through
                            // updatePaperStatusByParam; a new copy is inserted, and its paper
                            // status is not touched here.
                            if(null != ans){
                                paperAnswerEntity.setId(ans.getId());
                                this.orgPaperAnswerDomain.update(paperAnswerEntity);
                                PaperEntity paperEntity1 = new PaperEntity();
                                paperEntity1.setStatus(1);
                                paperEntity1.setId(paperAnswerEntity.getPaperId());
                                iOrgPaperService.updatePaperStatusByParam(paperEntity1);
                            }else{
                                orgPaperAnswerDomain.insert(paperAnswerEntity);
                            }
                            relationService.savePaperAnswerRelation(questionEntity.getQuestionType(), paperAnswerEntity, relationEntities);
                        }
                        // Reached only when parsing and saving succeed, in which case the generic
                        // builder below is skipped. If anything in the try throws, the catch logs
                        // it and execution falls through to that builder.
                        continue;
                    } catch (Exception e) {
                        // The exception is logged and not rethrown, so a failure in this branch
                        // does not reach savePaperAnswer's caller.
                        logger.info("+++++Exception={}",JSON.toJSONString(e.getMessage()));
                        e.printStackTrace();
                    }
                }
                // The generic builder makes one relation row. Its content lists, as
                // 'Q：name<br/>A：answer<br/>' pairs, the answers stored in this paper for questions
                // whose relationQuestionId is this question. Example: two linked questions, each
                // answered once, give two Q/A pairs in one content string.
                if(questionEntity.getId()!=22){
                    QuestionEntity searchQuestion  = new QuestionEntity();
                    searchQuestion.setRelationQuestionId(answerEntity.getQuestionId());
                    List<QuestionEntity> questionEntities = questionDomain.getList(searchQuestion);
                    logger.info("+++++questionEntities={}",JSON.toJSONString(questionEntities));

                    StringBuilder sb = new StringBuilder();

                    for (QuestionEntity q : questionEntities) {
                        List<PaperAnswerEntity> relationAnswers = answerEntities.stream().filter(c->c.getQuestionId().equals(q.getId())).collect(Collectors.toList());
                        logger.info("+++++relationAnswers={}",JSON.toJSONString(relationAnswers));
                        for (PaperAnswerEntity relationAnswer : relationAnswers) {
                            sb.append("Q：" + q.getQuestionName());
                            sb.append("<br/>");
                            sb.append("A：" + relationAnswer.getAnswer());
                            sb.append("<br/>");
                        }
                    }

                    PaperAnswerRelationEntity relationEntity = new PaperAnswerRelationEntity();
                    relationEntity.setAnswerId(answerEntity.getId());
                    relationEntity.setCreateTime(new Date());
                    // For any question other than 39, the answer text itself is stored as
                    // relationUserId.
                    if (answerEntity.getQuestionId() != 39) {
                        relationEntity.setRelationUserId(answerEntity.getAnswer());
                    }
                    //人力资源板块答案为所在部门
                    if(questionEntity.getQuestionClassId() == 13){
                        // Class 13 replaces that target. It uses the department administrator when
                        // the paper owner has a non-zero deptId and the department has an
                        // administrator, and the owner's leader otherwise. getPaperAnswerList
                        // fills empty class-13 answers by the same rule.
                        PaperEntity paper = orgPaperDomain.select(paperId);
                        MallUserEntity mallUser =  userInterface.getMallUser(paper.getUserId());
                        if(mallUser.getDeptId() != null && mallUser.getDeptId() !=0){
                            MallDepartmentEntity department = departmentInterface.selectByPrimaryKey(mallUser.getDeptId());
                            if(department != null && !StringUtils.isEmpty(department.getAdministrator())){
                                relationEntity.setRelationUserId(department.getAdministrator());
                            }else{
                                relationEntity.setRelationUserId(mallUser.getLeader());
                            }
                        }else{
                            relationEntity.setRelationUserId(mallUser.getLeader());
                        }
                    }
                    relationEntity.setContent(sb.toString());
                    // The row is added only when it has content or the question is in class 12 or
                    // 13; relationService is called either way, possibly with an empty list.
                    if (StringUtils.isNotEmpty(relationEntity.getContent()) || questionEntity.getQuestionClassId() == 12 || questionEntity.getQuestionClassId() == 13)
                        relationEntities.add(relationEntity);
                    logger.info("+++relationEntitiesrelationEntities++relationEntities={}",JSON.toJSONString(relationEntities));
                    relationService.savePaperAnswerRelation(questionEntity.getQuestionType(), answerEntity, relationEntities);
                }
            }
            /**
             * 我的流程
             */
            if(questionEntity.getQuestionType()==18){
                // Type 18 builds a row for the saving user's leader that holds the raw answer. It
                // is added only when the user has a leader and that leader is found. Type 18 also
                // went through the generic builder above, so the list saved here can hold that row
                // as well.
                PaperAnswerRelationEntity relationEntity = new PaperAnswerRelationEntity();
                relationEntity.setContent(answerEntity.getAnswer());
                relationEntity.setQuestionId(answerEntity.getQuestionId());
                relationEntity.setQuestionName(questionEntity.getQuestionName());
                if(userEntity != null && StringUtils.isNotEmpty(userEntity.getLeader())){
                    MallUserEntity userEntity1 = sysUserInterface.getMallUser(userEntity.getLeader());
                    if(userEntity1 != null){
                        relationEntity.setRelationUserId(userEntity.getLeader());
                        relationEntity.setRelationUserName(userEntity1.getUserNick());
                        relationEntities.add(relationEntity);
                    }
                }
                relationEntity.setAnswerId(answerId);
                relationEntity.setCreateTime(new Date());
                relationService.savePaperAnswerRelation(questionEntity.getQuestionType(), answerEntity, relationEntities);
            }

        }

        return BaseJsonVo.success("");
    }



    /**
     * Lookup by example on paper, question and user; savePaperAnswer uses its result to choose
     * between update and insert.
     */
    public PaperAnswerEntity getSingle(String paperId,Integer questionId, String  userId){
        PaperAnswerEntity answerEntity = new PaperAnswerEntity();
        answerEntity.setPaperId(paperId);
        answerEntity.setQuestionId(questionId);
        answerEntity.setUserId(userId);
        return orgPaperAnswerDomain.getSingle(answerEntity);
    }

    /**
     * Same lookup with createTime added, which lets a paper keep several answers to one question
     * that differ in time.
     */
    public PaperAnswerEntity getSinglePaperAnswer(String paperId,Integer questionId, String  userId,Date createTime){
        PaperAnswerEntity answerEntity = new PaperAnswerEntity();
        answerEntity.setPaperId(paperId);
        answerEntity.setQuestionId(questionId);
        answerEntity.setUserId(userId);
        answerEntity.setCreateTime(createTime);
        return orgPaperAnswerDomain.getSingle(answerEntity);
    }

    @Override
    public List<PaperAnswerEntity> getList(String  paperId){
        PaperAnswerEntity answerEntity = new PaperAnswerEntity();
        answerEntity.setPaperId(paperId);
        return this.orgPaperAnswerDomain.getList(answerEntity);
    }

    public boolean exists(String paperId,Integer questionId, String  userId){
        PaperAnswerEntity answerEntity = new PaperAnswerEntity();
        answerEntity.setPaperId(paperId);
        answerEntity.setQuestionId(questionId);
        answerEntity.setUserId(userId);
        return orgPaperAnswerDomain.exists(answerEntity);
    }



    /**
     * Builds the edit view of one paper: each question of the class with its stored answer, minus
     * the alternative class-3 questions. Answers are then filled in or decorated per question id
     * and type from related data: earlier periods, relation rows, next week's list, daily reports,
     * week jobs and KPIs. Sub-questions are nested under their parents, and the view is recorded
     * as read by userId. userId is the viewer and may differ from the paper owner; several
     * branches compare the two.
     */
    @Override
    public BaseJsonVo getPaperAnswerList(Integer questionClass, String paperId,String userId) {
        PaperEntity paperEntity = orgPaperDomain.select(paperId);
        if(paperEntity == null){
            return BaseJsonVo.error("配置不存在");
        }
        PeriodEntity periodEntity = periodService.getPeriodEntity(paperEntity.getPeriodId());
        if(periodEntity == null){
            return BaseJsonVo.error("期次不存在");
        }

        List<PaperAnswerEditVo> editVos = orgPaperAnswerDomain.getAnswerQuestion(questionClass, paperId);

        // Same class-3 split as in updatePaper, so the questions shown match those the completion
        // test counts.
        if(questionClass == 3){
            if(DateUtil.isMonthLastWeek(periodEntity.getPeriodStart())){
                editVos.removeAll(editVos.stream().filter(c -> c.getIsPublicColumn().intValue() == 1).collect(Collectors.toList()));
            }else{
                editVos.removeAll(editVos.stream().filter(c -> c.getIsPublicColumn().intValue() == 2).collect(Collectors.toList()));
            }
        }
        Map<Integer,List<PaperAnswerEditVo>> subQuestions = new HashMap<>();//问题有子问题
        for(PaperAnswerEditVo e : editVos) {
            if(StringUtils.isEmpty(e.getPaperId())){
                e.setPaperId(paperId);
            }
            // In that case, question names get each '5' replaced by '4', then each '8' by '5'. The
            // order matters: an original '5' ends as '4' and an original '8' as '5'.
            if(e.getQuestionClassId() ==3  && DateUtil.isMonthLastWeek(periodEntity.getPeriodStart())){
                e.setQuestionName(e.getQuestionName().replace("5","4").replace("8","5"));
            }

            // An empty question 25 is prefilled from the previous period's answers to questions 44
            // (q1) and 50 (q2), via getCurrentPeriodField. An answer of '0001' to question 1 drops
            // q2, and '0002' drops q1; a non-empty q1 gets a trailing newline. Example: q1 'a', q2
            // 'b' and no answer to question 1 give 'a\nb'; with '0001' the result is 'a\n'.
            if(e.getQuestionId() == 25 && com.github.pagehelper.util.StringUtil.isEmpty(e.getAnswer())){
                //取得上期数据
                String q1 = getCurrentPeriodField(paperEntity.getUserId(),44,paperEntity.getPeriodId());
                String q2 = getCurrentPeriodField(paperEntity.getUserId(),50,paperEntity.getPeriodId());
                if(q1 == null ){
                    q1 = "";
                }
                if(q2 == null ){
                    q2 = "";
                }
                if(editVos.stream().filter(c -> c.getQuestionId().intValue() == 1 && "0001".equals(c.getAnswer())).count()>0){
                    q2 = "";
                }
                if(editVos.stream().filter(c -> c.getQuestionId().intValue() == 1 && "0002".equals(c.getAnswer())).count()>0){
                    q1 = "";
                }
                if(com.github.pagehelper.util.StringUtil.isNotEmpty(q1)){
                    q1 = q1+"\n";
                }
                e.setAnswer(q1+q2);
            }

            // Types 5, 6 and 13 get their relation rows in sort order. Rows with isDissent 1 get
            // '【异议】' in front, and <br/> turns into a newline for editing.
            if (e.getQuestionType() == 5 || e.getQuestionType() == 6 || e.getQuestionType() == 13) {
                List<PaperAnswerRelationEntity> relationEntities = new ArrayList<>();
                if (StringUtils.isNotEmpty(e.getId())) {
                    PaperAnswerRelationEntity search = new PaperAnswerRelationEntity();
                    search.setAnswerId(e.getId());
                    relationEntities = relationDomain.getListBySort(search);

                    for (PaperAnswerRelationEntity r : relationEntities) {
                        String befContent = "";
                        if(r.getIsDissent()!=null && r.getIsDissent()==1){
                            befContent = "【异议】";
                        }
                        if(StringUtils.isNotEmpty(r.getContent())){
                            r.setContent(befContent+r.getContent().replace("<br/>", "\n"));
                        }
                    }
                }
                // An empty list gets one blank row, except for type 6.
                if(relationEntities.size()==0 && e.getQuestionType() != 6)
                    relationEntities.add(new PaperAnswerRelationEntity());
                e.setRelationEntityList(relationEntities);
            }
            // An empty class-13 type-11 answer defaults to the department administrator or the
            // owner's leader, the same target savePaperAnswerRelation stores for class 13.
            if (e.getQuestionClassId() == 13 && e.getQuestionType() == 11 && StringUtils.isEmpty(e.getAnswer())) {//人力资源板块答案为所在部门
                MallUserEntity mallUser = userInterface.getMallUser(paperEntity.getUserId());
                if (mallUser.getDeptId() != null && mallUser.getDeptId() != 0) {
                    MallDepartmentEntity department = departmentInterface.selectByPrimaryKey(mallUser.getDeptId());
                    if (department != null && !StringUtils.isEmpty(department.getAdministrator())) {
                        e.setAnswer(department.getAdministrator());
                    } else {
                        e.setAnswer(mallUser.getLeader());
                    }
                } else {
                    e.setAnswer(mallUser.getLeader());
                }
            }
            // Question 63 shows the owner's class-9 list for the same period, with canRated worked
            // out for the viewer. Each shown row's finished value is replaced by the reportStatus
            // of the paper holding the first returned answer, or 0 when that paper is not found.
            // Empty employee and leader remarks fall back to the confirmWork remarks, and
            // workHours are added up as BigDecimal. An empty list gets one blank row.
            if(e.getQuestionId() == 63){
                BaseJsonVo baseJsonVo =  getWeekThingWeekFinish(paperEntity.getPeriodId(),paperEntity.getUserId(),userId);
                if(baseJsonVo.isSuccess()){
                    List<PaperAnswerRelationEntity> relationNewList = new ArrayList<>();
                    List<PaperAnswerEditVo> tempList = (List<PaperAnswerEditVo>) baseJsonVo.getValue();
                    tempList.forEach(a->{
                        a.setCheckWeekAfterWeek(true);
                    });

                    Integer finish = 0;
                    if(tempList.size() > 0){
                        PaperEntity weekEndPaper =  orgPaperDomain.select(tempList.get(0).getPaperId());
                        if(weekEndPaper != null){
                            finish = weekEndPaper.getReportStatus();
                        }
                    }

                    BigDecimal sumWorkHours = new BigDecimal("0.00");

                    for(PaperAnswerEditVo paperAnswerEditVo:tempList){
                        if (StringUtils.isNotEmpty(paperAnswerEditVo.getId())) {
                            PaperAnswerRelationEntity search = new PaperAnswerRelationEntity();
                            search.setAnswerId(paperAnswerEditVo.getId());
                            relationNewList = relationDomain.getListBySort(search);
                            for (PaperAnswerRelationEntity relationEntityNew : relationNewList) {
                                String befContent = "";
                                if(relationEntityNew.getIsDissent()!=null && relationEntityNew.getIsDissent()==1){
                                    befContent = "【异议】";
                                }
                                if(StringUtils.isNotEmpty(relationEntityNew.getContent())){
                                    relationEntityNew.setContent(befContent+relationEntityNew.getContent().replace("<br/>", "\n"));
                                }
                                if(StringUtils.isEmpty(relationEntityNew.getEmployRemark())){
                                    relationEntityNew.setEmployRemark(relationEntityNew.getConfirmWorkEmployeRemark());
                                }
                                if(StringUtils.isEmpty(relationEntityNew.getLeaderRemark())){
                                    relationEntityNew.setLeaderRemark(relationEntityNew.getConfirmWorkLeaderRemark());
                                }
                                relationEntityNew.setFinished(finish);

                                if(relationEntityNew.getWorkHours()!=null){
                                    sumWorkHours =  relationEntityNew.getWorkHours().add(sumWorkHours);
                                }
                            }
                        }
                    }

                    if(relationNewList.size()==0){
                        relationNewList.add(new PaperAnswerRelationEntity());
                    }

                    e.setRelationEntityListTwo(relationNewList);
                    e.setSumWorkHours(sumWorkHours);
                }
            }
            // Type 21 lists the relation rows of this period that name the paper owner as
            // relationUserId; the lookup returns an empty list rather than null.
            if(e.getQuestionType() == 21){//直接调用查出工作事项确认单
                e.setRelationEntityListTwo(getWeekThingWeekFinishByRelationUserId(paperEntity.getPeriodId(),paperEntity.getUserId()));
            }
            // Type 17 gets its rows in sort order, plus one blank row when none exist.
            if (e.getQuestionType() == 17 ) {
                List<PaperAnswerRelationEntity> relationContentList = new ArrayList<>();
                if (StringUtils.isNotEmpty(e.getId())) {
                    PaperAnswerRelationEntity search = new PaperAnswerRelationEntity();
                    search.setAnswerId(e.getId());
                    relationContentList = relationDomain.getListBySort(search);
                }
                if(relationContentList.size()==0){
                    relationContentList.add(new PaperAnswerRelationEntity());
                }
                e.setRelationEntityList(relationContentList);
            }
            // Question 22 shows the owner's class-9 rows of the next period, which is the list
            // savePaperAnswerRelation writes when question 22 is saved. Nothing is attached when
            // there is no next period or no paper in it. workHours are summed as for question 63.
            if(e.getQuestionId() == 22){//周事周毕
                BaseJsonVo<PeriodEntity> nextPeriodJson = periodService.getNextPeriod(paperEntity.getPeriodId());
                if(nextPeriodJson.isSuccess()){
                    BaseJsonVo baseJsonVo =  getWeekThingWeekFinish(nextPeriodJson.getValue().getId(),paperEntity.getUserId(),userId);
                    if(baseJsonVo.isSuccess()){
                        List<PaperAnswerRelationEntity> relationNewList = new ArrayList<>();
                        List<PaperAnswerEditVo> tempList = (List<PaperAnswerEditVo>) baseJsonVo.getValue();
                        tempList.forEach(a->{
                            a.setCheckWeekAfterWeek(true);
                        });
                        BigDecimal sumWorkHours = new BigDecimal("0.00");
                        for(PaperAnswerEditVo paperAnswerEditVo:tempList){
                            if (StringUtils.isNotEmpty(paperAnswerEditVo.getId())) {
                                PaperAnswerRelationEntity search = new PaperAnswerRelationEntity();
                                search.setAnswerId(paperAnswerEditVo.getId());
                                relationNewList = relationDomain.getListBySort(search);
                                for (PaperAnswerRelationEntity relationEntityNew : relationNewList) {
                                    String befContent = "";
                                    if(relationEntityNew.getIsDissent()!=null && relationEntityNew.getIsDissent()==1){
                                        befContent = "【异议】";
                                    }
                                    if(StringUtils.isNotEmpty(relationEntityNew.getContent())){
                                        relationEntityNew.setContent(befContent+relationEntityNew.getContent().replace("<br/>", "\n"));
                                    }
                                    if(relationEntityNew.getWorkHours()!=null){
                                        sumWorkHours =  relationEntityNew.getWorkHours().add(sumWorkHours);
                                    }
                                }
                            }
                        }
                        e.setRelationEntityList(relationNewList);
                        e.setSumWorkHours(sumWorkHours);
                    }
                }
            }
            // An empty type-9 answer shows the question's questionOption text as its starting
            // value.
            if(e.getQuestionType() == 9 && StringUtils.isEmpty(e.getAnswer())){
                e.setAnswer(e.getQuestionOption());
            }
            // Question 62 attaches the daily entries from queryDayReport, which may first pull
            // missing reports from DingTalk when the viewer is the owner. An empty answer becomes
            // '[]', so it reads as an empty JSON array.
            if(e.getQuestionId() ==62){//日报
                 BaseJsonVo baseJsonVo =queryDayReport(paperEntity.getPeriodId(),paperEntity.getUserId(),userId);
                 if(baseJsonVo.isSuccess()){
                     List<OrgDayReportVo> orgDayReportVoList = (List<OrgDayReportVo>)baseJsonVo.getValue();
                     JSON.toJSON(orgDayReportVoList).toString();
                     e.setDayReportVos(orgDayReportVoList);
                 }
                if(StringUtils.isEmpty(e.getAnswer())) {
                    e.setAnswer("[]");
                }
            }

            // Question 70 attaches the week-job answers stored on this paper for its owner; an
            // empty answer becomes '[]'.
            if(e.getQuestionId() ==70){//周记
                BaseJsonVo baseJsonVo = queryWeekJob(paperEntity.getId(),paperEntity.getUserId());
                if(baseJsonVo.isSuccess()){
                    List<OrgWeekJobVo> orgWeekJobVoList = (List<OrgWeekJobVo>)baseJsonVo.getValue();
                    logger.info("----------orgWeekJobVoList={}",JSON.toJSONString(orgWeekJobVoList));
                    e.setOrgWeekJobVos(orgWeekJobVoList);
                }
                if(StringUtils.isEmpty(e.getAnswer())) {
                    e.setAnswer("[]");
                }
            }

            if(e.getQuestionClassId()==8 || e.getQuestionClassId()==3){//月度总结
                if(e.getQuestionId()==37) {//本月完成KPI
                    List<MonthKpiVo> monthKpiList = kpiService.getMonthKpi(paperEntity.getPeriodId(), paperEntity.getUserId());
                    logger.info("++++++++++++++++++++getPaperAnswerList+++++++++++++monthKpiList={}",JSON.toJSONString(monthKpiList));

                    // A non-empty KPI list replaces any stored answer with its JSON; otherwise an
                    // empty answer becomes '[]'.
                    if(monthKpiList!=null && monthKpiList.size()>0) {
                        e.setAnswer(JSON.toJSONString(monthKpiList));
                    }
                    if(StringUtils.isEmpty(e.getAnswer())) {
                        e.setAnswer("[]");
                    }
                }

                // Question 36 copies the answer to question 31 from an earlier paper. For class 3,
                // it is normally read via getLastMonthPeriodField from the last month-last-week
                // period before this one. The period starting on the fixed date reads period 77
                // instead, where getLastPeriodField looks at the class-8 paper. Other classes read
                // the period just before.
                if(e.getQuestionId()==36){//完成目标提取
                    if(paperEntity.getQuestionClassId() == 3){
                        if(periodEntity.getPeriodStart().compareTo(DateUtils.StrToDate("2021-02-01","yyyy-MM-dd"))==0){

                            e.setAnswer(getLastPeriodField(paperEntity.getUserId(),31,77));
                        }else{
                            e.setAnswer(getLastMonthPeriodField(paperEntity.getUserId(),31,paperEntity.getPeriodId()));
                        }
                    }else {
                        e.setAnswer(getLastPeriodField(paperEntity.getUserId(),31,paperEntity.getPeriodId()));
                    }
                }
                // Question 35 joins, for each type-0 period between s1 and s2, the period
                // description and that week's items from getWeekThingWeekFinish, or '未填写' when
                // there are none. The range is fixed for the period starting on the fixed date.
                // For a type-0 period it is taken from the type-1 period containing the start;
                // otherwise the period's own bounds are used.
                if(e.getQuestionId()==35){//执行周事周毕
                    Date s1;
                    Date s2;
                    if(periodEntity.getPeriodStart().compareTo(DateUtils.StrToDate("2021-02-01","yyyy-MM-dd"))==0){
                        s1 = DateUtils.StrToDate("2021-01-04","yyyy-MM-dd");
                        s2 = DateUtils.StrToDate("2021-01-31","yyyy-MM-dd");
                    }else{
                        if(periodEntity.getPeriodType()==0){
                            BaseJsonVo<PeriodEntity> jsonVo =   periodService.getPeriod(periodEntity.getPeriodStart(),1);
                            if(jsonVo.isSuccess()){
                                s1 = jsonVo.getValue().getPeriodStart();
                                s2 = jsonVo.getValue().getPeriodEnd();
                            }else{
                                s1 = DateUtils.getAddDateByDay(periodEntity.getPeriodStart(),28);
                                s2 = DateUtils.getAddDateByDay(periodEntity.getPeriodStart(),7);
                            }
                        }else{
                            s1 = periodEntity.getPeriodStart();
                            s2 = periodEntity.getPeriodEnd();
                        }
                    }
                    List<PeriodEntity> periodEntityVoList=  periodService.getPeriodInfoByDateAll(0,s1,s2);
                    if(periodEntityVoList !=null && periodEntityVoList.size()>0){
                        //所有周数据拼一起
                        StringBuilder sb = new StringBuilder();

                        for(PeriodEntity periodVo : periodEntityVoList){
                            sb.append("<li style=\"font-size:14px;color: grey;list-style-type:none;\">"+"【"+periodVo.getPeriodDesc()+"】："
                            );
                            String s = getWeekThingWeekFinish(periodVo.getId(), paperEntity.getUserId());
                            if(StringUtil.isNotEmpty(s))
                            sb.append("</li>"+s);
                            else
                                sb.append("未填写</li>");
                        }
                        e.setAnswer(sb.toString());
                    }


                }
            }
            // Question metadata is loaded for each row and must exist, since the parent, public
            // and read-only flags below are read from it.
            QuestionEntity question = questionDomain.select(e.getQuestionId());
            // For class 9, rows are prefilled from the owner's class-3 paper of the previous
            // period when the viewer owns the paper, isEdit succeeds, and the answer is empty or
            // '[]'. That paper's answer to this question's relationQuestionId is split on
            // newlines, and each non-empty line becomes a row with isLeader 0. Example: 'a\n\nb'
            // gives rows 'a' and 'b'. The hint is appended to the description of every class-9
            // row.
            if(e.getQuestionClassId() ==9)  {
                if(userId.equals(paperEntity.getUserId())){
                    BaseJsonVo isEditJson = iOrgPaperService.isEdit(paperEntity,paperEntity.getUserId(),null);
                    if(isEditJson.isSuccess()){
                        if(StringUtils.isEmpty(e.getAnswer()) || "[]".equals(e.getAnswer())){
                            BaseJsonVo<PeriodEntity> baseJsonVo =  periodService.getLastPeriod(periodEntity.getId());
                            if(baseJsonVo.isSuccess()){
                                List<Integer> periodIdList = new ArrayList<>();
                                periodIdList.add(baseJsonVo.getValue().getId());
                                List<PaperEntity> paperEntityList = iOrgPaperService.getPaperByPeriodId(periodIdList,paperEntity.getUserId(),3);
                                if(paperEntityList!=null && paperEntityList.size()>0){
                                    PaperEntity paperEntityNew = paperEntityList.get(0);
                                    List<String> paperIdList = new ArrayList<>();
                                    paperIdList.add(paperEntityNew.getId());

                                    PaperAnswerVo paperAnswerVo = new PaperAnswerVo();
                                    paperAnswerVo.setQuestionId(question.getRelationQuestionId());
                                    paperAnswerVo.setPaperIdList(paperIdList);
                                    paperAnswerVo.setUserId(paperEntity.getUserId());
                                    List<PaperAnswerPeriodVo> paperAnswerEntityList = orgPaperAnswerDomain.queryPaperAnswerByQuestionId(paperAnswerVo);
                                    if(paperAnswerEntityList != null && paperAnswerEntityList.size()>0){
                                        List<PaperAnswerRelationEntity> relationEntityList = new ArrayList<>();
                                        for(PaperAnswerPeriodVo paperAnswerPeriodVo : paperAnswerEntityList){
                                            String answer =paperAnswerPeriodVo.getAnswer();
                                            String[] answerList = answer.split("\n");
                                            for(String answerStr :answerList ){
                                                if(StringUtils.isNotEmpty(answerStr)){
                                                    PaperAnswerRelationEntity relationEntity = new PaperAnswerRelationEntity();
                                                    relationEntity.setContent(answerStr);
                                                    relationEntity.setIsLeader(0);
                                                    relationEntityList.add(relationEntity);
                                                }
                                            }
                                        }
                                        e.setRelationEntityList(relationEntityList);
                                    }

                                }
                            }


                        }
                    }
                }
                e.setQuestionDesc(e.getQuestionDesc()+"<p style='color:#e50011 font-size:20px'>&nbsp;&nbsp;&nbsp;可在【周事周毕】模块下拖拽排序</p>");
            }

            // Questions with a non-zero parentQuestionId are grouped under their parent id and
            // flagged as sub-answers. After the loop, they are hung under their parent row and
            // taken out of the top-level list.
            if(question.getParentQuestionId()!=null && question.getParentQuestionId()!=0){
                if(subQuestions.containsKey(question.getParentQuestionId())){
                    subQuestions.get(question.getParentQuestionId()).add(e);
                }else{
                    List<PaperAnswerEditVo> list = new ArrayList<>();
                    list.add(e);
                    subQuestions.put(question.getParentQuestionId(),list);
                }
                e.setSubAnswer(true);
            }

            // isPublicColumn 0 marks the row as not public, and isReadonlyColumn 1 marks it
            // read-only; other values leave the row's defaults.
            if(question.getIsPublicColumn()!=null && question.getIsPublicColumn()==0){
                e.setPublic(false);
            }

            if(question.getIsReadonlyColumn()!=null && question.getIsReadonlyColumn()==1){
                e.setReadonly(true);
            }

        }
        // The iterator's remove is used so rows can be dropped while walking editVos without a
        // ConcurrentModificationException.
        if(!subQuestions.isEmpty()){
            Iterator<PaperAnswerEditVo> iterator = editVos.iterator();
            while (iterator.hasNext()) {
                PaperAnswerEditVo editVo = iterator.next();
                if(subQuestions.containsKey(editVo.getQuestionId())){
                    editVo.setSubPaperAnswerEditVos(subQuestions.get(editVo.getQuestionId()));
                }

                if(editVo.getSubAnswer()){
                    iterator.remove();
                }
            }
        }

        // Records that userId opened this paper. It runs after the view is built, so an exception
        // above records nothing.
        paperReadInterface.savePaperRead(userId,paperEntity);

        return BaseJsonVo.success(editVos);
    }

    /**
     * Renders a user's class-9 rows for one period as HTML <li> items, passing the user as both
     * owner and leader. Each item starts with the leader verdict: isFinishLeader 1 gives '【已完成】',
     * 2 gives '【未完成】', and anything else or null gives '【未确认】'. <br/> tags are removed from the
     * content. Returns an empty string when the user has no class-9 paper in that period.
     */
    public String getWeekThingWeekFinish(Integer periodId,String userId){

        StringBuilder sb = new StringBuilder();
        BaseJsonVo baseJsonVo =  getWeekThingWeekFinish(periodId, userId, userId);
        if (baseJsonVo.isSuccess()) {
            List<PaperAnswerRelationEntity> relationNewList = new ArrayList<>();
            List<PaperAnswerEditVo> tempList = (List<PaperAnswerEditVo>) baseJsonVo.getValue();
            tempList.forEach(a -> {
                a.setCheckWeekAfterWeek(true);
            });
            for (PaperAnswerEditVo paperAnswerEditVo : tempList) {
                if (StringUtils.isNotEmpty(paperAnswerEditVo.getId())) {
                    PaperAnswerRelationEntity search = new PaperAnswerRelationEntity();
                    search.setAnswerId(paperAnswerEditVo.getId());
                    relationNewList = relationDomain.getListBySort(search);
                    for (PaperAnswerRelationEntity relationEntityNew : relationNewList) {

                        sb.append("<li style=\"margin-left:20px;font-size:12px;\">");

                        if (relationEntityNew.getIsFinishLeader() != null) {
                            if (relationEntityNew.getIsFinishLeader() == 1) {
                                sb.append("【已完成】");
                            } else if (relationEntityNew.getIsFinishLeader() == 2) {
                                sb.append("【未完成】");
                            }else{
                                sb.append("【未确认】");
                            }
                        }else{
                            sb.append("【未确认】");
                        }
                        sb.append(relationEntityNew.getContent().replace("<br/>",""));
                        sb.append("</li>");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the answer to questionId from the user's paper in the period before periodId, or ''
     * when a step finds nothing. The previous period's start is mapped to the period of the
     * question class's type that contains it, so the paper is looked up in a period of the type
     * its class uses; that mapping must return at least one period. Period id 77 is special: the
     * class-8 paper in period 77 itself is read.
     */
    public String getLastPeriodField(String userId,Integer questionId,Integer periodId){
        //查询问题信息
        QuestionEntity questionEntity = questionDomain.select(questionId);
        //问题分类对应的期次类型
        int periodType = periodService.getPeriodTypeByQuestionClass(questionEntity.getQuestionClassId());

        BaseJsonVo<PeriodEntity> jsonVo =   periodService.getLastPeriod(periodId);
        PeriodEntity periodEntity = null;
        if(jsonVo.isSuccess()){
            periodEntity = periodService.getPeriodInfoByDateAll(periodType,jsonVo.getValue().getPeriodStart(),jsonVo.getValue().getPeriodStart()).get(0);
        }
        PaperEntity paperEntity = new PaperEntity();
        if(periodId==77){
            paperEntity.setPeriodId(periodId);
            paperEntity.setUserId(userId);
            paperEntity.setQuestionClassId(8);
            paperEntity =  orgPaperDomain.getSingle(paperEntity);
        }else{
            if(periodEntity!=null){
                paperEntity.setPeriodId(periodEntity.getId());
                paperEntity.setUserId(userId);
                paperEntity.setQuestionClassId(questionEntity.getQuestionClassId());
                paperEntity =  orgPaperDomain.getSingle(paperEntity);
            }
        }

        if(paperEntity!=null){
            PaperAnswerEntity search = new PaperAnswerEntity();
            search.setPaperId(paperEntity.getId());
            search.setQuestionId(questionId);
            search =   orgPaperAnswerDomain.getSingle(search);
            if(search!=null){
                return search.getAnswer();
            }
        }
        return "";
    }

    /**
     * Walks back from periodId through up to five earlier periods and takes the first whose start
     * falls in the month's last week. It then returns the user's answer to questionId on the paper
     * of the question's class in that period, or '' when there is none. Example: if the period
     * three steps back is the first such period, it is used; a sixth step is not tried.
     */
    public String getLastMonthPeriodField(String userId,Integer questionId,Integer periodId){
        //查询问题信息
        QuestionEntity questionEntity = questionDomain.select(questionId);
        periodService.getPeriodTypeByQuestionClass(questionEntity.getQuestionClassId());
        PeriodEntity periodEntity = null;
        Integer thisperiodId = periodId;
        for(int i=0;i<5;i++){
            BaseJsonVo<PeriodEntity> jsonVo =   periodService.getLastPeriod(thisperiodId);
            if(jsonVo.isSuccess()){
                if(DateUtil.isMonthLastWeek(jsonVo.getValue().getPeriodStart())){
                    periodEntity =   jsonVo.getValue();
                    break;
                }
                thisperiodId = jsonVo.getValue().getId();
            }
        }

        if(periodEntity!=null){
            PaperEntity paperEntity = new PaperEntity();
            paperEntity.setPeriodId(periodEntity.getId());
            paperEntity.setUserId(userId);
            paperEntity.setQuestionClassId(questionEntity.getQuestionClassId());
            paperEntity =  orgPaperDomain.getSingle(paperEntity);
            if(paperEntity!=null){
                PaperAnswerEntity search = new PaperAnswerEntity();
                search.setPaperId(paperEntity.getId());
                search.setQuestionId(questionId);
                search =   orgPaperAnswerDomain.getSingle(search);
                if(search!=null){
                    return search.getAnswer();
                }
            }
        }
        return "";
    }


    /**
     * Reads like getLastPeriodField, mapping the previous period to the question class's period
     * type. It returns the answer only when isEdit succeeds for that paper and user, and ''
     * otherwise. getPaperAnswerList uses it for questions 44 and 50.
     */
    public String getCurrentPeriodField(String userId,Integer questionId,Integer periodId){
        //查询问题信息
        QuestionEntity questionEntity = questionDomain.select(questionId);
        //问题分类对应的期次类型
        int periodType = periodService.getPeriodTypeByQuestionClass(questionEntity.getQuestionClassId());

        BaseJsonVo<PeriodEntity> jsonVo =   periodService.getLastPeriod(periodId);
        PeriodEntity periodEntity = null;
        if(jsonVo.isSuccess()){
            periodEntity = periodService.getPeriodInfoByDateAll(periodType,jsonVo.getValue().getPeriodStart(),jsonVo.getValue().getPeriodStart()).get(0);
        }
        if(periodEntity!=null){
            PaperEntity paperEntity = new PaperEntity();
            paperEntity.setPeriodId(periodEntity.getId());
            paperEntity.setUserId(userId);
            paperEntity.setQuestionClassId(questionEntity.getQuestionClassId());
            paperEntity =  orgPaperDomain.getSingle(paperEntity);
            if(paperEntity!=null && iOrgPaperService.isEdit(paperEntity,userId,null).isSuccess()){
                PaperAnswerEntity search = new PaperAnswerEntity();
                search.setPaperId(paperEntity.getId());
                search.setQuestionId(questionId);
                search =   orgPaperAnswerDomain.getSingle(search);
                if(search!=null){
                    return search.getAnswer();
                }
            }
        }
        return "";
    }

    /**
     * Pages the relation rows for userId. Rows on the page with isnew 1 are each given the count
     * of such rows, then marked as read in the database. The returned page still carries isnew 1
     * on those rows, so the caller can show which were new; the count covers this page only.
     */
    @Override
    public BaseJsonVo relationMe(Integer pageNum, Integer pageSize, String userId, String classIds,Integer ctype,Integer isself) {
        PageInfo pageInfo = this.orgPaperAnswerDomain.getRelationMe(pageNum, pageSize, userId, classIds,ctype,isself);

        List<PaperAnswerRelationVo> relationVos = pageInfo.getList();

        Long unReadCount = relationVos.stream().filter(c -> Integer.valueOf(1).equals(c.getIsnew())).count();
        if(unReadCount==null){
            unReadCount  = 0L ;
        }
        for (PaperAnswerRelationVo v : relationVos.stream().filter(c -> Integer.valueOf(1).equals(c.getIsnew())).collect(Collectors.toList())) {
            v.setUnReadCount(unReadCount);
            PaperAnswerRelationEntity relationEntity = new PaperAnswerRelationEntity();
            relationEntity.setId(v.getRelationId());
            relationEntity.setIsnew(0);
            relationDomain.update(relationEntity);
        }

        return BaseJsonVo.success(pageInfo);
    }

    /**
     * Pages the answers of one period for the requester and the users they may see, filtered by
     * class, question or both. With only questionId given, the class comes from the question (0
     * when it does not exist) and picks the period type. The period is chosen by year and number
     * when both are given, and is the current one otherwise. Answers are then turned into display
     * text by question type.
     */
    @Override
    public BaseJsonVo lookPaperAnswer(PageForm pageForm, Integer year, Integer period, Integer classId, String userId, Integer questionId) {
        PeriodEntity periodEntity;
        this.questionClassDomain.getQuestionClassEntityList(Integer.valueOf(0));

        if(classId==null && questionId==null){
            return BaseJsonVo.error("分类和问题至少选择其中一个查询");
        }
        if(classId==null) {
            QuestionEntity questionEntity = this.questionDomain.select(questionId);
            if (questionEntity == null) {
                classId = 0;
            }else{
                classId = questionEntity.getQuestionClassId();
            }
        }

        Integer periodType = periodService.getPeriodTypeByQuestionClass(classId);

        if (year != null && period != null) {
            periodEntity = this.periodService.getPeriodWithNum(year, period,periodType).getValue();
        } else {
            periodEntity = this.periodService.currentPeriod(periodType).getValue();
        }

        // The requester is added to their own permitted users, so the returned set must be
        // mutable, and their own answers are included.
        Set<String> users = this.permittedUsersService.findAllPermittedUsersFromResource(userId);
        users.add(userId);

        PageInfo<PaperAnswerLookVo> pageInfo = this.orgPaperAnswerDomain.lookPaperAnswer(pageForm.getCurrentPage(), pageForm.getPageSize(), periodEntity.getId(), classId, users,questionId);
        for (PaperAnswerLookVo l : pageInfo.getList()) {
            // Types 4 and 5 show one '@name<br/>content' block per relation row, joined with no
            // separator.
            if (l.getQuestionType() == 4 || l.getQuestionType() == 5) {
                PaperAnswerRelationEntity search = new PaperAnswerRelationEntity();
                search.setAnswerId(l.getId());
                List<PaperAnswerRelationEntity> relationEntities = this.relationDomain.getList(search);
                StringBuilder sb = new StringBuilder();
                for (PaperAnswerRelationEntity r : relationEntities) {
                    sb.append("@");
                    sb.append(r.getRelationUserName());
                    sb.append("<br/>");
                    sb.append(r.getContent());
                }
                l.setAnswer(sb.toString());
            }

            // Type 2 maps the stored option code to its display name using the question's option
            // JSON; a code with no match stays as stored.
            if (l.getQuestionType() == 2) {
                QuestionEntity questionEntity = this.questionDomain.select(l.getQuestionId());
                if (questionEntity != null) {
                    List<OptionVo> optionVos = JsonUtils.getListByArray(OptionVo.class, questionEntity.getQuestionOption());
                    if (optionVos != null) {
                        Optional<OptionVo> optionVo = optionVos.stream().filter(c -> c.getCode().equals(l.getAnswer())).findFirst();
                        if (optionVo.isPresent()) {
                            l.setAnswer((optionVo.get()).getName());
                        }
                    }
                }
            }

            // Type 3 holds a JSON array of url and name pairs. Each is rendered as a link that
            // opens in a new tab, followed by <br/>.
            if (l.getQuestionType() == 3) {
                List<PaperAnswerUrlVo> urlVos = JsonUtils.getListByArray(PaperAnswerUrlVo.class, l.getAnswer());
                if (urlVos != null) {
                    String template = "<a href='%s' target='_blank'>%s</a><br/>";
                    StringBuilder sb = new StringBuilder();
                    for (PaperAnswerUrlVo u : urlVos) {
                        sb.append(String.format(template, new Object[] { u.getUrl(), u.getName() }));
                    }
                    l.setAnswer(sb.toString());
                }
            }
        }
        return BaseJsonVo.success(pageInfo);
    }

    /**
     * Turns a null result into an empty list so callers can attach it directly.
     */
    private List<PaperAnswerRelationEntity> getWeekThingWeekFinishByRelationUserId(Integer periodId, String relationUserId) {
        List<PaperAnswerRelationEntity> r =   relationDomain.getWeekThingWeekFinishByRelationUserId(periodId,relationUserId);
        if(r==null){
            return new ArrayList<>();
        }else{
            return r;
        }

    }

    /**
     * Loads the user's class-9 paper for a period and returns its answer rows. Types 5, 6 and 13
     * get their relation rows attached, with one blank row when there are none. Returns error
     * '无数据' when the paper is missing. Rows get the same '【异议】' prefix and newline conversion as
     * the edit view, with null content read as empty. Unlike the edit view, this uses
     * relationDomain.getList, not getListBySort.
     */
    @Override
    public BaseJsonVo getWeekThingWeekFinish(Integer period, String userId,String leaderUserId) {
        PaperEntity paperEntity = new PaperEntity();
        paperEntity.setPeriodId(period);
        paperEntity.setUserId(userId);
        paperEntity.setQuestionClassId(9);
        List<PaperEntity> paperList = this.orgPaperDomain.selectPaperInfo(paperEntity);
        if (paperList != null && paperList.size() > 0) {
            paperEntity = paperList.get(0);
            List<PaperAnswerEditVo> editVos = this.orgPaperAnswerDomain.getAnswerQuestion(9, paperEntity.getId());

            // Computed once and set on every row: true when isLeadership holds for leaderUserId
            // over userId. Callers pass the viewer, the same user, or an empty string.
            boolean canRated =   userInterface.isLeadership(leaderUserId,userId);

            for (PaperAnswerEditVo e : editVos) {
                e.setPaperId(paperEntity.getId());
                e.setCanRated(canRated);

                // Rows of other types keep their paperId and canRated but get no relation list.
                if (e.getQuestionType() != 5 && e.getQuestionType() != 6 && e.getQuestionType() != 13)
                    continue;
                List<PaperAnswerRelationEntity> relationEntities = new ArrayList<>();
                if (StringUtils.isNotEmpty(e.getId())) {
                    PaperAnswerRelationEntity search = new PaperAnswerRelationEntity();
                    search.setAnswerId(e.getId());
                    relationEntities = this.relationDomain.getList(search);
                    for (PaperAnswerRelationEntity r : relationEntities){
                        String befContent = "";
                        if(r.getIsDissent()!=null && r.getIsDissent()==1){
                            befContent = "【异议】";
                        }
                        String content = r.getContent()==null? "":r.getContent();
                        r.setContent(befContent+content.replace("<br/>", "\n"));
                    }
                }
                if (relationEntities.size() == 0)
                    relationEntities.add(new PaperAnswerRelationEntity());
                e.setRelationEntityList(relationEntities);
            }
            return BaseJsonVo.success(editVos);
        }
        return BaseJsonVo.error("无数据");
    }

    /**
     * Reads the uploaded sheet into ExcelDataVo rows and hands them to the list overload. The
     * stream is closed in finally; if close throws while another exception is already propagating,
     * it is attached to that exception as suppressed. Exceptions from reading or closing become an
     * error result carrying the message.
     */
    @Override
    public BaseJsonVo importPaperAnswer(MultipartFile file) {
        BaseJsonVo baseJson = new BaseJsonVo();
        try {
            InputStream inputStream = file.getInputStream();
            Throwable primaryException = null;
            try {
                List<ExcelDataVo> excelDataVos = ExcelUtil.readExcel(new BufferedInputStream(inputStream), ExcelDataVo.class);
                logger.info(">>>>>>>>>importPaperAnswer rows:{} excelDataVos={}",excelDataVos.size(), JSON.toJSONString(excelDataVos));
                return importPaperAnswer(excelDataVos);
            } catch (Throwable t) {
                primaryException = t;
                throw t;
            } finally {
                if (inputStream != null) {
                    if (primaryException != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeException) {
                            primaryException.addSuppressed(closeException);
                        }
                    } else {
                        inputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
            e.printStackTrace();
            return baseJson;
        }
    }

    /**
     * Imports daily reports: each row is matched to a user, its time is parsed and shifted, and
     * saveDayReport turns its texts into answers. Rows with no matching user or an unparsable time
     * are reported by userName in the result's value and message. All answers are then saved in
     * one savePaperAnswer call, and each touched paper gets reportStatus 1. queryDayReport also
     * feeds this method with reports fetched from DingTalk.
     */
    @Override
    public BaseJsonVo importPaperAnswer(List<ExcelDataVo> excelDataVos) {
        BaseJsonVo baseJson = new BaseJsonVo();
        Set<String> setStr = new HashSet<>();
        try {
            if (null != excelDataVos && excelDataVos.size() > 0) {
                List<PaperAnswerEntity> paperAnswerEntityList = new ArrayList<>();
                for (ExcelDataVo excelDataVo : excelDataVos) {
                    String userId = "";
                    MallUserEntityVo mallUserEntityVo =  new MallUserEntityVo();
                    List<MallUserEntityVo> userEntityVos =  new ArrayList<>();
                    logger.info("importPaperAnswer,excelDataVo:"+JsonUtils.toJson(excelDataVo,false));

                    try {
                        // A failure of the lookup by DingTalk id is logged and treated as no
                        // match, so the fallbacks below still run.
                        userEntityVos = sysUserInterface.getMallUserInfoByParam(null,null,excelDataVo.getDingdingId(),1000);

                    }catch (Exception e){
                        this.logger.error(e.getMessage());
                        e.printStackTrace();
                    }
                    logger.info("importPaperAnswer,user:"+JsonUtils.toJson(userEntityVos,false));

                    // Fallback order, using the DingTalk profile: email, then email with mobile,
                    // then name restricted to users that have a DingTalk id. When exactly one user
                    // results, the row's DingTalk id is stored on that user, so later imports
                    // match on the first lookup.
                    if (userEntityVos == null || userEntityVos.size() == 0) {//没有通过钉钉id获取
                        BaseJsonVo<OapiUserGetResponse> us = dingdingUtils.getUser(excelDataVo.getDingdingId());
                        if(us.isSuccess()){
                            if(StringUtils.isNotEmpty(us.getValue().getEmail())){
                                userEntityVos = sysUserInterface.getMallUserInfoByParam(us.getValue().getEmail(),null,null,1000);
                            }
                            if(userEntityVos.size() == 0){
                                if(StringUtils.isNotEmpty(us.getValue().getMobile())){
                                    userEntityVos = sysUserInterface.getMallUserInfoByParam(us.getValue().getEmail(),null,null,us.getValue().getMobile(),1000);
                                }

                                if(userEntityVos.size() == 0) {
                                    userEntityVos = sysUserInterface.getMallUserInfoByParam(null, us.getValue().getName(), null, 1000);
                                    userEntityVos = userEntityVos.stream().filter(c -> c.getDingdingId() != null).collect(Collectors.toList());
                                }
                            }
                        }
                        if(userEntityVos!=null && userEntityVos.size() == 1){
                            sysUserInterface.updateUserDingDingIdById(userEntityVos.get(0).getUserId(),excelDataVo.getDingdingId());
                        }
                    }



                    if(userEntityVos!=null && userEntityVos.size()>0){
                        mallUserEntityVo = userEntityVos.get(0);
                        userId = mallUserEntityVo.getUserId();

                        PaperEntity paperEntity = new PaperEntity();

                        // The time is expected as 'yyyy年MM月dd日 HH:mm', the form getDingDingReport
                        // writes.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        Date createTime;
                        try {
                            createTime = sdf.parse(excelDataVo.getCreateTime());
                        }catch (ParseException e){
                            e.printStackTrace();
                            setStr.add(excelDataVo.getUserName());
                            continue;
                        }

                        // The time of day is re-read from the text after '日' and turned into
                        // seconds since midnight; a value up to 10 * 60 * 60 = 36000 dates the
                        // report one day earlier. Example: '09:30' gives 9*3600 + 30*60 = 34200,
                        // so createTime moves back 86400 seconds; '10:01' gives 36060 and keeps
                        // its day.
                        int endTime = 10 * 60 * 60;
                        String createTimeStr = excelDataVo.getCreateTime();
                        String str1 = createTimeStr.substring(0,createTimeStr.indexOf("日"));
                        String str2 = createTimeStr.substring(str1.length()+1,createTimeStr.length());
                        Date createTimeStrDate = DateUtils.StrToDate(str2,"HH:mm");
                        createTimeStr  = DateUtils.formatDate(createTimeStrDate,"HH:mm");
                        String[] createTimeStrArry = createTimeStr.split(":");

                        Integer hour = Integer.valueOf(createTimeStrArry[0]);
                        Integer minute = Integer.valueOf(createTimeStrArry[1]);

                        Integer writeSecond = 0;
                        writeSecond +=  hour*60*60;
                        writeSecond +=  minute*60;

                        //10点前提交的日报算作前一天
                        if(writeSecond >= 0 && writeSecond <= endTime){
                            createTime = DateUtils.getAddDateBySecond(createTime,-60*60*24);
                        }

                        // saveDayReport returns an empty list when no paper can be built, and such
                        // a row is not added to the failure set.
                        paperAnswerEntityList.addAll(saveDayReport(createTime,userId,excelDataVo));
                    }else{
                        setStr.add(excelDataVo.getUserName());
                    }
                }

                if(paperAnswerEntityList.size()>0){
                    // Any exception from the combined save is caught below and becomes an error
                    // result, and reportStatus is then not updated.
                    savePaperAnswer(paperAnswerEntityList,null);
                    paperAnswerEntityList.stream().map(c -> c.getPaperId()).distinct().forEach(paperId->{
                        PaperEntity p =new PaperEntity();
                        p.setId(paperId);
                        p.setReportStatus(1);
                        this.orgPaperDomain.update(p);
                    });

                }

            }

            if (null != setStr && setStr.size() > 0) {
                baseJson.setValue(setStr);
                baseJson.setMessage("部分用户导入失败 用户名称集合：" + JSON.toJSONString(setStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
        }

        return baseJson;
    }

    /**
     * Builds answers 58 (today), 59 (tomorrow), 60 (need help) and 61 (company mail) on the user's
     * class-11 paper for the type-4 period containing createTime. A blank or whitespace-only field
     * yields no answer. Each answer carries createTime, which queryDayReport reads back as the
     * entry's date. Returns an empty list when buildPaper fails.
     */
    private List<PaperAnswerEntity> saveDayReport(Date createTime, String userId, ExcelDataVo excelDataVo) {
        List<PaperAnswerEntity> paperAnswerEntityList = new ArrayList<>();
        PaperEntity paperEntity = new PaperEntity();
        PaperAnswerEntity paperAnswerEntity = new PaperAnswerEntity();

        PeriodEntity periodEntity = periodService.getPeriod(createTime,4).getValue();
        if(periodEntity!=null){
            paperEntity.setPeriodId(periodEntity.getId());
        }

        paperEntity.setUserId(userId);
        paperEntity.setQuestionClassId(11);
        List<PaperEntity> paperList = this.orgPaperDomain.selectPaperInfo(paperEntity);

        // When no paper matches, buildPaper creates one and the search is repeated, so the new
        // paper is read back from the database.
        if(paperList == null || paperList.size()<=0){
            BaseJsonVo baseJsonVo = iOrgPaperService.buildPaper(userId,11,periodEntity.getId());
            if(!baseJsonVo.isSuccess()){
                return new ArrayList<>();
            }
            paperList = this.orgPaperDomain.selectPaperInfo(paperEntity);
        }
        paperEntity = paperList.get(0);
        paperAnswerEntity.setPaperId(paperEntity.getId());
        paperAnswerEntity.setUserId(userId);

        if(StringUtils.isNotEmpty(StringUtils.trim(excelDataVo.getTodayAnswer()))){
            PaperAnswerEntity paperAnswerEntity1 = new PaperAnswerEntity();
            paperAnswerEntity1.setUserId(paperAnswerEntity.getUserId());
            paperAnswerEntity1.setPaperId(paperAnswerEntity.getPaperId());
            paperAnswerEntity1.setQuestionId(Integer.valueOf(58));
            paperAnswerEntity1.setAnswer(excelDataVo.getTodayAnswer());
            paperAnswerEntity1.setCreateTime(createTime);
            paperAnswerEntityList.add(paperAnswerEntity1);
        }

        if(StringUtils.isNotEmpty(StringUtils.trim(excelDataVo.getTomorrowAnswer()))){
            PaperAnswerEntity paperAnswerEntity2 = new PaperAnswerEntity();
            paperAnswerEntity2.setUserId(paperAnswerEntity.getUserId());
            paperAnswerEntity2.setPaperId(paperAnswerEntity.getPaperId());
            paperAnswerEntity2.setQuestionId(Integer.valueOf(59));
            paperAnswerEntity2.setAnswer(excelDataVo.getTomorrowAnswer());
            paperAnswerEntity2.setCreateTime(createTime);
            paperAnswerEntityList.add(paperAnswerEntity2);
        }

        if(StringUtils.isNotEmpty(StringUtils.trim(excelDataVo.getNeedHelp()))){
            PaperAnswerEntity paperAnswerEntity3 = new PaperAnswerEntity();
            paperAnswerEntity3.setUserId(paperAnswerEntity.getUserId());
            paperAnswerEntity3.setPaperId(paperAnswerEntity.getPaperId());
            paperAnswerEntity3.setQuestionId(Integer.valueOf(60));
            paperAnswerEntity3.setAnswer(excelDataVo.getNeedHelp());
            paperAnswerEntity3.setCreateTime(createTime);
            paperAnswerEntityList.add(paperAnswerEntity3);
        }

        if(StringUtils.isNotEmpty(StringUtils.trim(excelDataVo.getCompanyMail()))){
            PaperAnswerEntity paperAnswerEntity4 = new PaperAnswerEntity();
            paperAnswerEntity4.setUserId(paperAnswerEntity.getUserId());
            paperAnswerEntity4.setPaperId(paperAnswerEntity.getPaperId());
            paperAnswerEntity4.setQuestionId(Integer.valueOf(61));
            paperAnswerEntity4.setAnswer(excelDataVo.getCompanyMail());
            paperAnswerEntity4.setCreateTime(createTime);
            paperAnswerEntityList.add(paperAnswerEntity4);
        }
        return paperAnswerEntityList;
    }

    /**
     * Returns one OrgDayReportVo per day for the type-4 periods inside periodId's range, sorted by
     * date. When the viewer is the owner and no Redis marker is set, a recent day without an
     * imported report triggers a DingTalk fetch from that day on, an import through
     * importPaperAnswer, and a fresh read of the papers. Days with a today answer show it. Other
     * days whose week index is neither 6 nor 7 get an empty entry with kpiEnable 0.
     */
    @Override
    public BaseJsonVo queryDayReport(Integer periodId,String userId,String loginId) {
        if(periodId == null){
            return BaseJsonVo.error("参数错误");
        }
        PeriodEntity periodEntity = periodService.getPeriodEntity(periodId);
        if(periodEntity == null){
            return BaseJsonVo.error("期次不存在");
        }
        List<OrgDayReportVo> orgDayReportVoList = new ArrayList<>();
        List<PeriodEntity> periodEntityList = periodService.getPeriodInfoByDate(4,periodEntity.getPeriodStart(), periodEntity.getPeriodEnd());
        if(periodEntityList!=null && periodEntityList.size()>0) {
            List<PaperEntity> paperEntityList = iOrgPaperService.getPaperByPeriodId(periodEntityList.stream().map(c->c.getId()).collect(Collectors.toList()),userId,11);
            // The marker key is userId followed directly by periodId, with no separator.
            Object o = redisService.get(userId+periodId);
            if(o == null && userId.equals(loginId)) {
                Date startDate = null;
                for(PeriodEntity periodVo : periodEntityList){
                    // Picks the first day that meets three conditions: its start plus one second
                    // is after currentDate minus one day, its start is before now, and its daily
                    // paper does not yet have reportStatus 1, the value importPaperAnswer sets.
                    if(DateUtils.getAddDateBySecond(periodVo.getPeriodStart(),1).after(DateUtils.getAddDateByDay(DateUtils.currentDate(),-1)) &&  periodVo.getPeriodStart().before(DateUtils.now()) &&  paperEntityList.stream().filter(c->Integer.valueOf(1).equals(c.getReportStatus()) && c.getPeriodId().equals(periodVo.getId())).count()==0 ){
                        startDate = periodVo.getPeriodStart();
                        break;
                    }
                }
                if(startDate !=null) {
                    MallUserEntity userEntity = sysUserInterface.getMallUser(userId);
                    if(userEntity!=null && StringUtils.isNotEmpty(userEntity.getDingdingId())) {
                        BaseJsonVo<List<ExcelDataVo>> dataVos = this.getDingDingReport(startDate,"",userEntity.getDingdingId());
                        // Saved with expiry argument 300 right after the fetch, whether or not the
                        // fetch succeeded, so later calls inside that window skip the sync.
                        redisService.save(userId+periodId,startDate,300);
                        if (dataVos.isSuccess()) {
                            if (dataVos != null && dataVos.getValue().size() > 0) {
                                this.importPaperAnswer(dataVos.getValue());//保存更新数据
                                paperEntityList =iOrgPaperService.getPaperByPeriodId(periodEntityList.stream().map(c->c.getId()).collect(Collectors.toList()),userId,11);//重新执行查询

                            }
                        }else{
                            this.logger.error("获取钉钉日报异常"+dataVos.getMessage());
                        }
                    }
                }
            }

            if(paperEntityList!=null && paperEntityList.size()>0) {
                List<String> paperIdList = paperEntityList.stream().map(c -> c.getId()).collect(Collectors.toList());
                List<PaperAnswerEntity> paperAnswerEntityList = orgPaperAnswerDomain.queryPaperAnswerByParam(paperIdList, userId);
                if(paperAnswerEntityList!=null && paperAnswerEntityList.size()>0){
                    // For each paper, answers 58 and 59 fill today and tomorrow, and kpiEnable is
                    // the paper's reportStatus. Date and weekday come from the answer's
                    // createTime, set by the last matching answer. A paper without a today answer
                    // is left out and may be covered by an empty entry below.
                    for (PaperEntity p : paperEntityList) {
                        OrgDayReportVo orgDayReportVo = new OrgDayReportVo();
                        for(PaperAnswerEntity paperAnswerVo1:paperAnswerEntityList){
                            if(p.getId().equals( paperAnswerVo1.getPaperId())){
                                orgDayReportVo.setKpiEnable(p.getReportStatus());
                                if(paperAnswerVo1.getQuestionId()==58){
                                    orgDayReportVo.setTodayAnswer(paperAnswerVo1.getAnswer());
                                }
                                if(paperAnswerVo1.getQuestionId()==59){
                                    orgDayReportVo.setTomorrowAnswer(paperAnswerVo1.getAnswer());
                                }
                                orgDayReportVo.setDateWeek(DateUtils.getShortWeekOfDate(paperAnswerVo1.getCreateTime()));
                                orgDayReportVo.setDate(paperAnswerVo1.getCreateTime());
                            }
                        }
                        if(StringUtils.isNotEmpty(orgDayReportVo.getTodayAnswer())){
                            orgDayReportVoList.add(orgDayReportVo);
                        }

                    }
                }
            }

        }



        // Placeholders are matched by short weekday text, so a weekday that already has an entry
        // is not added twice.
        for(PeriodEntity periodVo : periodEntityList){
            String week = DateUtils.getShortWeekOfDate(periodVo.getPeriodStart());
            if(DateUtils.getWeekIndexOfDate(periodVo.getPeriodStart())!=6 &&   DateUtils.getWeekIndexOfDate(periodVo.getPeriodStart())!=7 && orgDayReportVoList.stream().filter(c -> c.getDateWeek().equals(week)).count()==0) {
                OrgDayReportVo orgDayReportVo = new OrgDayReportVo();
                orgDayReportVo.setDateWeek(week);
                orgDayReportVo.setKpiEnable(0);
                orgDayReportVo.setDate(periodVo.getPeriodStart());
                orgDayReportVo.setTodayAnswer("");
                orgDayReportVo.setTomorrowAnswer("");
                orgDayReportVoList.add(orgDayReportVo);
            }
        }
        // Sorted by date in ascending order, so real and placeholder entries interleave by day.
        return BaseJsonVo.success(orgDayReportVoList.stream().sorted((e,f) ->e.getDate().compareTo(f.getDate())).collect(Collectors.toList()));
    }

    /**
     * Builds one map per type-0 period inside the given period's range. 'content' holds the week's
     * items from getWeekThingWeekFinish with HTML stripped, or '未填写', and 'week_index' is
     * headPeriod. LinkedHashMap keeps the keys in insertion order.
     */
    @Override
    public List<LinkedHashMap<String, Object>> getThisMonthWeek(PaperEntity paperEntity, PeriodEntity periodEntity) {
        List<PeriodEntity> periodEntityVoList = periodService.getPeriodInfoByDateAll(0,periodEntity.getPeriodStart(), periodEntity.getPeriodEnd());
        List<LinkedHashMap<String, Object>> maps = new ArrayList<>();
        if(periodEntityVoList!=null && periodEntityVoList.size() >0){
            for(PeriodEntity periodVo : periodEntityVoList){
                LinkedHashMap<String, Object> m = new LinkedHashMap<>();
                String content = getWeekThingWeekFinish(periodVo.getId(),paperEntity.getUserId());
                if(StringUtils.isEmpty(content)){
                    content = "未填写";
                }
                m.put("content",HtmlUtil.getTextFromHtml(content));
                m.put("week_index",periodVo.getHeadPeriod());
                maps.add(m);
            }
        }
        return maps;
    }

    /**
     * One map per relation row of the owner's class-9 paper for this period, with keys
     * content_week, is_finish, is_finish_leader and week_index. The flags read '是' only when the
     * value is exactly 1, and '否' otherwise, null included. An empty string is passed as the
     * leader.
     */
    @Override
    public List<LinkedHashMap<String, Object>> getThisWeekOfWeek(PaperEntity paperEntity, PeriodEntity periodEntity) {
        BaseJsonVo baseJsonVo = getWeekThingWeekFinish(periodEntity.getId(),paperEntity.getUserId(),"");
        List<LinkedHashMap<String, Object>> maps = new ArrayList<>();
        if (baseJsonVo.isSuccess()) {
            List<PaperAnswerRelationEntity> relationNewList = new ArrayList<>();
            List<PaperAnswerEditVo> tempList = (List<PaperAnswerEditVo>) baseJsonVo.getValue();
            for(PaperAnswerEditVo v : tempList){
                if(v.getRelationEntityList()!=null){
                    for(PaperAnswerRelationEntity r : v.getRelationEntityList()){
                        LinkedHashMap<String, Object> m = new LinkedHashMap<>();
                        m.put("content_week",r.getContent());
                        m.put("is_finish",Integer.valueOf(1).equals(r.getIsFinishEmploye())?"是":"否");
                        m.put("is_finish_leader",Integer.valueOf(1).equals(r.getIsFinishLeader())?"是":"否");
                        m.put("week_index",periodEntity.getHeadPeriod());
                        maps.add(m);
                    }
                }
            }
        }
        return maps;
    }

    /**
     * Same rows as getThisWeekOfWeek, for the period after the given one and with keys ending in
     * '_next'; returns an empty list when there is no next period.
     */
    @Override
    public List<LinkedHashMap<String, Object>> getNextWeekOfWeek(PaperEntity paperEntity, PeriodEntity periodEntity) {
        BaseJsonVo<PeriodEntity> jsonVo =   periodService.getNextPeriod(periodEntity.getId());
        PeriodEntity nextPeriod = null;
        if(jsonVo.isSuccess()){
            nextPeriod = jsonVo.getValue();
            BaseJsonVo baseJsonVo = getWeekThingWeekFinish(nextPeriod.getId(),paperEntity.getUserId(),"");
            List<LinkedHashMap<String, Object>> maps = new ArrayList<>();
            if (baseJsonVo.isSuccess()) {
                List<PaperAnswerRelationEntity> relationNewList = new ArrayList<>();
                List<PaperAnswerEditVo> tempList = (List<PaperAnswerEditVo>) baseJsonVo.getValue();
                for(PaperAnswerEditVo v : tempList){
                    if(v.getRelationEntityList()!=null){
                        for(PaperAnswerRelationEntity r : v.getRelationEntityList()){
                            LinkedHashMap<String, Object> m = new LinkedHashMap<>();
                            m.put("content_week_next",r.getContent());
                            m.put("is_finish_next",Integer.valueOf(1).equals(r.getIsFinishEmploye())?"是":"否");
                            m.put("is_finish_leader_next",Integer.valueOf(1).equals(r.getIsFinishLeader())?"是":"否");
                            m.put("week_index_next",nextPeriod.getHeadPeriod());
                            maps.add(m);
                        }
                    }
                }
            }
            return maps;
        }
        return new ArrayList<>();
    }

    /**
     * Fetches the '每日小结' reports for one DingTalk id, from date up to now. A non-empty userName
     * replaces dingdingId with that of the first user matched by name, and the call fails when no
     * user is found or that user has no DingTalk id. Each report becomes an ExcelDataVo: the
     * fields keyed '今日完成工作', '明日必完成工作' and '需要的支持' fill today, tomorrow and need help, or '' when
     * absent.
     */
    @Override
    public BaseJsonVo<List<ExcelDataVo>> getDingDingReport(Date date,String userName,String dingdingId) {
        if(StringUtils.isNotEmpty(userName)){
            List<MallUserEntityVo> userEntityVos = sysUserInterface.getMallUserInfoByParam(null,userName,null,1000);
            if(userEntityVos==null || userEntityVos.size()<=0){
                return BaseJsonVo.error("用户不存在");
            }
            dingdingId = userEntityVos.get(0).getDingdingId();
            if(StringUtils.isEmpty(dingdingId)){
                return BaseJsonVo.error("钉钉Id为空");
            }
        }

        BaseJsonVo<List<OapiReportListResponse.ReportOapiVo>> jsonVo = dingdingUtils.getReport("每日小结",date,DateUtils.now(),dingdingId);
        List<ExcelDataVo> dataVos = new ArrayList<>();
        if(jsonVo.isSuccess()){
            for(OapiReportListResponse.ReportOapiVo reportOapiVo : jsonVo.getValue()){
                ExcelDataVo dataVo = new ExcelDataVo();
                // Keys are matched exactly, and the first matching content is taken.
                Optional<OapiReportListResponse.JsonObject> Content = reportOapiVo.getContents().stream().filter(c -> c.getKey().equals("今日完成工作")).findFirst();
                dataVo.setTodayAnswer(Content.isPresent() ? Content.get().getValue(): "");
                Content = reportOapiVo.getContents().stream().filter(c -> c.getKey().equals("明日必完成工作")).findFirst();
                dataVo.setTomorrowAnswer(Content.isPresent() ? Content.get().getValue(): "");
                Content = reportOapiVo.getContents().stream().filter(c -> c.getKey().equals("需要的支持")).findFirst();
                dataVo.setNeedHelp(Content.isPresent() ? Content.get().getValue(): "");
                // Formatted in the pattern importPaperAnswer parses, so fetched reports can be
                // imported unchanged.
                dataVo.setCreateTime(DateUtils.formatDate(new Date(reportOapiVo.getCreateTime()),"yyyy年MM月dd日 HH:mm"));
                dataVo.setDingdingId(reportOapiVo.getCreatorId());
                dataVo.setUserName(reportOapiVo.getCreatorName());
                dataVos.add(dataVo);
            }
            return  BaseJsonVo.success(dataVos);
        }
        return BaseJsonVo.error(jsonVo.getMessage());
    }


    /**
     * Reads the uploaded sheet into WeekJobExcelDataVo rows and hands them to the list overload;
     * stream closing and error handling follow importPaperAnswer(MultipartFile).
     */
    @Override
    public BaseJsonVo importWeekJob(MultipartFile file) {
        BaseJsonVo baseJson = new BaseJsonVo();
        try {
            InputStream inputStream = file.getInputStream();
            Throwable primaryException = null;
            try {
                List<WeekJobExcelDataVo> weekJobExcelDataVoList = ExcelUtil.readExcel(new BufferedInputStream(inputStream), WeekJobExcelDataVo.class);
                logger.info(">>>>>>>>>importWeekJob rows:{} WeekJobExcelDataVo={}",weekJobExcelDataVoList.size(), JSON.toJSONString(weekJobExcelDataVoList));
                return importWeekJob(weekJobExcelDataVoList);
            } catch (Throwable t) {
                primaryException = t;
                throw t;
            } finally {
                if (inputStream != null) {
                    if (primaryException != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeException) {
                            primaryException.addSuppressed(closeException);
                        }
                    } else {
                        inputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
            e.printStackTrace();
            return baseJson;
        }
    }

    /**
     * Imports week jobs: each row's user is found by company mail only, its time is parsed as
     * 'yyyy-MM-dd HH:mm', and saveWeekJob stores its text. Rows with no user or an unparsable time
     * are reported by userName; otherwise the result is success. Touched papers get reportStatus 1
     * and status 1.
     */
    public BaseJsonVo importWeekJob(List<WeekJobExcelDataVo> weekJobExcelDataVoList) {
        BaseJsonVo baseJson = new BaseJsonVo();
        Set<String> setStr = new HashSet<>();
        try {
            if (null != weekJobExcelDataVoList && weekJobExcelDataVoList.size() > 0) {
                List<PaperAnswerEntity> paperAnswerEntityList = new ArrayList<>();

                for (WeekJobExcelDataVo weekJobExcelDataVo : weekJobExcelDataVoList) {
                    String userId = "";
                    MallUserEntityVo mallUserEntityVo = new MallUserEntityVo();
                    List<MallUserEntityVo> userEntityVos = sysUserInterface.getMallUserInfoByParam(weekJobExcelDataVo.getCompanyMail(),null,null,1000);
                    if(userEntityVos!=null && userEntityVos.size()>0) {
                        mallUserEntityVo = userEntityVos.get(0);
                        userId = mallUserEntityVo.getUserId();
                        // The level is written before the time is parsed, so it stays updated even
                        // when the row is then rejected.
                        if(StringUtils.isNotEmpty(weekJobExcelDataVo.getLevel())){
                            sysUserInterface.updateUserLevelById(userEntityVos.get(0).getUserId(),weekJobExcelDataVo.getLevel());
                        }
                        PaperEntity paperEntity = new PaperEntity();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date createTime;
                        try {
                            createTime = sdf.parse(weekJobExcelDataVo.getCreateTime());
                        }catch (ParseException e){
                            e.printStackTrace();
                            setStr.add(weekJobExcelDataVo.getUserName());
                            continue;
                        }

                        paperAnswerEntityList.addAll(saveWeekJob(createTime,userId,weekJobExcelDataVo));


                    }else{
                        setStr.add(weekJobExcelDataVo.getUserName());
                    }
                }

                if(paperAnswerEntityList.size()>0){
                    savePaperAnswer(paperAnswerEntityList,null);
                    paperAnswerEntityList.stream().map(c -> c.getPaperId()).distinct().forEach(paperId->{
                        PaperEntity p =new PaperEntity();
                        p.setId(paperId);
                        p.setReportStatus(1);
                        p.setStatus(1);
                        this.orgPaperDomain.update(p);
                    });

                }

            }

            if (null != setStr && setStr.size() > 0) {
                baseJson.setValue(setStr);
                baseJson.setMessage("部分数据导入失败 用户名称集合：" + JSON.toJSONString(setStr));
            } else {
                baseJson = BaseJsonVo.success("保存成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
        }

        return baseJson;
    }

    /**
     * Stores weekJob as question 70 on the user's class-15 paper for the type-0 period containing
     * createTime, building the paper when none exists. Blank text or a failed build gives an empty
     * list.
     */
    private List<PaperAnswerEntity> saveWeekJob(Date createTime, String userId, WeekJobExcelDataVo weekJobExcelDataVo) {
        List<PaperAnswerEntity> paperAnswerEntityList = new ArrayList<>();
        PaperEntity paperEntity = new PaperEntity();
        PaperAnswerEntity paperAnswerEntity = new PaperAnswerEntity();
        PeriodEntity periodEntity = periodService.getPeriod(createTime,0).getValue();
        if(periodEntity!=null){
            paperEntity.setPeriodId(periodEntity.getId());
        }
        paperEntity.setUserId(userId);
        paperEntity.setQuestionClassId(15);
        List<PaperEntity> paperList = this.orgPaperDomain.selectPaperInfo(paperEntity);

        if(paperList == null || paperList.size()<=0){
            BaseJsonVo baseJsonVo = iOrgPaperService.buildPaper(userId, 15,periodEntity.getId());
            if(!baseJsonVo.isSuccess()){
                return new ArrayList<>();
            }
            paperList = this.orgPaperDomain.selectPaperInfo(paperEntity);
        }
        paperEntity = paperList.get(0);
        paperAnswerEntity.setPaperId(paperEntity.getId());
        paperAnswerEntity.setUserId(userId);

        if(StringUtils.isNotEmpty(StringUtils.trim(weekJobExcelDataVo.getWeekJob()))){
            PaperAnswerEntity paperAnswerEntity1 = new PaperAnswerEntity();
            paperAnswerEntity1.setUserId(paperAnswerEntity.getUserId());
            paperAnswerEntity1.setPaperId(paperAnswerEntity.getPaperId());
            paperAnswerEntity1.setQuestionId(70);
            paperAnswerEntity1.setAnswer(weekJobExcelDataVo.getWeekJob());
            paperAnswerEntity1.setCreateTime(createTime);
            paperAnswerEntityList.add(paperAnswerEntity1);
        }
        return paperAnswerEntityList;
    }

    /**
     * Returns one OrgWeekJobVo per paper with this id, holding the last of the user's answers on
     * it; the list is empty when the user has no answers there. getPaperAnswerList calls it for
     * question 70.
     */
    public BaseJsonVo queryWeekJob(String id,String userId) {
        List<OrgWeekJobVo> orgWeekJobVoList = new ArrayList<>();
        List<String> paperIdList = new ArrayList<>();
        paperIdList.add(id);
        PaperEntity paperEntity= new PaperEntity();
        paperEntity.setId(id);
        List<PaperEntity> paperEntityList = iOrgPaperService.getList(paperEntity);
        List<PaperAnswerEntity> paperAnswerEntityList = orgPaperAnswerDomain.queryPaperAnswerByParam(paperIdList,userId);
        logger.info("========paperEntityList={},paperAnswerEntityList={}",JSON.toJSONString(paperEntityList),JSON.toJSONString(paperAnswerEntityList));
        if(paperAnswerEntityList!=null && paperAnswerEntityList.size()>0){
            for (PaperEntity p : paperEntityList) {
                OrgWeekJobVo orgWeekJobVo = new OrgWeekJobVo();
                for(PaperAnswerEntity paperAnswerVo1:paperAnswerEntityList){
                    if(p.getId().equals( paperAnswerVo1.getPaperId())){
                        orgWeekJobVo.setWeekJob(paperAnswerVo1.getAnswer());
                    }
                }
                orgWeekJobVoList.add(orgWeekJobVo);
            }
        }
        logger.info("========orgWeekJobVoList={}",JSON.toJSONString(orgWeekJobVoList));
        return BaseJsonVo.success(orgWeekJobVoList);

    }

    /**
     * Groups week-task rows by periodName in first-seen order; each group lists 'dept-user' names
     * with their answers. 'title' is the 1-based index of the first group with the most entries,
     * counting only groups with more than one entry, and is 0 when no group has more than one.
     * Example: group sizes 2, 4, 4 give title 2.
     */
    @Override
    public Map<String, Object> getWeekTaskList(List<String> deptIds, List<String> levels) {
        List<PaperAnswerWeekTaskVo> taskVos = orgPaperAnswerDomain.getWeekTaskList(deptIds,levels);
        List<Map<String,Object>> weeks = new ArrayList<>();
        Integer titleLenght = 0;
        int i = 0;
        int j = 0;
        for(Object w :taskVos.stream().map(c -> c.getPeriodName()).distinct().toArray()){
            i ++;
            Map<String,Object> week = new HashedMap();
            week.put("week",w.toString());
            List<Map<String, String>> lst = new ArrayList<>();
            for(PaperAnswerWeekTaskVo v : taskVos.stream().filter(c->c.getPeriodName().equals(w.toString())).collect(Collectors.toList())){
                Map<String,String> l = new HashedMap();
                l.put("userName",v.getDeptName()+"-"+v.getUserName());
                l.put("answer",v.getAnswer());
                lst.add(l);
            }
            week.put("lst",lst);

            // titleLenght holds the largest size seen minus one, and the strict comparison keeps
            // the earliest group on ties.
            if(titleLenght < (lst.size() -1)){
                titleLenght = lst.size() -1;
                j = i;
            }
            weeks.add(week);
        }
        Map<String,Object> obj = new HashedMap();
        obj.put("data",weeks);
        obj.put("title",j);

        return obj;
    }

    @Override
    public List<OkrListVo> getOKRList(Integer periodId) {
        return orgPaperAnswerDomain.getOKRList(periodId);
    }

    /**
     * Reads the uploaded sheet into OKRExcelDataVo rows and hands them to the list overload;
     * closing and error handling follow importPaperAnswer(MultipartFile).
     */
    @Override
    public BaseJsonVo importOKR(MultipartFile file) {
        BaseJsonVo baseJson = new BaseJsonVo();
        try {
            InputStream inputStream = file.getInputStream();
            Throwable primaryException = null;
            try {
                List<OKRExcelDataVo> dataVos = ExcelUtil.readExcel(new BufferedInputStream(inputStream), OKRExcelDataVo.class);
                logger.info(">>>>>>>>>importWeekJob rows:{} WeekJobExcelDataVo={}",dataVos.size(), JSON.toJSONString(dataVos));
                return importOKR(dataVos);
            } catch (Throwable t) {
                primaryException = t;
                throw t;
            } finally {
                if (inputStream != null) {
                    if (primaryException != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeException) {
                            primaryException.addSuppressed(closeException);
                        }
                    } else {
                        inputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
            e.printStackTrace();
            return baseJson;
        }
    }

    /**
     * Imports OKR rows: the user is found by company mail, or by name when no mail is given. The
     * month is parsed as 'yyyy-MM-dd' and picks the type-1 period. Rows with no user, no month or
     * an unparsable month are reported by userName. Touched papers get reportStatus 1 and status
     * 1.
     */
    public BaseJsonVo importOKR(List<OKRExcelDataVo> okrExcelDataVos) {
        BaseJsonVo baseJson = new BaseJsonVo();
        Set<String> setStr = new HashSet<>();
        try {
            if (null != okrExcelDataVos && okrExcelDataVos.size() > 0) {
                List<PaperAnswerEntity> paperAnswerEntityList = new ArrayList<>();

                for (OKRExcelDataVo okrExcelDataVo : okrExcelDataVos) {
                    String userId = "";
                    MallUserEntityVo mallUserEntityVo = new MallUserEntityVo();
                    List<MallUserEntityVo> userEntityVos = new ArrayList<>();
                    if(StringUtils.isNotEmpty(okrExcelDataVo.getCompanyMail())){
                        userEntityVos = sysUserInterface.getMallUserInfoByParam(okrExcelDataVo.getCompanyMail(),null,null,1000);
                    }else{
                        userEntityVos = sysUserInterface.getMallUserInfoByParam(null,okrExcelDataVo.getUserName(),null,1000);
                    }


                    if(userEntityVos!=null && userEntityVos.size()>0) {
                        mallUserEntityVo = userEntityVos.get(0);
                        userId = mallUserEntityVo.getUserId();

                        PaperEntity paperEntity = new PaperEntity();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date createTime;

                        if(StringUtils.isNotEmpty(okrExcelDataVo.getMonth())){
                            try {
                                createTime = sdf.parse(okrExcelDataVo.getMonth());
                            }catch (ParseException e){
                                e.printStackTrace();
                                setStr.add(okrExcelDataVo.getUserName());
                                continue;
                            }
                            paperAnswerEntityList.addAll(saveOKR(createTime,userId,okrExcelDataVo));
                        }else{
                            setStr.add(okrExcelDataVo.getUserName());
                            continue;
                        }

                    }else{
                        setStr.add(okrExcelDataVo.getUserName());
                    }
                }

                if(paperAnswerEntityList.size()>0){
                    savePaperAnswer(paperAnswerEntityList,null);
                    paperAnswerEntityList.stream().map(c -> c.getPaperId()).distinct().forEach(paperId->{
                        PaperEntity p =new PaperEntity();
                        p.setId(paperId);
                        p.setReportStatus(1);
                        p.setStatus(1);
                        this.orgPaperDomain.update(p);
                    });

                }

            }

            if (null != setStr && setStr.size() > 0) {
                baseJson.setValue(setStr);
                baseJson.setMessage("部分数据导入失败 用户名称集合：" + JSON.toJSONString(setStr));
            } else {
                baseJson = BaseJsonVo.success("保存成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
        }

        return baseJson;
    }

    /**
     * Uses the user's class-16 paper for the type-1 period containing createTime, building it when
     * none exists, and returns one answer per bean property whose name contains 'field'.
     */
    private List<PaperAnswerEntity> saveOKR(Date createTime, String userId, OKRExcelDataVo okrExcelDataVo) {
        List<PaperAnswerEntity> paperAnswerEntityList = new ArrayList<>();
        PaperEntity paperEntity = new PaperEntity();

        PeriodEntity periodEntity = periodService.getPeriod(createTime,1).getValue();
        if(periodEntity!=null){
            paperEntity.setPeriodId(periodEntity.getId());
        }
        paperEntity.setUserId(userId);
        paperEntity.setQuestionClassId(16);
        List<PaperEntity> paperList = this.orgPaperDomain.selectPaperInfo(paperEntity);

        if(paperList == null || paperList.size()<=0){
            BaseJsonVo baseJsonVo = iOrgPaperService.buildPaper(userId, 16,periodEntity.getId());
            if(!baseJsonVo.isSuccess()){
                return new ArrayList<>();
            }
            paperList = this.orgPaperDomain.selectPaperInfo(paperEntity);
        }
        paperEntity = paperList.get(0);
        try {
            //以fieldN命名的属性对应问题N的答案
            Map<String, String> map = BeanUtils.describe(okrExcelDataVo);
            for(String o :map.keySet()){
                if(o.toLowerCase().contains("field")){
                    PaperAnswerEntity paperAnswerEntity1 = new PaperAnswerEntity();
                    paperAnswerEntity1.setUserId(userId);
                    paperAnswerEntity1.setPaperId(paperEntity.getId());
                    // Only the lowercase text 'field' is removed, so the property name must be
                    // 'field' followed by digits: 'field12' gives question 12. Null values are
                    // stored as ''.
                    paperAnswerEntity1.setQuestionId(Integer.valueOf(o.replace("field","")));
                    String answer = map.get(o);
                    paperAnswerEntity1.setAnswer(answer==null?"":answer);
                    paperAnswerEntity1.setCreateTime(createTime);
                    paperAnswerEntityList.add(paperAnswerEntity1);
                }
            }

        } catch (IllegalAccessException e) {
            // A reflection failure in describe is printed and yields an empty list.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return paperAnswerEntityList;
    }
}
