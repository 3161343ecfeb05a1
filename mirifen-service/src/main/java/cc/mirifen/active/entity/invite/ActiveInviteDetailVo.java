/*
 * Bundles three objects into one serializable holder: an ActiveEntity, an ActiveInviteDetailEntity
 * and a CustomerDetailVo called source. Each is stored and returned by reference and is null until
 * set, and the holder does not check that the three relate to each other.
 */
package cc.mirifen.active.entity.invite;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import java.io.Serializable;

/**
 * 邀请明细及活动、邀请人
 */
public class ActiveInviteDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private ActiveEntity activeEntity;
    private ActiveInviteDetailEntity activeInviteDetailEntity;
    /**
     * Java serialization writes this field too, so a non-null source whose class is not
     * Serializable makes writing fail with NotSerializableException.
     */
    private CustomerDetailVo source;

    public ActiveEntity getActiveEntity() {
        return activeEntity;
    }

    public void setActiveEntity(ActiveEntity activeEntity) {
        this.activeEntity = activeEntity;
    }

    public ActiveInviteDetailEntity getActiveInviteDetailEntity() {
        return activeInviteDetailEntity;
    }

    public void setActiveInviteDetailEntity(ActiveInviteDetailEntity activeInviteDetailEntity) {
        this.activeInviteDetailEntity = activeInviteDetailEntity;
    }

    public CustomerDetailVo getSource() {
        return source;
    }

    public void setSource(CustomerDetailVo source) {
        this.source = source;
    }
}
