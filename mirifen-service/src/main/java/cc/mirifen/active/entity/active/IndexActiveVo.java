/*
 * Describes one index activity with the same core fields as the card form, with three differences:
 * the countdown values are nullable wrappers, and a countdown and a coupon-use flag are added.
 * Fields that the subclass reads directly are protected. The VIP, item, show and web-flag fields
 * are private and can be reached only through accessors. Accessors store and return values as
 * given, with no checks. useCoupon starts from an enum default at construction, and toString lists
 * every field.
 */
package cc.mirifen.active.entity.active;

import cc.mirifen.common.enums.cashticket.MallCashUseStatusEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * VipIndexActiveVo's toString reads the protected fields of this class directly, so renaming them
 * or making them private breaks that subclass.
 */
public class IndexActiveVo implements Serializable {
    /**
     * Serialization version 1; keep it unchanged while already serialized instances must stay
     * readable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 活动编号
     */
    protected String activeNo;

    /**
     * 活动名称
     */
    protected String activeName;
    /**
     * 开始时间
     */
    protected Date beginTime;
    /**
     * 结束时间
     */
    protected Date endTime;
    /**
     * 首页模块id
     */
    protected int moduleId;
    /**
     * 首页模块详情Id
     */
    protected int moduleDetailId;
    /**
     * url地址
     */
    protected String url;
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
    protected Long seconds;
    /**
     * 倒计时-剩余小时（显示用）
     */
    protected Integer hour;
    /**
     * 倒计时-剩余分钟(显示用)
     */
    protected Integer minute;
    /**
     * 倒计时-剩余秒数（显示用）
     */
    protected Integer second;
    /**
     * 活动详情URL
     */
    protected String detailUrl;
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
    protected Map<String, List<String>> picMap;
    /**
     * Private, so this field shows up in this class's toString but not in the subclass's toString;
     * the same holds for detailWebFlag.
     */
    private String webFlag;

    private String detailWebFlag;
    /**
     * 模板编码
     */
    protected String bindCode;

    /**
     * Nullable, and kept next to seconds, hour, minute and second with no link enforced between
     * them.
     */
    protected Integer countdown;

    /**
     * Each new instance starts with the no_use value of MallCashUseStatusEnum rather than 0, so an
     * object that never calls setUseCoupon still reports that status.
     */
    private int useCoupon = MallCashUseStatusEnum.no_use.getValue();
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

    public Date getBeginTime() {
        return beginTime;
    }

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
     * Returns null when no countdown was set. Assigning the result to a primitive long unboxes it
     * and throws NullPointerException in that case.
     */
    public Long getSeconds() {
        return seconds;
    }

    public void setSeconds(Long seconds) {
        this.seconds = seconds;
    }

    /**
     * The same null rule as getSeconds applies to hour, minute and second, and none of them is
     * computed from seconds.
     */
    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Integer getSecond() {
        return second;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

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
     * Returns the stored map without copying, so callers share it with this object.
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

    public int getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    public Integer getCountdown() {
        return countdown;
    }

    public void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }

    /**
     * Prints useCoupon as its raw int, and prints the wrapper countdown fields as null when they
     * were never set.
     */
    @Override
    public String toString() {
        return "IndexActiveVo{" +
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
                ", countdown=" + countdown +
                ", useCoupon=" + useCoupon +
                '}';
    }
}
