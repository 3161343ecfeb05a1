/*
 * Keeps the KPI rows attached to a paper and handles reading, editing and importing them. Rows are
 * read with a per-row edit flag, saved in batches with filled-in fields and confirmation locks,
 * deleted under limits, and seeded as blank rows. The same rows feed monthly rankings and
 * quarterly summaries, which share getCompletionRate and the score bands in getStandard. The three
 * spreadsheet imports check each row, find its period, user and paper, and collect entities.
 * importKpi and importOkr then pass those entities to saveKpi in one call, while
 * importOkrWithDingding writes to Dingding user attributes instead of the KPI table. Every edit
 * check (isEdit, isLeader, isEditRemark) ends in orgQuestionClassTimeoutDomain.isEdit for the
 * paper owner with sub type 1.
 */
package cc.mirifen.organization.service;

import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntityVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.organization.dao.KpiMapper;
import cc.mirifen.organization.entity.KpiEntity;
import cc.mirifen.organization.entity.KpiImportVo;
import cc.mirifen.organization.entity.KpiMonthsVo;
import cc.mirifen.organization.entity.KpiRankingDetailVo;
import cc.mirifen.organization.entity.KpiRankingVo;
import cc.mirifen.organization.entity.MonthKpiVo;
import cc.mirifen.organization.entity.OkrImportVo;
import cc.mirifen.organization.entity.OkrWithDingdingImportVo;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutVO;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.idomain.IOrgPaperDomain;
import cc.mirifen.organization.idomain.IOrgQuestionClassTimeoutDomain;
import cc.mirifen.organization.iservice.IOrgPaperService;
import cc.mirifen.organization.iservice.IOrgPermittedUsersService;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.organization.iservice.KpiInterface;
import cc.mirifen.utils.ExcelUtil;

import com.alibaba.druid.support.json.JSONUtils;
import com.alibaba.fastjson.JSON;
import com.github.pagehelper.util.StringUtil;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

import weixin.popular.util.JsonUtil;

@Service
public class KpiService extends BaseService<KpiEntity, String> implements KpiInterface {
    /**
     * Mapper used directly only for the ranking query, the monthly totals and
     * insertPerformanceKpi2; other reads and writes go through the BaseService helpers.
     */
    @Resource
    private KpiMapper kpiMapper;
    @Autowired
    private SysUserInterface userInterface;
    @Autowired
    private IOrgPaperDomain orgPaperDomain;
    @Autowired
    private IPeriodService periodService;
    /**
     * Decides whether a paper is still inside its editable window; all edit checks in this class
     * end in its isEdit.
     */
    @Autowired
    private IOrgQuestionClassTimeoutDomain orgQuestionClassTimeoutDomain;
    @Autowired
    private IOrgPermittedUsersService permittedUsersService;
    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private IOrgPaperService orgPaperService;
    /**
     * Pushes imported OKR text to a user's Dingding extension attributes in importOkrWithDingding.
     */
    @Autowired
    private DingdingUtils dingdingUtils;


    /**
     * Returns every row of the paper, each marked with whether the given user may edit it. Class
     * 17 rows are sorted by KPI text and all others by month.
     */
    @Override
    public List<KpiEntity> getKpis(String paperId, String leaderUserId) {
        Integer isLeader = -1;
        KpiEntity kpiEntity = new KpiEntity();
        kpiEntity.setPaperId(paperId);
        // The paper id is the only filter, so rows of every month and type on the paper come back.
        List<KpiEntity> kpis = getList(kpiEntity, 0L);
        PaperEntity paperEntity = orgPaperDomain.select(paperId);
        // When the paper is missing, the raw list comes back unsorted and without edit flags.
        if (paperEntity == null) return kpis;
        // For class 17 papers, BuildKpiIdKR with an empty KPI first inserts one row for each
        // configured section the paper still lacks, and the list is then re-read so those rows are
        // included. The error it returns when nothing needs seeding is ignored here.
        if (paperEntity.getQuestionClassId().intValue() == 17) {
            BuildKpiIdKR(paperId, "", "");
            kpis = getList(kpiEntity, 0L);
        }
        for (KpiEntity k : kpis) {
            // isEdit depends only on paperId and the login user, not on the row, so every row gets
            // the same flag, 1 or 0. The paper is re-read on each call.
            isLeader = isEdit(paperId, leaderUserId, k);
            k.setIsEdit(isLeader);
            // Class 16 rates are stored as fractions and only scaled for display here, for example
            // 0.8500 becomes 85.0000; the scaled value is not written back.
            if (paperEntity.getQuestionClassId().intValue() == 16) {
                k.setComplateRate(k.getComplateRate().multiply(new BigDecimal(100)));
            }
        }

        if (paperEntity != null && paperEntity.getQuestionClassId().intValue() == 17) {
            return kpis.stream().sorted((e, f) -> e.getKpi().compareTo(f.getKpi())).collect(Collectors.toList());
        } else
            return kpis.stream().sorted((e, f) -> e.getMonth().compareTo(f.getMonth())).collect(Collectors.toList());
    }

    /**
     * Thin wrapper so every check passes the same paper, user and sub type to the timeout domain;
     * the KPI row plays no part in the result.
     */
    private BaseJsonVo<OrgQuestionClassTimeoutVO> isEdit(PaperEntity paper, String userId, Integer classSubType, KpiEntity kpiEntity) {
        BaseJsonVo<OrgQuestionClassTimeoutVO> jsonVo = orgQuestionClassTimeoutDomain.isEdit(paper, userId, classSubType);
        return jsonVo;
    }


    /**
     * Returns 1 when the paper exists, has an owner, a login user is given and the timeout domain
     * accepts the owner with sub type 1; otherwise it returns 0.
     */
    public int isEdit(String paperId, String loginUserId, KpiEntity kpiEntity) {
        int isEdit = 0;

        Integer classSubType = 1;

        PaperEntity paperEntity = orgPaperDomain.select(paperId);
        if (paperEntity == null) return isEdit;
        String userId = paperEntity.getUserId();
        if (userId == null) return isEdit;


        // Beyond being non-empty, the login user does not affect the result, because the domain
        // check below is made for the paper owner.
        if (loginUserId == null || loginUserId.isEmpty()) return isEdit;



        classSubType = 1;
        BaseJsonVo jsonVo = isEdit(paperEntity, userId, classSubType, kpiEntity);
        if (jsonVo.isSuccess()) {
            return isEdit = 1;
        } else {
            return isEdit;
        }
    }

    /**
     * Works out the caller's role on the paper as a code. 1 means the caller is in leadership over
     * the owner. 3 means the caller is the owner and is in their own financial-subordinate set,
     * and 0 means the caller is the owner otherwise. 2 means the owner is in the caller's
     * financial-subordinate set. Each of these codes also needs the timeout domain to accept the
     * owner, and every other case gives -1.
     */
    public int isLeader(String paperId, String loginUserId, KpiEntity kpiEntity) {
        int isLeader = -1;

        Integer classSubType = 1;

        PaperEntity paperEntity = orgPaperDomain.select(paperId);
        if (paperEntity == null) return isLeader;
        String userId = paperEntity.getUserId();
        if (userId == null) return isLeader;


        if (loginUserId == null || loginUserId.isEmpty()) return isLeader;

        // The leadership test comes first, so a leader who is also the owner gets 1, not 0 or 3.
        if (userInterface.isLeadership(loginUserId, userId)) {

            classSubType = 1;
            BaseJsonVo<OrgQuestionClassTimeoutVO> jsonVo = isEdit(paperEntity, userId, classSubType, kpiEntity);
            if (jsonVo.isSuccess()) {
                return isLeader = 1;
            }
        } else {
            // Fetched once and reused in both owner and non-owner branches; a null set is treated
            // as empty.
            Set<String> users = this.userInterface.getFinancialSubordinate(loginUserId);
            if (loginUserId.equals(userId)) {

                if (users != null && users.contains(loginUserId)) {
                    classSubType = 1;
                    BaseJsonVo<OrgQuestionClassTimeoutVO> jsonVo = isEdit(paperEntity, userId, classSubType, kpiEntity);
                    if (jsonVo.isSuccess()) {
                        return isLeader = 3;
                    }
                } else {
                    classSubType = 1;
                    BaseJsonVo<OrgQuestionClassTimeoutVO> jsonVo = isEdit(paperEntity, userId, classSubType, kpiEntity);
                    if (jsonVo.isSuccess()) {
                        return isLeader = 0;
                    }
                }
            } else {


                // If the owner is a financial subordinate but the edit window has closed, the
                // method falls through to the final -1.
                if (users != null && users.contains(userId)) {
                    classSubType = 1;
                    BaseJsonVo<OrgQuestionClassTimeoutVO> jsonVo = isEdit(paperEntity, userId, classSubType, kpiEntity);
                    if (jsonVo.isSuccess()) {
                        return isLeader = 2;
                    }
                } else {


                    //总部用户权限验证  -1对象超出操作权限
                    Set<String> users1 = permittedUsersService.findAllPermittedUsersFromResource(loginUserId);
                    if (users1 != null && users1.size() > 0) {
                        if (users1.contains(loginUserId)) {
                            return isLeader = -1;
                        }
                    }

                }
            }
        }
        return isLeader;
    }

