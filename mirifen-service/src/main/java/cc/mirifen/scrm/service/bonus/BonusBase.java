package cc.mirifen.scrm.service.bonus;

import cc.mirifen.scrm.entity.bonus.ExperienceEntity;

import java.util.Objects;

/**
 * 积分基础实现
 */
public class BonusBase {
    /**
     * 获取是否可编辑
     * @param experienceEntity 客户心路历程实体
     * @param qwUserId 用户id
     * @return 是否可编辑
     */
    public boolean getCanEdit(ExperienceEntity experienceEntity, String qwUserId) {
        String userId = experienceEntity.getQwUserid();
        // Objects.equals treats two nulls as equal, so a record with no owner is editable by a
        // null user id.
        return Objects.equals(userId,qwUserId);
    }
}
