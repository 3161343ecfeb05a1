/*
 * Holds one product as it is shown on the mall home page: identity and type, three separate
 * prices, purchase limits, names and titles, its page module and slot, pictures, spec,
 * ingredients, warehouse, special-price and reservation state, stock and sales figures. It is a
 * plain serializable value with only getters, setters and a toString. It has no equals or
 * hashCode, so instances compare by identity. Many fields start non-null, so a fresh object
 * already has speedUp at "0" and zero counts and amounts, while the prices, names and
 * limitMinCount stay null until set.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 商城首页获取的商品明细
 */

public class MallIndexProductVo implements Serializable{
    /**
     * A fixed serialization version. Changing it breaks reading instances written under the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 商品ID
     */
    private String productId;

    /**
     * 商品类型 虚拟还是实体
     */
    private String productType;

    /**
     * 商品单位  销售单位
     */
    private String productUnit;

    /**
     * 商品原价
     */
    private BigDecimal originPrice;

    /**
     * 商品销售价
     */
    private BigDecimal salePrice;

    /**
     * 商品限制价格
     */
    private BigDecimal price;

    /**
     * 商品限制购买数量
     */
    private int limitBuyCount;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品别名
     */
    private String productAliasName;

    /**
     * 商品标签
     */
    private String productTagName;

    /**
     * 模块ID
     */
    private int moduleId;

    /**
     * 模块详情ID
     */
    private int moduleDetailId;

    /**
     * 首页商品类型
     */
    private int itemType;

    /**
     * 模块详情在页面的排序号
     */
    private int itemSn;

    /**
     * 商品标题
     */
    private String proTitle;

    /**
     * 商品简介
     */
    private String proSummary;

    /**
     * 详情页跳转路径
     */
    private String detailUrl;

    /**
     * 图片地址
     */
    private Map<String, List<String>> picMap;

    /**
     * 商品规格
     */
    private String proSpec;

    /**
     * 周期
     */
    private int period;

    /**
     * 出仓的库存地
     */
    private String chucang;

    /**
     * 商品备注
     */
    private String memo;

    /**
     * 配料表
     */
    private String peiliao;
    /**
     * 商品图片生效 预上线 正式环境  0:生效 1：预上线
     */
    private String webFlag;

    /**
     * 商品详情图片生效 预上线 正式环境  0:生效 1：预上线
     */
    private String detailWebFlag;

    /**
     * 是否 特价 0 不是 1是
     */
    private String speedUp = "0";

    /**
     * 特价数量
     */
    private int speedupStockNum = 0;

    /**
     * 小类ID
     */
    private String skuCatId = "";

    /**
     * 小类名称
     */
    private String skuCatName ="";

    /**
     * 大类ID
     */
    private String skuParentCatId = "";

    /**
     * 定金
     */
    private Integer reserveCount = 0;

    /**
     * 预约状态
     */
    private Integer reserveStatus = 0;

    /**
     * 库存
     */
    private Integer quantity = 0;

    /**
     * 销售价值
     */
    private BigDecimal saleValue = BigDecimal.ZERO;

    /**
     * 优惠券金额
     */
    private BigDecimal cardOriginPrice = BigDecimal.ZERO;

    /**
     * 会员背页销售额
     */
    private BigDecimal totalSaleValue = BigDecimal.ZERO;

    /**
     * 最小起购量
     */
    private Integer limitMinCount;


    /**
     * totalSaleValue starts at BigDecimal.ZERO, so callers can add to it without a null check.
     * Calling setTotalSaleValue(null) removes that guarantee.
     */
    public BigDecimal getTotalSaleValue() {
        return totalSaleValue;
    }

    /**
     * limitMinCount has no default, unlike the int limitBuyCount. It reads null until set, and
     * unboxing it to int before then throws NullPointerException.
     */
    public Integer getLimitMinCount() {
        return limitMinCount;
    }

    public void setLimitMinCount(Integer limitMinCount) {
        this.limitMinCount = limitMinCount;
    }

    public void setTotalSaleValue(BigDecimal totalSaleValue) {
        this.totalSaleValue = totalSaleValue;
    }
    /**
     * saleValue also starts at zero and is independent of the three price fields. Nothing here
     * computes it from them.
     */
    public BigDecimal getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(BigDecimal saleValue) {
        this.saleValue = saleValue;
    }

    /**
     * webFlag and detailWebFlag are Strings, so their 0 and 1 states compare as text.
     */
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

    /**
     * period is a primitive int and reads 0 until set.
     */
    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getChucang() {
        return chucang;
    }

