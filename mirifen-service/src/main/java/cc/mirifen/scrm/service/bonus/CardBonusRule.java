/*
 * Rule for experience cases of type 2, registered under the bean name the context looks up for
 * that type. New cases are inserted as pending with status 1. Auditing sets auditing to 1 and
 * opens a three-day voting window from the audit time, and edits are allowed only while a case is
 * pending. A case is visible once audited or to its author, and votes are accepted only before
 * endTime.
 */
package cc.mirifen.scrm.service.bonus;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.dao.bonus.ExperienceMapper;
import cc.mirifen.scrm.entity.bonus.AuditingEnum;
import cc.mirifen.scrm.entity.bonus.ExperienceEntity;
import cc.mirifen.scrm.entity.bonus.ExperienceVoteEntity;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 名片奖励规则
 */
@Component("experience_2")
public class CardBonusRule implements BonusRuleInterface {
    @Resource
    private ExperienceMapper experienceMapper;

    /**
     * 保存案例
     *
     * @param experienceEntity 经验实体
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo saveExperience(ExperienceEntity experienceEntity) {
        //未指定审核状态时默认待审核
        if (experienceEntity.getAuditing() == null) {
            experienceEntity.setAuditing(AuditingEnum.UN_Auditing.getValue());
        }
        //新增时状态置为1
        if (experienceEntity.getExperienceId() == null) {
            experienceEntity.setStatus(1);
        }
        //新增
        if (experienceEntity.getExperienceId() == null) {
            // Insert success and failure both carry an empty message; only updates return readable
            // text.
            return experienceMapper.insertSelective(experienceEntity) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("");
        } else {
            return experienceMapper.updateByPrimaryKeySelective(experienceEntity) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败,请稍后重试");
        }
    }

    /**
     * 审核
     *
     * @param experienceEntity 经验实体
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo auditingExperience(ExperienceEntity experienceEntity) {
        // Auditing is written as the literal value 1, together with the audit time.
        experienceEntity.setAuditing(1);
        experienceEntity.setAuditingTime(DateUtils.now());
        //审核后可投票，投票结束时间为审核后3天
        experienceEntity.setEndTime(DateUtils.getAddDateByDay(DateUtils.now(), 3));
        return experienceMapper.updateByPrimaryKeySelective(experienceEntity) > 0 ? BaseJsonVo.success("审核成功") : BaseJsonVo.error("审核失败,请稍后重试");
    }

    /**
     * 获取可编辑状态
     *
     * @param experienceEntity 经验实体
     * @return Boolean
     */
    @Override
    public boolean getCanEdit(ExperienceEntity experienceEntity) {
        // Editable only while pending, so auditing or cancelling a case locks it.
        return Objects.equals(experienceEntity.getAuditing(), AuditingEnum.UN_Auditing.getValue());
    }

    /**
     * 获取可见状态
     *
     * @param experienceEntity 经验实体
     * @param userId           用户ID
     * @return Boolean
     */
    @Override
    public boolean getVisible(ExperienceEntity experienceEntity, String userId) {
        // Visible to everyone once audited; before that, only the author whose id equals qwUserid
        // sees it.
        return Objects.equals(experienceEntity.getAuditing(), AuditingEnum.Auditinged.getValue()) || Objects.equals(userId, experienceEntity.getQwUserid());
    }

    /**
     * 是否能投票
     *
     * @param experienceEntity     经验实体
     * @param experienceVoteEntity 投票实体
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo checkVote(ExperienceEntity experienceEntity, ExperienceVoteEntity experienceVoteEntity) {
        //投票结束时间前可投票
        boolean result = experienceEntity.getEndTime() != null && DateUtils.now().before(experienceEntity.getEndTime());
        // A case with no endTime, e.g. one not yet audited, counts as closed for voting.
        if (!result) {
            return BaseJsonVo.error("投票已结束");
        }
        return BaseJsonVo.success("");
    }
}
