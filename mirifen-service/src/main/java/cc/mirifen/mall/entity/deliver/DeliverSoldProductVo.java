/*
 * Pairs one time string with the list of product forms for that time, as a serializable holder
 * whose toString prints both for logging.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.util.List;

public class DeliverSoldProductVo implements Serializable {

    private static final long serialVersionUID = 5043551114882323547L;

    private String time;
    private List<ProductFormVo> productForms;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ProductFormVo> getProductForms() {
        return productForms;
    }

    public void setProductForms(List<ProductFormVo> productForms) {
        this.productForms = productForms;
    }

    @Override
    public String toString() {
        // The time is wrapped in single quotes and the list is printed through its own toString,
        // so a null list shows as null.
        return "DeliverSoldProductVo{" +
                "time='" + time + '\'' +
                ", productForms=" + productForms +
                '}';
    }
}
