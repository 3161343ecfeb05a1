/*
 * Holds one product line of a group as a serializable, mutable bean: ids, list and actual price,
 * quantity and unit, ticket, promotion and gift references, five picture URLs, inventory, delay,
 * transport and store fields. It has no logic beyond getters, setters and toString, so each value
 * is exactly what the last setter stored. Most String fields start as "" so getters return an
 * empty string instead of null until a setter stores null; kcString starts as null. Among the int
 * fields, proState, deliverCount, productTypeId and TRANSPORT_TYPE start at 1 and the rest at 0.
 */
package cc.mirifen.mall.service.deliver;

import java.io.Serializable;

public class GroupProductEntity implements Serializable {
    /**
     * Fixed so that serialized instances still deserialize after compatible edits to the class;
     * changing this value makes streams written with the old value fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1607024355L;

    private int shoppingId;
    /**
     * Default "" rather than null, like most String fields here, so callers can concatenate or
     * compare the getter result without a null check until a setter stores null.
     */
    private String groupId = "";
    private int groupType;
    private String productId = "";
    private String productName = "";
    /**
     * The capitalised field is reached through getPrice and setPrice, so JavaBeans introspection
     * names the property "price", while toString labels it "Price".
     */
    private float Price;
    /**
     * Stored independently of Price; nothing in this class derives one price from the other or
     * from quantity, ticketAmount or FullCutAmount.
     */
    private float factPrice;
    private int quantity;
    private String unit = "";
    /**
     * The ticket flag and ticketAmount are set separately; no code here keeps them consistent, for
     * example a zero flag with a non-zero amount.
     */
    private int ticketFlag=0;
    private float ticketAmount =0;
    /**
     * Defaults of 1 for proState, deliverCount and productTypeId apply to any instance whose
     * setter is never called, including one built by a deserializer that skips these fields.
     */
    private int proState =1;
    private int deliverCount =1;
    private int productTypeId=1;
    private String giftId="";
    private String giftDetailId="";
    /*促销属性*/
    private String promotionId = "";//活动编号
    private String promotionProductId = "";
    private String freeGiftDetailId = "";//赠品编号
    /**
     * Capitalised like Price; getFullCutAmount and setFullCutAmount expose it as property
     * "fullCutAmount", and the setter assigns it without "this." because the parameter name
     * differs in case.
     */
    private float FullCutAmount = 0;

    private String picUrl1 = "";
    private String picUrl2 = "";
    private String picUrl3 = "";
    private String picUrl4 = "";
    private String picUrl5 = "";
    private String proOtherName = "";
    private int inventory = 0;//是否限制库存

    /**
     * The only String field with no initializer, so getKcString returns null until set and
     * toString prints it as 'null' in quotes.
     */
    private String kcString;
    /**
     * 0不延期  1延迟显示  2延迟下单
     */
    private int delay = 0;
    /**
     * Kept as raw text; nothing here parses or validates it against the delay mode.
     */
    private String delayDate = "";

    /**
     * A separate int from the inventory flag; setting one never changes the other.
     */
    private int inventoryCount = 0;
    /**
     * An ordinary mutable instance field despite the constant-style name, defaulting to 1; because
     * the accessor is getTRANSPORT_TYPE, JavaBeans introspection keeps the property name
     * "TRANSPORT_TYPE" unchanged.
     */
    private int TRANSPORT_TYPE = 1;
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
        // No "this." is needed because the parameter is lowercase and the field is capitalised.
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

    @Override
    public String toString() {
        // Lists every field in declaration order. String values are wrapped in single quotes and
        // numbers are printed bare, so a null String appears as 'null' and an empty one as ''.
        return "GroupProductEntity{" +
                "shoppingId=" + shoppingId +
                ", groupId='" + groupId + '\'' +
                ", groupType=" + groupType +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", Price=" + Price +
                ", factPrice=" + factPrice +
                ", quantity=" + quantity +
                ", unit='" + unit + '\'' +
                ", ticketFlag=" + ticketFlag +
                ", ticketAmount=" + ticketAmount +
                ", proState=" + proState +
                ", deliverCount=" + deliverCount +
                ", productTypeId=" + productTypeId +
                ", giftId='" + giftId + '\'' +
                ", giftDetailId='" + giftDetailId + '\'' +
                ", promotionId='" + promotionId + '\'' +
                ", promotionProductId='" + promotionProductId + '\'' +
                ", freeGiftDetailId='" + freeGiftDetailId + '\'' +
                ", FullCutAmount=" + FullCutAmount +
                ", picUrl1='" + picUrl1 + '\'' +
                ", picUrl2='" + picUrl2 + '\'' +
                ", picUrl3='" + picUrl3 + '\'' +
                ", picUrl4='" + picUrl4 + '\'' +
                ", picUrl5='" + picUrl5 + '\'' +
                ", proOtherName='" + proOtherName + '\'' +
                ", inventory=" + inventory +
                ", kcString='" + kcString + '\'' +
                ", delay=" + delay +
                ", delayDate='" + delayDate + '\'' +
                ", inventoryCount=" + inventoryCount +
                ", TRANSPORT_TYPE=" + TRANSPORT_TYPE +
                ", kwId='" + kwId + '\'' +
                ", bindCode='" + bindCode + '\'' +
                ", storeId='" + storeId + '\'' +
                '}';
    }
}
