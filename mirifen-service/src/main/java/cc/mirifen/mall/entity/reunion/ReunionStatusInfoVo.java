/*
 * Describes where an activity stands for a user: an integer stage code with a display name, plus
 * five independent permission flags for subscribing, reserving, editing, sharing and exchanging.
 * Nothing here ties the flags to the code, so whoever builds the object must set them to match;
 * every flag starts false.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;

public class ReunionStatusInfoVo implements Serializable {
    private static final long serialVersionUID = 1607024355L;
    // 0 未开始 1 订阅 2 预约 3 兑换 4 结束

    private Integer status = 0;

    /**
     * The field name is capitalised, but getStatusName and setStatusName still expose it as the
     * bean property statusName, while toString labels it StatusName.
     */
    private String StatusName;

    private boolean canSubscribe = false;  // 是否可以订阅

    private boolean canReserve = false; // 是否可以预约

    private boolean canEdit = false;  // 是否可以修改

    private boolean canShare = false;  // 是否可以分享

    private boolean canExchange = false;  // 是否可以兑换

    public Integer getStatus() {
        return status;
    }

    /**
     * Accepts null, which replaces the default stage 0 and makes getStatus return null.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    /**
     * No this prefix is needed because the parameter statusName differs from the field name in
     * case.
     */
    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public boolean isCanReserve() {
        return canReserve;
    }

    public void setCanReserve(boolean canReserve) {
        this.canReserve = canReserve;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public boolean isCanExchange() {
        return canExchange;
    }

    public void setCanExchange(boolean canExchange) {
        this.canExchange = canExchange;
    }

    @Override
    public String toString() {
        return "ReunionStatusInfoVo{" +
                "status=" + status +
                ", StatusName='" + StatusName + '\'' +
                ", canSubscribe=" + canSubscribe +
                ", canReserve=" + canReserve +
                ", canEdit=" + canEdit +
                ", canShare=" + canShare +
                ", canExchange=" + canExchange +
                '}';
    }
}
