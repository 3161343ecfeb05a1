/*
 * Coordinates experience cases for the bonus rules. Every BonusRuleInterface bean is kept in a map
 * keyed by its bean name, and each case uses the rule stored under "experience_" plus the case
 * type, so type 2 finds the bean named experience_2. Listing, detail, audit, save and vote calls
 * load or shape ExperienceEntity data here. They hand type-specific decisions such as visibility,
 * editability, auditing, saving and vote checks to that rule. When a type has no rule, list and
 * detail calls fall back to defaults, while audit, save and vote return an error. New cases get
 * their vote total from the size of the filtered Qw user list, and initGmv sends generated GMV
 * cases through saveExperience.
 */
package cc.mirifen.scrm.service.bonus;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.distribution.DistributorMapper;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.scrm.entity.bonus.AuditingEnum;
import cc.mirifen.scrm.entity.bonus.ExperienceEntity;
import cc.mirifen.scrm.entity.bonus.ExperienceExportVo;
import cc.mirifen.scrm.entity.bonus.ExperienceQueryVo;
import cc.mirifen.scrm.entity.bonus.ExperienceResultVo;
import cc.mirifen.scrm.entity.bonus.ExperienceTypeEnum;
import cc.mirifen.scrm.entity.bonus.ExperienceVoteEntity;
import cc.mirifen.scrm.entity.bonus.VoteTypeEnum;
import cc.mirifen.scrm.iservice.bonus.ExperienceInterface;
import cc.mirifen.scrm.iservice.bonus.ExperienceVoteInterface;
import cc.mirifen.scrm.iservice.calendar.CalendarInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring builds this bean with the constructor below, which receives the rule map; the other
 * dependencies are field-injected, and the calendar service is lazy.
 */
@Component
public class BonusServiceContext extends BonusBase {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private SysUserInterface userInterface;
    @Resource
    private DistributorMapper distributorMapper;
    @Autowired
    private ExperienceInterface experienceService;
    @Autowired
    ExperienceVoteInterface experienceVoteInterface;
    @Lazy
    @Autowired
    CalendarInterface calendarInterface;

    /**
     * Rule implementations keyed by Spring bean name. The constructor fills the map and the
     * methods below only read it; every lookup uses the key "experience_" + type.
     */
    private final Map<String, BonusRuleInterface> bonusRule = new ConcurrentHashMap<>();

    /**
     * 注入所有奖励规则实现，按bean名称保存
     *
     * @param bonusRule 规则bean名称与实现
     */
    @Autowired
    public BonusServiceContext(Map<String, BonusRuleInterface> bonusRule) {
        // Spring passes every BonusRuleInterface bean keyed by its bean name, so a rule is
        // reachable only if its bean name matches the experience_<type> key used in lookups.
        this.bonusRule.clear();
        bonusRule.forEach((k, v) -> {
            BonusRuleInterface bri = this.bonusRule.put(k, v);
        });
    }

    /**
     * 获取企微用户列表，并排除名称中含指定人员的用户
     *
     * @return List<Map<String,String>>
     */
    public List<Map<String, String>> getQiWeiUserList(Integer appId) {
        // The value list is edited in place by removeIf, so getQwUser must return a non-null,
        // mutable list. The size of the filtered list is stored as a new case's vote total.
        BaseJsonVo<List<Map<String, String>>> baseJsonVo = calendarInterface.getQwUser(appId);
        // Drops any user whose name contains one of five fixed substrings; a user with no name
        // counts as an empty string and is kept.
        baseJsonVo.getValue().removeIf(d -> d.getOrDefault("name", "").contains("赵一") ||
                d.getOrDefault("name", "").contains("钱二") ||
                d.getOrDefault("name", "").contains("孙三") ||
                d.getOrDefault("name", "").contains("周四") ||
                d.getOrDefault("name", "").contains("吴五"));
        return baseJsonVo.getValue();
    }