    /**
     * Saves a batch of rows in one transaction. It fills fields from each row's paper and the
     * period, locks confirmed fields, stamps confirmation times by role, then inserts new rows or
     * updates existing ones. Thrown exceptions roll the batch back, but rows refused by the window
     * check only add to the returned error text.
     */
    @Transactional
    @Override
    public BaseJsonVo saveKpi(List<KpiEntity> kpiEntityList, String userId) throws RuntimeException {


        // An empty or null list throws, so an import whose rows all failed validation ends in its
        // catch block rather than saving nothing quietly.
        if (kpiEntityList == null || kpiEntityList.size() == 0)
            throw new RuntimeException("没有可保存的数据");


        // Only the first row's paper is checked for existence and used to find the period, so
        // every row in the batch takes that period's head year.
        PaperEntity paperEntity = this.orgPaperDomain.select(kpiEntityList.get(0).getPaperId());
        if (paperEntity == null)
            throw new RuntimeException("Kpi不存在");

        int isLeader = -1;
        PeriodEntity periodEntity = this.periodService.selectByPrimaryKey(paperEntity.getPeriodId());


        if (periodEntity == null)
            throw new RuntimeException("期次不存在");

        String error = "";
        String f1 = "";
        String f2 = "";
        // f1 and f2 start as the first row's KPI and formula and serve as fallbacks for blank
        // class 17 rows further down.
        if (kpiEntityList.size() > 0) {
            f1 = kpiEntityList.get(0).getKpi();
            f2 = kpiEntityList.get(0).getFormula();
        }
        // Remembers the first non-empty formula seen for each KPI name. For rows A with "x", A
        // with blank and B with blank, the second row takes "x" from the map. B has no entry, so
        // f2 keeps the last value, "x", and the third row gets "x" as well.
        Map<String, String> map = new HashedMap();
        for (KpiEntity k : kpiEntityList) {

            // The role is worked out per row from that row's paper; only codes 0 and 1 are used
            // below, for confirmation timestamps.
            isLeader = isLeader(k.getPaperId(), userId, k);
            if (!map.containsKey(k.getKpi()) && StringUtils.isNotEmpty(k.getFormula())) {
                map.put(k.getKpi(), k.getFormula());
            }
            if (map.containsKey(k.getKpi())) {
                f2 = map.get(k.getKpi());
            }
            // Each row is re-linked to its own paper, so user, period and question class always
            // come from the paper rather than from the incoming row.
            paperEntity = this.orgPaperDomain.select(k.getPaperId());
            k.setUserId(paperEntity.getUserId());
            k.setPeriodId(paperEntity.getPeriodId());
            k.setQuestionClassId(paperEntity.getQuestionClassId());
            k.setYear(periodEntity.getHeadYear());
            // Class 16 values are derived here. Missing reward rate and fact default to zero, and
            // a blank formula defaults to "0". The formula is then parsed as the target number, so
            // non-numeric text throws and rolls back the batch.
            if (k.getQuestionClassId() == 16) {
                k.setRewardRate(k.getRewardRate() == null ? BigDecimal.ZERO : k.getRewardRate());
                k.setFormula(StringUtils.isEmpty(k.getFormula()) ? "0" : k.getFormula());
                k.setFactValue(k.getFactValue() == null ? BigDecimal.ZERO : k.getFactValue());
                // The completion rate compares the fact against the formula used as a target. For
                // formula 100 and fact 120 the rate is (120-100+100)/100 = 1.2000.
                k.setComplateRate(this.getCompletionRate(new BigDecimal(k.getFormula()), k.getFactValue()));
                // Reward = (fact − target) × rewardRate / 100. For fact 120, formula 100 and rate
                // 5 this gives 20 × 5 / 100 = 1.
                k.setReward(k.getFactValue().subtract(new BigDecimal(k.getFormula())).multiply(k.getRewardRate()).divide(BigDecimal.valueOf(100)));

                // A negative result, such as a fact below target, is stored as a zero reward.
                if (k.getReward().intValue() < 0) {
                    k.setReward(BigDecimal.valueOf(0));
                }
            }
            // Class 10 rows are always saved as monthly KPIs.
            if (k.getQuestionClassId() == 10) {
                k.setMonthKpi(1);
            }
            // Weight is forced to 100 on every row before the confirmation check below may clear
            // it.
            k.setWeight(BigDecimal.valueOf(100));
            // Once the employee or leader has confirmed the target, the target fields are set to
            // null. The selective insert or update then leaves them out, so the stored confirmed
            // values stay as they are. The flags read here are the ones on the incoming row.
            if (Integer.valueOf(1).equals(k.getConfirm()) || Integer.valueOf(1).equals(k.getLeaderConfirm())) {
                k.setMonthKpi(null);
                k.setMonth(null);
                k.setValue(null);
                k.setFormula(null);
                k.setWeight(null);
                k.setKpi(null);
            }

            // The same lock applies to the fact fields after either fact confirmation.
            if (Integer.valueOf(1).equals(k.getFactConfirm()) || Integer.valueOf(1).equals(k.getLeaderFactConfirm())) {
                k.setFactValue(null);
                k.setFactFormula(null);
            }
            if (k.getCreateTime() == null) k.setCreateTime(new Date());
            // For papers other than class 17, confirmation times are stamped only for the owner
            // role (0) or the leadership role (1); callers with codes 2 or 3 save without stamps.
            if (!paperEntity.getQuestionClassId().equals(17)) {

                if (isLeader == 0) {
                    if (Integer.valueOf(1).equals(k.getConfirm())) k.setConfirmTime(new Date());
                    if (Integer.valueOf(1).equals(k.getFactConfirm())) k.setFactConfirmTime(new Date());
                }
                if (isLeader == 1) {
                    if (Integer.valueOf(1).equals(k.getLeaderConfirm())) k.setLeaderConfirmTime(new Date());
                    if (Integer.valueOf(1).equals(k.getLeaderFactConfirm())) k.setLeaderFactConfirmTime(new Date());
                }


                // Leader copies mirror the values above after the lock step, so confirmed rows
                // leave the leader columns untouched too.
                k.setLeaderWeight(k.getWeight());
                k.setLeaderFormula(k.getFormula());
                k.setLeaderKpi(k.getKpi());
            } else if (!Integer.valueOf(1).equals(k.getConfirm()) && !Integer.valueOf(1).equals(k.getLeaderConfirm())) {
                if (StringUtils.isEmpty(k.getKpi())) {
                    k.setKpi(f1);
                }
                if (StringUtils.isEmpty(k.getFormula())) {
                    k.setFormula(f2);
                }
            }

            // Rows without a type are saved as type 1, the same type BuildKpiId gives blank rows.
            if (k.getKpiType() == null) {
                k.setKpiType(1);
            }
            // A row without an id is new. It gets a generated id and is inserted only if the
            // window check passes; otherwise the failure is added to the error text and the loop
            // goes on. Rows that already have an id are updated without this check.
            if (k.getId() == null) {
                k.setId(IDGenerate.getUniqueIdStr());
                // Unlike the role check above, this window check is passed the caller's id rather
                // than the paper owner's.
                BaseJsonVo edit = isEdit(paperEntity, userId, 1, k);
                if (edit.isSuccess()) {
                    insertSelective(k);
                } else {
                    error += "当前kpi[" + k.getKpi() + "]保存失败，月份不允许保存\r\n";
                }
            } else {
                updateByPrimaryKeySelective(k);
            }
            // After each row, its paper is marked status 1. The update time is written only when
            // the paper has never had one, so the first save time is kept.
            PaperEntity updatePaper = new PaperEntity();
            updatePaper.setId(k.getPaperId());
            updatePaper.setStatus(1);
            if (paperEntity != null && paperEntity.getUpdateTime() == null) {
                updatePaper.setUpdateTime(new Date());
            }
            this.orgPaperDomain.update(updatePaper);
            logger.info("循环保存：" + updatePaper.getUserName());
        }
        // Inserted and updated rows stay committed even when some rows were refused, because the
        // refusals are returned rather than thrown.
        if (StringUtils.isNotEmpty(error)) {
            return BaseJsonVo.error(error);
        }
        return BaseJsonVo.success("保存成功");
    }

    /**
     * 上一期、下一期的月度kpi数据
     *
     * @param periodId 期次
     * @param userId   用户ID
     * @return 上一期、下一期的月度kpi数据
     */
    @Override
    public List<MonthKpiVo> getMonthKpi(int periodId, String userId) {
        List<MonthKpiVo> lastList = new ArrayList<>();
        List<MonthKpiVo> nextList = new ArrayList<>();

        //获取上一期的月度数据
        BaseJsonVo<PeriodEntity> baseJsonVo = this.periodService.getLastPeriod(periodId);
        // Each neighbouring period gives a list of month values for its head period, and the two
        // lists are then merged by position.
        if (baseJsonVo.isSuccess()) {

            // The period's start date picks the period again in the helper, and its head period
            // number is used as the month to match.
            lastList = this.getMonthKpi(baseJsonVo.getValue().getPeriodStart(), userId, 1, baseJsonVo.getValue().getHeadPeriod());
        }
        //获取下一期的月度数据
        baseJsonVo = this.periodService.getNextPeriod(periodId);
        if (baseJsonVo.isSuccess()) {
            nextList = this.getMonthKpi(baseJsonVo.getValue().getPeriodStart(), userId, 2, baseJsonVo.getValue().getHeadPeriod());
        }
        // The longer list is the base, and entries at the same index in the shorter list are
        // copied onto it. For example, with 3 previous-period entries and 2 next-period entries,
        // the first two previous entries get nextMonthValue and the third keeps none.
        if (lastList.size() >= nextList.size()) {
            int i = 0;

            for (MonthKpiVo v : lastList) {
                if (i < nextList.size())
                    v.setNextMonthValue(nextList.get(i).getNextMonthValue());
                ++i;
            }

            return lastList;
        }

        // Here the next-period list is longer and takes the previous period's target and fact
        // values at matching indexes.
        if (lastList.size() < nextList.size()) {
            int i = 0;

            for (MonthKpiVo v : nextList) {
                if (i < lastList.size()) {
                    v.setLastMonthFactValue(lastList.get(i).getLastMonthFactValue());
                    v.setLastMonthValue(lastList.get(i).getLastMonthValue());
                }
                ++i;
            }

            return nextList;
        }
        return new ArrayList<>();
    }

