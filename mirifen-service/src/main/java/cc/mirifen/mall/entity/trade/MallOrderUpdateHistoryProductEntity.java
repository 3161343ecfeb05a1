/*
 * Pairs a history id with old and new values for a group and a product. It is a plain mutable
 * bean: each value is a string that starts null, and the setters do no checks.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Mall order update history product entity.
 */
public class MallOrderUpdateHistoryProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * historyId has the same String type as the id field of MallOrderUpdateHistoryEntity, but
     * nothing in this class ties the two together or checks that the referenced record exists.
     */
    private String historyId;
    private String oldValueGroup;
    private String oldValueProduct;
    private String newValueGroup;
    private String newValueProduct;

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getOldValueGroup() {
        return oldValueGroup;
    }

    public void setOldValueGroup(String oldValueGroup) {
        this.oldValueGroup = oldValueGroup;
    }

    public String getOldValueProduct() {
        return oldValueProduct;
    }

    public void setOldValueProduct(String oldValueProduct) {
        this.oldValueProduct = oldValueProduct;
    }

    public String getNewValueGroup() {
        return newValueGroup;
    }

    public void setNewValueGroup(String newValueGroup) {
        this.newValueGroup = newValueGroup;
    }

    public String getNewValueProduct() {
        return newValueProduct;
    }

    public void setNewValueProduct(String newValueProduct) {
        this.newValueProduct = newValueProduct;
    }

}