    /**
     * 查询经验列表，visibleType为false时按规则过滤不可见的案例
     *
     * @param experienceQueryVo experienceQueryVo
     * @param userId            进入用户
     * @param visibleType       为true时不做可见性过滤
     * @return PageInfo<ExperienceResultVo>
     */
    public PageInfo<ExperienceResultVo> getExperienceList(ExperienceQueryVo experienceQueryVo, String userId, boolean visibleType) {
        logger.info("查询参数1:{}", JsonUtils.toJson(experienceQueryVo, false));
        // The name filter becomes a like pattern via SqlUtils, and an empty name becomes null so
        // no name filter is sent.
        if (StringUtils.isNotEmpty(experienceQueryVo.getExperienceName())) {
            experienceQueryVo.setExperienceName(SqlUtils.sqlLike(experienceQueryVo.getExperienceName(), SqlLikeEnum.sqlLike_All));
        } else {
            experienceQueryVo.setExperienceName(null);
        }
        // Type 0 means any type and is cleared to null before querying.
        if (Objects.equals(experienceQueryVo.getType(), 0)) {
            experienceQueryVo.setType(null);
        }
        // Auditing -1 means any status and is cleared to null.
        if (Objects.equals(experienceQueryVo.getAuditing(), -1)) {
            experienceQueryVo.setAuditing(null);
        }
        // Fetches one page from the service; the visibility filtering below runs after paging, so
        // a page can hold fewer items than the page size.
        PageInfo<ExperienceEntity> pageInfo = experienceService.getDataList(experienceQueryVo);
        List<ExperienceResultVo> result = new ArrayList<>();
        PageInfo<ExperienceResultVo> resultPageInfo = new PageInfo<>();
        // Copies paging metadata such as total onto the result page; its list is replaced at the
        // end.
        BeanUtils.copyProperties(pageInfo, resultPageInfo);
        // Only result, which is filled inside this map step, becomes the page list; the stream's
        // collected list is discarded.
        pageInfo.getList().stream().map(experienceEntity -> {
            ExperienceResultVo experienceResultVo = new ExperienceResultVo();
            BeanUtils.copyProperties(experienceEntity, experienceResultVo);
            // For type 1 the creation date is also exposed as a yyyy-MM-dd string in gmvDate.
            if (Objects.equals(experienceEntity.getType(), 1)) {
                experienceResultVo.setGmvDate(DateUtils.formatDate(experienceResultVo.getCreateDate(), "yyyy-MM-dd"));
            }
            // Visibility starts as true. Only when filtering is requested and a rule exists
            // does the rule decide, so types without a rule are always shown.
            boolean visible = true;
            // The rule is picked by case type, e.g. type 2 looks up experience_2.
            BonusRuleInterface bonusRuleInterface = bonusRule.get("experience_" + experienceEntity.getType());
            // When visibleType is true (export and the single-argument overload) the rule's
            // visibility check is skipped and every item stays visible.
            if (bonusRuleInterface != null && !visibleType) {
                logger.info("案例用户:{},访问用户:{}", experienceEntity.getQwUserid(), userId);
                visible = bonusRuleInterface.getVisible(experienceEntity, userId);
                if (!visible) {
                    // Each hidden item lowers the copied total by one, so only items hidden on
                    // this page are taken off, e.g. total 25 with 2 hidden here becomes 23.
                    resultPageInfo.setTotal(resultPageInfo.getTotal() - 1);
                    logger.info("经验:{},创建人:{}不可见", experienceEntity.getExperienceName(), experienceEntity.getQwNickname());
                }
            }
            // The auditor nickname is looked up only when both an auditing status and an auditor
            // id are set; a failed lookup is logged and the item is kept without the name.
            if (experienceEntity.getAuditing() != null && StringUtils.isNotEmpty(experienceEntity.getAuditingUserid())) {
                try {
                    MallUserEntity userEntity = userInterface.getMallUser(experienceEntity.getAuditingUserid());
                    experienceResultVo.setAuditingName(userEntity.getUserNick());
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.info("查询审核用户出错:" + e);
                }
            }

            experienceResultVo.setTypeName(ExperienceTypeEnum.getName(experienceEntity.getType()));
            experienceResultVo.setAuditingStatusName(AuditingEnum.getName(experienceEntity.getAuditing()));
            // canEdit starts at 0 and becomes 1 only when the inherited getCanEdit check passes
            // and, if the type has a rule, the rule's getCanEdit also passes.
            experienceResultVo.setCanEdit(0);
            //判断可编辑权限
            boolean canEdit = this.getCanEdit(experienceEntity, userId);
            if (canEdit) {
                if (bonusRuleInterface != null) {
                    canEdit = bonusRuleInterface.getCanEdit(experienceEntity);
                }
                experienceResultVo.setCanEdit(canEdit ? 1 : 0);
            }
            // Hidden items are still fully built, vote count included, but are left out of the
            // page list.
            if (visible) {
                result.add(experienceResultVo);
            }
            // Votes are counted only for audited cases, as vote-type records that target this
            // experience id; every other status shows 0.
            if (Objects.equals(experienceEntity.getAuditing(), AuditingEnum.Auditinged.getValue())) {
                ExperienceVoteEntity queryVote = new ExperienceVoteEntity();
                queryVote.setVoteType(VoteTypeEnum.vote.getValue());
                queryVote.setVoteTargetId(experienceEntity.getExperienceId());
                experienceResultVo.setVoteNum(experienceVoteInterface.votNum(queryVote));
            } else {
                experienceResultVo.setVoteNum(0);
            }
            return experienceResultVo;
        }).collect(Collectors.toList());
        resultPageInfo.setList(result);
        return resultPageInfo;
    }