    /**
     * 获取上一期或下一期指定月份的数据
     *
     * @param date   期次内的日期
     * @param userId 用户ID
     * @param type   1.上一期 2.下一期
     * @param month  月份
     * @return 月度kpi数据
     */
    private List<MonthKpiVo> getMonthKpi(Date date, String userId, int type, int month) {
        // Finds the user's paper in the period that contains the date, then turns each row whose
        // month equals the given month into a value object. Type 1 fills the previous-period
        // fields and type 2 fills the next-period field.
        List<MonthKpiVo> kpiVos = new ArrayList<>();

        // A failed lookup, a missing paper or no matching month gives an empty list, which the
        // caller treats as nothing to merge.
        BaseJsonVo<PeriodEntity> baseJsonVo = this.periodService.getPeriod(date, 2);

        if (baseJsonVo.isSuccess()) {
            PaperEntity paperEntity = new PaperEntity();
            paperEntity.setUserId(userId);
            paperEntity.setPeriodId(baseJsonVo.getValue().getId());

            //获取用户该期次的报告
            paperEntity = this.orgPaperDomain.getSingle(paperEntity);
            if (paperEntity != null) {
                KpiEntity searchKip = new KpiEntity();
                searchKip.setPaperId(paperEntity.getId());

                // The result follows the order of this list, which is the order the caller pairs
                // entries by.
                List<KpiEntity> kpiEntities = getList(searchKip);
                for (KpiEntity k : kpiEntities) {
                    MonthKpiVo kpiVo = new MonthKpiVo();
                    // Only values above zero are copied, so zero or negative targets and facts are
                    // dropped as if absent.
                    if (type == 1) {
                        if (k.getMonth() != null && k.getMonth().intValue() == month) {
                            if (k.getLeaderValue() != null && k.getLeaderValue().doubleValue() > 0)
                                kpiVo.setLastMonthValue(k.getLeaderValue());
                            if (k.getFactValue() != null && k.getFactValue().doubleValue() > 0)
                                kpiVo.setLastMonthFactValue(k.getFactValue());
                        }
                    }
                    if (type == 2) {
                        if (k.getMonth() != null && k.getMonth().intValue() == month) {
                            if (k.getLeaderValue() != null && k.getLeaderValue().doubleValue() > 0)
                                kpiVo.setNextMonthValue(k.getLeaderValue());
                        }
                    }
                    // A value object is kept only if at least one field was filled, so rows from
                    // other months never add empty entries.
                    if (kpiVo.getLastMonthFactValue() != null && kpiVo.getLastMonthFactValue().doubleValue() > 0
                            || kpiVo.getLastMonthValue() != null && kpiVo.getLastMonthValue().doubleValue() > 0
                            || kpiVo.getNextMonthValue() != null && kpiVo.getNextMonthValue().doubleValue() > 0)
                        kpiVos.add(kpiVo);

                }
            }
        }
        return kpiVos;
    }

    /**
     * Refuses to delete when the id is null, the row is missing, either the employee or the leader
     * has confirmed the target, or the paper is missing. It returns success only when the base
     * delete reports at least one row removed.
     */
    @Override
    public BaseJsonVo deleteKpi(String kpiId) {
        if (kpiId == null) {
            return BaseJsonVo.error("删除失败");
        }


        KpiEntity kpiEntity = this.selectByPrimaryKey(kpiId);
        if (kpiEntity == null) {
            return BaseJsonVo.error("删除失败");
        }
        // Only target confirmations block deletion here; fact confirmations do not.
        // updateFinishFlag clears these flags, after which the row can be deleted again.
        if (Integer.valueOf(1).equals(kpiEntity.getLeaderConfirm()) || Integer.valueOf(1).equals(kpiEntity.getConfirm()))
            return BaseJsonVo.error("员工或Leader已经确认不能删除");
        PaperEntity paperEntity = orgPaperDomain.select(kpiEntity.getPaperId());
        if (paperEntity == null) return BaseJsonVo.error("报告不存在");

        // Every class 17 section must keep at least one row. If section "A" has 2 rows, one may be
        // deleted, and the last remaining row is refused.
        if (paperEntity.getQuestionClassId().intValue() == 17) {
            String kpi = kpiEntity.getKpi();
            KpiEntity search = new KpiEntity();
            search.setKpi(kpiEntity.getKpi());
            search.setPaperId(paperEntity.getId());

            //判断当前板块是否是最后一项，如果是则不允许删除，至少保留一项
            List<KpiEntity> kpis = getList(search);
            if (kpis.size() <= 1) return BaseJsonVo.error("板块的最后一行不能删除");

        }


        int count = KpiService.super.deleteByPrimaryKey(kpiId);
        if (count > 0)
            return BaseJsonVo.success("删除成功");
        else
            return BaseJsonVo.error("删除失败");

    }

    /**
     * Creates an empty row for the paper. For class 17 papers it seeds or adds section rows and
     * returns the whole list sorted by section name; for other papers it inserts one blank row and
     * returns that entity.
     */
    @Override
    public BaseJsonVo BuildKpiId(String paperId, String userId, String kpi, String formula) {

        String id = IDGenerate.getUniqueIdStr();
        PaperEntity paperEntity = orgPaperDomain.select(paperId);
        if (paperEntity == null) {
            return BaseJsonVo.error("报告不存在");
        }
        KpiEntity kpiEntity = new KpiEntity();
        kpiEntity.setPaperId(paperId);
        if (Integer.valueOf(17).equals(paperEntity.getQuestionClassId())) {
            BaseJsonVo jsonVo = this.BuildKpiIdKR(paperId, kpi, formula);
            if (!jsonVo.isSuccess()) return jsonVo;
            List<KpiEntity> kpiEntities = getList(kpiEntity, 0L);
            return BaseJsonVo.success(kpiEntities.stream().sorted((e, f) -> e.getKpi().compareTo(f.getKpi())).collect(Collectors.toList()));
        } else {
            kpiEntity.setUserId(paperEntity.getUserId());
            kpiEntity.setId(id);
            kpiEntity.setKpiType(1);
            // Calendar.MONTH counts from zero, so adding 1 stores the current month as 1 to 12.
            kpiEntity.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
            kpiEntity.setComplateRate(BigDecimal.ZERO);
            // A zero insert count is reported as an error, not thrown.
            int i = insertSelective(kpiEntity);
            if (i > 0)
                return BaseJsonVo.success(kpiEntity);
            else
                return BaseJsonVo.error("获取Id失败");
        }
    }


    /**
     * Only class 17 papers are handled; for any other class it returns an error without inserting
     * anything.
     */
    @Override
    public BaseJsonVo BuildKpiIdKR(String paperId, String kpi, String formula) {

        PaperEntity paperEntity = orgPaperDomain.select(paperId);
        if (paperEntity == null) {
            return BaseJsonVo.error("报告不存在");
        }

        if (Integer.valueOf(17).equals(paperEntity.getQuestionClassId())) {
            // The sections come from dictionary entries for these two ids, one entry per user. The
            // dictionary key is matched against the owner's user name.
            List<DictionaryEntity> dictionaryList = dictionaryInterface.getValidDictionaryList(1000, 215);
            MallUserEntity userEntity = this.userInterface.getMallUser(paperEntity.getUserId());
            if (userEntity != null) {

                // With a section name given, one more row is added to that section, up to five
                // rows per section. At 5 existing rows the add is refused.
                if (StringUtils.isNotEmpty(kpi)) {
                    KpiEntity kpiEntity = new KpiEntity();
                    kpiEntity.setPaperId(paperEntity.getId());
                    kpiEntity.setKpi(kpi);
                    List<KpiEntity> kpiEntities = getList(kpiEntity, 0L);
                    if (kpiEntities.size() >= 5) {
                        return BaseJsonVo.error("已达到5行，不能继续添加");
                    }
                    return BuildKpiId(paperEntity, kpi, formula);
                } else {
                    // With no section name, the owner's dictionary entry lists the default
                    // sections.
                    Optional<DictionaryEntity> optional = dictionaryList.stream().filter(c -> userEntity.getUserName().equals(c.getDictionaryKey())).findFirst();
                    if (optional.isPresent()) {
                        // The list is split on commas with no trimming, so "A,B" gives sections
                        // "A" and "B" but "A, B" gives " B".
                        String[] kpis = optional.get().getDictionaryName().split(",");
                        BaseJsonVo jsonVo = BaseJsonVo.error("板块没有配置");


                        // Inserts one row for each listed section that has no rows yet. If "A,B"
                        // is configured and A exists, only B is inserted and the result carries
                        // B's new row.
                        for (String s : kpis) {
                            KpiEntity kpiEntity = new KpiEntity();
                            kpiEntity.setPaperId(paperEntity.getId());
                            kpiEntity.setKpi(s);
                            List<KpiEntity> kpiEntities = getList(kpiEntity, 0L);
                            if (kpiEntities.size() <= 0) {
                                jsonVo = BuildKpiId(paperEntity, s, "");
                            }
                        }

                        // The result is the last insert made. When every section already existed,
                        // the error created above comes back unchanged, which is the case getKpis
                        // ignores.
                        return jsonVo;
                    } else {
                        return BaseJsonVo.error("没有配置重要板块，请联系部门管理员");
                    }
                }
            } else {
                return BaseJsonVo.error("用户不存在");
            }
        } else {
            return BaseJsonVo.error("获取Id失败");
        }
    }

