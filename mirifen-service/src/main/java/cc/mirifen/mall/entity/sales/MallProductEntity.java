/*
 * Holds one product record as a serializable bean that only stores and returns values. No getter
 * or setter validates, converts or derives anything, and no field is updated as a side effect of
 * another. Prices are held as text, while timestamps are Date objects and flags, counts and ids
 * are nullable Integer wrappers. Callers therefore parse prices, check for null and keep related
 * fields consistent themselves.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall product entity.
 */
public class MallProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String proId;
    private String proName;
    private Integer transportType;
    /**
     * Kept as a String, so arithmetic needs a parse such as new BigDecimal(proPrice). That throws
     * NumberFormatException on non-numeric text and NullPointerException when the value is null.
     */
    private String proPrice;
    /**
     * A String, the same type as categoryId in the category bean, so the two can be matched with
     * equals. Nothing here checks that the referenced category exists.
     */
    private String productCategoryId;
    private Integer selfMadeType;
    private String barCode;
    private String proNameSx;
    /**
     * Another price held as text and stored separately from proPrice. Neither setter reads or
     * updates the other.
     */
    private String proPrice1;
    private Integer proState;
    private String proDw;
    /**
     * proTypeId is an Integer and proType below is a String. They are set independently, and
     * nothing here keeps them in step.
     */
    private Integer proTypeId;
    private Integer platformGroupId;
    /**
     * Nullable, so a caller that compares a purchase count against it has to treat null separately
     * before unboxing.
     */
    private Integer limitBuyCount;
    /**
     * Held as a String while createTime and deleteTime are Date objects. Comparing it with them
     * needs a parse whose format is not fixed here.
     */
    private String downDate;
    private String memo;
    /**
     * A String here, while the price bean stores proType as an Integer, so joining records across
     * the two needs a conversion.
     */
    private String proType;
    private String proOtherName;
    private String proTitle;
    private Integer showState;
    /**
     * Date is mutable and the getter returns the stored reference. A caller that changes the
     * returned Date changes this object too.
     */
    private Date createTime;
    /**
     * Stays null until set. Nothing here sets it when another field changes.
     */
    private Date deleteTime;
    private String itemId;
    private String proSpec;
    private String proSummary;
    private String listTemplateFile;
    /**
     * These four texts share the letter suffixes of the BigDecimal promotion prices in the
     * promotion product bean. Copying between them needs a conversion in both directions.
     */
    private String proPriceA;
    private String proPriceB;
    private String proPriceC;
    private String proPriceS;
    private Integer sort;
    private Integer thirdCatId;
    /**
     * Not refreshed by any setter. A caller that changes fields must set this itself if it relies
     * on it.
     */
    private Date lastUpdateTime;
    private String memoChucang;
    private String memoPeiliao;
    private Integer period;
    private String soldType;
    /**
     * onlineFlag and offlineFlag are separate fields, so both may be set, both unset, or both
     * null, and nothing here rejects any combination.
     */
    private Integer onlineFlag;
    private Integer offlineFlag;
    /**
     * Like the other Integer flags, compare these with equals or after a null check. Comparing two
     * Integer objects with == compares references once the value is outside the small cached
     * range.
     */
    private Integer erpFlag;
    private Integer erpSort;
    private Integer erpShow;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public Integer getTransportType() {
        return transportType;
    }

    public void setTransportType(Integer transportType) {
        this.transportType = transportType;
    }

    public String getProPrice() {
        return proPrice;
    }

    /**
     * Stores the text exactly as given, with no trimming or format check. "12.50" and "12.5"
     * therefore stay different strings, and String.equals treats them as different prices.
     */
    public void setProPrice(String proPrice) {
        this.proPrice = proPrice;
    }

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public Integer getSelfMadeType() {
        return selfMadeType;
    }

    public void setSelfMadeType(Integer selfMadeType) {
        this.selfMadeType = selfMadeType;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getProNameSx() {
        return proNameSx;
    }

    public void setProNameSx(String proNameSx) {
        this.proNameSx = proNameSx;
    }

    public String getProPrice1() {
        return proPrice1;
    }

    public void setProPrice1(String proPrice1) {
        this.proPrice1 = proPrice1;
    }

    public Integer getProState() {
        return proState;
    }

    public void setProState(Integer proState) {
        this.proState = proState;
    }

    public String getProDw() {
        return proDw;
    }

    public void setProDw(String proDw) {
        this.proDw = proDw;
    }

    public Integer getProTypeId() {
        return proTypeId;
    }

    public void setProTypeId(Integer proTypeId) {
        this.proTypeId = proTypeId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getLimitBuyCount() {
        return limitBuyCount;
    }

    public void setLimitBuyCount(Integer limitBuyCount) {
        this.limitBuyCount = limitBuyCount;
    }

    public String getDownDate() {
        return downDate;
    }

    public void setDownDate(String downDate) {
        this.downDate = downDate;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public String getProOtherName() {
        return proOtherName;
    }

    public void setProOtherName(String proOtherName) {
        this.proOtherName = proOtherName;
    }

    public String getProTitle() {
        return proTitle;
    }

    public void setProTitle(String proTitle) {
        this.proTitle = proTitle;
    }

    public Integer getShowState() {
        return showState;
    }

    public void setShowState(Integer showState) {
        this.showState = showState;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProSpec() {
        return proSpec;
    }

    public void setProSpec(String proSpec) {
        this.proSpec = proSpec;
    }

    public String getProSummary() {
        return proSummary;
    }

    public void setProSummary(String proSummary) {
        this.proSummary = proSummary;
    }

    public String getListTemplateFile() {
        return listTemplateFile;
    }

    public void setListTemplateFile(String listTemplateFile) {
        this.listTemplateFile = listTemplateFile;
    }

    public String getProPriceA() {
        return proPriceA;
    }

    public void setProPriceA(String proPriceA) {
        this.proPriceA = proPriceA;
    }

    public String getProPriceB() {
        return proPriceB;
    }

    public void setProPriceB(String proPriceB) {
        this.proPriceB = proPriceB;
    }

    public String getProPriceC() {
        return proPriceC;
    }

    public void setProPriceC(String proPriceC) {
        this.proPriceC = proPriceC;
    }

    public String getProPriceS() {
        return proPriceS;
    }

    public void setProPriceS(String proPriceS) {
        this.proPriceS = proPriceS;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getThirdCatId() {
        return thirdCatId;
    }

    public void setThirdCatId(Integer thirdCatId) {
        this.thirdCatId = thirdCatId;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getMemoChucang() {
        return memoChucang;
    }

    public void setMemoChucang(String memoChucang) {
        this.memoChucang = memoChucang;
    }

    public String getMemoPeiliao() {
        return memoPeiliao;
    }

    public void setMemoPeiliao(String memoPeiliao) {
        this.memoPeiliao = memoPeiliao;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getSoldType() {
        return soldType;
    }

    public void setSoldType(String soldType) {
        this.soldType = soldType;
    }

    public Integer getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(Integer onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public Integer getOfflineFlag() {
        return offlineFlag;
    }

    public void setOfflineFlag(Integer offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    public Integer getErpFlag() {
        return erpFlag;
    }

    public void setErpFlag(Integer erpFlag) {
        this.erpFlag = erpFlag;
    }

    public Integer getErpSort() {
        return erpSort;
    }

    public void setErpSort(Integer erpSort) {
        this.erpSort = erpSort;
    }

    public Integer getErpShow() {
        return erpShow;
    }

    public void setErpShow(Integer erpShow) {
        this.erpShow = erpShow;
    }

}
