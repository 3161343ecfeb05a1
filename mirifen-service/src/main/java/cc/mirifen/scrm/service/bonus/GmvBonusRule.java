/*
 * Bonus rule registered as bean "experience_1", where an experience is first drafted and then
 * submitted inside a three-day window. saveExperience inserts a draft when there is no id,
 * stamping status 0, the creation time and an end time three days on. When there is an id it is a
 * submission: it is refused if the entity's end time has passed, and otherwise it is marked
 * auditing 1 and status 1 and updated. The end time also drives getCanEdit and checkVote.
 * getVisible lets the owner see the experience, and everyone else once auditing equals Auditinged.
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

@Component("experience_1")
public class GmvBonusRule implements BonusRuleInterface {
    @Resource
    private ExperienceMapper experienceMapper;

    @Override
    public BaseJsonVo saveExperience(ExperienceEntity experienceEntity) {
        // Validation only applies when an id is present, so drafts skip the length rule.
        BaseJsonVo baseJsonVo = checkExperience(experienceEntity);
        if(!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }
        if(experienceEntity.getExperienceId() == null){
            experienceEntity.setStatus(0);
            experienceEntity.setCreateTime(DateUtils.now());
            // The end time is createTime plus 3 via getAddDateByDay, and it is computed from the
            // createTime just set so the two stay consistent.
            experienceEntity.setEndTime(DateUtils.getAddDateByDay(experienceEntity.getCreateTime(),3));
            return experienceMapper.insertSelective(experienceEntity) > 0 ? BaseJsonVo.success(""): BaseJsonVo.error("");
        }
        //否则就是提交
        if(experienceEntity.getEndTime() != null && experienceEntity.getEndTime().before(DateUtils.now()) ){
            // Only an endTime carried on the incoming entity that lies before now is refused; a
            // null endTime passes and is filled in below.
            return BaseJsonVo.error("经验填写已过结束日期");
        }
        // Submission sets auditing to 1 directly; auditingExperience in this rule does nothing, so
        // there is no separate review step here.
        experienceEntity.setAuditing(1);
        experienceEntity.setStatus(1);
        experienceEntity.setAuditingTime(DateUtils.now());
        // Fallback when the caller sent no end time: the window then runs three days from
        // submission instead of from creation.
        if(experienceEntity.getEndTime() == null){
            experienceEntity.setEndTime(DateUtils.getAddDateByDay(experienceEntity.getAuditingTime(),3));
        }
       // The selective update leaves every null field of the entity as stored.
       return experienceMapper.updateByPrimaryKeySelective(experienceEntity) > 0 ? BaseJsonVo.success("保存成功"): BaseJsonVo.error("保存失败,请稍后重试");
    }

    private BaseJsonVo checkExperience(ExperienceEntity experienceEntity) {
        // When an id is present, the content must be non-null and at least 100 characters by
        // String.length; 99 is refused and 100 passes.
        if(experienceEntity.getExperienceId() != null && experienceEntity.getExperienceContent().length() < 100){
             return BaseJsonVo.error("经验要100字以上");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo auditingExperience(ExperienceEntity experienceEntity) {
        // A no-op that always reports success.
        return BaseJsonVo.success("");
    }

    @Override
    public  boolean getCanEdit(ExperienceEntity experienceEntity){
        // Editable while now is strictly before endTime; with no endTime it is always editable.
        if(experienceEntity.getEndTime() != null){
            return experienceEntity.getEndTime().after(DateUtils.now());
        }
        return true;
    }

    @Override
    public boolean getVisible(ExperienceEntity experienceEntity, String userId) {
        // The owner is matched on qwUserid; anyone else needs the auditing value to equal
        // Auditinged.
        return Objects.equals(userId, experienceEntity.getQwUserid()) || Objects.equals(experienceEntity.getAuditing(),AuditingEnum.Auditinged.getValue());
    }

    @Override
    public BaseJsonVo checkVote(ExperienceEntity experienceEntity,ExperienceVoteEntity experienceVoteEntity){
        //未过结束日期，可进行投票
        boolean result = DateUtils.now().before(experienceEntity.getEndTime());
        // endTime must be non-null here, and a vote at exactly endTime counts as ended because
        // before is strict.
        if( !result){
            return BaseJsonVo.error("投票已结束");
        }
        return BaseJsonVo.success("");
    }

}
