/*
 * A serializable value holder that adds five display properties (proName, proState, proSpec, sort,
 * proDw) to the fields it inherits from MallProductSalesEntity, with plain getters and setters
 * that store values as given, without checks or trimming.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

public class MallProductSalesEntityVo extends MallProductSalesEntity implements Serializable {

    /**
     * Kept fixed so that serialized instances still deserialize after compatible edits; changing
     * it makes streams written before the change fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6601652486974224660L;
    private String proName;

    private Integer proState;

    private String proSpec;

    /**
     * Boxed Integer, so it stays null until set; any code that orders by it must handle null
     * itself.
     */
    private Integer sort;

    private String proDw;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public Integer getProState() {
        return proState;
    }

    public void setProState(Integer proState) {
        this.proState = proState;
    }

    public String getProSpec() {
        return proSpec;
    }

    public void setProSpec(String proSpec) {
        this.proSpec = proSpec;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getProDw() {
        return proDw;
    }

    public void setProDw(String proDw) {
        this.proDw = proDw;
    }
}
