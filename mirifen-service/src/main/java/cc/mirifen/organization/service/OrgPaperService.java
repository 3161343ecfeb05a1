/*
 * Manages per-user periodic reports (papers): creating one blank paper per user, question class
 * and period, listing papers with per-row permission and vote flags, confirming weekly task items,
 * exporting answers, scoring OKR rows and sending reminder messages. Creation always ends in
 * savePaper or savePaperByWeekAfter, which insert only when no paper exists for the same period,
 * user and question class, so the bulk builders can be rerun. Listing methods build a visible-user
 * set from the permitted users plus the caller, then decorate each row through getStatus. Edit
 * windows come from the timeout domain with mode 1, 2 or 3.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.common.result.CodeNameVo;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.entity.OkrDeatilVO;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutVO;
import cc.mirifen.organization.entity.OrgTypeNumEntity;
import cc.mirifen.organization.entity.OrgWeekEndUnFinishVo;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PaperPageListVo;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.entity.QuestionEntity;
import cc.mirifen.organization.entity.VoteEntity;
import cc.mirifen.organization.idomain.IOrgPaperAnswerDomain;
import cc.mirifen.organization.idomain.IOrgPaperDomain;
import cc.mirifen.organization.idomain.IOrgQuestionClassDomain;
import cc.mirifen.organization.idomain.IOrgQuestionClassTimeoutDomain;
import cc.mirifen.organization.idomain.IOrgQuestionDomain;
import cc.mirifen.organization.idomain.IOrgVoteDomain;
import cc.mirifen.organization.iservice.IOrgPaperAnswerRelationService;
import cc.mirifen.organization.iservice.IOrgPaperService;
import cc.mirifen.organization.iservice.IOrgPermittedUsersService;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.organization.iservice.PaperSendlogInterface;
import cc.mirifen.utils.DateUtil;

import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends BaseService keyed by String ids; selectByPrimaryKey, getSingle and updateByPrimaryKey
 * used further down come from that base class.
 */
@Service
public class OrgPaperService extends BaseService<PaperEntity, String> implements IOrgPaperService {

    /**
     * Paper persistence used for the duplicate check, inserts, paged and public lists, exports,
     * OKR rows and the reminder queries.
     */
    @Autowired
    private IOrgPaperDomain orgPaperDomain;
    @Autowired
    private IPeriodService periodService;
    @Autowired
    private SysUserInterface userInterface;

    /**
     * Supplies the set of users whose papers the caller may see; callers below extend the returned
     * set in place with add and addAll before querying.
     */
    @Autowired
    private IOrgPermittedUsersService permittedUsersService;
    /**
     * classDomain and questionClassDomain share one interface type; the builders and list methods
     * read classes through classDomain, dingdingRemindSend through questionClassDomain.
     */
    @Autowired
    private IOrgQuestionClassDomain classDomain;
    /**
     * Lazily injected service of this same interface; the bulk builders route per-user creation
     * through it and modityWeekAfterWeek reloads and updates the paper through it.
     */
    @Autowired
    @Lazy
    private IOrgPaperService paperService;
    @Autowired
    private IOrgQuestionDomain orgQuestionDomain;
    /**
     * Holds an IOrgPaperAnswerDomain-style vote domain; getStatus reads the viewer's existing vote
     * through it.
     */
    @Autowired
    private IOrgVoteDomain orgVoteService;
    /**
     * orgPaperAnswerDomain and paperAnswerDomain have the same interface type; methods here use
     * either one for answer lookups.
     */
    @Autowired
    private IOrgPaperAnswerDomain orgPaperAnswerDomain;

    /**
     * isEdit(paper, user, mode) is called with mode 1 for the owner's edit window, 2 for the
     * leader approval window and 3 for dissent; this class reads its value, the configured start
     * and end times, whether or not it succeeds.
     */
    @Autowired
    IOrgQuestionClassTimeoutDomain timeoutDomain;

    /**
     * Reads and updates the paper-answer relation rows that setWeekAfterWeek and
     * modityWeekAfterWeek act on, and supplies the finish lists used by reminders and by the
     * counter update.
     */
    @Autowired
    private IOrgPaperAnswerRelationService relationService;

    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private IOrgPaperAnswerDomain paperAnswerDomain;

    /**
     * Records every reminder that dingdingRemindSend gets past the cache and user checks.
     */
    @Autowired
    private PaperSendlogInterface paperSendlogInterface;
    /**
     * Sends the OA message at the end of each dingdingRemindSend iteration.
     */
    @Autowired
    private DingdingUtils dingdingUtils;
    @Autowired
    private IOrgQuestionClassDomain questionClassDomain;

    private BigDecimal bonuse = new BigDecimal(0);
    private final BigDecimal base = new BigDecimal(50);
    private final BigDecimal facor = new BigDecimal(25);

