/*
 * Holds one promotion entry as a mutable, serializable value object: timing, promotion type,
 * prices, purchase limits, floor and menu placement, countdown pieces, display data, and a
 * purchasability result with its reason. There is no logic beyond accessors and toString. Callers
 * fill it field by field through the setters and read it back through the getters, and nothing
 * checks values or links one field to another. Unset primitives read 0 and unset references read
 * null. The exceptions are quantity, which starts at 0, and isValid, which starts at false, so a
 * fresh instance reports that it cannot be bought until a caller says otherwise.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serialization works with the default mechanism because every field is a primitive or a JDK type.
 * The one condition is that the Map and List objects placed in picMap must also be serializable,
 * or writing the object fails with NotSerializableException.
 */
public class MallIndexPromotionVo  implements Serializable {
    /**
     * Pinned to 1 so that serialized instances stay readable after recompiles that do not change
     * the field layout incompatibly. Change it only if old serialized data should be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 促销ID
     */
    private String promotionId;
    /**
     * 开始时间
     */
    private Date beginTime;
    /**
     * 结束时间
     */
    private Date endTime;
    /**
     * 促销类型 0 无 1 限时促销 2 秒杀 3 预约秒杀 4 拼团 6满减 7满赠 8积分满赠
     */
    private int promotionType;
    /**
     * 促销产品ID
     */
    private String promotionProductId;
    /**
     * 促销价格
     */
    private BigDecimal salePrice;
    /**
     * 卡专享价
     */
    private BigDecimal price;
    /**
     * 每人限购
     */
    private int limitBuyCount;
    /**
     * 购买分组 1 全部 2 按组购买 3 某些组不能购买
     */
    private int groupType;
    /**
     * 是否限会员 1 是 0 否
     */
    private int isVip;
    /**
     * 会员需求类型
     */
    private String vipRightType;
    /**
     * 库存分配类型 1 不记录库存 2 库存加锁 3 库存锁定
     */
    private int flag;
    /**
     * 已售数量
     */
    private int saled;
    /**
     * 关联的产品ID
     */
    private String productId;
    /**
     * 楼层ID
     */
    private int moduleId;
    /**
     * 菜单ID
     */
    private int moduleDetailId;
    /**
     * 楼层内容类型
     */
    private int itemType;
    /**
     * 楼层内容序号
     */
    private int itemSn;
    /**
     * 楼层内容限购
     */
    private int limitCount;
    /**
     * 楼层内容配额
     */
    private int balanceCount;
    /**
     * 促销状态
     */
    private int status;
    /**
     * 秒数
     */
    private long seconds;
    /**
     * 小时
     */
    private int hour;
    /**
     * 分钟
     */
    private int minute;
    /**
     * 秒
     */
    private int second;
    /**
     * 是否只赠商品
     */
    private int isGift;
    /**
     * 促销商品名称
     */
    private String productName;
    /**
     * 商品单位
     */
    private String productUnit;
    /**
     * 商品标签名称
     */
    private String productTagName;
    /**
     * 是否展示
     */
    private int isShow;
    /**
     * 活动详情地址
     */
    private String detailUrl;
    /**
     * 会员日抢购信息
     */
    private String isvipday;

    /**
     * Maps a string key to a list of strings. It stays null until setPicMap is called, since this
     * class never creates it.
     */
    private Map<String, List<String>> picMap;

    private String webFlag;

    private String detailWebFlag;
    /*
    * 活动可购买数量
    * */
    private Integer quantity=0;
    //订单来源pc为2 app移动端为1
    private int orderSource;
    //是否可以购买
    private Boolean isValid=false;
    //不可购买原因
    private String invalidReason;
    //规格
    private String proSpec;
    //储值卡售价
    private BigDecimal cardFactPrice;
    //储值卡原价
    private BigDecimal cardOriginPrice;
    //会员背页销售额
    private BigDecimal totalSaleValue;
    //最小起购量
    private Integer limitMinCount;

    /**
     * Has no default here, so it reads null until set. The same-named field in MallProductVO
     * starts at BigDecimal.ZERO instead, so code that copies between the two must handle null.
     */
    public BigDecimal getCardFactPrice() {
        return cardFactPrice;
    }

    public void setCardFactPrice(BigDecimal cardFactPrice) {
        this.cardFactPrice = cardFactPrice;
    }

    public BigDecimal getCardOriginPrice() {
        return cardOriginPrice;
    }

    public void setCardOriginPrice(BigDecimal cardOriginPrice) {
        this.cardOriginPrice = cardOriginPrice;
    }

    public BigDecimal getTotalSaleValue() {
        return totalSaleValue;
    }

    public void setTotalSaleValue(BigDecimal totalSaleValue) {
        this.totalSaleValue = totalSaleValue;
    }