    /**
     * Inserts one row for the paper owner with a new id, type 1 and the current month, and returns
     * it as success whatever the insert count.
     */
    private BaseJsonVo BuildKpiId(PaperEntity paperEntity, String kpi, String formula) {

        KpiEntity kpiEntity = new KpiEntity();
        kpiEntity.setPaperId(paperEntity.getId());
        String id = IDGenerate.getUniqueIdStr();

        // Section name and formula are set only for class 17 papers; for other classes the row is
        // blank apart from its keys.
        if (Integer.valueOf(17).equals(paperEntity.getQuestionClassId())) {

            kpiEntity.setKpi(kpi);
            kpiEntity.setFormula(formula);
        }
        kpiEntity.setUserId(paperEntity.getUserId());
        kpiEntity.setId(id);
        kpiEntity.setKpiType(1);
        kpiEntity.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
        insertSelective(kpiEntity);
        return BaseJsonVo.success(kpiEntity);
    }

    /**
     * Builds two rankings for a month, "pl" for type 1 rows and "cash" for type 2 rows, both drawn
     * from class 10 data.
     */
    @Override
    public BaseJsonVo getKpiMonthRanking(Integer year, Integer month, String loginUserId) {
        //默认为现在前一月的排行信息
        Calendar calendar = Calendar.getInstance();
        // A null or zero month means the month before now.
        if (month == null || month == 0) {
            int currentYear = calendar.get(Calendar.YEAR);
            calendar.add(Calendar.MONTH, -1);
            month = calendar.get(Calendar.MONTH) + 1;
            // The year moves with the month only when it was given as the current year. Called in
            // January with the current year and no month, the request becomes month 12 of the
            // previous year. A null year stays null.
            if (year != null && year == currentYear) year = calendar.get(Calendar.YEAR);
        }
        Integer kpiType = 1;
        List<KpiRankingVo> kpiRankingVos = getKpiMonthRanking(year, month, 10, loginUserId, kpiType);
        Map<String, Object> map = new HashedMap();
        map.put("pl", kpiRankingVos);

        kpiType = 2;
        List<KpiRankingVo> kpiRankingVos1 = getKpiMonthRanking(year, month, 10, loginUserId, kpiType);
        map.put("cash", kpiRankingVos1);
        return BaseJsonVo.success(map);
    }


    /**
     * Loads the ranking rows, rounds values, adds the completion rate as a percentage and the
     * remark edit flag, then gives each row two dense ranks. Rows come back sorted by rate,
     * highest first.
     */
    private List<KpiRankingVo> getKpiMonthRanking(Integer year, Integer month, Integer questionClassId, String loginUserId, Integer kpiType) {
        List<KpiRankingVo> kpiRankingVos = this.kpiMapper.getRankingList(year, month, questionClassId, kpiType);
        BigDecimal weight = BigDecimal.ZERO;
        for (KpiRankingVo k : kpiRankingVos) {
            // The weight is always one, so this step only rounds target and fact to 4 decimals
            // with HALF_UP.
            weight = BigDecimal.ONE;

            k.setValue(k.getValue().multiply(weight).setScale(4, RoundingMode.HALF_UP));
            k.setFactValue(k.getFactValue().multiply(weight).setScale(4, RoundingMode.HALF_UP));
            BigDecimal value = k.getValue();
            BigDecimal fact = k.getFactValue();

            // A target of 200 with a fact of 150 gives a rate of 0.7500, stored as 75.0000.
            BigDecimal rate = getCompletionRate(value, fact);
            //完成率
            k.setRate(rate.multiply(new BigDecimal(100)));

            // Remark editing is checked per row, and the check is cached by paper and login user.
            k.setIsEditRemark(this.isEditRemark(k.getPaperId(), loginUserId, null));
        }
        // Sorting by fact, highest first, is needed before the fact rank loop, which assumes each
        // value is no larger than the one before it.
        kpiRankingVos = kpiRankingVos.stream().sorted((c, d) -> d.getFactValue().compareTo(c.getFactValue())).collect(Collectors.toList());

        // This is a dense rank, so equal facts share a number and the next lower fact gets the
        // next number. Facts 90, 90 and 70 get ranks 1, 1 and 2.
        int factValueRow = 1;
        BigDecimal factValue = kpiRankingVos.size() > 0 ? kpiRankingVos.get(0).getFactValue() : BigDecimal.ZERO;

        for (KpiRankingVo k : kpiRankingVos) {
            if (k.getFactValue().doubleValue() < factValue.doubleValue()) {
                factValueRow++;
                factValue = k.getFactValue();
            }
            k.setValueRow(BigDecimal.valueOf(factValueRow));
        }
        // The rate rank works the same way after re-sorting by rate, so the list is returned in
        // rate order.
        kpiRankingVos = kpiRankingVos.stream().sorted((c, d) -> d.getRate().compareTo(c.getRate())).collect(Collectors.toList());
        int i = 1;

        BigDecimal oldRate = kpiRankingVos.size() > 0 ? kpiRankingVos.get(0).getRate() : BigDecimal.ZERO;
        for (KpiRankingVo k : kpiRankingVos) {
            if (k.getRate().doubleValue() < oldRate.doubleValue()) {
                i++;
                oldRate = k.getRate();
            }
            k.setRow(BigDecimal.valueOf(i));
        }
        return kpiRankingVos;
    }

    /**
     * Passes the class and user straight to the mapper's monthly totals query.
     */
    @Override
    public List<KpiMonthsVo> getKpiMonthsTotal(String userId, Integer questionClassId) {
        return this.kpiMapper.getKpiMonthsData(questionClassId, userId);
    }

    /**
     * Returns the fact-to-target ratio to 4 decimals, or zero when the target is null or zero or
     * the fact is zero.
     */
    private BigDecimal getCompletionRate(BigDecimal value, BigDecimal fact) {
        BigDecimal rate = BigDecimal.ZERO;
        // The formula is (fact − target + |target|) / |target|. With a positive target this is
        // fact/target, so 150 against 200 gives 0.75. With a negative target, a fact of -50
        // against -100 gives (−50+100+100)/100 = 1.5, so a less negative result counts as
        // over-achievement.
        if (value != null && value.doubleValue() != 0 && fact.doubleValue() != 0)
            rate = fact.subtract(value).add(value.abs()).divide(value.abs(), 4, RoundingMode.HALF_UP);
        return rate;
    }

    /**
     * 员工所在季度的kpi汇总
     *
     * @param date      yyyy-MM或yyyy-MM-dd
     * @param userMail  邮箱账号
     * @return 员工季度kpi数据
     */
    @ReadThroughSingleCache(namespace = "getKpiRankingForErp", expiration = 30)
    @Override
    public BaseJsonVo getKpiRankingForErp(@ParameterValueKeyProvider(order = 0) String date, @ParameterValueKeyProvider(order = 2) String userMail) {
        //兼容两种格式
        // 2019-01,2019-01-01
        Date d = DateUtils.getDateFromString(date + "-01", "yyyy-MM-dd");
        // The method gives an ERP summary of a user's quarter for the period that holds the date,
        // and results are cached for 30 under the date and mail key. The first parse above treats
        // the input as yyyy-MM by adding a day. If that parse fails, the input is read as a full
        // date.
        if (d == null) {
            d = DateUtils.getDateFromString(date, "yyyy-MM-dd");
        }
        if (d == null)
            return BaseJsonVo.error("date参数格式错误，正确格式:yyyy-MM或yyyy-MM-dd");
        // Period type 2 is used to find the quarter, whose head year and head period then select
        // the detail rows.
        BaseJsonVo<PeriodEntity> periodEntity = this.periodService.getPeriod(d, 2);

        if (!periodEntity.isSuccess())
            return BaseJsonVo.error("季度不存在");

        BaseJsonVo<List<KpiRankingDetailVo>> kpiRankingDetail = getKpiRankingDetail(periodEntity.getValue().getHeadYear(), periodEntity.getValue().getHeadPeriod(), userMail);
        // A success with a null value means no leader-confirmed rows were found; that result goes
        // back as it is, with its message.
        if (kpiRankingDetail.isSuccess() && kpiRankingDetail.getValue() != null) {
            // Totals are summed as doubles and then turned back into BigDecimal, so they carry
            // double precision before being rounded to 4 decimals.
            BigDecimal value = BigDecimal.valueOf(kpiRankingDetail.getValue().stream().mapToDouble(c -> c.getValue().doubleValue()).sum());
            BigDecimal factValue = BigDecimal.valueOf(kpiRankingDetail.getValue().stream().mapToDouble(c -> c.getFactValue().doubleValue()).sum());
            BigDecimal rate = getCompletionRate(value, factValue);
            // When the targets have both negative and positive values, or the facts do, the total
            // ratio is replaced by the plain average of the per-row rates. For example, row rates
            // 1.2 and 0.8 average to 1.0000.
            if (kpiRankingDetail.getValue().size() > 0
                    && (kpiRankingDetail.getValue().stream().filter(c -> c.getValue().doubleValue() < 0).count() > 0
                    && kpiRankingDetail.getValue().stream().filter(c -> c.getValue().doubleValue() > 0).count() > 0
                    ||
                    kpiRankingDetail.getValue().stream().filter(c -> c.getFactValue().doubleValue() < 0).count() > 0
                            && kpiRankingDetail.getValue().stream().filter(c -> c.getFactValue().doubleValue() > 0).count() > 0)) {
                rate = BigDecimal.valueOf(kpiRankingDetail.getValue().stream().mapToDouble(c -> c.getRate().doubleValue()).sum())
                        .divide(BigDecimal.valueOf(kpiRankingDetail.getValue().size()), 4, RoundingMode.HALF_UP).setScale(4, RoundingMode.HALF_UP);
            }

            Map<String, Object> map = new HashedMap();
            map.put("kpiDetail", kpiRankingDetail.getValue());
            map.put("totalValue", value.setScale(4, RoundingMode.HALF_UP));
            map.put("totalFactValue", factValue.setScale(4, RoundingMode.HALF_UP));
            map.put("totalRate", rate);
            map.put("totalStandard", this.getStandard(rate).getValue());
            // The explanation text is reused for the total with its per-item prefix removed.
            map.put("remark", this.getStandardExplain(rate).replace("此项", ""));
            return BaseJsonVo.success(map);
        }
        return kpiRankingDetail;
    }


