/*
 * Carries a free item prepared for display or selection: its identifiers, batch and card data,
 * method and source, plus several quantities and readable names. Every value is stored as given
 * through plain accessors, and the class derives none of them from the others.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class CustomerFreeEntityVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This value is stored, not computed: nothing here ties enableQuantity to quantity minus
     * useQuantity. For example, setting quantity 5 and useQuantity 2 still leaves enableQuantity
     * null until it is set explicitly.
     */
    private Integer enableQuantity;
    private String productId;
    private Integer quantity;
    private Integer id;
    private Integer useQuantity;
    /**
     * The name is stored beside cardBatchId with no lookup, so setting the id leaves this name
     * unchanged.
     */
    private String cardBatchName;
    /**
     * Likewise, this name is kept apart from the numeric source: setSource does not fill
     * sourceName, nor the reverse.
     */
    private String sourceName;
    private String freeId;
    private Integer productType;
    /**
     * This quantity is independent of the others, and no check keeps it within enableQuantity or
     * above zero.
     */
    private Integer selectQuantity;
    private String freeName;
    private Integer status;
    private Integer cardBatchId;
    private String cardId;
    /**
     * cardType is an Integer and, like every boxed field here, null until set. Unboxing an unset
     * value to int throws NullPointerException.
     */
    private Integer cardType;
    private Integer freeMethod;
    private Integer source;

    public Integer getEnableQuantity() {
        return enableQuantity;
    }

    public void setEnableQuantity(Integer enableQuantity) {
        this.enableQuantity = enableQuantity;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUseQuantity() {
        return useQuantity;
    }

    public void setUseQuantity(Integer useQuantity) {
        this.useQuantity = useQuantity;
    }

    public String getCardBatchName() {
        return cardBatchName;
    }

    public void setCardBatchName(String cardBatchName) {
        this.cardBatchName = cardBatchName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getFreeId() {
        return freeId;
    }

    public void setFreeId(String freeId) {
        this.freeId = freeId;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getSelectQuantity() {
        return selectQuantity;
    }

    public void setSelectQuantity(Integer selectQuantity) {
        this.selectQuantity = selectQuantity;
    }

    public String getFreeName() {
        return freeName;
    }

    public void setFreeName(String freeName) {
        this.freeName = freeName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCardBatchId() {
        return cardBatchId;
    }

    public void setCardBatchId(Integer cardBatchId) {
        this.cardBatchId = cardBatchId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getFreeMethod() {
        return freeMethod;
    }

    public void setFreeMethod(Integer freeMethod) {
        this.freeMethod = freeMethod;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }
}