    /**
     * 获取导出数据集合
     *
     * @param experienceQueryVo experienceQueryVo
     * @param userId            userId
     * @return List<ExperienceExportVo>
     */
    public List<ExperienceExportVo> getExperienceExportVoList(ExperienceQueryVo experienceQueryVo, String userId) {
        // Passes visibleType true, so no case is hidden and userId only affects canEdit. Only the
        // one page chosen by the query's paging fields is exported.
        PageInfo<ExperienceResultVo> pageInfo = this.getExperienceList(experienceQueryVo, userId, Boolean.TRUE);
        // A zero total returns an empty list without mapping anything.
        if (pageInfo.getTotal() > 0) {
            List<ExperienceExportVo> result = new ArrayList<>();
            result.addAll(pageInfo.getList().stream().map(experienceResultVo -> {
                ExperienceExportVo experienceExportVo = new ExperienceExportVo();
                BeanUtils.copyProperties(experienceResultVo, experienceExportVo);
                return experienceExportVo;
            }).collect(Collectors.toList()));
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * 按经验ID获取案例
     *
     * @param experienceId 经验ID
     * @param userId       用户ID
     * @param operateType  操作类型，为1且案例待审核时可审核
     * @return ExperienceResultVo
     */
    public ExperienceResultVo getCase(Integer experienceId, String userId, Integer operateType) {
        // Loads one case by id and builds its detail view; operateType only affects canAuditing.
        return getExperienceResultVo(experienceService.selectByPrimaryKey(experienceId, 0L), userId, operateType);
    }

    /**
     * 组装对象
     *
     * @param experienceEntity experienceEntity
     * @param userId           userId
     * @param operateType      operateType
     * @return ExperienceResultVo
     */
    private ExperienceResultVo getExperienceResultVo(ExperienceEntity experienceEntity, String userId, Integer operateType) {
        ExperienceResultVo experienceResultVo = new ExperienceResultVo();
        BeanUtils.copyProperties(experienceEntity, experienceResultVo);
        BonusRuleInterface bonusRuleInterface = bonusRule.get("experience_" + experienceEntity.getType());
        // Unlike the list path, a failing auditor lookup here is not caught and reaches the
        // caller.
        if (experienceEntity.getAuditing() != null && StringUtils.isNotEmpty(experienceEntity.getAuditingUserid())) {
            MallUserEntity userEntity = userInterface.getMallUser(experienceEntity.getAuditingUserid());
            experienceResultVo.setAuditingName(userEntity.getUserNick());
        }
        experienceResultVo.setTypeName(ExperienceTypeEnum.getName(experienceEntity.getType()));
        experienceResultVo.setAuditingStatusName(AuditingEnum.getName(experienceEntity.getAuditing()));
        experienceResultVo.setCanEdit(0);
        logger.info("企微:{},案例用户userId:{}", userId, experienceEntity.getQwUserid());
        //判断可编辑权限
        boolean canEdit = this.getCanEdit(experienceEntity, userId);
        // Same edit rule as the list: the inherited check first, then the type rule when one
        // exists.
        if (canEdit) {
            if (bonusRuleInterface != null) {
                canEdit = bonusRuleInterface.getCanEdit(experienceEntity);
                logger.info("案例:{},已过期或者已审核", canEdit);
            }
            experienceResultVo.setCanEdit(canEdit ? 1 : 0);
        }
        //判断可否审核权限 1为可审核，其余不可
        experienceResultVo.setCanAuditing(
                Objects.equals(operateType, 1)
                        &&
                        Objects.equals(experienceEntity.getAuditing(), AuditingEnum.UN_Auditing.getValue()) ? 1 : 2);
        // canVote is 1 or 0, while canAuditing above is 1 or 2, e.g. operateType 1 on a pending
        // case gives canAuditing 1 and anything else gives 2.
        experienceResultVo.setCanVote(this.canVote(experienceEntity, userId) ? 1 : 0);
        return experienceResultVo;
    }

    /**
     * 判断投票条件
     *
     * @param experienceEntity experienceEntity
     * @param userId           用户ID
     * @return Boolean
     */
    private boolean canVote(ExperienceEntity experienceEntity, String userId) {
        // Voting is open only for an audited case whose endTime is still in the future, and only
        // to users other than the case author. endTime must be non-null here.
        return Objects.equals(experienceEntity.getAuditing(), AuditingEnum.Auditinged.getValue()) &&
                experienceEntity.getEndTime().after(DateUtils.now()) && !Objects.equals(experienceEntity.getQwUserid(), userId);
    }

    /**
     * 获取经验列表
     *
     * @param experienceQueryVo experienceQueryVo
     * @return PageInfo<ExperienceResultVo>
     */
    public PageInfo<ExperienceResultVo> getExperienceList(ExperienceQueryVo experienceQueryVo) {
        // Lists with no viewer id and no visibility filtering, so canEdit depends only on the
        // inherited check with a null user.
        return this.getExperienceList(experienceQueryVo, null, Boolean.TRUE);
    }

    /**
     * 审核案例
     * auditingUserid 审核人用户ID
     *
     * @param experienceId experienceId
     * @param userId       用户ID
     * @return BaseJsonVo
     */
    public BaseJsonVo auditingExperience(Integer experienceId, String userId) {
        // Stamps the auditor id on the loaded case before the type rule audits and saves it; the
        // id must refer to an existing case.
        ExperienceEntity experienceEntity = experienceService.selectByPrimaryKey(experienceId);
        experienceEntity.setAuditingUserid(userId);
        return auditingExperience(experienceEntity);
    }

    /**
     * 作废案例
     * auditingUserid 作废人用户ID
     *
     * @return BaseJsonVo
     */
    public BaseJsonVo cancelCase(Integer experienceId, String userId) {
        // Cancelling bypasses the type rules: it writes the cancel status, auditor and time
        // directly and reports success whatever the update count.
        ExperienceEntity experienceEntity = experienceService.selectByPrimaryKey(experienceId);
        experienceEntity.setAuditingUserid(userId);
        experienceEntity.setAuditing(AuditingEnum.cancel.getValue());
        experienceEntity.setAuditingTime(DateUtils.now());
        experienceService.updateByPrimaryKeySelective(experienceEntity);
        return BaseJsonVo.success("作废成功");
    }

    /**
     * 审核
     *
     * @param experienceEntity experienceEntity
     * @return BaseJsonVo
     * 按类型获取规则适配器
     * @see BonusServiceContext#bonusRule
     */
    public BaseJsonVo auditingExperience(ExperienceEntity experienceEntity) {
        // If the type has no rule, the audit is refused with an error.
        BonusRuleInterface bonusRuleInterface = bonusRule.get("experience_" + experienceEntity.getType());
        if (bonusRuleInterface != null) {
            return bonusRuleInterface.auditingExperience(experienceEntity);
        }
        return BaseJsonVo.error("审核失败,请联系管理员");

    }

    /**
     * 保存案例
     *
     * @param experienceEntity experienceEntity
     * @return BaseJsonVo
     * 按类型获取规则适配器
     * @see BonusServiceContext#bonusRule
     */
    public BaseJsonVo saveExperience(ExperienceEntity experienceEntity, Integer appId) {
        logger.info(JsonUtils.toJson(experienceEntity, false));
        // A null entity falls through to the error result.
        if (experienceEntity != null) {
            // An id of null or 0 marks a new case. Its vote total is set to the current filtered
            // user count and the id is set to null, so a rule that inserts on a null id, like the
            // type-2 rule, inserts instead of updating.
            if (experienceEntity.getExperienceId() == null || experienceEntity.getExperienceId() == 0) {
                //获取企微用户
                experienceEntity.setVoteTotal(getQiWeiUserList(appId).size());
                experienceEntity.setExperienceId(null);
            }
            BonusRuleInterface bonusRuleInterface = bonusRule.get("experience_" + experienceEntity.getType());
            if (bonusRuleInterface != null) {
                return bonusRuleInterface.saveExperience(experienceEntity);
            }
        }
        return BaseJsonVo.error("保存出错,请联系管理员");
    }

    /**
     * 投票
     *
     * @param experienceVoteEntity experienceVoteEntity
     * @return BaseJsonVo
     */
    public BaseJsonVo saveVote(ExperienceVoteEntity experienceVoteEntity) {
        // The vote's target id is the experience id; an unknown target returns an error.
        ExperienceEntity experienceEntity = experienceService.selectByPrimaryKey(experienceVoteEntity.getVoteTargetId());
        if (experienceEntity == null) {
            return BaseJsonVo.error("投票出错,请联系管理员");
        }
        BonusRuleInterface bonusRuleInterface = bonusRule.get("experience_" + experienceEntity.getType());
        if (bonusRuleInterface != null) {
            // A failed rule check is returned as is, e.g. the closed-vote error from the type-2
            // rule.
            BaseJsonVo temp = bonusRuleInterface.checkVote(experienceEntity, experienceVoteEntity);
            if (!temp.isSuccess()) {
                return temp;
            }
            // After the check passes, the vote record is updated by primary key, and zero updated
            // rows is reported as failure.
            return experienceVoteInterface.updateByPrimaryKeySelective(experienceVoteEntity) > 0 ? BaseJsonVo.success("投票成功") : BaseJsonVo.error("投票失败,请稍后再试");
        }
        return BaseJsonVo.error("投票出错,请联系管理员");
    }

    /**
     * 按GMV排名生成案例，已存在的不再生成
     *
     * @param date  日期
     * @param day   取天数
     * @param appId appId
     */
    public void initGmv(Date date, Integer day, Integer appId) {
        logger.info("查询日期:{},取天数:{}", date, day);
        // Each row is read by column name: USER_ID, qy_weixin_userid, CREATE_TIME,
        // DISTRIBUTOR_NAME and GMV.
        List<Map<String, Object>> gmvList = distributorMapper.getMaxGmv(date, day);
        if (CollectionUtils.isNotEmpty(gmvList)) {
            gmvList.forEach(map -> {
                // The case name joins the distributor name, CREATE_TIME, the GMV type name, a
                // colon, the GMV value and a closing label.
                String name = map.get("DISTRIBUTOR_NAME").toString() + map.get("CREATE_TIME") + ExperienceTypeEnum.GMV.getName() + ":" + map.get("GMV") + "经验";
                // A GMV case already exists when one has the same user, GMV type and create date,
                // so a repeated run skips rows that were already turned into cases.
                ExperienceEntity query = new ExperienceEntity();
                query.setQwUserid(map.get("USER_ID").toString());
                query.setType(ExperienceTypeEnum.GMV.getValue());
                query.setCreateDate(DateUtils.StrToDate(map.get("CREATE_TIME").toString()));
                logger.info("企微GMV经验查询:{}", query.toString());
                ExperienceEntity experienceEntity = experienceService.getSingle(query, 0L);
                if (experienceEntity == null) {
                    experienceEntity = new ExperienceEntity();
                    experienceEntity.setType(ExperienceTypeEnum.GMV.getValue());
                    // New GMV cases start with status 0 and pending audit.
                    experienceEntity.setStatus(0);
                    experienceEntity.setAuditing(AuditingEnum.UN_Auditing.getValue());
                    //获取企微用户
                    experienceEntity.setVoteTotal(getQiWeiUserList(appId).size());
                    // Fields are copied by matching column names, and other columns are ignored. A
                    // null value under one of the four handled keys would fail on toString.
                    for (Map.Entry<String, Object> item : map.entrySet()) {
                        if (Objects.equals(item.getKey(), "USER_ID")) {
                            experienceEntity.setQwUserid(item.getValue().toString());
                        } else if (Objects.equals(item.getKey(), "qy_weixin_userid")) {
                            experienceEntity.setQyWeixinUserid(item.getValue().toString());
                        } else if (Objects.equals(item.getKey(), "CREATE_TIME")) {
                            experienceEntity.setCreateDate(DateUtils.StrToDate(item.getValue().toString()));
                            // createDate comes from the row while createTime is the run's date
                            // argument; voting ends three days after the row's CREATE_TIME.
                            experienceEntity.setCreateTime(date);
                            experienceEntity.setEndTime(DateUtils.getAddDateByDay(DateUtils.StrToDate(item.getValue().toString()), 3));
                        } else if (Objects.equals(item.getKey(), "DISTRIBUTOR_NAME")) {
                            experienceEntity.setQwNickname(item.getValue().toString());
                            experienceEntity.setExperienceName(name);
                            // The description repeats the generated name.
                            experienceEntity.setExperienceDesc(experienceEntity.getExperienceName());

                        }
                    }
                    //调用原保存
                    logger.info("调用保存gmv排名第一案例:{}", experienceEntity.getExperienceName());
                    // Saved through saveExperience, so the GMV type's rule decides how the case is
                    // stored; the save result is not checked.
                    this.saveExperience(experienceEntity, appId);
                } else {
                    logger.info("用户:{}案例已存在", map.get("USER_ID").toString());
                }
            });
        }
    }

}
