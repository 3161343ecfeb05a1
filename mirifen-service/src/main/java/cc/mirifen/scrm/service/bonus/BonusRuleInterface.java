package cc.mirifen.scrm.service.bonus;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.entity.bonus.ExperienceEntity;
import cc.mirifen.scrm.entity.bonus.ExperienceVoteEntity;

/**
 * 规则接口
 */
public interface BonusRuleInterface {

    /**
     * 保存客户心路历程
     * @param experienceEntity 心路历程实体
     * @return 是否保存成功
     */
    BaseJsonVo saveExperience(ExperienceEntity experienceEntity);

    /**
     * 客户心路历程审核
     * @param experienceEntity 心路历程实体
     * @return 是否保存成功
     */
    BaseJsonVo auditingExperience(ExperienceEntity experienceEntity);

    /**
     * 获取是否可编辑当前流程
     * @param experienceEntity
     * @return
     */
    boolean getCanEdit(ExperienceEntity experienceEntity);

    /**
     * 获取是否可见
     * @param experienceEntity 心路历程实体
     * @param qwUserId 人员编号
     * @return
     */
    boolean getVisible(ExperienceEntity experienceEntity, String qwUserId);

    /**
     * 检查投票
     * @param experienceEntity 心路历程实体
     * @param experienceVoteEntity 心路历程投票实体
     * @return 是否校验通过(也即不重复投票)
     */
    BaseJsonVo checkVote(ExperienceEntity experienceEntity, ExperienceVoteEntity experienceVoteEntity);
}