    /**
     * 设置周事周毕
     *
     * @param id
     * @param userId
     * @param finished
     * @return
     */
    @Override
    public BaseJsonVo setWeekAfterWeek(Integer id, String userId, Integer finished) {
        // Walks relation to answer to question; any missing link, or a question outside class 9,
        // yields the same invalid-task error, so the caller cannot tell which link failed.
        PaperAnswerRelationEntity relationEntity = relationService.getPaperAnswerRelationEntityById(id);
        if (relationEntity == null) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }
        PaperAnswerEntity answerEntity = orgPaperAnswerDomain.select(relationEntity.getAnswerId());
        if (answerEntity == null) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }
        QuestionEntity questionEntity = orgQuestionDomain.select(answerEntity.getQuestionId());

        if (questionEntity == null) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }
        // Only class 9 questions, the weekafterweek path in getPathNameByquestionClassId, are
        // accepted here.
        if (questionEntity.getQuestionClassId() != 9) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }
        // The caller must stand in a leadership relation over the answer's owner as
        // isLeadership(leader, member) judges it.
        if (!userInterface.isLeadership(userId, answerEntity.getUserId())) {
            return BaseJsonVo.error("无权限操作");
        }
        // The relation service stores finished for this relation id and its result is returned
        // unchanged.
        return relationService.saveAnswer(id, finished);
    }


    private Date LocalDateTodate(LocalDate localDate) {
        if (localDate != null) {
            ZoneId zone = ZoneId.systemDefault();
            Instant instant = localDate.atStartOfDay().atZone(zone).toInstant();
            Date date = Date.from(instant);
            return date;
        }
        return null;
    }

    @Override
    public BaseJsonVo savePaper(PaperEntity paperEntity) {
        // success stays false when a paper already exists, so a repeated call returns the
        // save-failed error rather than success, and the stored paper is left untouched.
        boolean success = false;
        paperEntity.setUpdateTime(new Date());

        // The duplicate key is the triple period, user and question class; the incoming id plays
        // no part, so a second build for the same triple never creates a second row.
        PaperEntity search = new PaperEntity();
        search.setPeriodId(paperEntity.getPeriodId());
        search.setUserId(paperEntity.getUserId());
        search.setQuestionClassId(paperEntity.getQuestionClassId());
        PaperEntity paperExists = orgPaperDomain.getSingle(search);

        // A caller-supplied id is kept; only a blank one is replaced with a generated unique id.
        if (StringUtils.isEmpty(paperEntity.getId())) {
            paperEntity.setId(IDGenerate.getUniqueIdStr());
        }
        if (paperExists == null) {
            success = orgPaperDomain.insert(paperEntity);
        }
        return success ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }

    /*
        生成期报
     */
    @Override
    public BaseJsonVo buildPaper() {
        // getQuestionClassEntityList(0) yields the classes to build; each class's roleId selects
        // the users who get a paper in the current period of that class.
        List<QuestionClassEntity> classEntities = classDomain.getQuestionClassEntityList(0);
        for (QuestionClassEntity c : classEntities) {
            // Classes without a role have no audience and are skipped.
            if (c.getRoleId() == null) {
                continue;
            }
            List<MallUserEntity> userEntities = userInterface.getSysUserList4RoleId(c.getRoleId());
            for (MallUserEntity u : userEntities) {
                // Going through paperService rather than this lets the container proxy apply
                // @Transactional on buildPaper(String, Integer) when that bean is this service's
                // proxy; a plain self-call would bypass it. Error results such as a missing period
                // are ignored.
                paperService.buildPaper(u.getUserId(), c.getClassId());
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * 生成报告
     *
     * @return
     */
    @Override
    public BaseJsonVo buildPaper(Integer periodId) {
        // Same walk as buildPaper() but against an explicit period; each user is built in its own
        // try, so an exception only skips that user and the result is success regardless.
        List<QuestionClassEntity> classEntities = classDomain.getQuestionClassEntityList(0);
        for (QuestionClassEntity c : classEntities) {
            if (c.getRoleId() == null) {
                continue;
            }
            List<MallUserEntity> userEntities = userInterface.getSysUserList4RoleId(c.getRoleId());
            for (MallUserEntity u : userEntities) {
                try {
                    paperService.buildPaper(u.getUserId(), c.getClassId(), periodId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return BaseJsonVo.success("");
    }

    @Override
    @Transactional
    public BaseJsonVo buildPaper(String userId, Integer classId) {
        // The class decides the period type, and the current period of that type is the one the
        // new paper is attached to.
        Integer periodType = periodService.getPeriodTypeByQuestionClass(classId);
        BaseJsonVo<PeriodEntity> periodEntity = periodService.currentPeriod(periodType);
        // The period is checked before the arguments, so a blank userId with no current period
        // reports the missing period first.
        if (periodEntity.getValue() == null) {
            return BaseJsonVo.error("期次不存在");
        }
        if (StringUtils.isEmpty(userId) || classId == null) {
            return BaseJsonVo.error("参数错误");
        }
        // Refuses when the current period returned is of a different type than the one mapped to
        // the class.
        if (!periodType.equals(periodEntity.getValue().getPeriodType())) {
            return BaseJsonVo.error("该报告类型和期次类型不对应");
        }
        // For classes 1 and 2 only, a dictionary entry (1000, 214) found by the user's login name
        // with status 1 blocks creation; the periodId overload also checks classes 3 and 9.
        if (Integer.valueOf("1").equals(classId) || Integer.valueOf("2").equals(classId)) {
            //如果产假中，那么不生成学习成长和用户访谈
            MallUserEntity userEntity = userInterface.getMallUser(userId);
            if (userEntity != null) {
                DictionaryEntity dictionaryEntity = dictionaryInterface.getDictionary(1000, 214, userEntity.getUserName());
                if (dictionaryEntity != null && Short.valueOf("1").equals(dictionaryEntity.getStatus())) {
                    return BaseJsonVo.error("产假中，不生成学习成长和用户访谈");
                }
            }
        }
        // New papers start unfilled (status 0), unconfirmed (reportStatus 0) with zero bonus; the
        // display name is the user's nickname and stays null when the user is not found.
        PaperEntity paperEntity = new PaperEntity();
        paperEntity.setId(IDGenerate.getUniqueIdStr());
        paperEntity.setQuestionClassId(classId);
        paperEntity.setPeriodId(periodEntity.getValue().getId());
        paperEntity.setPeriodName(periodEntity.getValue().getPeriodDesc());
        paperEntity.setUserId(userId);
        paperEntity.setBonus(new BigDecimal(0));
        paperEntity.setReportStatus(0);
        MallUserEntity userEntity = userInterface.getMallUser(userId);
        if (userEntity != null) {
            paperEntity.setUserName(userEntity.getUserNick());
        }
        paperEntity.setCreateTime(new Date());
        paperEntity.setStatus(0);

        // A paper already present for the same period, user and class is refused inside savePaper.
        return savePaper(paperEntity);
    }

    @Override
    public BaseJsonVo buildPaper(String userId, Integer classId, Integer periodId) {

        // Variant for an explicit period: the id must resolve, and its type must match the class's
        // period type, e.g. a class mapped to type 0 given a period of type 2 is refused.
        PeriodEntity periodEntity = periodService.getPeriodEntity(periodId);
        if (periodEntity == null) {
            return BaseJsonVo.error("期次参数错误");
        }
        if (StringUtils.isEmpty(userId) || classId == null) {
            return BaseJsonVo.error("参数错误");
        }
        Integer periodType = periodService.getPeriodTypeByQuestionClass(classId);
        if (!periodType.equals(periodEntity.getPeriodType())) {
            return BaseJsonVo.error("该报告类型和期次类型不对应");
        }
        // Here the leave check described below covers classes 1, 2, 3 and 9.
        if (Integer.valueOf("1").equals(classId) || Integer.valueOf("2").equals(classId) || Integer.valueOf("3").equals(classId) || Integer.valueOf("9").equals(classId)) {
            //如果产假中，那么不生成学习成长和用户访谈  周报也不生成
            MallUserEntity userEntity = userInterface.getMallUser(userId);
            if (userEntity != null) {
                DictionaryEntity dictionaryEntity = dictionaryInterface.getDictionary(1000, 214, userEntity.getUserName());
                if (dictionaryEntity != null && Short.valueOf("1").equals(dictionaryEntity.getStatus())) {
                    return BaseJsonVo.error("产假中，不生成学习成长和用户访谈");
                }
            }
        }
        PaperEntity paperEntity = new PaperEntity();
        paperEntity.setId(IDGenerate.getUniqueIdStr());
        paperEntity.setQuestionClassId(classId);
        paperEntity.setPeriodId(periodEntity.getId());
        paperEntity.setPeriodName(periodEntity.getPeriodDesc());
        paperEntity.setUserId(userId);
        paperEntity.setBonus(new BigDecimal(0));
        paperEntity.setReportStatus(0);
        MallUserEntity user = userInterface.getMallUser(userId);
        if (user != null) {
            paperEntity.setUserName(user.getUserNick());
        }
        paperEntity.setCreateTime(new Date());
        paperEntity.setStatus(0);
        return savePaper(paperEntity);
    }

    @Override
    public BaseJsonVo getPaperPageList(PageForm pageForm, PaperEntity paperEntity, String userId, Integer deptId) {
        // users1 stays null unless the class is 10 or 16; getStatus and isEdit use that null to
        // skip their financial-subordinate branches.
        Set<String> users1 = null;
        QuestionClassEntity questionClassEntity = classDomain.getQuestionClassEntity(paperEntity.getQuestionClassId());
        // When the caller holds the class's role, their paper for the current period is built
        // first so the list includes it on a first visit; savePaper refuses duplicates, so later
        // visits add nothing.
        if (questionClassEntity != null) {
            List<MallUserEntity> userEntities = userInterface.getSysUserList4RoleId(questionClassEntity.getRoleId());
            if (userEntities.stream().filter(c -> c.getUserId().equals(userId)).count() > 0) {
                buildPaper(userId, paperEntity.getQuestionClassId());
            }
        }
        // Visible owners are the permitted users plus the caller; the returned set is modified in
        // place.
        Set<String> users = permittedUsersService.findAllPermittedUsersFromResource(userId);
        users.add(userId);

        // Classes 10 and 16 also show every financial subordinate of the caller.
        if (Integer.valueOf(10).equals(paperEntity.getQuestionClassId()) || Integer.valueOf(16).equals(paperEntity.getQuestionClassId())) {
            //获取到自己所有的下属
            users1 = userInterface.getFinancialSubordinate(userId);
            if (users1 != null && users1.size() > 0) {
                users.addAll(users1);
            }
        }
        PageInfo<PaperPageListVo> pageInfo = orgPaperDomain.getPageList(pageForm.getCurrentPage(), pageForm.getPageSize(), paperEntity, users, userId, deptId);
        List<PaperPageListVo> vo = pageInfo.getList();
        // isUPdateFlag is evaluated once per page and copied to every row as 1 or 0.
        BaseJsonVo flat = isUPdateFlag(userId);
        Integer showMonthReport = 0;
        // showMonthReport is 1 on every row when DateUtil.isMonthLastWeek holds for the first
        // row's period start, else 0; an empty page skips the lookup and rows without a period id
        // leave it 0.
        if (vo.size() > 0) {
            Integer periodId = vo.get(0).getPeriodId();
            if (periodId != null) {
                PeriodEntity periodEntity = periodService.selectByPrimaryKey(periodId);
                if (periodEntity != null) {
                    showMonthReport = DateUtil.isMonthLastWeek(periodEntity.getPeriodStart()) ? 1 : 0;
                }
            }
        }
        for (PaperPageListVo v : vo) {
            v.setUpdateFlag(flat.isSuccess() ? 1 : 0);
            v.setShowMonthReport(showMonthReport);
            // getStatus fills edit windows, permission flags, leader codes and vote state for each
            // row from the filter, the caller and the subordinate set.
            getStatus(paperEntity, userId, v, users1);
        }
        logger.info("----pagelist forEach end");

        return BaseJsonVo.success(pageInfo);
    }


    @Override
    public int getPaperPageTotal(PageForm pageForm, PaperEntity paperEntity, String userId) {
        // Mirrors getPaperPageList, including building the caller's own paper, but only class 10
        // adds financial subordinates and the department filter is fixed at 0.
        Set<String> users1 = null;
        QuestionClassEntity questionClassEntity = classDomain.getQuestionClassEntity(paperEntity.getQuestionClassId());
        if (questionClassEntity != null) {
            List<MallUserEntity> userEntities = userInterface.getSysUserList4RoleId(questionClassEntity.getRoleId());
            if (userEntities.stream().filter(c -> c.getUserId().equals(userId)).count() > 0) {
                this.buildPaper(userId, paperEntity.getQuestionClassId());
            }
        }
        Set<String> users = permittedUsersService.findAllPermittedUsersFromResource(userId);
        users.add(userId);
        if (Integer.valueOf(10).equals(paperEntity.getQuestionClassId())) {
            //获取到自己所有的下属
            users1 = userInterface.getFinancialSubordinate(userId);
            if (users1 != null && users1.size() > 0) users.addAll(users1);
        }
        PageInfo<PaperPageListVo> pageInfo = orgPaperDomain.getPageList(pageForm.getCurrentPage(), pageForm.getPageSize(), paperEntity, users, userId, 0);
        // The value is the number of rows in the returned page list, not PageInfo's total.
        return pageInfo.getList().size();
    }

    /**
     * 判断是不是我的
     *
     * @param paperEntity
     * @param userId
     * @return
     */
    @Override
    public BaseJsonVo<OrgQuestionClassTimeoutVO> isEdit(PaperEntity paperEntity, String userId, Set<String> users1) {
        // Mode 1 asks whether the owner's edit window is open. Success then also needs ownership:
        // for class 10 the row owner may be the caller or one of users1; for any other class the
        // caller must own it, except class 16 where any caller passes.
        BaseJsonVo<OrgQuestionClassTimeoutVO> baseJsonVo = timeoutDomain.isEdit(paperEntity, userId, 1);
        if (baseJsonVo.isSuccess()) {
            if (Integer.valueOf(10).equals(paperEntity.getQuestionClassId())) {
                if (users1 != null && users1.contains(paperEntity.getUserId())) {
                    return baseJsonVo;
                } else if (userId.equals(paperEntity.getUserId())) {
                    return baseJsonVo;
                }
            } else {
                if (userId.equals(paperEntity.getUserId())) {
                    return baseJsonVo;

                } else if (paperEntity.getQuestionClassId() == 16) {
                    return baseJsonVo;
                }
            }
        }
        // On refusal a fresh error still carries the timeout value so getStatus can show the
        // window times; e.g. a non-owner of a class 3 paper inside an open window gets an error
        // holding the window dates.
        BaseJsonVo error = BaseJsonVo.error();
        error.setValue(baseJsonVo.getValue());
        return error;

    }

    /**
     * 是否可以领导修改
     *
     * @param paperEntity 报告
     * @param userId      当前用户
     * @return true:可以修改
     */
    public boolean isLeaderEdit(PaperEntity paperEntity, String userId) {
        // Mode 2 decides the leader window; ownership is not checked, so this reports only whether
        // the window is open for the given user id.
        if (timeoutDomain.isEdit(paperEntity, userId, 2).isSuccess()) {
            return true;
        }
        return false;
    }

    /**
     * 是否可以异议修改
     *
     * @param paperEntity 报告
     * @param userId      当前用户
     * @return true:可以修改
     */
    public boolean isDissentEdit(PaperEntity paperEntity, String userId) {
        // Dissent needs both the mode 3 window and the caller owning the paper.
        if (timeoutDomain.isEdit(paperEntity, userId, 3).isSuccess() && userId.equals(paperEntity.getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否可以点赞
     *
     * @param paperEntity
     * @param userId
     * @return
     */
    private boolean isVote(PaperEntity paperEntity, String userId) {
        if (!userId.equals(paperEntity.getUserId())) {
            return true;
        }
        return false;
    }

    // 公开报告
    @Override
    public BaseJsonVo getPublicPapers(PageForm pageForm, PaperEntity paperEntity, String userId) {
        // Public listing uses the same visible-user set as the paged list but builds no papers.
        Set<String> users = permittedUsersService.findAllPermittedUsersFromResource(userId);
        users.add(userId);
        PageInfo<Map<String, Object>> pageInfo = orgPaperDomain.getPublicPages(pageForm.getCurrentPage(), pageForm.getPageSize(), paperEntity, users, userId);
        Set<String> paperIds = new HashSet<>();
        // Each row map must hold its id under paperId as a String, or the cast fails; these ids
        // drive the answer query.
        pageInfo.getList().forEach(vo -> paperIds.add((String) vo.get("paperId")));
        logger.info("*****" + JsonUtils.toJson(paperIds, false));
        QuestionEntity param = new QuestionEntity();
        param.setQuestionClassId(paperEntity.getQuestionClassId());
        param.setIsPublicColumn(1);
        List<QuestionEntity> publicQuestions = orgQuestionDomain.getList(param);
        List<String> publicColumns = new ArrayList<>();
        publicColumns.add("访谈人");
        publicColumns.add("访谈时间");
        publicColumns.add("获得赞数");
        // from positions both the column insert and the answer key. It starts at 3 and each public
        // question is inserted at index from - 1, just before the likes column: the first at 2
        // gives interviewer, time, Q1, likes; the second at 3 gives interviewer, time, Q1, Q2,
        // likes.
        int from = 3;
        for (QuestionEntity entity : publicQuestions) {
            publicColumns.add(from - 1, entity.getQuestionName());
            // With no papers on the page the answer query is skipped, but the question names still
            // become columns.
            if (paperIds.size() > 0) {
                List<PaperAnswerEntity> paperAnswers = orgPaperAnswerDomain.findPublicAnswers(paperIds, entity.getId());
                for (PaperAnswerEntity answerEntity : paperAnswers) {
                    // Linear search of the page rows for the answer's paper; an answer whose paper
                    // is not on the page is dropped.
                    Optional<Map<String, Object>> map = pageInfo.getList().stream().filter(paper -> paper.get("paperId").equals(answerEntity.getPaperId())).findAny();
                    if (map.isPresent()) {
                        String content = answerEntity.getAnswer();
                        // Codes 0001 and 0002 become the internal-user and consumer labels; any
                        // other answer passes through unchanged.
                        if ("0001".equals(answerEntity.getAnswer())) {
                            content = "内部用户";
                        }
                        if ("0002".equals(answerEntity.getAnswer())) {
                            content = "消费者";
                        }
                        // Answers to the first public question go under customerType and those of
                        // every later question under customerPic, so with three or more public
                        // questions the last one processed wins; createTime is likewise
                        // overwritten by each answer.
                        map.get().put(from == 3 ? "customerType" : "customerPic", content);

                        map.get().put("createTime", answerEntity.getCreateTime());
                    }
                }
            }
            from++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("columns", publicColumns);
        map.put("data", pageInfo);

        return BaseJsonVo.success(map);
    }

    @Override
    public BaseJsonVo modityPaperStatus(PaperEntity paperEntity, MallUserEntity userEntity) {
        // The owner comes from the stored paper, not from the request body, and the caller must
        // lead that owner.
        String userId = orgPaperDomain.select(paperEntity.getId()).getUserId();
        if (!userInterface.isLeadership(userEntity.getUserId(), userId)) {
            return BaseJsonVo.error("无权限操作");
        }

        boolean flag = false;
        PaperEntity temp = orgPaperDomain.select(paperEntity.getId());
        // The approval window is read with mode 2 for the stored paper's owner. A configured end
        // time strictly after now opens it, a configuration with a null end time keeps it closed,
        // and with no configuration checkCurrentPeriodOrLastPeriod decides from the paper's
        // period.
        BaseJsonVo<OrgQuestionClassTimeoutVO> baseJsonVo = timeoutDomain.isEdit(temp, temp.getUserId(), 2);
        OrgQuestionClassTimeoutVO timeoutVO2 = baseJsonVo.getValue();
        if (timeoutVO2 != null) {
            Date e = timeoutVO2.getEndTime();
            logger.info("审批结束时间:{}", timeoutVO2.getEndTime());
            logger.info("审批结束时间:{}", DateUtils.formatDate(e, ""));
            logger.info("当前时间:{}",DateUtils.now());
            if (e != null && e.after(DateUtils.now())) {
                flag = true;
            }
            logger.info("flag:{}", flag);

        } else {
            logger.info("未配置审批时间,取默认的");
            flag = periodService.checkCurrentPeriodOrLastPeriod(temp.getPeriodId());
        }
        // The update uses the submitted entity as given, stamped with the current time; only its
        // id was checked against storage.
        if (flag) {
            paperEntity.setUpdateTime(new Date());
            orgPaperDomain.update(paperEntity);
            return BaseJsonVo.success("更新成功");
        } else {
            return BaseJsonVo.error("评价失败,已过评价时限!");
        }
    }

    private void getStatus(PaperEntity paperEntity, String userId, PaperPageListVo c, Set<String> users1) {
        // For classes 1 and 2 a reportStatus of 3 is shown as 1, per the rule noted below; only
        // the row object changes.
        if (c.getQuestionClassId() == 1 || c.getQuestionClassId() == 2) {
            if (Integer.valueOf(3).equals(c.getReportStatus())) {
                //淡季黑黄牌规则修改为月度回检时，需要赋值
                c.setReportStatus(1);
            }
        }
        // A missing or zero status becomes an unfilled row with no vote, empty comment and zero
        // votes; filled rows keep their values until the vote branch below.
        if (c.getStatus() == null || c.getStatus() == 0) {
            c.setStatus(0);
            c.setStatusName("未填写");
            c.setIsVote(0);
            c.setCommit("");
            c.setVoteNum(0);
        }
        logger.info("getStatus.isEdit.begin");

        // The row itself is passed where a PaperEntity is expected; users1 lets the caller's
        // financial subordinates' class 10 rows count as editable.
        BaseJsonVo<OrgQuestionClassTimeoutVO> timeoutVOBaseJsonVo = isEdit(c, userId,users1);
        logger.info("getStatus.isEdit.end");

        OrgQuestionClassTimeoutVO timeoutVO = timeoutVOBaseJsonVo.getValue();
        // Window times are formatted as yyyy-MM-dd HH:mm:ss, or blank when an end is unset,
        // whether or not the check succeeded.
        if (timeoutVO != null) {
            Date s = timeoutVO.getStartTime(), e = timeoutVO.getEndTime();
            c.setStartEditTime(s == null ? "" : DateUtils.formatDate(s, "yyyy-MM-dd HH:mm:ss"));
            c.setEndEditTime(e == null ? "" : DateUtils.formatDate(e, "yyyy-MM-dd HH:mm:ss"));
        }
        // The filter's class chooses this branch: for class 16 a row is editable only with an open
        // window and the caller's login name in dictionary list (1000, 208), the list isUPdateFlag
        // checks; an empty list means no one may edit.
        if(paperEntity.getQuestionClassId()==16){
            if(!timeoutVOBaseJsonVo.isSuccess()){
                c.setIsEdit(0);
            }else{
                List<DictionaryEntity> validDictionaryList = dictionaryInterface.getValidDictionaryList(1000, 208);
                if(validDictionaryList.size()>0){
                    MallUserEntity user = userInterface.getMallUser(userId);
                    if(validDictionaryList.stream().filter(cc->cc.getDictionaryName().equals(user.getUserName())).count()>0){
                        c.setIsEdit(1);
                    }else{
                        c.setIsEdit(0);
                    }
                }else{
                    c.setIsEdit(0);
                }

            }
        }else {
            c.setIsEdit(timeoutVOBaseJsonVo.isSuccess() ? 1 : 0);
        }
        c.setIsLeaderEdit(isLeaderEdit(c, userId) ? 1 : 0);
        c.setIsDissentEdit(isDissentEdit(c, userId) ? 1 : 0);

        // isLeader codes: when users1 holds the row owner, 5 for the caller's own row, 6 when
        // isLeadershipRelationNew holds, else 4. Otherwise 2 for isLeadershipRelationNew, 1 for
        // isLeadership on another's row, 3 for any other foreign row, 0 for the caller's own row.
        // E.g. a financial subordinate's row seen by a non-direct leader gets 4.
        c.setIsLeader(0);
        if (users1 != null && users1.contains(c.getUserId())) {
            if (userId.equals(c.getUserId())) {
                c.setIsLeader(5);
            } else {
                if (userInterface.isLeadershipRelationNew(userId, c.getUserId())) {
                    c.setIsLeader(6);
                } else {
                    c.setIsLeader(4);
                }
            }
        } else {
            if (userInterface.isLeadershipRelationNew(userId, c.getUserId())) {
                c.setIsLeader(2);
            } else if (userInterface.isLeadership(userId, c.getUserId()) && !userId.equals(c.getUserId())) {
                c.setIsLeader(1);
            } else if (!userId.equals(c.getUserId())) {
                c.setIsLeader(3);
            }
        }
        logger.info("getStatus.isLeadershipRelation.end");
        // Voting applies only to someone else's filled row; the owner always gets isVote 0.
        if (!userId.equals(c.getUserId())) {
            if (c.getStatus() == 1) {
                c.setStatusName("已填写");

                // The vote lookup uses the period and class of the list filter paperEntity with
                // the row owner and vote type 1; a found vote sets isVote 2, voteNum 1 and its
                // comment or a placeholder.
                VoteEntity queryVote = new VoteEntity();
                queryVote.setVoteUserId(userId);
                queryVote.setPeriodId(paperEntity.getPeriodId());
                queryVote.setQuestionClassId(paperEntity.getQuestionClassId());
                queryVote.setUserId(c.getUserId());
                queryVote.setVoteType(1);
                VoteEntity voteEntity = orgVoteService.getVoteEntity(queryVote);
                if (voteEntity != null) {
                    c.setIsVote(2);
                    c.setVoteNum(1);
                    c.setCommit(StringUtils.isNotEmpty(voteEntity.getCommit()) ? voteEntity.getCommit() : "未评论");
                } else {
                    // Without a vote the row is votable (isVote 1) only inside the mode 2 window,
                    // computed as in modityPaperStatus, but for the filter's paper and user id
                    // rather than the row's.
                    BaseJsonVo<OrgQuestionClassTimeoutVO> flag = timeoutDomain.isEdit(paperEntity, paperEntity.getUserId(), 2);
                    OrgQuestionClassTimeoutVO timeoutVO2 = flag.getValue();
                    boolean voteflag = false;
                    if (timeoutVO2 != null) {
                        Date e = timeoutVO2.getEndTime();
                        logger.info("审批结束时间:{}", timeoutVO2.getEndTime());
                        if (e != null && e.after(DateUtils.now())) {
                            voteflag = true;
                        }
                    } else {
                        logger.info("未配置审批时间,取默认的");
                        voteflag = periodService.checkCurrentPeriodOrLastPeriod(paperEntity.getPeriodId());
                    }


                    c.setIsVote(voteflag ? 1 : 0);
                    c.setCommit("");
                    c.setVoteNum(0);
                }
            } else {
                c.setIsVote(0);
            }
        } else {
            // status is non-null here because the defaulting step above replaced null with 0.
            if (c.getStatus().intValue() == 1) {
                c.setStatusName("已填写");
            }
            c.setIsVote(0);
        }
    }

    @Override
    public List<String> getThankTwiceThisMonth(String userId) {
        // The month runs from day 01 00:00:00 to the last day at 23:59:59; a 30-day month ends
        // at day 30 23:59:59.
        String monthStart = DateUtils.formatDate(DateUtils.now(), "yyyy-MM") + "-01 00:00:00";
        // getActualMaximum gives the real month length, so February in a leap year ends on day 29;
        // both bounds are inclusive strings passed to the answer domain.
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils.now());
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        String monthEnd = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd") + " 23:59:59";


        List<String> thankTwiceThisMonth = orgPaperAnswerDomain.getThankTwiceThisMonth(userId, monthStart, monthEnd);
        return thankTwiceThisMonth;
    }

    /**
     * This and the following query methods delegate unchanged to the paper domain.
     */
    @Override
    public List<PaperEntity> getPaperByPeriodId(List<Integer> periodIdList, String userId, Integer questionClassId) {
        return orgPaperDomain.getPaperByPeriodId(periodIdList, userId, questionClassId);
    }

    @Override
    public List<OrgTypeNumEntity> getPaperNumInfo(List<Integer> periodIdList, Integer questionClassId, String userId) {
        return orgPaperDomain.getPaperNumInfo(periodIdList, questionClassId, userId);
    }

    @Override
    public List<OrgTypeNumEntity> getPaperNumInfoByWeek(List<Integer> periodIdList, Integer questionClassId, String userId) {
        return orgPaperDomain.getPaperNumInfoByWeek(periodIdList, questionClassId, userId);
    }

    @Override
    public List<OrgTypeNumEntity> getPaperNumInfoByMonth(List<Integer> periodIdList, Integer questionClassId, String userId) {
        return orgPaperDomain.getPaperNumInfoByMonth(periodIdList, questionClassId, userId);
    }

    @Override
    public List<OrgTypeNumEntity> getPaperNumInfoByStatus(List<Integer> periodIdList, Integer questionClassId, String userId) {
        return orgPaperDomain.getPaperNumInfoByStatus(periodIdList, questionClassId, userId);
    }

    /**
     * 修改
     *
     * @param id              关联表主键
     * @param userId          领导id
     * @param isFinishLeader  领导确认状态
     * @param isFinishEmploye 用户确认状态
     * @param checked         领导是否确认
     * @return
     */
    @Override
    public BaseJsonVo modityWeekAfterWeek(Integer id, String userId, Integer isFinishLeader, Integer isFinishEmploye, Boolean checked) {
        // A null checked is treated as false, so the report status is left alone unless the caller
        // explicitly confirms.
        if (checked == null) checked = false;
        PaperAnswerRelationEntity relationEntity = relationService.getPaperAnswerRelationEntityById(id);
        if (relationEntity == null) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }
        PaperAnswerEntity answerEntity = paperAnswerDomain.select(relationEntity.getAnswerId());
        if (answerEntity == null) {
            return BaseJsonVo.error("无效的周事周毕任务");
        }
        //修改报告时间
        updatePaperTimeByParam(answerEntity.getPaperId());
        BaseJsonVo js = relationService.modityRelationAnswer(id, userId, isFinishLeader, isFinishEmploye);
        // A failed relation update returns at once, leaving reportStatus untouched.
        if (!js.isSuccess()) return js;
        List<PaperAnswerRelationEntity> relationEntities = relationService.getAllAnswerByParam(answerEntity.getId());
        //如果点击确认按钮，则修改报告状态
        if (checked) {
            // reportStatus from the leader flags of all relations of this answer: all 1 gives 2,
            // all 0 gives 3, anything else 1. E.g. flags 1, 1, 0 give 1; null flags count for
            // neither side, and an empty list matches the all-1 test and gives 2.
            Integer reportStatus = 0;
            if (relationEntities.stream().filter(c -> Integer.valueOf(1).equals(c.getIsFinishLeader())).count() == relationEntities.size()) {
                reportStatus = 2;
            } else if (relationEntities.stream().filter(c -> Integer.valueOf(0).equals(c.getIsFinishLeader())).count() == relationEntities.size()) {
                reportStatus = 3;
            } else {
                reportStatus = 1;
            }

            // A missing paper yields the invalid-task error after the relation change has already
            // been saved.
            PaperEntity paperEntity = paperService.selectByPrimaryKey(answerEntity.getPaperId());
            if (paperEntity == null) return BaseJsonVo.error("无效的周事周毕任务");
            paperEntity.setReportStatus(reportStatus);
            paperService.updateByPrimaryKeySelective(paperEntity);
        }

        return js;
    }

    /**
     * 保存领导或是用户的评语
     *
     * @param id
     * @param leaderRemark
     * @param employRemark
     * @return
     */
    @Override
    public BaseJsonVo saveRemarkInfo(Integer id, String leaderRemark, String employRemark) {
        BaseJsonVo js = relationService.saveRemarkInfo(id, leaderRemark, employRemark);

        return js;
    }

    @Override
    public BaseJsonVo saveIsDissentInfo(Integer id, Integer isDissentLeader, Integer isDissent) {
        BaseJsonVo js = relationService.saveIsDissentInfo(id, isDissentLeader, isDissent);

        return js;

    }

    @Override
    public List<LinkedHashMap<String, String>> getExportDataKpi(PaperEntity paperEntity) {
        // The filter's userId is the requester: the export covers their permitted users,
        // themselves and any financial subordinates for the filter's period and class.
        Set<String> users = permittedUsersService.findAllPermittedUsersFromResource(paperEntity.getUserId());
        users.add(paperEntity.getUserId());
        //获取到自己所有的下属
        Set<String> users1 = userInterface.getFinancialSubordinate(paperEntity.getUserId());
        if (users1 != null) users.addAll(users1);
        List<LinkedHashMap<String, String>> lst = orgPaperDomain.getExportDataKpi(paperEntity.getPeriodId(), paperEntity.getQuestionClassId(), users);
        return lst;
    }

    @Override
    public List<LinkedHashMap<String, String>> getExportData(PaperEntity paperEntity) {
        // Rows come back as ordered maps; only keys containing # are answer columns and are
        // rewritten, other keys pass through.
        Set<String> users = permittedUsersService.findAllPermittedUsersFromResource(paperEntity.getUserId());
        users.add(paperEntity.getUserId());
        List<LinkedHashMap<String, String>> lst = orgPaperDomain.getExportData(paperEntity.getPeriodId(), paperEntity.getQuestionClassId(), users);
        // listMap caches per question id either its option list (type 2) or the id itself (type
        // 9); it is filled only while reading the first row, so a question whose column is absent
        // from row 0 is never translated.
        Map<Integer, Object> listMap = new HashedMap();
        int i = 0;
        for (LinkedHashMap<String, String> m : lst) {
            for (String k : m.keySet()) {
                if (k.indexOf("#") < 0) continue;
                // The part before the first # is parsed as the question id, e.g. key 17#x gives
                // 17.
                Integer id = Integer.valueOf(k.split("#")[0]);
                if (i == 0) {
                    QuestionEntity questionEntity = orgQuestionDomain.select(id);
                    if (questionEntity != null) {
                        if (questionEntity.getQuestionType() == 2) {
                            List<CodeNameVo> codeNameVos = JsonUtils.getListByArray(CodeNameVo.class, questionEntity.getQuestionOption());
                            if (codeNameVos != null)
                                listMap.put(questionEntity.getId(), codeNameVos);
                        }
                        if (questionEntity.getQuestionType() == 9) {
                            listMap.put(questionEntity.getId(), questionEntity.getId());
                        }

                    }
                }
                // Type 2 cells hold an option code; the first option whose code equals the cell is
                // swapped for its name, and unmatched codes stay as stored.
                if (listMap.get(id) instanceof List) {
                    List<CodeNameVo> codeNameVos1 = (List<CodeNameVo>) listMap.get(id);
                    if (codeNameVos1 != null && codeNameVos1.size() > 0) {
                        Optional<CodeNameVo> optional = codeNameVos1.stream().filter(c -> c.getCode().equals(m.get(k))).findFirst();
                        if (optional.isPresent()) {
                            m.put(k, optional.get().getName());
                        }
                    }

                }
                // Type 9 cells are rewritten only for question id 42: the cell is parsed as a JSON
                // option array and the names with check 1 are joined, each followed by a comma, so
                // options A checked and B unchecked give A, with a trailing comma.
                if (listMap.get(id) instanceof Integer) {
                    if (((Integer) listMap.get(id)) == 42) {
                        logger.info("codename:9");
                        List<CodeNameVo> codeNameVos1 = JsonUtils.getListByArray(CodeNameVo.class, m.get(k));
                        logger.info("codename1:" + (codeNameVos1 == null ? "0" : JsonUtils.toJson(codeNameVos1, false)));
                        if (codeNameVos1 != null) {
                            Object[] os = codeNameVos1.stream().filter(c -> c.getCheck() == 1).map(c -> c.getName()).toArray();
                            logger.info("codename2:" + JsonUtils.toJson(os, false));
                            if (os != null) {
                                StringBuilder sb = new StringBuilder();
                                for (Object o : os) {
                                    sb.append(o.toString());
                                    sb.append(",");
                                }
                                m.put(k, sb.toString());
                            }
                        }
                    }
                }

            }
            // i counts rows so that question lookups run for row 0 only.
            i++;
        }
        return lst;
    }


    @Override
    public List<OrgTypeNumEntity> getWeekNumInfoAll(List<Integer> periodIdList, String userId) {
        return orgPaperDomain.getWeekNumInfoAll(periodIdList, userId);
    }


    @Override
    public List<OrgTypeNumEntity> getWeekNumInfoByFinish(List<Integer> periodIdList, String userId) {
        return orgPaperDomain.getWeekNumInfoByFinish(periodIdList, userId);
    }


    @Override
    public List<PaperAnswerEntity> getAnswerInfoByParam(List<Integer> periodIdList, String userId) {
        return orgPaperDomain.getAnswerInfoByParam(periodIdList, userId);
    }

    /*
        按人周事周毕
     */
    @Override
    public BaseJsonVo buildPaperByWeekAfter(String userId, Integer classId, Integer periodId) {
        // Same period and parameter checks as buildPaper(userId, classId, periodId) but without
        // the leave check, and success carries the new paper id.
        PeriodEntity periodEntity = periodService.getPeriodEntity(periodId);
        if (periodEntity == null) {
            return BaseJsonVo.error("期次参数错误");
        }
        if (StringUtils.isEmpty(userId) || classId == null) {
            return BaseJsonVo.error("参数错误");
        }
        Integer periodType = periodService.getPeriodTypeByQuestionClass(classId);
        if (!periodType.equals(periodEntity.getPeriodType())) {
            return BaseJsonVo.error("该报告类型和期次类型不对应");
        }
        PaperEntity paperEntity = new PaperEntity();
        paperEntity.setId(IDGenerate.getUniqueIdStr());
        paperEntity.setQuestionClassId(classId);
        paperEntity.setPeriodId(periodEntity.getId());
        paperEntity.setPeriodName(periodEntity.getPeriodDesc());
        paperEntity.setUserId(userId);
        paperEntity.setBonus(new BigDecimal(0));
        paperEntity.setReportStatus(0);
        paperEntity.setUpdateTime(new Date());
        MallUserEntity userEntity = userInterface.getMallUser(userId);
        if (userEntity != null) {
            paperEntity.setUserName(userEntity.getUserNick());
        }
        paperEntity.setCreateTime(new Date());
        paperEntity.setStatus(0);
        return savePaperByWeekAfter(paperEntity);
    }

    /**
     * Like savePaper, refuses when a paper exists for the same period, user and class; otherwise
     * savePaperInfo's row count decides, and success returns the paper id instead of a message.
     */
    public BaseJsonVo savePaperByWeekAfter(PaperEntity paperEntity) {
        int i = 0;
        paperEntity.setUpdateTime(new Date());

        PaperEntity search = new PaperEntity();
        search.setPeriodId(paperEntity.getPeriodId());
        search.setUserId(paperEntity.getUserId());
        search.setQuestionClassId(paperEntity.getQuestionClassId());
        PaperEntity paperExists = orgPaperDomain.getSingle(search);

        if (StringUtils.isEmpty(paperEntity.getId())) {
            paperEntity.setId(IDGenerate.getUniqueIdStr());
        }
        if (paperExists == null) {
            i = orgPaperDomain.savePaperInfo(paperEntity);
        }
        return i>0 ? BaseJsonVo.success(paperEntity.getId()) : BaseJsonVo.error("保存失败");
    }

    /**
     * 修改报告状态
     * @param paperEntity
     * @return
     */
    @Override
    public int updatePaperStatusByParam(PaperEntity paperEntity) {
        // Only the update time is stamped here; which fields are written is left to the domain's
        // updatePaperStatusByParam.
        paperEntity.setUpdateTime(new Date());
        return orgPaperDomain.updatePaperStatusByParam(paperEntity);
    }

    /**
     * 判断登录用户是否在字典名单中，有修改权限
     * @param loginUserId 登录用户id
     * @return
     */
    @Override
    public BaseJsonVo isUPdateFlag(String loginUserId) {
        // Success only when dictionary list (1000, 208) is non-empty and one entry's
        // dictionaryName equals the caller's login name; getPaperPageList copies the result onto
        // every row.
        List<DictionaryEntity> validDictionaryList = dictionaryInterface.getValidDictionaryList(1000, 208);
        if (validDictionaryList.size() > 0) {
            MallUserEntity user = userInterface.getMallUser(loginUserId);
            if (validDictionaryList.stream().filter(c -> c.getDictionaryName().equals(user.getUserName())).count() > 0) {
                return BaseJsonVo.success("");
            }else{
                return BaseJsonVo.error("没有权限");
            }
        } else {
            return BaseJsonVo.error("没有权限");
        }
    }

    /**
     * 修改时修改报告的修改时间
     * @param paperId
     */
    @Override
    public void updatePaperTimeByParam(String paperId) {
        // Only id and update time are set on the entity handed to update.
        PaperEntity paperEntity=new PaperEntity();
        paperEntity.setId(paperId);
        paperEntity.setUpdateTime(new Date());
        orgPaperDomain.update(paperEntity);
    }

    /**
     * 修改报告的导出状态
     * @param paperId
     * @param jiandaoyunId 简道云id
     */
    @Override
    public void updatePaperExportStatusByParam(String paperId, String jiandaoyunId) {
        // Marks the paper exported: isExport 1, export time now and the external export id.
        PaperEntity paperEntity=new PaperEntity();
        paperEntity.setId(paperId);
        paperEntity.setIsExport(1);
        paperEntity.setExportTime1(new Date());
        paperEntity.setExportId(jiandaoyunId);
        orgPaperDomain.update(paperEntity);
    }

    @Override
    public List<Map<String, Object>> getSubordinateUnConfirmReport(String loginId) {
        // Direct subordinates, with the caller removed, feed the weekly group below.
        Set<String> subordinate = userInterface.getDirectSubordinate(loginId, false);
        subordinate.remove(loginId);
        List<Map<String, Object>> maps = new ArrayList<>();
        Map<String, Object> map = new HashedMap();
        map.put("name", "待我确认的用户访谈");
        map.put("url", "#/" + this.getPathNameByquestionClassId(1));
        map.put("questionClassName", "用户访谈");
        // First group: class 1 papers awaiting the caller among users permitted for the class 1
        // page path, read without cache and excluding the caller; sorted by user name then period,
        // both descending because reversed() applies to the whole comparator.
        Set<String> users = permittedUsersService.findAllPermittedUsersFromResourceWithoutCache(loginId,this.getPathNameByquestionClassId(1),false);
        users.remove(loginId);
        map.put("list", orgPaperDomain.getUserAndGrowthUnConfirmReport(1, loginId, users,null).stream().sorted(Comparator.comparing(PaperEntity::getUserName).thenComparing(PaperEntity::getPeriodId).reversed()).collect(Collectors.toList()));
        maps.add(map);

        map = new HashedMap();
        map.put("name", "待我确认的周事周毕");
        // The weekly group links to the class 3 page path although it starts from class 9 papers,
        // because getUnConfirmWeekReport swaps each one for the matching class 3 paper.
        map.put("url", "#/" + this.getPathNameByquestionClassId(3));
        map.put("questionClassName", "周报");
        map.put("list", this.getUnConfirmWeekReport(subordinate, loginId, 9));
        maps.add(map);


        return maps;
    }


    private List<PaperEntity> getUnConfirmWeekReport(Set<String> users, String loginId,
                                                     Integer questionClassId) {
        // Base filter: filled (status 1) and unconfirmed (reportStatus 0) papers of the class
        // among the given users; class 8 also requires isNice 0.
        List<PaperEntity> rtn = new ArrayList<>();
        PaperEntity paperEntity = new PaperEntity();
        paperEntity.setQuestionClassId(questionClassId);
        paperEntity.setReportStatus(0); //未确认
        paperEntity.setStatus(1);//填写
        if (questionClassId == 8) {
            paperEntity.setIsNice(0);
        }
        List<PaperEntity> paperEntities
                = orgPaperDomain.getPaperList(paperEntity, users, loginId);

        // For class 9 each hit is swapped for the same user's filled class 3 paper in the same
        // period; hits without one are dropped, so only users who filled both appear.
        if (questionClassId == 9) {
            for (PaperEntity p : paperEntities) {
                paperEntity = new PaperEntity();
                paperEntity.setQuestionClassId(3);
                paperEntity.setStatus(1);
                paperEntity.setPeriodId(p.getPeriodId());
                paperEntity.setUserId(p.getUserId());
                PaperEntity pp = this.getSingle(paperEntity);
                if (pp != null) {
                    rtn.add(pp);
                }
            }
        } else {
            rtn = paperEntities;
        }

        // Sorted by user name, then period id, with reversed() flipping both keys: names in
        // descending order and, within a name, later period ids first.
        return rtn.stream().sorted(Comparator.comparing(PaperEntity::getUserName).thenComparing(PaperEntity::getPeriodId).reversed()).collect(Collectors.toList());
    }


    /**
     * Maps a question class to the front-end path used in URLs and in permission lookups; unlisted
     * classes such as 16 give an empty string.
     */
    private String getPathNameByquestionClassId(Integer questionClassId) {
        String path = "";
        switch (questionClassId) {
            case 1:
                path = "userinterview";
                break;
            case 2:
                path = "growth";
                break;
            case 3:
                path = "cooperate";
                break;
            case 8:
                path = "monthreplay";
                break;
            case 9:
                path = "weekafterweek";
                break;
            case 10:
                path = "quarterkpi";
                break;
        }
        return path;
    }


    private List<PaperEntity> WeekUnWriteRemind(PeriodEntity curPeriod, PeriodEntity lastPeriod, Integer questionClassId) {
        // Unfilled papers (status 0) of the class, for the current period when the class is 3 and
        // for the previous period otherwise.
        PaperEntity search = new PaperEntity();
        search.setStatus(0);
        search.setPeriodId(questionClassId == 3 ? curPeriod.getId() : lastPeriod.getId());
        search.setQuestionClassId(questionClassId);
        return orgPaperDomain.getPaperList(search, null, "");
    }


    private List<PaperEntity> UnConfirmWeekEndRemind(PeriodEntity curPeriod, PeriodEntity lastPeriod, Integer questionClassId, Integer remindType) {
        PaperEntity paperEntity = new PaperEntity();
        paperEntity.setQuestionClassId(questionClassId);
        // For class 9 with remind type 5 the report-status criterion is left unset instead of 0;
        // the period is the current one for class 3 and the previous one otherwise.
        paperEntity.setReportStatus(questionClassId == 9 && remindType == 5 ? null : 0);
        paperEntity.setStatus(1);
        paperEntity.setPeriodId(questionClassId == 3 ? curPeriod.getId() : lastPeriod.getId());
        List<PaperEntity> paperEntities = new ArrayList<>();
        // Class 10 reads the previous period's KPI papers: remind type 3 the owner-unconfirmed
        // ones, any other type the unconfirmed ones.
        if (Integer.valueOf(10).equals(questionClassId)) {
            if (Integer.valueOf(3).equals(remindType)) {
                paperEntities = orgPaperDomain.getSelfUnConfirmKpi(null, lastPeriod.getId());
            } else {
                paperEntities = orgPaperDomain.getUnConfirmKpi(null, lastPeriod.getId());
            }
        } else if (Integer.valueOf(9).equals(questionClassId)) {
            if (Integer.valueOf(3).equals(remindType)) {
                paperEntities = orgPaperDomain.selfUnConfirmWeekEndRemind(null, lastPeriod.getId());
            }
            if (Integer.valueOf(2).equals(remindType)
                    || Integer.valueOf(4).equals(remindType)
                    || Integer.valueOf(6).equals(remindType)
                    || Integer.valueOf(7).equals(remindType)) {
                List<Integer> periods = new ArrayList<>();
                periods.add(paperEntity.getPeriodId());
                BaseJsonVo<List<OrgWeekEndUnFinishVo>> unfinshList = relationService.getWeekEndUnfinshList(periods);
                if (unfinshList.isSuccess()) {
                    List<OrgWeekEndUnFinishVo> finishVos = new ArrayList<>();
                    // Types 2 and 6 keep entries with status above 0, types 4 and 7 those with
                    // status1 above 0; each kept entry's paper is then loaded by id.
                    if (remindType == 2 || remindType == 6) {
                        finishVos = unfinshList.getValue().stream().filter(c -> c.getStatus() > 0).collect(Collectors.toList());
                    }
                    if (remindType == 4 || remindType == 7) {
                        finishVos = unfinshList.getValue().stream().filter(c -> c.getStatus1() > 0).collect(Collectors.toList());
                    }

                    for (OrgWeekEndUnFinishVo finishVo : finishVos) {
                        paperEntities.add(this.selectByPrimaryKey(finishVo.getPaperId()));
                    }
                }

            }
            if (Integer.valueOf(5).equals(remindType)) {
                paperEntities = orgPaperDomain.getPaperList(paperEntity, null, "");
            }

        } else {
            paperEntities = orgPaperDomain.getPaperList(paperEntity, null, "");
        }

        // Types 3, 6 and 7 remind the paper owners directly; every other type is folded into one
        // entry per leader.
        if (Integer.valueOf(3).equals(remindType)
                || Integer.valueOf(6).equals(remindType)
                || Integer.valueOf(7).equals(remindType)) {
            return paperEntities;
        } else {
            List<PaperEntity> leaderPaperEntities = new ArrayList<>();
            // Owners not found, or whose leader is missing or has no Dingding id, are left out.
            // Each leader entry keeps the first paper's id and collects owner names, e.g. papers
            // of A and B under leader L become one entry for L with userName A,B.
            for (PaperEntity p : paperEntities) {
                MallUserEntity userEntity = userInterface.getMallUser(p.getUserId());
                if (userEntity != null) {
                    MallUserEntity leaderUser = userInterface.getMallUser(userEntity.getLeader());
                    if (leaderUser != null && StringUtils.isNotEmpty(leaderUser.getDingdingId())) {
                        Optional<PaperEntity> optionalPaperEntity = leaderPaperEntities.stream().filter(c -> c.getUserId().equals(leaderUser.getUserId())).findFirst();
                        if (!optionalPaperEntity.isPresent()) {
                            PaperEntity leaderPaper = new PaperEntity();
                            leaderPaper.setId(p.getId());
                            leaderPaper.setUserId(leaderUser.getUserId());
                            leaderPaper.setUserName(p.getUserName());
                            leaderPaperEntities.add(leaderPaper);

                        } else {
                            optionalPaperEntity.get().setUserName(optionalPaperEntity.get().getUserName() + "," + p.getUserName());
                        }
                    }

                }

            }
            return leaderPaperEntities;
        }
    }


    private List<PaperEntity> unStandardUserAndGrowthRemind(PeriodEntity curPeriod, PeriodEntity lastPeriod, Integer questionClassId, Date today) {
        // Runs only on every mod-th period counted from the smallest number in
        // getWeekOfQuarter(today): mod 2 for class 1, 3 for class 2. E.g. smallest 14 and current
        // head period 18: class 1 gives 4 % 2 = 0 and proceeds, class 2 gives 4 % 3 = 1 and
        // returns empty.
        Set<Integer> periods = DateUtil.getWeekOfQuarter(today);
        Integer mod = 0;
        if (Integer.valueOf(1).equals(questionClassId))
            mod = 2;//两周
        if (Integer.valueOf(2).equals(questionClassId))
            mod = 3;//三周
        Integer min = periods.stream().min((e, f) -> e.compareTo(f)).get();
        if ((curPeriod.getHeadPeriod() - min) % mod != 0) return new ArrayList<>();
        Set<Integer> periodIds = new HashSet<>();
        // Each number is resolved to the type 0 period with that head period in the current
        // period's head year, and unStandardUserAndGrowthRemind then runs over those period ids.
        for (Integer p : periods) {
            PeriodEntity search = new PeriodEntity();
            search.setPeriodType(0);
            search.setHeadPeriod(p);
            search.setHeadYear(curPeriod.getHeadYear());
            PeriodEntity pp = periodService.getSingle(search);

            periodIds.add(pp.getId());
        }
        return orgPaperDomain.unStandardUserAndGrowthRemind(questionClassId, periodIds);
    }


    private List<PaperEntity> getQuarterlyKpi(PeriodEntity curPeriod, PeriodEntity lastPeriod,
                                              Integer questionClassId
    ) {

        return null;
    }

    @Override
    public BaseJsonVo dingdingRemindSend(Date today, Integer questionClassId, Integer remindType) {
        // Period type comes from the class. For class 3 with remind type 1, when dayForWeek of the
        // current clock, not of today, returns 1, the reference day moves back one day for the
        // period lookups below.
        Integer periodType = periodService.getPeriodTypeByQuestionClass(questionClassId);
        if (questionClassId == 3 && Integer.valueOf(1).equals(remindType)
                && DateUtil.dayForWeek(new Date()) == 1) {
            today = DateUtils.getAddDateByDay(today, -1);
        }

        String remindType4 = "亲爱的leader，您的团队成员{0}（取自周五的统计结果）截至周五并未周事周毕。请及时检查他/她是否已经在周末完成了应交付的任务并及时确认和反馈「周事周毕」哦~需要您对「每一项」都打勾确认完成才会算成一次“周事周毕”，请您百忙之中抽出时间于20:00前完成，谢谢";
        String remindType7 = "亲爱的小伙伴，很遗憾，截至本周日20:00您的周事周毕任务未按时完成，请下周到公司现场办公，按时交付工作任务，使命必达！";
        String remindType5 = "亲爱的leader，请您及时确认和反馈团队成员最近一周的「周事周毕」任务完成情况并确认本周的「周事周毕」任务，本周任务需要团队伙伴周五交付，团队成员周事周毕的完成情况关系到大家每个季度的成长体系表现，请于周一下午14:00前完成与团队成员的双向确认哦";
        String remindType6 = "亲爱的小伙伴，很遗憾，您上周的的「周事周毕」任务未按时完成，请本周加油努力，补完上周的工作内容并按时交付本周的任务，使命必达！对于当周任务不清晰的，请登录CMS系统doubecheck本周的「周事周毕」任务并主动和leader确认哦！";
        String content = "";
        String key = "";
        // The current period is taken for the possibly shifted today and the previous one from it;
        // either missing ends the run with an error before any message.
        BaseJsonVo<PeriodEntity> curPeriod = periodService.getPeriod(today, periodType);
        if (!curPeriod.isSuccess()) {
            return BaseJsonVo.error("当前期不存在");
        }
        BaseJsonVo<PeriodEntity> lastPeriod = periodService.getLastPeriod(curPeriod.getValue().getId());
        if (!lastPeriod.isSuccess()) {
            return BaseJsonVo.error("上一期不存在");
        }

        QuestionClassEntity classEntity = questionClassDomain.select(questionClassId);
        if (classEntity == null) {
            return BaseJsonVo.error("问题类型不存在");
        }
        List<PaperEntity> paperEntities = new ArrayList<>();
        // Paper source: class 1 with any remind type, or class 2 with type 2, uses the
        // period-spacing rule; otherwise type 1 lists unfilled papers and every other type the
        // unconfirmed or unfinished lists.
        if (Integer.valueOf(1).equals(questionClassId)
                || (Integer.valueOf(2).equals(questionClassId) && Integer.valueOf(2).equals(remindType))
        ) {
            paperEntities = this.unStandardUserAndGrowthRemind(curPeriod.getValue(), lastPeriod.getValue(), questionClassId, today);
        } else if (Integer.valueOf(1).equals(remindType)) {
            paperEntities = WeekUnWriteRemind(curPeriod.getValue(), lastPeriod.getValue(), questionClassId);
        } else {
            paperEntities = this.UnConfirmWeekEndRemind(curPeriod.getValue(), lastPeriod.getValue(), questionClassId, remindType);
        }
        Integer successCount = 0, i = 0;
        for (PaperEntity p : paperEntities) {
            MallUserEntity userEntity = userInterface.getMallUser(p.getUserId());

            // The key joins paper id, user id and remind type; when the cache already holds a
            // value for it, that paper is skipped.
            key = "dingdingRemindSend_" + p.getId() + p.getUserId() + remindType;

            i++;
            Object o = redisCacheUtil.get(key);
            if (o != null) {
                continue;
            }
            if (userEntity == null) {
                continue;
            }
            // The send log is written for every paper past the cache and user checks, before the
            // status and Dingding id checks, so it also covers users who receive nothing.
            paperSendlogInterface.saveSendlog(p.getId(), userEntity.getDingdingId(), userEntity.getUserNick(), questionClassId, remindType, classEntity.getUnwriteTitle() + "|" + classEntity.getUnwriteRemind(), "", "");
            if (userEntity != null && Integer.valueOf(1).equals(userEntity.getStatus()) && StringUtils.isNotEmpty(userEntity.getDingdingId())) {
                successCount++;
            }

            // Text: type 1 uses the class's unwrite reminder, type 2 its confirm reminder, any
            // other type its self-confirm reminder; class 3 type 1 and class 9 types 5 and 6 then
            // override it with fixed texts, the class 3 one chosen by dayForWeek 6, 7 or 1.
            content = Integer.valueOf(1).equals(remindType) ? classEntity.getUnwriteRemind() : Integer.valueOf(2).equals(remindType) ? classEntity.getConfirmRemind() : classEntity.getSelfConfirmRemind();

            if (questionClassId == 3 && Integer.valueOf(1).equals(remindType)) {
                if (DateUtil.dayForWeek(new Date()) == 6) {
                    content = "提醒周六啦！赶紧确认周事周毕，每周五结束抽出10分钟复盘和向上管理，能提升下周的效率噢。";
                }
                if (DateUtil.dayForWeek(new Date()) == 7) {
                    content = "提醒周日啦！赶紧确认周事周毕，每周五结束抽出10分钟复盘和向上管理，能提升下周的效率噢。";
                }
                if (DateUtil.dayForWeek(new Date()) == 1) {
                    content = "同志，请记得尽快整理提交本周的周事周毕，和团队上下对齐本周重要工作事项和优先级。";
                }

            }
            if (questionClassId == 9 && Integer.valueOf(5).equals(remindType)) {
                content = remindType5;
            }
            if (questionClassId == 9 && Integer.valueOf(6).equals(remindType)) {
                content = remindType6;
            }
            // Nothing is sent for empty text, a user whose status is not 1, or a missing Dingding
            // id.
            if (StringUtils.isEmpty(content) || (userEntity == null) || (!Integer.valueOf(1).equals(userEntity.getStatus()) || !StringUtils.isNotEmpty(userEntity.getDingdingId()))) {
                continue;
            }
            BaseJsonVo jsonVo = dingdingUtils.sendOAMessage(userEntity.getDingdingId(), "", content);
            if (jsonVo.isSuccess()) {
                DateUtil.getRemainSecondsOneDay(new Date());
            }
        }

        return BaseJsonVo.success("发送完成");
    }

    /**
     * 更新历史周事周毕完成状态
     *
     * @param date 日期
     * @return
     */
    @Override
    public BaseJsonVo updateHistoryWeekEndFinishStatus(String date) {
        // Without a date, uses the previous and current type 0 periods; with one, the type 0
        // period containing it and its predecessor, and a date outside any period ends in the
        // current-week error.
        PeriodEntity lastEntity = periodService.getLastPeriodByType(0).getValue();
        PeriodEntity currEntity = periodService.currentPeriod(0).getValue();
        if (StringUtils.isNotEmpty(date)) {
            currEntity = periodService.getPeriod(DateUtils.getDateFromString(date, "yyyy-MM-dd"), 0).getValue();
            if (currEntity != null) {
                lastEntity = periodService.getLastPeriod(currEntity.getId()).getValue();
            }
        }

        if (lastEntity == null) {
            return BaseJsonVo.error("上周不存在");
        }
        if (currEntity == null) {
            return BaseJsonVo.error("当前周不存在");
        }
        // When the previous period's id is 385, counters are copied as stored from each user's
        // class 9 paper of that period to the same user's class 9 paper in the current period, and
        // nothing is recomputed.
        if (lastEntity.getId() == 385) {
            PaperEntity paperEntity = new PaperEntity();
            paperEntity.setPeriodId(lastEntity.getId());
            paperEntity.setQuestionClassId(9);
            List<PaperEntity> lastPapers = orgPaperDomain.getList(paperEntity);
            paperEntity.setPeriodId(currEntity.getId());
            List<PaperEntity> currPapers = orgPaperDomain.getList(paperEntity);
            for (PaperEntity p : currPapers) {
                Optional<PaperEntity> lastOp = lastPapers.stream().filter(c -> c.getUserId().equals(p.getUserId())).findFirst();
                if (lastOp.isPresent()) {
                    p.setFinishWorkhour(lastOp.get().getFinishWorkhour());
                    p.setFinishCount1(lastOp.get().getFinishCount1());
                    p.setFinishCount(lastOp.get().getFinishCount());
                    p.setUnfinishCount(lastOp.get().getUnfinishCount());
                    p.setUnfinishCount1(lastOp.get().getUnfinishCount1());
                    this.updateByPrimaryKey(p);
                }
            }
            return BaseJsonVo.success("");
        }
        List<Integer> periods = new ArrayList<>();
        periods.add(lastEntity.getId());
        // Otherwise the finish list for the previous period drives the update of each listed
        // user's class 9 paper in the current period; users without such a paper are skipped.
        BaseJsonVo<List<OrgWeekEndUnFinishVo>> jsonVo = relationService.getWeekEndfinshList(periods);
        if (jsonVo.isSuccess()) {
            List<OrgWeekEndUnFinishVo> finishVos = jsonVo.getValue();
            for (OrgWeekEndUnFinishVo v : finishVos) {

                PaperEntity paperEntity = new PaperEntity();
                paperEntity.setUserId(v.getUserId());
                paperEntity.setPeriodId(currEntity.getId());
                paperEntity.setQuestionClassId(9);

                paperEntity = this.getSingle(paperEntity);
                if (paperEntity != null) {
                    //状态为1时累计未完成次数
                    if (v.getStatus() == 1) {
                        // Status 1 extends the unfinished streak to the previous count plus one,
                        // e.g. 2 becomes 3, and resets the finish count to 0; any other status
                        // resets the streak and takes the total finish count and work hours from
                        // the list.
                        paperEntity.setUnfinishCount(v.getStatus() + v.getUnfinishCount());
                        paperEntity.setFinishCount(0);
                    } else {
                        paperEntity.setUnfinishCount(0);
                        paperEntity.setFinishCount(v.getTotalFinishCount());
                        paperEntity.setFinishWorkhour(v.getFinishWorkhour());
                    }
                    // status1 drives the second pair of counters the same way, without a work-hour
                    // field.
                    if (v.getStatus1() == 1) {
                        paperEntity.setUnfinishCount1(v.getStatus1() + v.getUnfinishCount1());
                        paperEntity.setFinishCount1(0);
                    } else {
                        paperEntity.setUnfinishCount1(0);
                        paperEntity.setFinishCount1(v.getTotalFinishCount1());
                    }
                    this.updateByPrimaryKey(paperEntity);
                }

            }

        }
        return BaseJsonVo.success("");
    }


    /**
     * Monday of the week containing date, with Sunday counted in the week before; e.g. a Wednesday
     * (DAY_OF_WEEK 4) moves by 2 - 4 = -2 days. The time of day is kept.
     */
    public static Date getThisWeekMonday(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 1=Sunday, 2=Monday, ....
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        // 周日归到上一周
        if (1 == dayWeek) {
            // A Sunday steps back to Saturday (7), which then moves -5 to the Monday six days
            // before the Sunday; without this step Sunday (1) would move by 2 - 1 = +1 to the
            // following Monday.
            cal.add(Calendar.DATE, -1);
        }
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // this week monday
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK numbering is fixed by Calendar (Monday is 2) regardless of
        // setFirstDayOfWeek, so firstDayOfWeek - day is the signed offset back to Monday.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);
        return cal.getTime();
    }

    //获取KR表格标题（月份及各周日期）
    @Override
    public BaseJsonVo getKrTableTitle(String paperId) {

        // Builds KR table titles: a month label from the period's head year and head period, then
        // Monday-to-Sunday weeks starting at the Monday of the period start.
        PaperEntity paperEntity = this.selectByPrimaryKey(paperId);
        Map<String, String> map = new HashedMap();
        if (paperEntity != null) {
            PeriodEntity periodEntity = periodService.getPeriodEntity(paperEntity.getPeriodId());
            if (periodEntity != null) {

                map.put("month", periodEntity.getHeadYear() + "年" + periodEntity.getHeadPeriod() + "月");
                PeriodEntity search = new PeriodEntity();
                search.setInMonth(periodEntity.getInMonth());
                search.setPeriodType(0);
                List<PeriodEntity> lst = new ArrayList<>();


                Date monday = this.getThisWeekMonday(periodEntity.getPeriodStart());
                // Five consecutive weeks are tried and only those that periodService.getMonth
                // assigns to the period's inMonth are kept, so a first week belonging to the
                // previous month is skipped and W1 starts at the next kept week.
                for (int i = 0; i < 5; i++) {
                    Date sdate = DateUtils.getAddDateByDay(monday, 7 * i);
                    Date edate = DateUtils.getAddDateByDay(sdate, 6);
                    if (periodService.getMonth(sdate, edate).equals(periodEntity.getInMonth())) {

                        PeriodEntity weekPeriod = new PeriodEntity();
                        weekPeriod.setPeriodStart(sdate);
                        weekPeriod.setPeriodEnd(edate);

                        lst.add(weekPeriod);
                    }
                }

                if (lst.size() > 0) {
                    // weeks holds the count and W1 to Wn label each kept week in order as
                    // Wi(MM.dd~MM.dd); with none kept an error is returned instead.
                    map.put("weeks", String.valueOf(lst.size()));
                    int i = 0;
                    for (PeriodEntity p : lst) {
                        i++;
                        map.put("W" + i, "W" + i + "(" + DateUtils.formatDate(p.getPeriodStart(), "MM.dd") + "~" + DateUtils.formatDate(p.getPeriodEnd(), "MM.dd") + ")");
                    }
                    return BaseJsonVo.success(map);
                } else {
                    return BaseJsonVo.error("周度不存在");
                }

            } else {
                return BaseJsonVo.error("月度不存在");
            }


        } else {
            return BaseJsonVo.error("报告不存在");
        }
    }



    @Override
    public BaseJsonVo getOKRByErp(String date, String userMail) {
        // Accepts yyyy-MM by appending -01; when that parse yields null the value is parsed again
        // as given with yyyy-MM-dd.
        Date d = DateUtils.getDateFromString(date + "-01", "yyyy-MM-dd");
        if (d == null) {
            d = DateUtils.getDateFromString(date, "yyyy-MM-dd");
        }
        if (d == null) {
            return BaseJsonVo.error("date参数格式错误，正确格式:yyyy-MM或yyyy-MM-dd");
        }

        // The type 2 period containing the date is used, and the user is found from userMail
        // through getSysUserNameByUserId.
        PeriodEntity periodEntity = periodService.getPeriod(d, 2).getValue();
        logger.info("========getOKRByErp======periodEntity={}", JsonUtils.toJson(periodEntity, false));
        if (periodEntity == null) {
            return BaseJsonVo.error("期次错误");
        }
        MallUserEntity userEntity = userInterface.getSysUserNameByUserId(userMail);
        if (userEntity == null) {
            return BaseJsonVo.error("用户邮箱不存在");
        }
        Set<String> permitUsers = new HashSet<>();
        permitUsers.add(userEntity.getUserId());
        logger.info("========getOKRByErp======permitUsers={}", JsonUtils.toJson(permitUsers, false));
        // Only this single user's rows are queried, for class 16.
        BaseJsonVo<List<OkrDeatilVO>> okrJson = orgPaperDomain.getOKRByErp(periodEntity.getId(), 16, permitUsers);
        List<OkrDeatilVO> okrDeatilVOS = okrJson.getValue();

        //2022-11-30之后的日期，同时查询上一期
        if (d.after(DateUtils.StrToDate("2022-11-30"))) {
            // Rows of the preceding period are appended when it exists and its query succeeds; the
            // first query's list is extended in place.
            BaseJsonVo<PeriodEntity> jsonVo = periodService.getLastPeriod(periodEntity.getId());
            if (jsonVo.isSuccess()) {
                BaseJsonVo<List<OkrDeatilVO>> jsonVo1 = orgPaperDomain.getOKRByErp(jsonVo.getValue().getId(), 16, permitUsers);
                if (jsonVo1.isSuccess()) {
                    okrDeatilVOS.addAll(jsonVo1.getValue());
                }
            }
        }
        //对数据根据月份从小到大进行排序
        okrDeatilVOS=okrDeatilVOS.stream().sorted(Comparator.comparing(OkrDeatilVO::getOkrMonth)).collect(Collectors.toList());
        //更新备注含义
        okrDeatilVOS = getOkrStandardRemark(okrDeatilVOS);
        // Rows are ordered by okrMonth, rescored by getOkrStandardRemark and then averaged.
        Map<String, Object> map = getOkrSumScore(d, okrDeatilVOS, userEntity.getUserId());
        return BaseJsonVo.success(map);
    }

    /**
     * 获取OKR总分
     * @param date date
     * @param okrDeatilVOS 实体数据
     * @param userId 用户id
     * @return
     */
    private Map<String, Object> getOkrSumScore(Date date, List<OkrDeatilVO> okrDeatilVOS, String userId) {
        logger.info("========getOkrSumScore======okrDeatilVOS={}", JsonUtils.toJson(okrDeatilVOS, false));
        //获取OKR总分
        Map<String, Object> map = new HashedMap();
        map.put("okrDeatilVOS", okrDeatilVOS);
        // The sum treats a null score as 0 while still counting the row, then divides with 10
        // decimals HALF_UP; e.g. scores 4, 3 and null give 7 / 3 = 2.3333333333.
        BigDecimal okrSumScore = new BigDecimal("0");
        if (okrDeatilVOS != null && okrDeatilVOS.size() > 0) {
            for (OkrDeatilVO okrDeatilVO : okrDeatilVOS) {
                if (okrDeatilVO.getOkrScore() != null) {
                    okrSumScore=okrSumScore.add(okrDeatilVO.getOkrScore());
                } else {
                    okrSumScore=okrSumScore.add(new BigDecimal(0));
                }
            }
            okrSumScore=okrSumScore.divide(new BigDecimal(okrDeatilVOS.size()),10, RoundingMode.HALF_UP);
        }else {
            //如果没有录入OKR，则增加一条默认的,分数为3分
            okrDeatilVOS.add(this.getDefaultOKR(date,userId));
            // With an empty list a default row scored 3 is added to the same list already put in
            // the map, so it also shows under okrDeatilVOS.
            okrSumScore=BigDecimal.valueOf(3);
        }

        //获取默认的OKR
        List<OkrDeatilVO> defaultList=new ArrayList<>();
        // defaultOKR is always returned as a one-element list, whether or not real rows exist.
        defaultList.add(this.getDefaultOKR(date,userId));
        map.put("defaultOKR", defaultList);
        map.put("okrSumScore", okrSumScore);
        return map;
    }

    //获取默认的okr单项信息
    private OkrDeatilVO getDefaultOKR(Date date,String userId){
        // Default row: score 3, zero rate and figures, the same placeholder text in remark and
        // bonus description. okrMonth uses the zero-based Date.getMonth(), hence + 1; kpiId is the
        // MD5 of OKR_DEFAULT_ joined with the user id and the date's toString(), so it repeats for
        // the same user and instant.
        OkrDeatilVO okrDeatilVO = new OkrDeatilVO();
        okrDeatilVO.setOkrScore(BigDecimal.valueOf(3));
        okrDeatilVO.setBonusDescribe("没有读取到OKR，请领导自行评估分数");
        okrDeatilVO.setOkrMonth(date.getMonth() + 1);
        okrDeatilVO.setComplateRate(BigDecimal.valueOf(0));
        okrDeatilVO.setFactNum(BigDecimal.valueOf(0));
        okrDeatilVO.setNormNum(BigDecimal.valueOf(0));
        okrDeatilVO.setRemark("没有读取到OKR，请领导自行评估分数");
        okrDeatilVO.setRedLineDescribe("");
        okrDeatilVO.setRedLineFact(BigDecimal.valueOf(0));
        okrDeatilVO.setRedLineNum(BigDecimal.valueOf(0));
        String kpiId=MD5.sign("OKR_DEFAULT_"+userId+date);
        okrDeatilVO.setKpiId(kpiId);
        return okrDeatilVO;
    }


    private List<OkrDeatilVO> getOkrStandardRemark(List<OkrDeatilVO> okrDeatilVOS) {
        //没有红线的话按照奖金完成比例区分备注和分数，有红线的话按照红线进行计算
        if (okrDeatilVOS != null && okrDeatilVOS.size() > 0) {
            // Each row is changed in place; after scoring, complateRate becomes a percentage, e.g.
            // 0.85 becomes 85, and a null rate becomes 0.
            for (OkrDeatilVO okrDeatilVO : okrDeatilVOS) {
                //如果达成红线，根据奖金完成比率设置对应程度的分数，如果没有达成红线，则设置分数为2分
                BigDecimal redLineRate=new BigDecimal(0.0);
                // Dashes are stripped from the red-line description and null becomes empty; an
                // empty result selects the bonus-based branch below.
                okrDeatilVO.setRedLineDescribe(okrDeatilVO.getRedLineDescribe()==null? "":okrDeatilVO.getRedLineDescribe().replace("-",""));
                if (StringUtils.isNotEmpty(okrDeatilVO.getRedLineDescribe())) {
                    // The red line counts as met when redLineFact is at least redLineNum;
                    // complateRate then picks the band: 1.2 and above gives 5, from 1 up to 1.2
                    // gives 4, from 0.8 up to 1 gives 3, from 0.6 up to 0.8 gives 2, below 0.6
                    // gives 1.5. E.g. 0.85 gives 3. A missed red line gives 2 regardless of rate.
                    if (okrDeatilVO.getRedLineFact().compareTo(okrDeatilVO.getRedLineNum()) >= 0) {
                        //如果奖金完成比率大于等于120%，则设置分数为5分
                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal(1.2)) >= 0) {
                            okrDeatilVO.setRemark("奖金完成比例为120%(含)以上，最高可评5分");
                            okrDeatilVO.setOkrScore(new BigDecimal(5));
                        }
                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal(1)) >= 0 && okrDeatilVO.getComplateRate().compareTo(new BigDecimal(1.2)) < 0) {
                            //如果奖金完成比率大于等于100%，则设置分数为4分
                            okrDeatilVO.setRemark("奖金完成比例为100%(含)至120%，最高可评4分");
                            okrDeatilVO.setOkrScore(new BigDecimal(4));
                        }
                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal("0.8")) >= 0 && okrDeatilVO.getComplateRate().compareTo(new BigDecimal(1)) < 0) {
                            //如果奖金完成比率大于等于80%，则设置分数为3分
                            okrDeatilVO.setRemark("奖金完成比例为80%(含)至100%，最高可评3分");
                            okrDeatilVO.setOkrScore(new BigDecimal(3));
                        }

                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal(0.6)) >= 0 && okrDeatilVO.getComplateRate().compareTo(new BigDecimal("0.8")) < 0) {
                            //如果奖金完成比率大于等于60%，则设置分数为2分
                            okrDeatilVO.setRemark("奖金完成比例为60%(含)至80%，最高可评2分");
                            okrDeatilVO.setOkrScore(new BigDecimal(2));
                        }
                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal(0.6)) < 0) {
                            //如果奖金完成比率小于60%，则设置分数为1.5分
                            okrDeatilVO.setRemark("奖金完成比例为60%为以下，最高可评1.5分");
                            okrDeatilVO.setOkrScore(new BigDecimal(1.5));
                        }
                    } else {
                        okrDeatilVO.setRemark("红线未完成");
                        okrDeatilVO.setOkrScore(new BigDecimal(2));
                    }
                } else {
                    // Without a red line, a bonus description that is non-empty after dash
                    // stripping applies the same bands; with neither description the score is 0.
                    okrDeatilVO.setBonusDescribe(okrDeatilVO.getBonusDescribe()==null? "":okrDeatilVO.getBonusDescribe().replace("-",""));
                    if (StringUtils.isNotEmpty(okrDeatilVO.getBonusDescribe())) {
                        //如果奖金完成比率大于等于120%，则设置分数为5分
                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal(1.2)) >= 0) {
                            okrDeatilVO.setRemark("奖金完成比例为120%(含)以上，最高可评5分");
                            okrDeatilVO.setOkrScore(new BigDecimal(5));
                        }

                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal(1)) >= 0 && okrDeatilVO.getComplateRate().compareTo(new BigDecimal(1.2)) < 0) {
                            //如果奖金完成比率大于等于100%，则设置分数为4分
                            okrDeatilVO.setRemark("奖金完成比例为100%(含)至120%，最高可评4分");
                            okrDeatilVO.setOkrScore(new BigDecimal(4));
                        }

                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal("0.8")) >= 0 && okrDeatilVO.getComplateRate().compareTo(new BigDecimal(1)) < 0) {
                            //如果奖金完成比率大于等于80%，则设置分数为3分
                            okrDeatilVO.setRemark("奖金完成比例为80%(含)至100%，最高可评3分");
                            okrDeatilVO.setOkrScore(new BigDecimal(3));
                        }

                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal(0.6)) >= 0 && okrDeatilVO.getComplateRate().compareTo(new BigDecimal("0.8")) < 0) {
                            //如果奖金完成比率大于等于60%，则设置分数为2分
                            okrDeatilVO.setRemark("奖金完成比例为60%(含)至80%，最高可评2分");
                            okrDeatilVO.setOkrScore(new BigDecimal(2));
                        }
                        if (okrDeatilVO.getComplateRate().compareTo(new BigDecimal(0.6)) < 0) {
                            //如果奖金完成比率小于60%，则设置分数为1.5分
                            okrDeatilVO.setRemark("奖金完成比例为60%为以下，最高可评1.5分");
                            okrDeatilVO.setOkrScore(new BigDecimal(1.5));
                        }


                    } else {
                        okrDeatilVO.setRemark("红线和奖金都未达成");
                        okrDeatilVO.setOkrScore(new BigDecimal(0));


                    }

                }
                //修改完成比率为百分比数，而不是小数
                okrDeatilVO.setComplateRate(okrDeatilVO.getComplateRate()!=null? okrDeatilVO.getComplateRate().multiply(BigDecimal.valueOf(100)) : BigDecimal.ZERO);
            }
        }
        return okrDeatilVOS;
    }

    @Override
    public BaseJsonVo saveUserVisiteByWeekEnd(PaperAnswerRelationEntity relationEntity, String userId) {

        // Relation to answer to paper; the two error texts name the answer's and the paper's
        // lookups.
        PaperAnswerEntity answerEntity = orgPaperAnswerDomain.select(relationEntity.getAnswerId());
        if (answerEntity == null) {
            return BaseJsonVo.error("报告2不存在");
        }

        //获取报告1
        PaperEntity paperEntity = orgPaperDomain.select(answerEntity.getPaperId());
        if (paperEntity == null) {
            return BaseJsonVo.error("报告1不存在");
        }
        // Only class 9 papers act: the class 1 paper of the given user in the period before this
        // paper's period is marked filled and confirmed when relationEntity.finished is at least
        // 3, e.g. 3 qualifies and 2 does not; every other case returns the save-failed error.
        if (paperEntity.getQuestionClassId() == 9) {
            //查询上一周的访谈记录
            BaseJsonVo<PeriodEntity> jsonVo = periodService.getLastPeriod(paperEntity.getPeriodId());
            if (jsonVo.isSuccess()) {


                //查询对应的报告
                PaperEntity searchPaper = new PaperEntity();
                searchPaper.setPeriodId(jsonVo.getValue().getId());
                searchPaper.setQuestionClassId(1);
                // userId is the method argument, not the owner of the class 9 paper.
                searchPaper.setUserId(userId);
                searchPaper = orgPaperDomain.getSingle(searchPaper);
                if (searchPaper != null && (Integer.valueOf(3).compareTo(relationEntity.getFinished())<=0)) {
                    //修改填写状态和确认状态
                    searchPaper.setStatus(1);
                    searchPaper.setReportStatus(1);
                    orgPaperDomain.update(searchPaper);
                    return BaseJsonVo.success("保存成功");
                }
            }
        }
        return BaseJsonVo.error("保存失败");
    }

}
