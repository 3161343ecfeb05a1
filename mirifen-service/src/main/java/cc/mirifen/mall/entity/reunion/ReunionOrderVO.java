/*
 * Holds the data of one reunion order: the recovery, swap, shareable, remaining and already used
 * amounts, the chosen site with its time window as strings, the recovered and swapped product
 * lists, the chosen exchange time and its choices, contact, freight and address data. It holds no
 * logic beyond field access and toString. The five BigDecimal amounts start at zero, so reading
 * them before any setter gives 0 rather than null, while every other field starts null. Fields
 * site, recovery and swap carry no access modifier, so code in this package can reach them without
 * the accessors.
 */
package cc.mirifen.mall.entity.reunion;

import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ReunionOrderVO {
    /**
     * Boxed Integer, so an order without an id reads as null here.
     */
    private Integer orderId;
    //回收的换的金额
    private BigDecimal loveRecoveryAmount=BigDecimal.ZERO;
    //爱心兑换的换的金额
    private BigDecimal loveSwapAmount=BigDecimal.ZERO;
    //用户可分享的爱心值
    private BigDecimal customerShareLoveAmount=BigDecimal.ZERO;
    //剩余金额
    private BigDecimal remainAmount=BigDecimal.ZERO;
    //用户此订单已用的金额
    private BigDecimal hasAmount=BigDecimal.ZERO;
    //参加预约的团
    ReunionSiteEntity site;
    //可开始的时间
    private String siteBeginTime;
    //可结束的时间
    private String siteEndTime;
    //回收的
    List<ReunionProductVO> recovery;
    //兑换的
    List<ReunionSwapProductVO> swap;
    //兑换的时间
    private String exchangeTime;
    //用户的手机
    private String mobile;
    //用户选择的时间列表
    private List<String> exchangeTimeList;
    //可用的团老板信息
    private List<TemplateMessageEntity> templateMessageList;

    /**
     * Keyed by string with a list of strings per key; it starts null, so readers must check before
     * iterating.
     */
    private Map<String,List<String>> arriveTime;
    //用户所选运费产品
    private String freightProductId;
    //用户自己填写的详细地址
    private String detailText;
    //用户自己确定的所选送货点不一定和使用过的相同
    private CustomerAddressVo customerAddressVo;
    /**
     * Image reference kept as a plain string; starts null and is only set through setHeadPic.
     */
    private String headPic;
    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getLoveRecoveryAmount() {
        return loveRecoveryAmount;
    }

    /**
     * Passing null replaces the zero default, after which getLoveRecoveryAmount returns null and
     * arithmetic on it throws NullPointerException; the other amount setters behave the same way.
     */
    public void setLoveRecoveryAmount(BigDecimal loveRecoveryAmount) {
        this.loveRecoveryAmount = loveRecoveryAmount;
    }

    public BigDecimal getLoveSwapAmount() {
        return loveSwapAmount;
    }

    public void setLoveSwapAmount(BigDecimal loveSwapAmount) {
        this.loveSwapAmount = loveSwapAmount;
    }

    public BigDecimal getCustomerShareLoveAmount() {
        return customerShareLoveAmount;
    }

    public void setCustomerShareLoveAmount(BigDecimal customerShareLoveAmount) {
        this.customerShareLoveAmount = customerShareLoveAmount;
    }

    /**
     * Returns the held reference itself, so changes a caller makes to the site object show up in
     * this order too.
     */
    public ReunionSiteEntity getSite() {
        return site;
    }

    public void setSite(ReunionSiteEntity site) {
        this.site = site;
    }

    /**
     * Hands out the stored list without copying, so adding or removing through it changes this
     * order's contents; getSwap does the same.
     */
    public List<ReunionProductVO> getRecovery() {
        return recovery;
    }

    public void setRecovery(List<ReunionProductVO> recovery) {
        this.recovery = recovery;
    }

    public List<ReunionSwapProductVO> getSwap() {
        return swap;
    }

    public void setSwap(List<ReunionSwapProductVO> swap) {
        this.swap = swap;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public BigDecimal getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(BigDecimal remainAmount) {
        this.remainAmount = remainAmount;
    }

    public BigDecimal getHasAmount() {
        return hasAmount;
    }

    public void setHasAmount(BigDecimal hasAmount) {
        this.hasAmount = hasAmount;
    }

    public List<TemplateMessageEntity> getTemplateMessageList() {
        return templateMessageList;
    }

    public void setTemplateMessageList(List<TemplateMessageEntity> templateMessageList) {
        this.templateMessageList = templateMessageList;
    }

    /**
     * Begin and end times are held as strings, not dates, so any parsing or comparison is left to
     * callers.
     */
    public String getSiteBeginTime() {
        return siteBeginTime;
    }

    public void setSiteBeginTime(String siteBeginTime) {
        this.siteBeginTime = siteBeginTime;
    }

    public String getSiteEndTime() {
        return siteEndTime;
    }

    public void setSiteEndTime(String siteEndTime) {
        this.siteEndTime = siteEndTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Kept apart from exchangeTime; nothing in this class keeps the single chosen time in step
     * with this list.
     */
    public List<String> getExchangeTimeList() {
        return exchangeTimeList;
    }

    public void setExchangeTimeList(List<String> exchangeTimeList) {
        this.exchangeTimeList = exchangeTimeList;
    }

    public Map<String, List<String>> getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(Map<String, List<String>> arriveTime) {
        this.arriveTime = arriveTime;
    }
    public String getFreightProductId() {
        return freightProductId;
    }

    public void setFreightProductId(String freightProductId) {
        this.freightProductId = freightProductId;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    /**
     * Stored separately from site, so the address chosen here can differ from any site address.
     */
    public CustomerAddressVo getCustomerAddressVo() {
        return customerAddressVo;
    }

    public void setCustomerAddressVo(CustomerAddressVo customerAddressVo) {
        this.customerAddressVo = customerAddressVo;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
    /**
     * String fields are wrapped in single quotes and others are printed raw, so a null mobile
     * prints as mobile='null' while a null list prints as recovery=null; nested objects print
     * through their own toString.
     */
    @Override
    public String toString() {
        return "ReunionOrderVO{" +
                "orderId=" + orderId +
                ", loveRecoveryAmount=" + loveRecoveryAmount +
                ", loveSwapAmount=" + loveSwapAmount +
                ", customerShareLoveAmount=" + customerShareLoveAmount +
                ", remainAmount=" + remainAmount +
                ", hasAmount=" + hasAmount +
                ", site=" + site +
                ", siteBeginTime='" + siteBeginTime + '\'' +
                ", siteEndTime='" + siteEndTime + '\'' +
                ", recovery=" + recovery +
                ", swap=" + swap +
                ", exchangeTime='" + exchangeTime + '\'' +
                ", mobile='" + mobile + '\'' +
                ", exchangeTimeList=" + exchangeTimeList +
                ", templateMessageList=" + templateMessageList +
                ", arriveTime=" + arriveTime +
                ", freightProductId='" + freightProductId + '\'' +
                ", detailText='" + detailText + '\'' +
                ", customerAddressVo=" + customerAddressVo +
                ", headPic='" + headPic + '\'' +
                '}';
    }
}
