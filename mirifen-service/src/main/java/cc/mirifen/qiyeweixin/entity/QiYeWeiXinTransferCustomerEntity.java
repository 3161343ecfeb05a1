/*
 * Serializable bean naming one externalUserId together with a handover and a takeover follow-user
 * id and a transferStatus; accessors only store and return values.
 */
package cc.mirifen.qiyeweixin.entity;

import java.io.Serializable;

public class QiYeWeiXinTransferCustomerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String externalUserId;
    /**
     * Nothing here checks that the handover and takeover ids differ or that any id is non-null.
     */
    private String handoverFollowUserId;
    private String takeoverFollowUserId;
    /**
     * transferStatus is a nullable Integer with no enum, so any value is accepted.
     */
    private Integer transferStatus;

    public String getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(String externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getHandoverFollowUserId() {
        return handoverFollowUserId;
    }

    public void setHandoverFollowUserId(String handoverFollowUserId) {
        this.handoverFollowUserId = handoverFollowUserId;
    }

    public String getTakeoverFollowUserId() {
        return takeoverFollowUserId;
    }

    public void setTakeoverFollowUserId(String takeoverFollowUserId) {
        this.takeoverFollowUserId = takeoverFollowUserId;
    }

    public Integer getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(Integer transferStatus) {
        this.transferStatus = transferStatus;
    }
}
