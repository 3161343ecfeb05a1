/*
 * Carries what a promotion edit form submits: the promotion itself, one promotion product row, VIP
 * rights and free freight. toPromotionEntity turns the promotion-level part into a
 * MallPromotionEntity. Date fields are read through Jackson 1.x with a custom deserializer.
 * Whether a call is an add or an edit depends only on whether promotionId is empty. That choice
 * drives the id, status and defaults the conversion writes. The product, VIP, freight and
 * formProducts fields are held only through their accessors.
 */
package cc.mirifen.mall.entity.sales;

import cc.mirifen.common.form.CustomJsonDateDeserializer;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class EditPromotionVO {

    private String promotionId;
    private String promotionName;
    /**
     * This annotation comes from the org.codehaus Jackson 1.x package, so it takes effect only
     * when a Jackson 1.x mapper binds this object. Jackson 2 mappers ignore it.
     */
    @JsonDeserialize(using= CustomJsonDateDeserializer.class)
    private Date createTime;
    @JsonDeserialize(using= CustomJsonDateDeserializer.class)
    private Date beginTime;
    @JsonDeserialize(using= CustomJsonDateDeserializer.class)
    private Date endTime;
    private Integer promotionType;
    /**
     * A non-empty activeNo makes toPromotionEntity set isActive to 1. Otherwise isActive is set to
     * 0.
     */
    private String activeNo;
    private String bindCode;
    private Integer useCoupon;
    private Integer saled;
    private Integer platformGroupId;
    private Integer userLimitCount;

    private String promotionProductId;
    private String productId;
    private BigDecimal promotionPrice;
    private BigDecimal originPrice;
    private Integer limitCount;
    private String productType;
    private Integer limitType;

    private Integer isvip;
    private String vipRightType;
    private Integer vipDayRight;
    private Integer vipEverydayRight;
    //是否免运费
    private Integer isFreeFreight;

    private Integer countdown;

    /**
     * Each element is a String-keyed map with Object values, and nothing in this class checks
     * which keys are present.
     */
    private List<Map<String,Object>> formProducts;


    public Integer getIsFreeFreight() {
        return isFreeFreight;
    }

    public void setIsFreeFreight(Integer isFreeFreight) {
        this.isFreeFreight = isFreeFreight;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public Integer getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Integer getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Integer useCoupon) {
        this.useCoupon = useCoupon;
    }

    public Integer getSaled() {
        return saled;
    }

    public void setSaled(Integer saled) {
        this.saled = saled;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getUserLimitCount() {
        return userLimitCount;
    }

    public void setUserLimitCount(Integer userLimitCount) {
        this.userLimitCount = userLimitCount;
    }

    public String getPromotionProductId() {
        return promotionProductId;
    }

    public void setPromotionProductId(String promotionProductId) {
        this.promotionProductId = promotionProductId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public BigDecimal getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(BigDecimal promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Integer getIsvip() {
        return isvip;
    }

    public void setIsvip(Integer isvip) {
        this.isvip = isvip;
    }

    public String getVipRightType() {
        return vipRightType;
    }

    public void setVipRightType(String vipRightType) {
        this.vipRightType = vipRightType;
    }

    public Integer getVipDayRight() {
        return vipDayRight;
    }

    public void setVipDayRight(Integer vipDayRight) {
        this.vipDayRight = vipDayRight;
    }

    public Integer getVipEverydayRight() {
        return vipEverydayRight;
    }

    public void setVipEverydayRight(Integer vipEverydayRight) {
        this.vipEverydayRight = vipEverydayRight;
    }

    public List<Map<String, Object>> getFormProducts() {
        return formProducts;
    }

    public void setFormProducts(List<Map<String, Object>> formProducts) {
        this.formProducts = formProducts;
    }

    public Integer getCountdown() {
        return countdown;
    }

    public void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }

    public Integer getLimitType() {
        return limitType;
    }

    public void setLimitType(Integer limitType) {
        this.limitType = limitType;
    }

    /**
     * Builds a fresh entity on every call. Any entity property not set below keeps the entity's
     * own default, and no field of this object outside the promotion-level set is read. beginTime
     * and endTime are copied as given, with no check that begin precedes end.
     */
    public MallPromotionEntity toPromotionEntity(){
        MallPromotionEntity promotionEntity = new MallPromotionEntity();
        // Add mode is chosen when StringUtils.isEmpty reports promotionId empty. For example,
        // promotionId "" gives add true, a null id and status 1. "P1" keeps the id and leaves
        // status null.
        Boolean add = StringUtils.isEmpty(promotionId);
        promotionEntity.setPromotionId(add?null:promotionId);
        promotionEntity.setPromotionName(promotionName);
        // A submitted createTime is kept as is, and DateUtils.now() is stamped only when none was
        // sent.
        promotionEntity.setCreateTime(createTime==null?DateUtils.now():createTime);
        promotionEntity.setBeginTime(beginTime);
        promotionEntity.setEndTime(endTime);
        promotionEntity.setStatus(add?1:null);
        promotionEntity.setPromotionType(promotionType);
        // isActive is derived here, never submitted: an empty activeNo gives 0 and any non-empty
        // activeNo gives 1.
        promotionEntity.setIsActive(StringUtils.isEmpty(activeNo)?0:1);
        promotionEntity.setActiveNo(activeNo);
        promotionEntity.setBindCode(bindCode);
        // saleRand, sequence and flag are set to the constants 0, 0 and 1 in both add and edit
        // mode, so the built entity never carries submitted or stored values for them.
        promotionEntity.setSaleRand(0);
        promotionEntity.setSequence(0);
        promotionEntity.setFlag(1);
        promotionEntity.setUseCoupon(useCoupon);
        promotionEntity.setSaled(saled);
        promotionEntity.setPlatformGroupId(platformGroupId);
        promotionEntity.setUserLimitCount(userLimitCount);
        promotionEntity.setCountdown(countdown);

        promotionEntity.setLimitType(limitType);
        return promotionEntity;
    }


}
