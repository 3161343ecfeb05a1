/*
 * Carries the request for one coupon-issuing action: the batch code, the user by openId and
 * userId, the version detail, the platform, and two switches. A freshly built object has
 * sendMessage false and checkActive true, so it sends no message but keeps the active-state check
 * until a caller changes them.
 */
package cc.mirifen.active.vo;

import java.io.Serializable;

public class ActiveCashticketMessageVo implements Serializable {

    /**
     * Fixed serial id; keep it unchanged so that instances serialized earlier still deserialize,
     * since Java rejects a mismatched value with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 批次Id
     */
    private String bindCode;

    /**
     * 用户openId
     */
    private String openId;

    /**
     * 会员卡号
     */
    private String userId;

    /**
     * 版本Id
     */
    private String versionDetailId;

    /**
     * Boxed Integer, so unlike the two boolean flags it can stay null when no platform is set.
     */
    private Integer platFormId;

    /**
     * 如果成功发放优惠券是否发送消息
     */
    private boolean sendMessage;

    /**
     * 是否需要验证 状态为激活状态
     */
    private boolean checkActive = true;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public Integer getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(Integer platFormId) {
        this.platFormId = platFormId;
    }

    public boolean isSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(boolean sendMessage) {
        this.sendMessage = sendMessage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isCheckActive() {
        return checkActive;
    }

    /**
     * Passing false is the only way to turn the check off, because the field starts as true.
     */
    public void setCheckActive(boolean checkActive) {
        this.checkActive = checkActive;
    }

    @Override
    public String toString() {
        return "ActiveCashticketMessageVo{"
            + "bindCode='" + bindCode + '\''
            + ", openId='" + openId + '\''
            + ", userId='" + userId + '\''
            + ", versionDetailId='" + versionDetailId + '\''
            + ", platFormId=" + platFormId
            + ", sendMessage=" + sendMessage
            + ", checkActive=" + checkActive
            + '}';
    }
}