    /**
     * 获取员工当前季度Kpi数据
     *
     * @param year     年度
     * @param quarter  季度
     * @param userMail 邮箱账号
     * @return 季度kpi明细
     */
    private BaseJsonVo<List<KpiRankingDetailVo>> getKpiRankingDetail(Integer year, Integer quarter, String userMail) {
        // Loads the user's class 10 rows for the given year and quarter where both the leader
        // target and leader fact confirmations are 1. Each row gets its rate, score and
        // explanation.
        if (StringUtils.isEmpty(userMail))
            return BaseJsonVo.error("email为空");
        if (year == null)
            return BaseJsonVo.error("年度为空");
        if (quarter == null)
            return BaseJsonVo.error("季度为空");

        // The quarter is looked up by its number within the year, with the same period type 2 used
        // elsewhere.
        BaseJsonVo<PeriodEntity> entityBaseJsonVo = this.periodService.getPeriodWithNum(year, quarter, 2);
        if (!entityBaseJsonVo.isSuccess())
            return BaseJsonVo.error("季度不存在");
        // Users are found by mail address, and the mail address is also written into each detail
        // as its user name.
        MallUserEntity userEntity = this.userInterface.getSysUser4name(userMail);
        if (userEntity == null)
            return BaseJsonVo.error("用户邮箱不存在");
        // The entity serves as the query template: period, user, class 10 and both leader
        // confirmations.
        KpiEntity param = new KpiEntity();
        param.setPeriodId(entityBaseJsonVo.getValue().getId());
        param.setUserId(userEntity.getUserId());
        param.setQuestionClassId(10);
        //leader确认班子确认
        param.setLeaderConfirm(1);
        param.setLeaderFactConfirm(1);
        List<KpiEntity> kpiEntities = getList(param);
        if (kpiEntities.size() == 0) {
            BaseJsonVo js = BaseJsonVo.success(null);
            js.setMessage("没有查到leader确认的价值目标");
            return js;
        }
        List<KpiRankingDetailVo> detailVos = new ArrayList<>();
        for (KpiEntity k : kpiEntities) {
            KpiRankingDetailVo rankingDetailVo = new KpiRankingDetailVo();
            // Fields with matching names are copied from the row before the derived quarter, rate,
            // score and remark are set.
            BeanUtils.beanCopy(k, rankingDetailVo);
            rankingDetailVo.setQuarter(entityBaseJsonVo.getValue().getHeadPeriod());
            rankingDetailVo.setUserName(userMail);
            rankingDetailVo.setRate(this.getCompletionRate(k.getValue(), k.getFactValue()));
            rankingDetailVo.setStandard(this.getStandard(rankingDetailVo.getRate()).getValue());
            rankingDetailVo.setRemark(this.getStandardExplain(rankingDetailVo.getRate()));
            detailVos.add(rankingDetailVo);
        }
        return BaseJsonVo.success(detailVos);
    }

    /**
     * Builds the explanation sentence from the rate shown as a percentage, the score from
     * getStandard and the band text.
     */
    private String getStandardExplain(BigDecimal rate) {
        StringBuilder sb = new StringBuilder();
        BaseJsonVo<BigDecimal> jsonVo = this.getStandard(rate);
        BigDecimal standard = jsonVo.getValue();
        // The pattern "###.##" with rounding DOWN cuts the percentage to two decimals without
        // rounding up. A rate of 0.8567 shows as 85.67 and 1.0000 as 100.
        DecimalFormat numberDecimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance();
        numberDecimalFormat.applyPattern("###.##");
        numberDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        sb.append("此项完成率" + numberDecimalFormat.format(rate.multiply(BigDecimal.valueOf(100))) + "%，满足" + standard + "分的基础（" + jsonVo.getMessage() + "）");
        return sb.toString();
    }

