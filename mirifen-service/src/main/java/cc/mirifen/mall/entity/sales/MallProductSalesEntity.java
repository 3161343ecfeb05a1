/*
 * Holds one sales-count record for a product as a serializable bean that only stores and returns
 * values. It links to the product by proId and to a warehouse through three separately set fields.
 * Its creation and update fields are filled only when a caller sets them.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall product sales entity.
 */
public class MallProductSalesEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A nullable Integer, so incrementing it as salesNum + 1 unboxes and throws
     * NullPointerException when unset. Initialise it before counting.
     */
    private Integer salesNum;
    private String id;
    private String proId;
    /**
     * A String, unlike the Integer flags in the other beans, so tests on it must use
     * String.equals. A null flag never equals any value.
     */
    private String delFlag;
    /**
     * warehouseCode, warehouseId and warehouseName are independent. Changing one does not update
     * the others.
     */
    private String warehouseCode;
    private String warehouseId;
    private String warehouseName;
    /**
     * The four audit fields are plain values that no setter fills automatically.
     */
    private String createBy;
    private Date createTime;
    private String updateBy;
    private Date updateTime;

    public Integer getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(Integer salesNum) {
        this.salesNum = salesNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
