/*
 * Bundles one ActiveEntity with its list of ActiveCashticketEntity records so they can be passed
 * as a single object.
 */
package cc.mirifen.active.vo;

import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;

import java.io.Serializable;
import java.util.List;

public class ActiveVo implements Serializable {

    /**
     * 活动
     */
    private ActiveEntity active;

    /**
     * 活动中的抽奖设置
     */
    private List<ActiveCashticketEntity> cash;

    /**
     * The fields are named active and cash, but the accessors and toString use activeEntity and
     * activeCashticketEntityList. Tools that read through getters see the longer names; tools that
     * read fields see the short ones.
     */
    public ActiveEntity getActiveEntity() {
        return active;
    }

    public void setActiveEntity(ActiveEntity activeEntity) {
        this.active = activeEntity;
    }

    public List<ActiveCashticketEntity> getActiveCashticketEntityList() {
        return cash;
    }

    public void setActiveCashticketEntityList(List<ActiveCashticketEntity> activeCashticketEntityList) {
        this.cash = activeCashticketEntityList;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "ActiveVo{" +
                "activeEntity=" + active +
                ", activeCashticketEntityList=" + cash +
                '}';
    }
}
