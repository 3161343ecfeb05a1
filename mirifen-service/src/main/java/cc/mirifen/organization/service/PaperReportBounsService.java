/*
 * Grades periodic user reports in two question classes and turns the grades into bonuses. The
 * grading pass (setReportStatus) counts how many members of the report owner's group submitted in
 * the period. It asks the vote domain whether the report meets the standard, then writes vote
 * counts, status 1 and a consecutive-pass level capped at 4, or level 0 and bonus 0. The bonus
 * pass (calculateBonuses) reads those statuses and levels, prices a passing report by level and
 * decides whether its run is settled as status 3. setBonuses then walks back through the earlier
 * passing reports, writing the same values. Bonuses therefore depend on grading having run on the
 * period first, while the query methods read bonus rows and monthly detail lists and enrich them
 * with email and class names.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.utils.thread.ThreadPool;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.entity.MyPaperBonusVo;
import cc.mirifen.organization.entity.PaparStatusEnum;
import cc.mirifen.organization.entity.PaperBonusDetailExcelVo;
import cc.mirifen.organization.entity.PaperBonusDetailVo;
import cc.mirifen.organization.entity.PaperBonusVo;
import cc.mirifen.organization.entity.PaperDo;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PaperVoteInfoDo;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.entity.QuestionClassEntity;
import cc.mirifen.organization.idomain.IOrgPaperDomain;
import cc.mirifen.organization.idomain.IOrgQuestionClassDomain;
import cc.mirifen.organization.idomain.IOrgVoteDomain;
import cc.mirifen.organization.iservice.IOrgPermittedUsersService;
import cc.mirifen.organization.iservice.IPaperReportBounsService;
import cc.mirifen.organization.iservice.IPeriodService;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Each method builds its PaperEntity queries and partial updates locally and persists them through
 * orgPaperDomain, so the fields carry no per-call data.
 */
@Service
public class PaperReportBounsService implements IPaperReportBounsService {
    protected Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private IOrgPaperDomain orgPaperDomain;
    @Autowired
    private IPeriodService periodService;
    @Autowired
    private SysUserInterface userInterface;
    @Autowired
    private IOrgQuestionClassDomain classDomain;
    @Autowired
    private IOrgVoteDomain orgVoteService;
    @Autowired
    private MallRedisLock redisLock;
    @Autowired
    private IOrgPermittedUsersService orgPermittedUsersService;
    private BigDecimal bonuse = new BigDecimal(0);
    /**
     * Bonus for a level-1 pass; with facor each level above 1 adds 25, so levels 1 to 4 pay 50,
     * 75, 100 and 125, and 4 is the highest level grading writes.
     */
    private final BigDecimal base = new BigDecimal(50);
    private final BigDecimal facor = new BigDecimal(25);


    /**
     * 奖金发放日期：下个月1号之后的第一个星期一
     *
     * @param year
     * @param month
     * @return
     */
    @Override
    public Date getBonusesDate(Integer year, Integer month) {

        LocalDate localDate = LocalDate.of(year, month, 1);
        // Moves to the 1st of the following month; for month 12 this rolls into January of the
        // next year.
        LocalDate nextMonthDay = localDate.plusMonths(1);
        int i = 1;
        // Stepping starts at the day after the 1st, so the 1st itself is never chosen: if the 1st
        // is a Monday the result is the 8th, and if it is a Sunday the result is the 2nd.
        while (i < 2) {
            nextMonthDay = nextMonthDay.plusDays(1);
            //星期一为1
            if (nextMonthDay.getDayOfWeek().getValue() == 1)
                i++;
        }
        return LocalDateTodate(nextMonthDay);
    }

    /**
     * Converts to midnight in the JVM's default time zone, so the same calendar day maps to
     * different instants on servers in different zones; null gives null.
     */
    private Date LocalDateTodate(LocalDate localDate) {

        if (localDate != null) {
            ZoneId zone = ZoneId.systemDefault();
            Instant instant = localDate.atStartOfDay().atZone(zone).toInstant();
            Date date = Date.from(instant);
            return date;
        }
        return null;

    }

