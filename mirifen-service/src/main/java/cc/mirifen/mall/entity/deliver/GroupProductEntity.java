/*
 * Represents one product line in an order group: shopping and group ids, product identity and
 * names, list and actual price, quantity and unit, ticket, gift and promotion references, up to
 * five picture URLs, delivery-day and inventory limits, delay settings, transport type and
 * store-related ids. Most String fields start as "" and most numbers have explicit defaults, so a
 * freshly built instance reads non-null values for them without any setter call. It has no
 * behaviour beyond getters and setters and travels inside DeliverParamVo's product list.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;

public class GroupProductEntity implements Serializable {
    private static final long serialVersionUID = 1607024355L;

    /**
     * Unlike most fields, shoppingId, groupType, quantity, Price and factPrice have no
     * initializer, so they read 0 or 0.0 until set.
     */
    private int shoppingId;
    private String groupId = "";
    private int groupType;
    private String productId = "";
    private String productName = "";
    /**
     * Capitalized field name; the property seen through getPrice and setPrice is price. Values are
     * binary floats, so a decimal amount is held as the nearest float value.
     */
    private float Price;
    private float factPrice;
    private int quantity;
    private String unit = "";
    /**
     * Starts at 0 together with ticketAmount, so an instance where neither is set reads 0 and 0.0.
     */
    private int ticketFlag = 0;
    private float ticketAmount = 0;
    /**
     * Defaults to 1, as do deliverCount, productTypeId and TRANSPORT_TYPE, so callers that never
     * set them get 1 rather than 0.
     */
    private int proState = 1;
    private int deliverCount = 1;//可配送天数
    private int productTypeId = 1;//礼品状态 1为普通商品
    private String giftId = "";//红包ID
    private String giftDetailId = "";
    private String promotionId = "";//促销ID
    private String promotionProductId = "";//促销商品ID
    private String freeGiftDetailId = "";
    /**
     * Capitalized field name; the getter and setter expose it as fullCutAmount, starting at 0.0.
     */
    private float FullCutAmount = 0;
    /**
     * The five picture slots are independent strings, each starting as ""; nothing here requires
     * them to be filled in order.
     */
    private String picUrl1 = "";
    private String picUrl2 = "";
    private String picUrl3 = "";
    private String picUrl4 = "";
    private String picUrl5 = "";
    private String proOtherName = "";
    /**
     * This and inventoryCount both default to 0 and are separate fields; the class keeps no
     * relation between them or with deliverCount.
     */
    private int inventory = 0;//最大可配送几天
    /**
     * The only String field with no initializer, so getKcString returns null until setKcString is
     * called, unlike its neighbours.
     */
    private String kcString;
    /**
     * An int kept apart from delayDate, which is a String; neither setter touches the other field,
     * so the class never derives one from the other.
     */
    private int delay = 0;//特快专递
    private String delayDate = "";//加急天数
    private int inventoryCount = 0;//库存
    /**
     * The upper-case field name yields getTRANSPORT_TYPE and setTRANSPORT_TYPE, and getter-based
     * binding takes the property name from those method names.
     */
    private int TRANSPORT_TYPE = 1;

    /**
     * These three ids start as "" like the other string fields, so an unset value reads as empty
     * rather than null.
     */
    private String kwId = "";
    private String bindCode = "";
    private String storeId = "";

    public int getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(int inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public int getTRANSPORT_TYPE() {
        return TRANSPORT_TYPE;
    }

    public void setTRANSPORT_TYPE(int TRANSPORT_TYPE) {
        this.TRANSPORT_TYPE = TRANSPORT_TYPE;
    }

    public String getKwId() {
        return kwId;
    }

    public void setKwId(String kwId) {
        this.kwId = kwId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getKcString() {
        return kcString;
    }

    public void setKcString(String kcString) {
        this.kcString = kcString;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getDelayDate() {
        return delayDate;
    }

    public void setDelayDate(String delayDate) {
        this.delayDate = delayDate;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getPicUrl5() {
        return picUrl5;
    }

    public void setPicUrl5(String picUrl5) {
        this.picUrl5 = picUrl5;
    }

    public String getPicUrl4() {
        return picUrl4;
    }

    public void setPicUrl4(String picUrl4) {
        this.picUrl4 = picUrl4;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public String getPicUrl3() {
        return picUrl3;
    }

    public void setPicUrl3(String picUrl3) {
        this.picUrl3 = picUrl3;
    }

    public String getProOtherName() {
        return proOtherName;
    }

    public void setProOtherName(String proOtherName) {
        this.proOtherName = proOtherName;
    }

    public float getFullCutAmount() {
        return FullCutAmount;
    }

    public void setFullCutAmount(float fullCutAmount) {
        FullCutAmount = fullCutAmount;
    }

    public String getFreeGiftDetailId() {
        return freeGiftDetailId;
    }

    public void setFreeGiftDetailId(String freeGiftDetailId) {
        this.freeGiftDetailId = freeGiftDetailId;
    }

    public String getPromotionProductId() {
        return promotionProductId;
    }

    public void setPromotionProductId(String promotionProductId) {
        this.promotionProductId = promotionProductId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftDetailId() {
        return giftDetailId;
    }

    public void setGiftDetailId(String giftDetailId) {
        this.giftDetailId = giftDetailId;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public int getProState() {
        return proState;
    }

    public void setProState(int proState) {
        this.proState = proState;
    }

    public int getTicketFlag() {
        return ticketFlag;
    }

    public void setTicketFlag(int ticketFlag) {
        this.ticketFlag = ticketFlag;
    }

    public float getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(float ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public int getShoppingId() {
        return shoppingId;
    }

    public void setShoppingId(int shoppingId) {
        this.shoppingId = shoppingId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public float getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(float factPrice) {
        this.factPrice = factPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
