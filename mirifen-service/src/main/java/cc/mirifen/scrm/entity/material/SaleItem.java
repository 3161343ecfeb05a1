/*
 * Serializable holder for a single item name string, with no other state or behaviour.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

public class SaleItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String itemName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