    /**
     * 获取奖金列表
     *
     * @param userId          用户ID
     * @param year            年
     * @param month           月
     * @param questionClassId 分类ID
     * @return
     */
    @Override
    public List<PaperBonusVo> getBonusesList(String userId, Integer year, Integer month, Integer questionClassId) {
        // Builds the month key as year, a dash and a two-digit month: month 3 gives a "-03"
        // suffix, month 11 gives "-11".
        String bonusTime = String.format("%s-%s", year.toString(), month > 9 ? month : "0" + month.toString());
        List<PaperBonusVo> list = orgPaperDomain.getBonusesList(userId, bonusTime, questionClassId);

        if (list != null && list.size() > 0)
            list.forEach(b -> {
                MallUserEntity userEntity = userInterface.getMallUser(b.getUserId());
                if (userEntity != null)
                    b.setEmail(userEntity.getUserName());
            });

        return list;
    }

    /**
     * Keeps only the first row the domain returns, adds the class name looked up by the
     * questionClassId argument (empty when not found) and the email; with no rows it returns an
     * empty object, never null.
     */
    @Override
    public MyPaperBonusVo getMyBonusesList(String userId, Integer year, Integer month, Integer questionClassId) {
        String bonusTime = String.format("%s-%s", year.toString(), month > 9 ? month : "0" + month.toString());
        List<PaperBonusVo> list = orgPaperDomain.getBonusesList(userId, bonusTime, questionClassId);
        MyPaperBonusVo myPaperBonusVo = new MyPaperBonusVo();
        if (list != null && list.size() > 0) {
            PaperBonusVo paperBonusVo = list.get(0);
            BeanUtils.copyProperties(paperBonusVo, myPaperBonusVo);
            QuestionClassEntity questionClassEntity = classDomain.getQuestionClassEntity(questionClassId);
            myPaperBonusVo.setClassName(questionClassEntity == null ? "" : questionClassEntity.getClassName());
            MallUserEntity userEntity = userInterface.getMallUser(paperBonusVo.getUserId());
            if (userEntity != null)
                myPaperBonusVo.setEmail(userEntity.getUserName());
            return myPaperBonusVo;
        }
        return myPaperBonusVo;


    }

    /**
     * 获取奖金详细
     *
     * @param userId          用户ID
     * @param year            年
     * @param month           月
     * @param questionClassId 分类ID
     * @return List<PaperBonusDetailVo>
     */
    @Override
    public List<PaperBonusDetailVo> getPaperBonusDetaiList(String userId, Integer year, Integer month, Integer questionClassId, Integer reportStatus) {
        LocalDate startLocalDate = LocalDate.of(year, month, 1);
        Date start = LocalDateTodate(startLocalDate);
        // The range runs from midnight on the 1st of the month to midnight on the 1st of the next
        // month, in the default zone; December rolls into January of the next year.
        Date end = LocalDateTodate(startLocalDate.plusMonths(1));
        List<PaperEntity> list = orgPaperDomain.getPaperBonusDetaiList(userId, start, end, questionClassId, reportStatus);

        List<PaperBonusDetailVo> resultList = new ArrayList<>();
        if (list != null && list.size() > 0)
            list.forEach(b -> {
                PaperBonusDetailVo paperBonusDetailVo = new PaperBonusDetailVo();
                BeanUtils.copyProperties(b, paperBonusDetailVo);
                // The class name is looked up per row by the report's own class id, so each row
                // costs one class lookup in addition to the bean copy.
                QuestionClassEntity questionClassEntity = classDomain.getQuestionClassEntity(b.getQuestionClassId());
                paperBonusDetailVo.setClassName(questionClassEntity == null ? "" : questionClassEntity.getClassName());
                resultList.add(paperBonusDetailVo);
            });

        return resultList;
    }


