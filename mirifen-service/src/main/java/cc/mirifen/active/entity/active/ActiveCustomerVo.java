/*
 * Serializable pair of a participation entity and a separate user id string.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动参与用户及邀请人
 */
public class ActiveCustomerVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Held by reference: the setter does not copy, so later changes to the entity show through
     * this object.
     */
    private ActiveCustomerEntity activeCustomerEntity;
    /**
     * A String kept apart from the entity's own fields; nothing ties it to the customer ids inside
     * the entity.
     */
    private String sourceUserId;

    public ActiveCustomerEntity getActiveCustomerEntity() {
        return activeCustomerEntity;
    }

    public void setActiveCustomerEntity(ActiveCustomerEntity activeCustomerEntity) {
        this.activeCustomerEntity = activeCustomerEntity;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }
}
