/*
 * Holds one material's rule settings: group, order within and across the schedule, schedule
 * quantity and frequency, and repeat settings. All are nullable Integer properties with no
 * defaults, so null means unset and every reader must handle it.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the runtime derives one from the class shape, so a field
 * change stops older serialized instances from reading back. It has no toString, so logging shows
 * only the class name and hash.
 */
public class MaterialRuleVo implements Serializable {
    /* 素材的ID */
    private Integer materialId;
    private Integer groupId;
    /* 排序的顺序 */
    private Integer seq;
    /* 排班时的排序顺序 */
    private Integer groupSeq;
    /* 排班顺序的数量 */
    private Integer groupQuantity;
    /* 排班频率 */
    private Integer groupFreq;
    /**
     * repeatStatus, repeatDays and noRepeatDays are set independently; nothing here checks that
     * the day counts agree with the status or with each other.
     */
    private Integer repeatStatus;
    private Integer repeatDays;
    private Integer noRepeatDays;

    public Integer getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Integer materialId) {
        this.materialId = materialId;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getGroupSeq() {
        return groupSeq;
    }

    public void setGroupSeq(Integer groupSeq) {
        this.groupSeq = groupSeq;
    }

    public Integer getGroupQuantity() {
        return groupQuantity;
    }

    public void setGroupQuantity(Integer groupQuantity) {
        this.groupQuantity = groupQuantity;
    }

    public Integer getGroupFreq() {
        return groupFreq;
    }

    public void setGroupFreq(Integer groupFreq) {
        this.groupFreq = groupFreq;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(Integer repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public Integer getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(Integer repeatDays) {
        this.repeatDays = repeatDays;
    }

    public Integer getNoRepeatDays() {
        return noRepeatDays;
    }

    public void setNoRepeatDays(Integer noRepeatDays) {
        this.noRepeatDays = noRepeatDays;
    }
}