    /**
     * 获取奖金详细用于导出Excel
     *
     * @param userId          用户ID
     * @param year            年
     * @param month           月
     * @param questionClassId 分类ID
     * @return List<PaperBonusDetailExcelVo>
     */
    @Override
    public List<PaperBonusDetailExcelVo> getPaperBonusDetailExcelList(String userId, Integer year, Integer month, Integer questionClassId, Integer reportStatus) {
        List<PaperBonusDetailExcelVo> resultList = new ArrayList<>();
        LocalDate startLocalDate = LocalDate.of(year, month, 1);
        Date start = LocalDateTodate(startLocalDate);
        Date end = LocalDateTodate(startLocalDate.plusMonths(1));
        List<PaperEntity> list = orgPaperDomain.getPaperBonusDetaiList(userId, start, end, questionClassId, reportStatus);

        if (list != null && list.size() > 0)
            list.forEach(b -> {
                PaperBonusDetailExcelVo paperBonusDetailVo = new PaperBonusDetailExcelVo();
                BeanUtils.copyProperties(b, paperBonusDetailVo);
                //分类名称
                QuestionClassEntity questionClassEntity = classDomain.getQuestionClassEntity(b.getQuestionClassId());
                paperBonusDetailVo.setClassName(questionClassEntity == null ? "" : questionClassEntity.getClassName());
                // Email takes the account's userName and userName takes its nickname; when the
                // user is missing, both keep the values copied from the entity.
                MallUserEntity userEntity = userInterface.getMallUser(b.getUserId());
                if (userEntity != null) {
                    //账号
                    paperBonusDetailVo.setEmail(userEntity.getUserName());
                    paperBonusDetailVo.setUserName(userEntity.getUserNick());
                }
                //报告状态名称
                paperBonusDetailVo.setReportStatusName(PaparStatusEnum.getName(b.getReportStatus()));
                //点赞率
                logger.info("计算得赞率:{}",paperBonusDetailVo.toString());
                // A zero total gives "0%" instead of dividing by zero; otherwise, for example, 2
                // of 3 votes gives "66.700%".
                paperBonusDetailVo.setVoteRate(paperBonusDetailVo.getTotalVoteNum()>0?getVoteRate(paperBonusDetailVo.getVoteNum(),paperBonusDetailVo.getTotalVoteNum())+"%":"0%");
                resultList.add(paperBonusDetailVo);
            });

        return resultList;
    }

    private BigDecimal getVoteRate(int voteNum, int totalVoteNum) {
       // Divides to three decimals with HALF_DOWN before scaling by 100, so the result always
       // shows three decimal places: 1 of 8 is 0.125, giving 12.500, and 1 of 3 is 0.333, giving
       // 33.300.
       return  new BigDecimal(voteNum).divide(new BigDecimal(totalVoteNum),3,BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(100));
    }