    /**
     * Returns a boxed Integer that is null until set. Assigning the result straight to an int
     * throws NullPointerException on unboxing.
     */
    public Integer getLimitMinCount() {
        return limitMinCount;
    }

    public void setLimitMinCount(Integer limitMinCount) {
        this.limitMinCount = limitMinCount;
    }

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

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Returns the stored Date object itself, not a copy. Calling setTime on the result changes
     * this entry's begin time too, and the same holds for endTime.
     */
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

    /**
     * Because this is a plain int, an entry whose type was never set reads 0. The field comment
     * lists 0 as "no promotion".
     */
    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionProductId() {
        return promotionProductId;
    }

    public void setPromotionProductId(String promotionProductId) {
        this.promotionProductId = promotionProductId;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getLimitBuyCount() {
        return limitBuyCount;
    }

    public void setLimitBuyCount(int limitBuyCount) {
        this.limitBuyCount = limitBuyCount;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * An int flag rather than a boolean, so any value can be stored. Only 1 and 0 are described,
     * and an unset entry reads 0.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipRightType() {
        return vipRightType;
    }

    public void setVipRightType(String vipRightType) {
        this.vipRightType = vipRightType;
    }

    /**
     * An unset flag reads 0, which is none of the three allocation types listed on the field, so
     * callers are expected to set it explicitly.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getSaled() {
        return saled;
    }

    public void setSaled(int saled) {
        this.saled = saled;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getBalanceCount() {
        return balanceCount;
    }

    public void setBalanceCount(int balanceCount) {
        this.balanceCount = balanceCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stored as a long, separately from the int hour, minute and second fields. Nothing in this
     * class derives one from the others, so a caller that updates seconds must update the three
     * parts itself if they are to agree.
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

    public int getIsGift() {
        return isGift;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getProductTagName() {
        return productTagName;
    }

    public void setProductTagName(String productTagName) {
        this.productTagName = productTagName;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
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

    /**
     * Returns the stored map itself, so a caller that adds or removes keys or list items changes
     * this entry's data.
     */
    public Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public void setPicMap(Map<String, List<String>> picMap) {
        this.picMap = picMap;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Named getValid rather than getIsValid, so JavaBeans-style introspection sees a property
     * called "valid". The field defaults to false, but setValid accepts null, and unboxing a null
     * result into a boolean throws NullPointerException.
     */
    public Boolean getValid() {
        return isValid;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    /**
     * Holds free text with no check tying it to isValid, so a reason can remain set after
     * setValid(true) unless the caller clears it.
     */
    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public String getProSpec() {
        return proSpec;
    }

    public void setProSpec(String proSpec) {
        this.proSpec = proSpec;
    }

    /**
     * Starts at 0 rather than null. The setter still accepts null, after which unboxing the result
     * throws NullPointerException.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Builds a one-line debug string with the fields in declaration order. String fields are
     * wrapped in single quotes, so an unset string prints as 'null'.
     */
    @Override
    public String toString() {
        // The text ends at proSpec. quantity, cardFactPrice, cardOriginPrice, totalSaleValue and
        // limitMinCount are not part of it, so log lines built from this method do not show them.
        return "MallIndexPromotionVo{" +
                "promotionId='" + promotionId + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", promotionType=" + promotionType +
                ", promotionProductId='" + promotionProductId + '\'' +
                ", salePrice=" + salePrice +
                ", price=" + price +
                ", limitBuyCount=" + limitBuyCount +
                ", groupType=" + groupType +
                ", isVip=" + isVip +
                ", vipRightType='" + vipRightType + '\'' +
                ", flag=" + flag +
                ", saled=" + saled +
                ", productId='" + productId + '\'' +
                ", moduleId=" + moduleId +
                ", moduleDetailId=" + moduleDetailId +
                ", itemType=" + itemType +
                ", itemSn=" + itemSn +
                ", limitCount=" + limitCount +
                ", balanceCount=" + balanceCount +
                ", status=" + status +
                ", seconds=" + seconds +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", isGift=" + isGift +
                ", productName='" + productName + '\'' +
                ", productUnit='" + productUnit + '\'' +
                ", productTagName='" + productTagName + '\'' +
                ", isShow=" + isShow +
                ", detailUrl='" + detailUrl + '\'' +
                ", isvipday='" + isvipday + '\'' +
                ", picMap=" + picMap +
                ", webFlag='" + webFlag + '\'' +
                ", detailWebFlag='" + detailWebFlag + '\'' +
                ", orderSource=" + orderSource +
                ", isValid=" + isValid +
                ", invalidReason='" + invalidReason + '\'' +
                ", proSpec='" + proSpec + '\'' +
                '}';
    }
}