    public void setChucang(String chucang) {
        this.chucang = chucang;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPeiliao() {
        return peiliao;
    }

    public void setPeiliao(String peiliao) {
        this.peiliao = peiliao;
    }

    public String getProSpec() {
        return proSpec;
    }

    public void setProSpec(String proSpec) {
        this.proSpec = proSpec;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    /**
     * originPrice, salePrice and price are separate BigDecimals with no default. Nothing here
     * relates one to another, so each must be set on its own.
     */
    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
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

    /**
     * limitBuyCount is an int, so it is 0 when never set, and an unset limit cannot be told apart
     * from an explicit 0.
     */
    public int getLimitBuyCount() {
        return limitBuyCount;
    }

    public void setLimitBuyCount(int limitBuyCount) {
        this.limitBuyCount = limitBuyCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductAliasName() {
        return productAliasName;
    }

    public void setProductAliasName(String productAliasName) {
        this.productAliasName = productAliasName;
    }

    public String getProductTagName() {
        return productTagName;
    }

    public void setProductTagName(String productTagName) {
        this.productTagName = productTagName;
    }

    /**
     * moduleId, moduleDetailId, itemType and itemSn are primitive ints that read 0 until set.
     */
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

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }

    public String getProSummary() {
        return proSummary;
    }

    public void setProSummary(String proSummary) {
        this.proSummary = proSummary;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * The map reference passes through unchanged in both directions, with no copy.
     */
    public Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public void setPicMap(Map<String, List<String>> picMap) {
        this.picMap = picMap;
    }

    /**
     * speedUp is a String flag that starts at "0". Compare it as text, for example
     * "1".equals(getSpeedUp()), so a null set by a caller does not throw.
     */
    public String getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }

    /**
     * An int starting at 0, so it can never read null, even when speedUp is set.
     */
    public int getSpeedupStockNum() {
        return speedupStockNum;
    }

    public void setSpeedupStockNum(int speedupStockNum) {
        this.speedupStockNum = speedupStockNum;
    }

    /**
     * The three category fields start non-null, so string methods can be called on them before any
     * setter runs. A setter can still store null.
     */
    public String getSkuCatId() {
        return skuCatId;
    }

    public void setSkuCatId(String skuCatId) {
        this.skuCatId = skuCatId;
    }

    public String getSkuCatName() {
        return skuCatName;
    }

    public void setSkuCatName(String skuCatName) {
        this.skuCatName = skuCatName;
    }

    public String getSkuParentCatId() {
        return skuParentCatId;
    }

    public void setSkuParentCatId(String skuParentCatId) {
        this.skuParentCatId = skuParentCatId;
    }

    /**
     * reserveCount, reserveStatus and quantity are Integers that start at 0. Passing null to their
     * setters makes them read null again.
     */
    public Integer getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(Integer reserveCount) {
        this.reserveCount = reserveCount;
    }

    public Integer getReserveStatus() {
        return reserveStatus;
    }

    public void setReserveStatus(Integer reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * cardOriginPrice starts at BigDecimal.ZERO, like saleValue and totalSaleValue.
     */
    public BigDecimal getCardOriginPrice() {
        return cardOriginPrice;
    }

    public void setCardOriginPrice(BigDecimal cardOriginPrice) {
        this.cardOriginPrice = cardOriginPrice;
    }

    /**
     * Lists every field of the class in declaration order, with string values in single quotes and
     * nulls printed as null. BigDecimal values print through their own toString, so 5.00 keeps its
     * two decimal places.
     */
    @Override
    public String toString() {
        return "MallIndexProductVo{" +
                "productId='" + productId + '\'' +
                ", productType='" + productType + '\'' +
                ", productUnit='" + productUnit + '\'' +
                ", originPrice=" + originPrice +
                ", salePrice=" + salePrice +
                ", price=" + price +
                ", limitBuyCount=" + limitBuyCount +
                ", productName='" + productName + '\'' +
                ", productAliasName='" + productAliasName + '\'' +
                ", productTagName='" + productTagName + '\'' +
                ", moduleId=" + moduleId +
                ", moduleDetailId=" + moduleDetailId +
                ", itemType=" + itemType +
                ", itemSn=" + itemSn +
                ", proTitle='" + proTitle + '\'' +
                ", proSummary='" + proSummary + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", picMap=" + picMap +
                ", proSpec='" + proSpec + '\'' +
                ", period=" + period +
                ", chucang='" + chucang + '\'' +
                ", memo='" + memo + '\'' +
                ", peiliao='" + peiliao + '\'' +
                ", webFlag='" + webFlag + '\'' +
                ", detailWebFlag='" + detailWebFlag + '\'' +
                ", speedUp='" + speedUp + '\'' +
                ", speedupStockNum=" + speedupStockNum +
                ", skuCatId='" + skuCatId + '\'' +
                ", skuCatName='" + skuCatName + '\'' +
                ", skuParentCatId='" + skuParentCatId + '\'' +
                ", reserveCount=" + reserveCount +
                ", reserveStatus=" + reserveStatus +
                ", quantity=" + quantity +
                ", saleValue=" + saleValue +
                ", cardOriginPrice=" + cardOriginPrice +
                ", totalSaleValue=" + totalSaleValue +
                ", limitMinCount=" + limitMinCount +
                '}';
    }
}