    /**
     * 计算所有分类的奖金
     * 取可计算奖金的最后一期的上一期，分别计算两个分类的奖金
     */
    @Override
    public void calculateBonuses() {
        try {
            // Takes the latest period of type 0, steps back one period and settles classes 1 and 2
            // for it; any exception is printed and swallowed, so callers get no signal of failure.
            BaseJsonVo<PeriodEntity> baseJsonVo = periodService.getLastPeriodByType(0);
            if (baseJsonVo.isSuccess()) {

                PeriodEntity perPeriodEntity = baseJsonVo.getValue();
                baseJsonVo = periodService.getLastPeriod(perPeriodEntity.getId());
                if (baseJsonVo.isSuccess()) {
                    perPeriodEntity = baseJsonVo.getValue();
                    calculateBonuses(perPeriodEntity.getId(), 1);
                    calculateBonuses(perPeriodEntity.getId(), 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算所有分类的奖金
     */
    @Override
    public void calculateBonuses(Integer periodId) {
        // Classes 1 and 2 are the only ones processed, the same two that
        // getPathNameByquestionClassId maps to group paths.
        calculateBonuses(periodId, 1);
        calculateBonuses(periodId, 2);
    }

    /**
     * 计算指定期次、分类的奖金（当前期和上一期不计算）
     *
     * @param periodId
     * @param classId
     */
    @Override
    public void calculateBonuses(Integer periodId, Integer classId) {

        // A true result excludes the period: nothing is written and only a log line is produced.
        if (!periodService.checkCurrentPeriodOrLastPeriod(periodId)) {
            PaperEntity paperEntity = new PaperEntity();
            paperEntity.setPeriodId(periodId);
            paperEntity.setQuestionClassId(classId);
            List<PaperEntity> paperEntityList = orgPaperDomain.getList(paperEntity);
            if (paperEntityList != null && paperEntityList.size() > 0) {

                // Reports are settled one at a time in list order; each may also update the same
                // user's earlier reports through setBonuses.
                paperEntityList.forEach(p -> calculateBonuses(p));
            }
        } else
            logger.info("期次{}不符合奖金计算条件", periodId);


    }

    /**
     * 连续合格处理
     *
     * @param paperEntity
     */
    @Override
    public void calculateBonuses(PaperEntity paperEntity) {
        logger.info("报告:{}开始计算奖金", paperEntity);
        PaperDo paperDo = new PaperDo();
        BigDecimal bonus = new BigDecimal(0);
        boolean release = false;
        if (paperEntity.getReportStatus() == 1) { //合格
            //Step1：设置报告等级
            paperDo.setLevel(paperEntity.getLevel());
            //Step2:当前报告
            paperDo.setCurrent(paperEntity);
            //Step3:设置计算奖金
            bonus = getBonuse(paperEntity.getLevel());
            release = false;

            // Four passes in a row release at once, without consulting the next period.
            if (paperDo.getCurrent().getLevel() >= 4) {
                //本报告连续4期合格，释放奖金"
                logger.info("报告{}连续4期合格，达到结算条件", paperDo.getCurrent());
                release = true;

            } else {
                //Step4:获取下一期
                BaseJsonVo<PeriodEntity> baseJsonVo = periodService.getNextPeriod(paperDo.getCurrent().getPeriodId());
                // With no next period yet, release stays false and the bonus is written as
                // pending, to be released by a later settlement of this report.
                if (baseJsonVo.isSuccess()) {
                    //当前期次
                    PeriodEntity currentPeriod = periodService.getPeriodEntity(paperDo.getCurrent().getPeriodId());
                    //获取日历
                    Calendar c = Calendar.getInstance();
                    c.setTime(currentPeriod.getPeriodEnd());
                    Calendar c2 = Calendar.getInstance();
                    c2.setTime(baseJsonVo.getValue().getPeriodEnd());
                    // Compares the month-of-year of both period end dates; a current end in one
                    // month and a next end in another month triggers release, so a month's run is
                    // settled at the last period ending in it.
                    if (c.get(Calendar.MONTH) != c2.get(Calendar.MONTH)) {
                        //本期与下一期结束时间跨月，释放奖金
                        logger.info("报告:{}本期结束时间{},下期结束时间:{}，达到结算条件",
                                paperEntity.toString(),
                                currentPeriod.getPeriodEnd(),
                                baseJsonVo.getValue().getPeriodEnd());
                        release = true;
                    } else {
                        //下一期报告
                        PaperEntity query = new PaperEntity();
                        query.setPeriodId(baseJsonVo.getValue().getId());//期次
                        query.setQuestionClassId(paperDo.getCurrent().getQuestionClassId());//问卷分类ID
                        query.setUserId(paperDo.getCurrent().getUserId());//用户ID
                        // A missing next report, or one with any status other than 2, leaves the
                        // bonus pending.
                        PaperEntity next = orgPaperDomain.getSingle(query);
                        if (next != null && next.getReportStatus() == 2) {
                            //下一期报告不合格，释放奖金
                            logger.info("下一期{}不合格，达到结算条件", next);
                            release = true;
                        }
                    }
                }else{
                    logger.info("期次:{},{}",paperDo.getCurrent().getPeriodId(),baseJsonVo.getMessage());
                }

            }
            // The bonus time is the end of this report's own period; setBonuses copies it to each
            // earlier report it walks back through.
            PeriodEntity periodEntity=periodService.getPeriodEntity(paperEntity.getPeriodId());
            paperDo.getCurrent().setBonusTime(periodEntity.getPeriodEnd());

            //Step5:计算奖金
            this.setBonuses(paperDo, bonus, release);

        } else {//不合格时判断上一期未结算奖金的报告
            //获取上一期

            BaseJsonVo<PeriodEntity> baseJsonVo = periodService.getLastPeriod(paperEntity.getPeriodId());
            // Only the immediately previous period is checked. If its report is still pending
            // (status 1) it is settled now, and when this report has status 2 that report's
            // next-period check releases it; released or failed reports are left alone.
            if (baseJsonVo.isSuccess()) {
                //上一期报告
                PaperEntity query = new PaperEntity();
                query.setPeriodId(baseJsonVo.getValue().getId());//期次
                query.setQuestionClassId(paperEntity.getQuestionClassId());//问卷分类ID
                query.setUserId(paperEntity.getUserId());//用户ID
                PaperEntity prev = orgPaperDomain.getSingle(query);
                if (prev != null) {
                    if (prev.getReportStatus() == 1) {
                        logger.info("当期{}不合格，开始计算上一期{}", paperEntity, prev);
                        calculateBonuses(prev);
                    } else
                        logger.info("上一期{}计算完成", prev);
                }
            }
        }

    }

    @Override
    public void calculateBonuses(String paperId) {
        // When lock returns false, the call returns without computing.
        if (redisLock.lock("Calcu:" + paperId, "", 60, TimeUnit.SECONDS)) {
            PaperEntity paperEntity = orgPaperDomain.select(paperId);
            this.calculateBonuses(paperEntity);
        }
    }

    /**
     * 设置奖金
     *
     * @param paperDo 当前期次，报告
     */
    @Override
    public void setBonuses(PaperDo paperDo, BigDecimal bonuse, boolean release) {
        if (paperDo.getCurrent().getReportStatus() == 1) {
            logger.info("开始计算奖金:{}", paperDo.getCurrent());
            // The update entity starts empty, so it carries only the id, bonus, level, bonus time
            // and, when released, status 3.
            PaperEntity paperEntity = new PaperEntity();
            paperEntity.setBonus(bonuse);
            paperEntity.setLevel(paperDo.getCurrent().getLevel());
            paperEntity.setId(paperDo.getCurrent().getId());
            if (release)
                paperEntity.setReportStatus(3); //发放奖金的为3
            //设置奖金的时间为本期结束时间
            paperEntity.setBonusTime(paperDo.getCurrent().getBonusTime());
            Boolean temp = orgPaperDomain.update(paperEntity);

            logger.info("{}, 奖金:{},保存奖金:{}", paperEntity, bonuse, temp);
            //获取上一期报告
            BaseJsonVo<PeriodEntity> baseJsonVo = periodService.getLastPeriod(paperDo.getCurrent().getPeriodId());
            if (baseJsonVo.isSuccess()) {
                //获取上一期
                PaperDo current = new PaperDo();
                PeriodEntity periodEntity=baseJsonVo.getValue();
                //上一期报告
                PaperEntity query = new PaperEntity();
                query.setPeriodId(baseJsonVo.getValue().getId());//期次
                query.setQuestionClassId(paperDo.getCurrent().getQuestionClassId());//问卷分类ID
                query.setUserId(paperDo.getCurrent().getUserId());//用户ID
                PaperEntity prev = orgPaperDomain.getSingle(query);
                if (prev != null) {
                    // The previous report is given this report's level, not its own; its status is
                    // not changed in memory, so the recursive call passes the status check on its
                    // stored value 1.
                    prev.setLevel(paperEntity.getLevel());

                    prev.setBonus(paperEntity.getBonus());//奖金
                    prev.setBonusTime(paperEntity.getBonusTime()); //结算日期
                    current.setCurrent(prev);
                    // PaperDo's level counts down by one per step back; it is not written to the
                    // database.
                    current.setLevel(paperDo.getLevel() - 1); //奖金等级

                    this.setBonuses(current, bonuse, release);
                } else {
                    logger.info("奖金计算结束:{},上一期报告不存在:", paperDo.getCurrent());
                }
            } else {
                logger.info("奖金计算结束,期次:{}的上一期不存在:", paperDo.getCurrent().getPeriodName());
            }
        } else {
            logger.info("分类:{},期次:{},用户:{}不符合奖金计算条件,报告状态:{}",
                    paperDo.getCurrent().getQuestionClassId(),
                    paperDo.getCurrent().getPeriodName(),
                    paperDo.getCurrent().getUserName(),
                    paperDo.getCurrent().getReportStatus());

        }
    }

    private BigDecimal getBonuse(Integer level) {
        // Levels below 1, including 0 from failed grading, are priced as level 1; otherwise it is
        // 50 + 25 × (level − 1), so level 2 gives 75.
        if (level < 1)
            level = 1;
        return base.add(facor.multiply(new BigDecimal(level - 1)));
    }

    /**
     * 审查期次是否合格
     */
    @Override
    public BaseJsonVo setReportStatus() {
        // Chooses the same period as calculateBonuses(). It returns success when no period is
        // found, and an error when an exception is thrown.
        try {
            BaseJsonVo<PeriodEntity> baseJsonVo = periodService.getLastPeriodByType(0);
            if (baseJsonVo.isSuccess()) {
                PeriodEntity perPeriodEntity = baseJsonVo.getValue();
                baseJsonVo = periodService.getLastPeriod(perPeriodEntity.getId());
                if (baseJsonVo.isSuccess()) {
                    perPeriodEntity = baseJsonVo.getValue();
                    // The results of the two per-class calls are discarded; only an exception
                    // changes the returned value.
                    setReportStatus(perPeriodEntity.getId(), 1);
                    setReportStatus(perPeriodEntity.getId(), 2);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return BaseJsonVo.error("报告是否合格状态设置失败");
        }
        return BaseJsonVo.success("");
    }

    /**
     * 初始化各期次报告的合格状态（期次ID从42开始，不含当前期和上一期）
     *
     * @return
     */
    @Override
    @Async
    public BaseJsonVo initReportStatus() {
        // Runs on Spring's async executor when called through the bean proxy, and the returned
        // value is always null.
        List<PeriodEntity> list = periodService.getPeriodEntityList(0);
        if (list != null && list.size() > 0) {
            list.forEach(p -> {
                // Periods with id below 42 are skipped, as are those
                // checkCurrentPeriodOrLastPeriod flags; each remaining period is graded for
                // classes 1 and 2 in list order.
                if (p.getId() >= 42&& !periodService.checkCurrentPeriodOrLastPeriod(p.getId())) {
                    setReportStatus(p.getId(), 1);
                    setReportStatus(p.getId(), 2);
                }
            });

        }
        return null;
    }

    /**
     * 审查期次是否合格
     *
     * @param periodId
     * @param classId
     */
    @Override
    public BaseJsonVo setReportStatus(Integer periodId, Integer classId) {
        PeriodEntity periodEntity = periodService.getPeriodEntity(periodId);
        // An unknown period returns an error before any report is read; an empty report list still
        // returns success.
        if (periodEntity == null)
            return BaseJsonVo.error("期次" + periodId + "不存在");
        PaperEntity paperEntity = new PaperEntity();
        paperEntity.setPeriodId(periodId);
        paperEntity.setQuestionClassId(classId);
        List<PaperEntity> paperEntityList = orgPaperDomain.getList(paperEntity);
        if (paperEntityList != null && paperEntityList.size() > 0)
            paperEntityList.forEach(p -> setReportStatus(periodId, classId, p));
        return BaseJsonVo.success("报告是否合格状态设置完毕");
    }

    @Override
    public BaseJsonVo setReportStatus(Integer periodId, Integer classId, String userName) {
        PeriodEntity periodEntity = periodService.getPeriodEntity(periodId);
        if (periodEntity == null)
            return BaseJsonVo.error("期次" + periodId + "不存在");
        PaperEntity paperEntity = new PaperEntity();
        paperEntity.setPeriodId(periodId);
        paperEntity.setQuestionClassId(classId);
        paperEntity.setUserName(userName);
        // Selects by user name rather than user id; a missing report, or one with an empty id, is
        // skipped and still reported as success.
        PaperEntity p = orgPaperDomain.getSingle(paperEntity);

        if (p != null && StringUtils.isNotEmpty(p.getId()))
            setReportStatus(periodId, classId, p);

        return BaseJsonVo.success("报告是否合格状态设置完毕");
    }


    @Override
    public BaseJsonVo setReportStatusAsync(final Integer periodId, final Integer classId, final PaperEntity p) {
        // Grading runs on the shared pool after this method returns, so the success message only
        // means the task was submitted; exceptions in the task never reach the caller.
        ThreadPool.services.execute(new Runnable() {
            @Override
            public void run() {
                setReportStatus(periodId, classId, p);
            }
        });
        return BaseJsonVo.success("计算成功");
    }

    private String getPathNameByquestionClassId(Integer questionClassId) {
        String path = "";
        // Class 1 and class 2 map to group paths; any other id yields an empty path.
        switch (questionClassId) {
            case 1:
                path = "userinterview";
                break;
            case 2:
                path = "growth";
                break;
        }
        return path;
    }

    /**
     * Grades one report. The headcount i counts the members of the owner's group, found by the
     * class's path, who have a report with an id in this period and class; i becomes totalVoteNum
     * and goes to checkStandard, whose num is stored as voteNum.
     */
    private void setReportStatus(Integer periodId, Integer classId, PaperEntity p) {
        logger.info("开始计算报告{},期次:{}是否合格", p.getUserName(), p.getPeriodName());
        PaperEntity update = new PaperEntity();
        update.setId(p.getId());

        //得到用户组用户数
        Set<String> users = orgPermittedUsersService.findGroupUsersWithoutCache(p.getUserId(), getPathNameByquestionClassId(classId));
        logger.info("组用户数:{}", users != null ? users.size() : 0);
        int i = 0;
        // One report lookup per member; e.g. a group of 10 where 7 submitted gives i = 7.
        for (String userId : users) {
            PaperEntity queryPaper = new PaperEntity();
            queryPaper.setPeriodId(periodId);
            queryPaper.setQuestionClassId(classId);
            queryPaper.setUserId(userId);
            PaperEntity query = orgPaperDomain.getSingle(queryPaper);
            if (query != null && StringUtils.isNotEmpty(query.getId()))
                i++;
        }
        logger.info("报告:{},报告人数:{}", p.getUserName(), i);
        // The period and class come from the report itself here, while the headcount above used
        // the periodId and classId parameters.
        PaperVoteInfoDo paperVoteInfoDo = orgVoteService.checkStandard(p.getUserId(), p.getId(), 1, p.getPeriodId(), p.getQuestionClassId(), i);
        update.setVoteNum(paperVoteInfoDo.getNum());
        update.setTotalVoteNum(i);
        int level = 0;
        // A passing check sets status 1 and a level one above the user's pending (status 1) report
        // in the previous period, or 1 if there is none. A failing check sets bonus 0 and level 0 but
        // leaves the report status unchanged in this update.
        if (paperVoteInfoDo.getResult() == true) {
            level = 1;
            BaseJsonVo<PeriodEntity> lastPeriod = periodService.getLastPeriod(periodId);
            if (lastPeriod.isSuccess()) {
                PaperEntity prevQuery = new PaperEntity();
                prevQuery.setPeriodId(lastPeriod.getValue().getId());
                prevQuery.setQuestionClassId(classId);
                prevQuery.setUserId(p.getUserId());
                PaperEntity prev = orgPaperDomain.getSingle(prevQuery);
                // Only a previous report with status 1 and a level extends the run, while a
                // released (3) or failed (2) one restarts at level 1; e.g. previous level 2 gives
                // 3, and previous level 4 gives 5, which is capped to 4 below.
                if (prev != null && Integer.valueOf(1).equals(prev.getReportStatus()) && prev.getLevel() != null)
                    level = prev.getLevel() + 1;
            }
            update.setReportStatus(1);
            if (level >= 4) {
                //本报告连续4期合格，释放奖金
                level = 4;
            }
        } else {
            update.setBonus(new BigDecimal(0));
            level = 0;
            if (!periodService.checkCurrentPeriodOrLastPeriod(periodId)) {
            }
        }
        update.setLevel(level); //合格更新等级
        // The update always carries the id, vote counts and level, plus status 1 on a pass or
        // bonus 0 on a fail.
        boolean temp = orgPaperDomain.update(update);
        logger.info("要更新的报告{},更新{}", update, temp);
    }

    /**
     * Overwrites the status directly without touching level or bonus; the response reflects only
     * the boolean result of the update.
     */
    @Override
    public BaseJsonVo setReportStatus(String id, Integer reportStatus) {
        PaperEntity update = new PaperEntity();
        update.setId(id);
        update.setReportStatus(reportStatus);

        return orgPaperDomain.update(update) ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }
}
