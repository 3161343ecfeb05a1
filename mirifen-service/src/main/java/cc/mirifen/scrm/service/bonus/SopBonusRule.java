/*
 * Bonus rule registered as bean "experience_3", where an experience needs an explicit review
 * before it can be voted on. saveExperience defaults auditing to UN_Auditing, gives new rows
 * status 1, and inserts or updates by whether an id is present. auditingExperience marks the row
 * audited and opens a three-day voting window counted from the audit. Once audited it can no
 * longer be edited. It is visible to the owner or once audited, and voting needs both the audited
 * state and a future endTime.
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

@Component("experience_3")
public class SopBonusRule implements BonusRuleInterface {

    @Resource
    private ExperienceMapper experienceMapper;

    @Override
    public BaseJsonVo saveExperience(ExperienceEntity experienceEntity) {
        // Only a null auditing value is defaulted, so a value supplied by the caller is kept on
        // both insert and update.
        if(experienceEntity.getAuditing() == null){
            experienceEntity.setAuditing(AuditingEnum.UN_Auditing.getValue());
        }
        if(experienceEntity.getExperienceId() == null){
            experienceEntity.setStatus(1);
        }
        if(experienceEntity.getExperienceId() == null){
            // New rows get no createTime or endTime here; endTime is only set when the experience
            // is audited.
            return experienceMapper.insertSelective(experienceEntity) > 0 ? BaseJsonVo.success(""): BaseJsonVo.error("");
        }else {
            // Existing rows keep their stored status because status is left null and the update is
            // selective.
            return experienceMapper.updateByPrimaryKeySelective(experienceEntity) > 0 ? BaseJsonVo.success("保存成功"): BaseJsonVo.error("保存失败,请稍后重试");
        }
    }

    @Override
    public BaseJsonVo auditingExperience(ExperienceEntity experienceEntity) {
        // Sets auditing to 1, and the end time becomes now plus 3 days via getAddDateByDay,
        // whatever it was before.
        experienceEntity.setAuditing(1);
        experienceEntity.setAuditingTime(DateUtils.now());
        // DateUtils.now() is called again here, so the end time is measured from a separate
        // reading of now than auditingTime.
        experienceEntity.setEndTime(DateUtils.getAddDateByDay(DateUtils.now(),3));
        return experienceMapper.updateByPrimaryKeySelective(experienceEntity) > 0 ? BaseJsonVo.success("审核成功"): BaseJsonVo.error("审核失败,请稍后重试");
    }

    @Override
    public boolean getCanEdit(ExperienceEntity experienceEntity) {
        // Editing depends only on the audit state, not on endTime: any value other than
        // UN_Auditing, including null, blocks it.
        return Objects.equals(experienceEntity.getAuditing(), AuditingEnum.UN_Auditing.getValue());
    }

    @Override
    public boolean getVisible(ExperienceEntity experienceEntity, String userId) {
        return Objects.equals(experienceEntity.getAuditing(), AuditingEnum.Auditinged.getValue()) || Objects.equals(userId, experienceEntity.getQwUserid());
    }

    @Override
    public BaseJsonVo checkVote(ExperienceEntity experienceEntity,ExperienceVoteEntity experienceVoteEntity){
        //若经验填写状态为已审核通过且未过结束日期，可进行投票
        boolean result =  Objects.equals(experienceEntity.getAuditing(), AuditingEnum.Auditinged.getValue()) && DateUtils.now().before(experienceEntity.getEndTime());
        // An unaudited experience gets the same "voting has ended" message as one whose window has
        // passed.
        if( !result){
            return BaseJsonVo.error("投票已结束");
        }
        return BaseJsonVo.success("");
    }

}
