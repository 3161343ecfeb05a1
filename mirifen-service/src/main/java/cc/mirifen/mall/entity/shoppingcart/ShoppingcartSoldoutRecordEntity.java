/*
 * Serializable flat record holding a customer id and request id, and a product with its name and
 * count. It also holds group and promotion ids with their names, a province, city and area, a
 * sale-out type code, a creation time and three free-form strings in delivervoStr, gplistStr and
 * shoppintcartStr. Accessors store and return values unchanged.
 */
package cc.mirifen.mall.entity.shoppingcart;

import java.io.Serializable;
import java.util.Date;

/**
 * Shoppingcart soldout record entity.
 */
public class ShoppingcartSoldoutRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private String promotionId;
    private String city;
    /**
     * Only id is an Integer key here; groupId, promotionId, productId, customerId and requestId
     * are Strings.
     */
    private Integer id;
    private String area;
    /**
     * createTime is a mutable Date kept by reference and is not filled in automatically.
     */
    private Date createTime;
    private String customerId;
    /**
     * These three fields are plain Strings with no parsing here, so any structure inside them is
     * up to the code that writes and reads them.
     */
    private String delivervoStr;
    private String gplistStr;
    private String groupName;
    /**
     * productCount is boxed, so it is null until set, and no range check stops zero or negative
     * counts.
     */
    private Integer productCount;
    private String productId;
    private String productName;
    private String promotionName;
    /**
     * Province, city and area are three separate free-text strings, with no check that they agree
     * with each other.
     */
    private String province;
    private String requestId;
    /**
     * saleOutType is an Integer code that nothing in this class interprets; null means unset.
     */
    private Integer saleOutType;
    private String shoppintcartStr;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDelivervoStr() {
        return delivervoStr;
    }

    public void setDelivervoStr(String delivervoStr) {
        this.delivervoStr = delivervoStr;
    }

    public String getGplistStr() {
        return gplistStr;
    }

    public void setGplistStr(String gplistStr) {
        this.gplistStr = gplistStr;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Integer getSaleOutType() {
        return saleOutType;
    }

    public void setSaleOutType(Integer saleOutType) {
        this.saleOutType = saleOutType;
    }

    public String getShoppintcartStr() {
        return shoppintcartStr;
    }

    public void setShoppintcartStr(String shoppintcartStr) {
        this.shoppintcartStr = shoppintcartStr;
    }

}
