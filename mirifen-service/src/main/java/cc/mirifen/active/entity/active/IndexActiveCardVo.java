/*
 * Holds the data for one activity card: its identity, time window, home-module placement, VIP and
 * item settings, a countdown both as raw seconds and as display parts, links and pictures.
 * Accessors store and return values as given, with no checks and nothing derived, so whoever fills
 * the card must keep related fields consistent, such as the countdown parts with the seconds
 * total. Unset numeric fields read as 0 because they are primitives, and unset references read as
 * null. toString prints every field.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, but the declared Map type does not guarantee serializability, so Java
 * serialization of a card also needs the runtime Map and List types put into picMap to be
 * serializable.
 */
public class IndexActiveCardVo implements Serializable {
    /**
     * Fixed at 1; changing it makes data written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 活动编号
     */
    private String activeNo;

    /**
     * 活动名称
     */
    private String activeName;

    /**
     * 开始时间
     */
    private Date beginTime;

    /**
     * 结束时间
     */
    private Date endTime;

    /**
     * 首页模块id
     */
    private int moduleId;

    /**
     * 首页模块详情Id
     */
    private int moduleDetailId;

    /**
     * url地址
     */
    private String url;

    /**
     * 是否vip
     */
    private int isVip;

    /**
     * vip权益类型
     */
    private int vipRightType;

    /**
     * 活动商品类型
     */
    private int itemType;

    /**
     * 活动商品Sn
     */
    private int itemSn;

    /**
     * 倒计时-剩余秒数
     */
    private long seconds;

    /**
     * 倒计时-剩余小时（显示用）
     */
    private int hour;

    /**
     * 倒计时-剩余分钟(显示用)
     */
    private int minute;

    /**
     * 倒计时-剩余秒数（显示用）
     */
    private int second;

    /**
     * 活动详情URL
     */
    private String detailUrl;

    /**
     * 是否vip可用
     */
    private String isvipday;
    /**
     * 是否显示
     */
    private int isShow;
    
    /**
     * 展示的图片
     */
    private Map<String, List<String>> picMap;

    /**
     * No rule is enforced on this string; it is only stored, returned and printed in toString,
     * like detailWebFlag below.
     */
    private String webFlag;

    private String detailWebFlag;
    
    /**
     * 模板编码
     */
    private String bindCode;
    /**
     * 小程序的url
     */
    private String miniUrl;

    public String getWebFlag() {
        return webFlag;
    }

    public void setWebFlag(String webFlag) {
        this.webFlag = webFlag;
    }

    public String getDetailWebFlag() {
        return detailWebFlag;
    }

    public void setDetailWebFlag(String detailWebFlag) {
        this.detailWebFlag = detailWebFlag;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it changes this card's
     * begin time.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that Date object show through this
     * card; the same holds for endTime.
     */
    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getModuleDetailId() {
        return moduleDetailId;
    }

    public void setModuleDetailId(int moduleDetailId) {
        this.moduleDetailId = moduleDetailId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getVipRightType() {
        return vipRightType;
    }

    public void setVipRightType(int vipRightType) {
        this.vipRightType = vipRightType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemSn() {
        return itemSn;
    }

    public void setItemSn(int itemSn) {
        this.itemSn = itemSn;
    }

    /**
     * Nothing keeps hour, minute and second in step with this raw value. For example, 3725 seconds
     * matches hour 1, minute 2, second 5 only if the filler sets those three fields that way.
     */
    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * isvipday is kept as a String, unlike the int isVip, and no conversion between the two
     * happens here.
     */
    public String getIsvipday() {
        return isvipday;
    }

    public void setIsvipday(String isvipday) {
        this.isvipday = isvipday;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }


    /**
     * Returns the map itself, so a caller that edits it or its lists changes what this card holds
     * and prints.
     */
    public Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public void setPicMap(Map<String, List<String>> picMap) {
        this.picMap = picMap;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getMiniUrl() {
        return miniUrl;
    }

    public void setMiniUrl(String miniUrl) {
        this.miniUrl = miniUrl;
    }

    /**
     * String concatenation turns unset references into the text null instead of failing, and Date
     * and Map values print through their own toString.
     */
    @Override
    public String toString() {
        return "IndexActiveCardVo{" +
                "activeNo='" + activeNo + '\'' +
                ", activeName='" + activeName + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", moduleId=" + moduleId +
                ", moduleDetailId=" + moduleDetailId +
                ", url='" + url + '\'' +
                ", isVip=" + isVip +
                ", vipRightType=" + vipRightType +
                ", itemType=" + itemType +
                ", itemSn=" + itemSn +
                ", seconds=" + seconds +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", detailUrl='" + detailUrl + '\'' +
                ", isvipday='" + isvipday + '\'' +
                ", isShow=" + isShow +
                ", picMap=" + picMap +
                ", webFlag='" + webFlag + '\'' +
                ", detailWebFlag='" + detailWebFlag + '\'' +
                ", bindCode='" + bindCode + '\'' +
                ", miniUrl='" + miniUrl + '\'' +
                '}';
    }
}
