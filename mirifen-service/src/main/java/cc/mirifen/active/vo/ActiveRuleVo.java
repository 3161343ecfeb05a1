/*
 * Bundles one ActiveRuleEntity with the list of ActiveCashticketEntity records that go with it, so
 * both travel and serialize as one object.
 */
package cc.mirifen.active.vo;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;

import java.io.Serializable;
import java.util.List;

public class ActiveRuleVo implements Serializable {

    /**
     * 活动
     */
    private ActiveRuleEntity activeEntity;

    /**
     * 活动中的抽奖设置
     */
    private List<ActiveCashticketEntity> activeCashticketEntityList;

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Builds its text from the entity's and the list's own toString results, so the output
        // depends on how those entity classes print themselves.
        return "ActiveRuleVo{" +
                "activeEntity=" + activeEntity +
                ", activeCashticketEntityList=" + activeCashticketEntityList +
                '}';
    }

    public ActiveRuleEntity getActiveEntity() {
        return activeEntity;
    }

    public void setActiveEntity(ActiveRuleEntity activeEntity) {
        this.activeEntity = activeEntity;
    }

    public List<ActiveCashticketEntity> getActiveCashticketEntityList() {
        return activeCashticketEntityList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through this
     * object.
     */
    public void setActiveCashticketEntityList(List<ActiveCashticketEntity> activeCashticketEntityList) {
        this.activeCashticketEntityList = activeCashticketEntityList;
    }
}
