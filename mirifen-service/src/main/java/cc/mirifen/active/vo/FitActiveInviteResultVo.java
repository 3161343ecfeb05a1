/*
 * Collects what an invite-progress response carries: the sharer's confirmed invite count and base
 * count, subscription and prize status codes, the activity end time, the sharer's city, nickname
 * and avatar, the granted coupons, a QR code URL and an invite text. Every field is read and
 * written directly through plain getters and setters, with no checks or derived values.
 */
package cc.mirifen.active.vo;

import cc.mirifen.active.entity.active.PrizeCouponVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FitActiveInviteResultVo implements Serializable {

    /**
     * 分享人确认邀请人数（成功邀请）
     */
    private Integer count;

    /**
     * 基础人数，邀请返券人数
     */
    private Integer baseCount;

    /**
     * 分享人是否关注公众号，0未关注，1是关注
     */
    private Integer issubscribe;

    /**
     * 活动结束时间
     */
    private Date endTime;

    /**
     * 城市（分享人在前端输入）
     */
    private String cityName;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 头像
     */
    private String headImg;

    /**
     * 分享人领取奖励状态（0未领取，1已返权益券，2失败，待人工重新申请，3已申请）
     */
    private Integer prizeStatus ;

    /**
     * 赠送的券列表
     */
    private List<PrizeCouponVo> couponList ;

    /**
     * Starts as an empty string rather than null, so a result with no QR code set still prints a
     * string value.
     */
    private String qrcodeUrl = "";

    /**
     * Default template text containing a {num} placeholder; nothing in this class fills it in, so
     * any substitution has to happen in the caller, for example before calling setInviteText.
     */
    private String inviteText = "你离免费吃乐纯只差{num}个成功邀请";

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getBaseCount() {
        return baseCount;
    }

    public void setBaseCount(Integer baseCount) {
        this.baseCount = baseCount;
    }

    public Integer getIssubscribe() {
        return issubscribe;
    }

    public void setIssubscribe(Integer issubscribe) {
        this.issubscribe = issubscribe;
    }

    /**
     * Returns the stored Date itself, so a caller that modifies it changes this object's end time
     * too.
     */
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public Integer getPrizeStatus() {
        return prizeStatus;
    }

    public void setPrizeStatus(Integer prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    /**
     * Returns the stored list itself; the field has no default, so it is null until set.
     */
    public List<PrizeCouponVo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<PrizeCouponVo> couponList) {
        this.couponList = couponList;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getInviteText() {
        return inviteText;
    }

    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }

    @Override
    public String toString() {
        // Lists every field, including the sharer's nickname and avatar, so logging this object
        // writes those values out.
        return "FitActiveInviteResultVo{"
            + "count=" + count
            + ", baseCount=" + baseCount
            + ", issubscribe=" + issubscribe
            + ", endTime=" + endTime
            + ", cityName='" + cityName + '\''
            + ", nickName='" + nickName + '\''
            + ", headImg='" + headImg + '\''
            + ", prizeStatus=" + prizeStatus
            + ", couponList=" + couponList
            + ", qrcodeUrl='" + qrcodeUrl + '\''
            + ", inviteText='" + inviteText + '\''
            + '}';
    }
}
