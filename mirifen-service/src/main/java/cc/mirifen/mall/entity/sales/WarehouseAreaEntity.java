/*
 * Serializable holder for a single warehouse id string, set and read through plain accessors with
 * no checks.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Warehouse area entity.
 */
public class WarehouseAreaEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String warehouseId;

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

}