    /**
     * Maps a completion rate to a score. The bands start at 1.2 for 5 and go down by 0.1 per band
     * and 0.5 per score: 4.5, 4, 3.5, 3, 2.5 and 2, with anything below 0.6 scoring 1.5. The lower
     * bound of each band is included.
     */
    private BaseJsonVo<BigDecimal> getStandard(BigDecimal rate) {
        BigDecimal lowScore = BigDecimal.valueOf(1.5);

        // Status 200 is set up front, so every result is a success and callers only read its value
        // and message.
        BaseJsonVo<BigDecimal> jsonVo = new BaseJsonVo(200, "");
        // A null rate is scored like the lowest band.
        if (rate == null) {
            jsonVo.setMessage("60%以下");
            jsonVo.setValue(lowScore);
            return jsonVo;
        }
        // Comparisons use doubleValue, so a rate of 0.8567 falls in the 0.8 to 0.9 band and scores
        // 3.
        if (rate.doubleValue() >= 1.2) {
            jsonVo.setMessage("120%及以上");
            jsonVo.setValue(BigDecimal.valueOf(5));
        } else {
            if (rate.doubleValue() >= 1.1 && rate.doubleValue() < 1.2) {
                jsonVo.setMessage("110%(含)~120%(不含)");
                jsonVo.setValue(BigDecimal.valueOf(4.5));
            } else {
                if (rate.doubleValue() >= 1.0 && rate.doubleValue() < 1.1) {
                    jsonVo.setMessage("100%(含)~110%(不含)");
                    jsonVo.setValue(BigDecimal.valueOf(4));
                } else {
                    if (rate.doubleValue() >= 0.9 && rate.doubleValue() < 1.0) {
                        jsonVo.setMessage("90%(含)~100%(不含)");
                        jsonVo.setValue(BigDecimal.valueOf(3.5));
                    } else {
                        if (rate.doubleValue() >= 0.8 && rate.doubleValue() < 0.9) {
                            jsonVo.setMessage("80%(含)~90%(不含)");
                            jsonVo.setValue(BigDecimal.valueOf(3));
                        } else {
                            if (rate.doubleValue() >= 0.7 && rate.doubleValue() < 0.8) {
                                jsonVo.setMessage("70%(含)~80%(不含)");
                                jsonVo.setValue(BigDecimal.valueOf(2.5));
                            } else {
                                if (rate.doubleValue() >= 0.6 && rate.doubleValue() < 0.7) {
                                    jsonVo.setMessage("60%(含)~70%(不含)");
                                    jsonVo.setValue(BigDecimal.valueOf(2));
                                } else {
                                    if (rate.doubleValue() < 0.6) {
                                        jsonVo.setMessage("60%以下");
                                        jsonVo.setValue(BigDecimal.valueOf(1.5));
                                    } else {
                                        jsonVo.setMessage("60%以下");
                                        jsonVo.setValue(lowScore);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return jsonVo;
    }

    /**
     * Imports class 10 target rows from a spreadsheet. Each row is checked and linked to its
     * period, user and paper, and rows that pass are saved together through saveKpi. Problems are
     * collected as messages in a set, not thrown.
     */
    @Override
    public BaseJsonVo importKpi(MultipartFile file, String loginUserId) {

        BaseJsonVo baseJson = new BaseJsonVo();
        Set<String> setStr = new HashSet<>();

        // The stream is closed by try-with-resources whether or not reading succeeds.
        try (InputStream inputStream = file.getInputStream()) {

            List<KpiImportVo> kpiImportVos = ExcelUtil.readExcel(new BufferedInputStream(inputStream), KpiImportVo.class);

            logger.info(">>>>>>>>>importPaperAnswer rows:{} excelDataVos={}", kpiImportVos.size(), JSON.toJSONString(kpiImportVos));
            if (kpiImportVos != null && kpiImportVos.size() > 0) {

                List<PaperEntity> paperEntities = new ArrayList<>();
                int i = 0;
                List<KpiEntity> kpiEntities = new ArrayList<>();
                // i counts data rows from 1 in list order, and every message refers to rows by
                // that number.
                for (KpiImportVo kpiImportVo : kpiImportVos) {
                    BaseJsonVo<PeriodEntity> periodEntity;
                    ++i;
                    if (kpiImportVo.getYear() == null) {
                        setStr.add("第" + i + "行年度为空");
                        continue;
                    }
                    if (kpiImportVo.getMonth() == null) {
                        setStr.add("第" + i + "行目标归属月为空");
                        continue;
                    }
                    if (StringUtils.isEmpty(kpiImportVo.getEmail())) {
                        setStr.add("第" + i + "行邮箱为空");
                        continue;
                    }

                    if (StringUtils.isEmpty(kpiImportVo.getKpi())) {
                        setStr.add("第" + i + "行KPI为空");
                        continue;
                    }
                    if (kpiImportVo.getValue() == null) {
                        setStr.add("第" + i + "行目标价值为空");
                        continue;
                    }
                    if (kpiImportVo.getKpiTypeString() == null) {
                        setStr.add("第" + i + "行KPI类型必选");
                        continue;
                    }
                    // The type text must be one of the two accepted labels, compared without
                    // regard to case; it is later mapped to type 1 or 2.
                    if (!"PL".equalsIgnoreCase(kpiImportVo.getKpiTypeString()) && !"现金流".equalsIgnoreCase(kpiImportVo.getKpiTypeString())) {
                        setStr.add("第" + i + "行KPI类型请选择“PL”或“现金流”");
                        continue;
                    }
                    // The row's year and month are joined into the first day of that month, and
                    // the period holding that day is used. Both numbers are already known to be
                    // non-null here.
                    periodEntity = this.periodService.getPeriod(DateUtils.StrToDate(kpiImportVo.getYear() + "-" + kpiImportVo.getMonth() + "-1", "yyyy-M-d"), 2);
                    if (!periodEntity.isSuccess()) {
                        setStr.add("第" + i + "行年月不能导入");
                        continue;
                    }
                    MallUserEntity userEntity = this.userInterface.getSysUser4name(kpiImportVo.getEmail());
                    if (userEntity == null) {
                        setStr.add("第" + i + "行用户邮箱不存在不能导入");
                        continue;
                    }

                    // An existing row is matched on period, user, class 10, KPI text and month, so
                    // re-importing the same line updates it instead of adding a copy.
                    KpiEntity param = new KpiEntity();
                    param.setPeriodId(periodEntity.getValue().getId());
                    param.setUserId(userEntity.getUserId());
                    param.setQuestionClassId(10);
                    param.setKpi(kpiImportVo.getKpi());
                    param.setMonth(kpiImportVo.getMonth());
                    KpiEntity kpiEntity = getSingle(param);
                    if (kpiEntity == null) {
                        kpiEntity = new KpiEntity();
                    } else {
                        // If the existing row's target is confirmed, its target fields are cleared
                        // and a note is recorded before the spreadsheet values are copied over it.
                        if (Integer.valueOf(1).equals(kpiEntity.getConfirm()) || Integer.valueOf(1).equals(kpiEntity.getLeaderConfirm())) {
                            kpiEntity.setKpi(null);
                            kpiEntity.setValue(null);
                            kpiEntity.setFormula(null);
                            setStr.add("第" + i + "行目标价值已确认，目标公式和目标价值没有导入");
                        }

                        // Fact fields are cleared only when a fact confirmation exists and the
                        // stored fact is non-zero with a non-empty formula.
                        if ((Integer.valueOf(1).equals(kpiEntity.getFactConfirm()) || Integer.valueOf(1).equals(kpiEntity.getLeaderFactConfirm())) && kpiEntity.getFactValue() != null && kpiEntity.getFactValue().doubleValue() != 0 && StringUtil.isNotEmpty(kpiEntity.getFactFormula())) {
                            kpiEntity.setFactValue(null);
                            kpiEntity.setFactFormula(null);
                            setStr.add("第" + i + "行实际价值已确认，实际公式和实际价值没有导入");
                        }
                    }
                    // Spreadsheet fields are copied onto the entity, then type, monthly flag,
                    // period, user, class, weights and creation time are set from the lookups
                    // above.
                    BeanUtils.beanCopy(kpiImportVo, kpiEntity);
                    if ("PL".equalsIgnoreCase(kpiImportVo.getKpiTypeString())) kpiEntity.setKpiType(1);
                    if ("现金流".equalsIgnoreCase(kpiImportVo.getKpiTypeString())) kpiEntity.setKpiType(2);
                    kpiEntity.setMonthKpi(1);
                    kpiEntity.setPeriodId(periodEntity.getValue().getId());
                    kpiEntity.setUserId(userEntity.getUserId());
                    kpiEntity.setQuestionClassId(10);
                    kpiEntity.setWeight(BigDecimal.valueOf(100));
                    kpiEntity.setLeaderWeight(BigDecimal.valueOf(100));
                    if (kpiEntity.getCreateTime() == null) kpiEntity.setCreateTime(new Date());

                    // The paper is the user's class 10 paper in the matched period; if there are
                    // several, the first is used.
                    List<Integer> periods = new ArrayList<>();
                    periods.add(periodEntity.getValue().getId());
                    List<PaperEntity> paperEntities1 = this.orgPaperDomain.getPaperByPeriodId(periods, kpiEntity.getUserId(), 10);
                    if (paperEntities1.size() > 0) {
                        kpiEntity.setPaperId(paperEntities1.get(0).getId());

                        // A closed edit window on that paper skips the row as locked; with no
                        // paper, the row is refused after this block.
                        Integer edit = this.isEdit(paperEntities1.get(0).getId(), loginUserId, kpiEntity);
                        if (edit == 0) {
                            setStr.add("第" + i + "行已锁定不能导入");
                            continue;
                        }
                        kpiEntities.add(kpiEntity);
                        continue;
                    }

                    setStr.add("第" + i + "行月度不允许导入");
                }
                // All passing rows go to saveKpi in one transaction, and its error text is added
                // to the messages when some rows were refused. If the list is empty, saveKpi
                // throws, and the catch block turns that into the error result.
                BaseJsonVo saveResult = this.saveKpi(kpiEntities, loginUserId);
                if (!saveResult.isSuccess()) setStr.add(saveResult.getMessage());
            }

        } catch (Exception e) {
            // Any exception, including those thrown by saveKpi, replaces the result with an error.
            // Messages collected before it are still attached below.
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
            e.printStackTrace();
        }
        // When messages exist they become the result value, and the message also lists them as
        // JSON. Because the set is a HashSet, they may come out in any order.
        if (setStr != null && setStr.size() > 0) {
            baseJson.setValue(setStr);
            baseJson.setMessage("部分导入失败 失败数据：" + JSON.toJSONString(setStr));
        }
        return baseJson;
    }

    /**
     * 是否有编辑备注的权限
     *
     * @param paperId     qId
     * @param loginUserId 登录用户
     * @return 1.表示可编辑 0.不允许编辑
     */
    @ReadThroughSingleCache(namespace = "KpiService.isEditRemark", expiration = 300)
    private Integer isEditRemark(@ParameterValueKeyProvider(order = 0) String paperId,
                                 @ParameterValueKeyProvider(order = 1) String loginUserId,
                                 KpiEntity kpiEntity) {
        int isEdit = 0;

        Integer classSubType = 1;

        PaperEntity paperEntity = orgPaperDomain.select(paperId);
        if (paperEntity == null) return isEdit;
        String userId = paperEntity.getUserId();
        if (userId == null) return isEdit;


        if (loginUserId == null || loginUserId.isEmpty()) return isEdit;
        // The caller passes directly if the paper owner is one of the caller's financial
        // subordinates.
        Set<String> users = this.userInterface.getFinancialSubordinate(loginUserId);
        if (users == null || users.size() == 0 || !users.contains(userId)) {


            // Otherwise the caller must be listed in the dictionary for these ids, matched by user
            // name against the entry name; an empty list denies everyone.
            List<DictionaryEntity> validDictionaryList = dictionaryInterface.getValidDictionaryList(1000, 208);
            if (validDictionaryList.size() <= 0) {
                return isEdit;
            }
            //只有字典中配置的用户可以编辑
            MallUserEntity user = this.userInterface.getMallUser(loginUserId);
            if (validDictionaryList.stream().filter(c -> c.getDictionaryName().equals(user.getUserName())).count() <= 0) {
                return isEdit;
            }
        }
        // Even a permitted caller is refused once the timeout domain rejects the owner's paper.
        BaseJsonVo<OrgQuestionClassTimeoutVO> jsonVo = isEdit(paperEntity, userId, classSubType, kpiEntity);
        if (jsonVo.isSuccess()) {
            return isEdit = 1;
        } else {
            return isEdit;
        }
    }

    /**
     * Writes one remark onto every row of the paper with the given class and month, after checking
     * remark permission against the first matched row.
     */
    @Override
    public BaseJsonVo saveKpiRemark(String paperId, Integer classId, Integer month, String remark, String loginUserId) {
        if (paperId == null || classId == null || month == null) return BaseJsonVo.error("参数错误");
        KpiEntity param = new KpiEntity();
        param.setPaperId(paperId);
        param.setQuestionClassId(classId);
        param.setMonth(month);
        List<KpiEntity> kpiEntities = getList(param);
        // No matching rows means there is nothing to check or update.
        if (kpiEntities.size() <= 0) return BaseJsonVo.error("不存在数据");

        Integer isEdit = this.isEditRemark(paperId, loginUserId, kpiEntities.get(0));
        if (isEdit == 1) {
            // An empty remark is rejected only after permission passes, so a caller without rights
            // always gets the permission error.
            if (StringUtil.isEmpty(remark)) {
                return BaseJsonVo.error("备注为空，无需保存");
            }
            // Each update carries only the id and the remark, so the selective update changes no
            // other column.
            for (KpiEntity k : kpiEntities) {
                KpiEntity save = new KpiEntity();
                save.setId(k.getId());
                save.setRemark(remark);
                updateByPrimaryKeySelective(save);
            }

            return BaseJsonVo.success("保存成功");
        }

        return BaseJsonVo.error("没有权限保存备注");
    }

    /**
     * Resets all four confirmation flags of a row to 0, which lifts the locks that saveKpi and
     * deleteKpi apply to confirmed rows. The caller must pass orgPaperService.isUPdateFlag.
     */
    @Override
    public BaseJsonVo updateFinishFlag(String Id, String loginUserId) {
        if (Id == null)
            return BaseJsonVo.error("参数错误");
        if (!this.orgPaperService.isUPdateFlag(loginUserId).isSuccess())
            return BaseJsonVo.error("没有权限");
        KpiEntity kpiEntity = selectByPrimaryKey(Id);
        if (kpiEntity != null) {
            // A new entity holding only the id and the flags keeps the selective update from
            // touching the row's other fields.
            KpiEntity save = new KpiEntity();
            save.setId(Id);
            save.setConfirm(0);
            save.setLeaderConfirm(0);
            save.setLeaderFactConfirm(0);
            save.setFactConfirm(0);
            updateByPrimaryKeySelective(save);

            return BaseJsonVo.success("保存成功");
        }
        return BaseJsonVo.error("不存在数据");
    }

    /**
     * Imports class 16 rows from a spreadsheet, where each line holds a target line, its numbers
     * and a reward rate. Lines are checked, linked to user, period and paper, and saved together
     * through saveKpi. Problems are collected as messages in the same way as importKpi.
     */
    @Override
    public BaseJsonVo importOkr(MultipartFile file, String loginUserId) {
        BaseJsonVo baseJson = new BaseJsonVo();
        Set<String> setStr = new HashSet<>();
        try (InputStream inputStream = file.getInputStream()) {
            List<OkrImportVo> kpiImportVos = ExcelUtil.readExcel(new BufferedInputStream(inputStream), OkrImportVo.class);
            logger.info(">>>>>>>>>importPaperAnswer rows:{} excelDataVos={}", kpiImportVos.size(), JSON.toJSONString(kpiImportVos));
            if (kpiImportVos != null && kpiImportVos.size() > 0) {

                List<PaperEntity> paperEntities = new ArrayList<>();
                int i = 0;
                List<KpiEntity> kpiEntities = new ArrayList<>();
                BaseJsonVo<PeriodEntity> periodEntity;
                for (OkrImportVo kpiImportVo : kpiImportVos) {
                    ++i;
                    logger.info("进入循环1" + kpiImportVo.getUserName());
                    if (kpiImportVo.getMonth() == null) {
                        setStr.add("第" + i + "行目标归属月为空");
                        continue;
                    }
                    if (StringUtils.isEmpty(kpiImportVo.getUserName())) {
                        setStr.add("第" + i + "行伙伴为空");
                        continue;
                    }
                    if (StringUtils.isEmpty(kpiImportVo.getRedLine())) {
                        setStr.add("第" + i + "行红线（描述）为空");
                        continue;
                    }
                    if (kpiImportVo.getRedLineNum() == null) {
                        setStr.add("第" + i + "行红线数字为空");
                        continue;
                    }
                    // The period column must hold one of two accepted labels, and the label later
                    // decides monthKpi.
                    if (!"月度".equalsIgnoreCase(kpiImportVo.getPeriod()) && !"季度".equalsIgnoreCase(kpiImportVo.getPeriod())) {
                        setStr.add("第" + i + "行周期请选择“月度”或“季度”");
                        continue;
                    }
                    // The month column is read as a full yyyy-MM-dd date, and the period holding
                    // that date is used.
                    periodEntity = this.periodService.getPeriod(DateUtils.StrToDate(kpiImportVo.getMonth(), "yyyy-MM-dd"), 2);
                    if (!periodEntity.isSuccess()) {
                        setStr.add("第" + i + "行年月不能导入");
                        continue;
                    }
                    String userId = "";
                    MallUserEntityVo mallUserEntityVo = new MallUserEntityVo();
                    logger.info("条件判断完成" + kpiImportVo.getUserName());
                    List<MallUserEntityVo> userEntityVos;
                    // Users are searched by company mail when it is given and by name otherwise.
                    // The first match is used even when several users match.
                    if (StringUtils.isNotEmpty(kpiImportVo.getCompanyMail())) {
                        userEntityVos = this.userInterface.getMallUserInfoByParam(kpiImportVo.getCompanyMail(), null, null, 1000);
                    } else {
                        userEntityVos = this.userInterface.getMallUserInfoByParam(null, kpiImportVo.getUserName(), null, 1000);
                    }

                    if (userEntityVos != null && userEntityVos.size() > 0) {
                        mallUserEntityVo = userEntityVos.get(0);
                        userId = mallUserEntityVo.getUserId();
                        logger.info("获取用户Id" + userId);
                        // An existing row is matched on period, user, class 16, the target text,
                        // month and monthKpi. The same target can therefore exist once as a
                        // monthly row and once as a quarterly row.
                        KpiEntity param = new KpiEntity();
                        param.setPeriodId(periodEntity.getValue().getId());
                        param.setUserId(userId);
                        param.setQuestionClassId(16);
                        param.setKpi(kpiImportVo.getRedLine());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(DateUtils.StrToDate(kpiImportVo.getMonth(), "yyyy-MM-dd"));
                        Integer month = cal.get(Calendar.MONTH) + 1;
                        param.setMonth(month);
                        // The quarterly label gives monthKpi 0; the only other value that passes
                        // validation gives 1.
                        Integer monthKpi = kpiImportVo.getPeriod().equals("季度") ? 0 : 1;
                        param.setMonthKpi(monthKpi);
                        KpiEntity kpiEntity = getSingle(param);
                        logger.info("查找是否存在kpiEntity:" + (kpiEntity == null));
                        if (kpiEntity == null) {
                            kpiEntity = new KpiEntity();
                        }
                        // Blank number columns become "0" before the numeric checks, so a blank
                        // fact or reward rate is saved as zero rather than rejected.
                        if (StringUtils.isEmpty(kpiImportVo.getFact()))
                            kpiImportVo.setFact("0");
                        if (StringUtils.isEmpty(kpiImportVo.getBaseNum()))
                            kpiImportVo.setBaseNum("0");
                        if (StringUtils.isEmpty(kpiImportVo.getRedLineNum()))
                            kpiImportVo.setRedLineNum("0");
                        if (StringUtils.isEmpty(kpiImportVo.getRedLineFact()))
                            kpiImportVo.setRedLineFact("0");
                        if (StringUtils.isEmpty(kpiImportVo.getRewardRate()))
                            kpiImportVo.setRewardRate("0");


                        // Each number column must pass NumberUtils.isNumber before it is turned
                        // into a BigDecimal below; a failing line is skipped with a message naming
                        // its column.
                        if (!NumberUtils.isNumber(kpiImportVo.getFact())) {
                            setStr.add("第" + i + "行实际列需要数字字段");
                            continue;
                        }
                        if (!NumberUtils.isNumber(kpiImportVo.getBaseNum())) {
                            setStr.add("第" + i + "行基准数字(目标)列需要数字字段");
                            continue;
                        }
                        if (!NumberUtils.isNumber(kpiImportVo.getRedLineNum())) {
                            setStr.add("第" + i + "行红线数字列需要数字字段");
                            continue;
                        }
                        if (!NumberUtils.isNumber(kpiImportVo.getRedLineFact())) {
                            setStr.add("第" + i + "行红线实际列需要数字字段");
                            continue;
                        }
                        if (!NumberUtils.isNumber(kpiImportVo.getRewardRate())) {
                            setStr.add("第" + i + "行奖金比例(%)列需要数字字段");
                            continue;
                        }

                        kpiEntity.setKpi(kpiImportVo.getRedLine());
                        // The target-line number becomes the value and the target-line fact
                        // becomes the leader value, while the base number is stored as the formula
                        // text.
                        kpiEntity.setValue(new BigDecimal(kpiImportVo.getRedLineNum()));
                        kpiEntity.setLeaderValue(new BigDecimal(kpiImportVo.getRedLineFact()));
                        kpiEntity.setRemark(kpiImportVo.getRemark());
                        // saveKpi later reads this formula as the target for the class 16 rate and
                        // reward. A base of 100 with a fact of 120 and a reward rate of 5 gives a
                        // rate of 1.2000 and a reward of 1.
                        kpiEntity.setFormula(kpiImportVo.getBaseNum());
                        kpiEntity.setFactValue(new BigDecimal(kpiImportVo.getFact()));
                        kpiEntity.setRewardRate(new BigDecimal(kpiImportVo.getRewardRate()));
                        kpiEntity.setMonthKpi(monthKpi);
                        kpiEntity.setMonth(month);
                        kpiEntity.setPeriodId(periodEntity.getValue().getId());
                        kpiEntity.setUserId(userId);
                        kpiEntity.setQuestionClassId(16);
                        kpiEntity.setWeight(BigDecimal.valueOf(100));
                        kpiEntity.setLeaderWeight(BigDecimal.valueOf(100));
                        if (kpiEntity.getCreateTime() == null) kpiEntity.setCreateTime(new Date());

                        List<Integer> periods = new ArrayList<>();
                        periods.add(periodEntity.getValue().getId());
                        // The paper is the user's class 16 paper in that period; without one, the
                        // line is refused as a month not allowed.
                        List<PaperEntity> paperEntities1 = this.orgPaperDomain.getPaperByPeriodId(periods, kpiEntity.getUserId(), 16);
                        if (paperEntities1.size() > 0) {
                            kpiEntity.setPaperId(paperEntities1.get(0).getId());

                            Integer edit = this.isEdit(paperEntities1.get(0).getId(), loginUserId, kpiEntity);
                            if (edit == 0) {
                                setStr.add("第" + i + "行已锁定不能导入");
                                continue;
                            }
                            kpiEntities.add(kpiEntity);
                            continue;
                        }
                        setStr.add("第" + i + "行月度不允许导入");
                    } else {
                        setStr.add("第" + i + "行姓名【" + kpiImportVo.getUserName() + "】不能导入");
                    }
                }
                logger.info("开始保存list:" + JsonUtil.toJSONString(kpiEntities));
                // All passing lines are saved in one transaction. Exceptions from saveKpi, such as
                // an empty list, reach the catch block below.
                this.saveKpi(kpiEntities, loginUserId);
            }

        } catch (Exception e) {
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
            e.printStackTrace();
        }
        if (setStr != null && setStr.size() > 0) {
            baseJson.setValue(setStr);
            baseJson.setMessage("部分导入失败 失败数据：" + JSON.toJSONString(setStr));
        }
        return baseJson;
    }


    /**
     * Reads name, mail and OKR lines from a spreadsheet, finds each user's Dingding id, and writes
     * each user's OKRs to their Dingding extension attributes. It writes nothing to the KPI table.
     */
    @Override
    public BaseJsonVo importOkrWithDingding(MultipartFile file, String loginUserId) {
        BaseJsonVo baseJson = new BaseJsonVo();
        Set<String> setStr = new HashSet<>();
        // With this set to 1, each user's lines are joined into a single "OKR" attribute. Mode 2
        // would place them in separate attributes instead.
        int formatDingding = 1;//1.所有OKR拼接后设置到OKR属性 2.OKR分别设置到OKR0~OKR9属性
        try (InputStream inputStream = file.getInputStream()) {
            List<OkrWithDingdingImportVo> kpiImportVos = ExcelUtil.readExcel(new BufferedInputStream(inputStream), OkrWithDingdingImportVo.class);
            logger.info(">>>>>>>>>importPaperAnswer rows:{} excelDataVos={}", kpiImportVos.size(), JSON.toJSONString(kpiImportVos));
            if (kpiImportVos != null && kpiImportVos.size() > 0) {

                int i = 0;
                List<KpiEntity> kpiEntities = new ArrayList<>();
                // The first pass checks each line and stores the user and Dingding ids on the line
                // itself; the grouping below picks up only lines that received a Dingding id.
                for (OkrWithDingdingImportVo kpiImportVo : kpiImportVos) {
                    ++i;
                    if (StringUtils.isEmpty(kpiImportVo.getUserName())) {
                        setStr.add("第" + i + "行姓名为空");
                        continue;
                    }
                    if (StringUtils.isEmpty(kpiImportVo.getCompanyMail())) {
                        setStr.add("第" + i + "行邮箱为空");
                        continue;
                    }
                    if (StringUtils.isEmpty(kpiImportVo.getOkr())) {
                        setStr.add("第" + i + "行OKR为空");
                        continue;
                    }
                    if (StringUtils.isEmpty(kpiImportVo.getoObject())) {
                        setStr.add("第" + i + "行目标为空");
                        continue;
                    }
                    MallUserEntityVo mallUserEntityVo = new MallUserEntityVo();
                    List<MallUserEntityVo> userEntityVos;
                    if (StringUtils.isNotEmpty(kpiImportVo.getCompanyMail())) {
                        userEntityVos = this.userInterface.getMallUserInfoByParam(kpiImportVo.getCompanyMail(), null, null, 1000);
                    } else {
                        userEntityVos = this.userInterface.getMallUserInfoByParam(null, kpiImportVo.getUserName(), null, 1000);
                    }
                    // A user is accepted only when the search returns exactly one match. None or
                    // several matches give a message, and so does a match without a Dingding id.
                    if (userEntityVos != null && userEntityVos.size() == 1) {
                        mallUserEntityVo = userEntityVos.get(0);
                        kpiImportVo.setUserId(mallUserEntityVo.getUserId());
                        kpiImportVo.setDingdingId(mallUserEntityVo.getDingdingId());
                        if (StringUtils.isEmpty(mallUserEntityVo.getDingdingId())) {
                            setStr.add("第" + i + "行姓名【" + kpiImportVo.getUserName() + "】DingdingId为空");
                        }
                    } else {
                        if (userEntityVos.size() == 0) {
                            setStr.add("第" + i + "行姓名【" + kpiImportVo.getUserName() + "】不存在，请检查邮箱是否正确");
                        } else {
                            setStr.add("第" + i + "行姓名【" + kpiImportVo.getUserName() + "】存在多个员工，可能原因员工重名/邮箱相同");
                        }
                    }
                }
                // Lines are grouped by Dingding id, so one user's lines from anywhere in the file
                // are combined. Lines keep their file order inside each group.
                Map<String, List<OkrWithDingdingImportVo>> kpiMap = kpiImportVos.stream()
                        .filter(c -> StringUtils.isNotEmpty(c.getDingdingId())).collect(Collectors.groupingBy(OkrWithDingdingImportVo::getDingdingId));
                for (String dingdingId : kpiMap.keySet()) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    logger.info("处理用户Id:{}", dingdingId);
                    List<OkrWithDingdingImportVo> kpis = kpiMap.get(dingdingId);
                    int row = 0;
                    StringBuilder sb = new StringBuilder();

                    // In mode 1 each line becomes 【okr；目标：goal】 and the segments are joined in
                    // order.
                    for (OkrWithDingdingImportVo vo : kpis) {
                        if (formatDingding == 1) {
                            sb.append("【");
                            sb.append(vo.getOkr() + "；目标：" + vo.getoObject() + "】");
                        } else {
                            if (kpis.size() > 10 && row >= 9) {
                                sb.append("【");
                                sb.append(vo.getOkr() + "；目标：" + vo.getoObject() + "】");
                            } else if (row <= 9) {
                                map.put("OKR" + row, vo.getOkr() + "；目标：" + vo.getoObject());
                            }
                        }

                        row++;
                    }
                    if (formatDingding == 1) {
                        if (sb.length() > 0)
                            map.put("OKR", sb.toString());
                    } else {
                        if (sb.length() > 0)
                            map.put("OKR9", sb.toString());
                    }

                    // Each user's attributes go out in a single update call. A failure is recorded
                    // with the Dingding id, the first line's name and the returned message, and
                    // processing moves on to the next user.
                    if (map.size() > 0) {
                        logger.info("dingding属性：{}{}", map.size(), JSONUtils.toJSONString(map));
                        BaseJsonVo jsonVo = this.dingdingUtils.updateUserExtension(dingdingId, map);
                        if (!jsonVo.isSuccess())
                            setStr.add(String.format("用户DingdingId:%s(%s)上传钉钉失败，原因：%s", dingdingId, kpis.get(0).getUserName(), jsonVo.getMessage()));
                    }
                }

            }

        } catch (Exception e) {
            baseJson = BaseJsonVo.error("保存失败：" + e.getMessage());
            e.printStackTrace();
        }
        if (setStr != null && setStr.size() > 0) {
            baseJson.setValue(setStr);
            baseJson.setMessage("部分导入失败 失败数据：" + JSON.toJSONString(setStr));
        }
        return baseJson;
    }

    /**
     * Copies performance data for one user and period through a mapper insert, and reports success
     * when at least one row was inserted.
     */
    @Override
    public BaseJsonVo insertPerformanceKpi2(String userId, Integer periodId) {
        if (StringUtils.isEmpty(userId))
            return BaseJsonVo.error("userId不能为空");
        if (periodId == null)
            return BaseJsonVo.error("periodId不能为空");
        // Periods below 25 are refused before any database call.
        if (periodId < 25)
            return BaseJsonVo.error("不支持以前期次的数据导入");
        int i = kpiMapper.insertPerformanceKpi2(userId, periodId);
        if (i > 0) {
            return BaseJsonVo.success("导入成功");
        }
        return BaseJsonVo.error("导入失败");
    }
}
