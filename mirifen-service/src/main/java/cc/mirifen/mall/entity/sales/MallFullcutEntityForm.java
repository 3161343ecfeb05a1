/*
 * Adds to MallFullcutEntity a list of string IDs, productIdsForm, stored by reference and null
 * until set.
 */
package cc.mirifen.mall.entity.sales;

import java.util.List;

public class MallFullcutEntityForm extends MallFullcutEntity {
    /*
    * 品牌ID组
     */
    private List<String> productIdsForm;

    public List<String> getProductIdsForm() {
        return productIdsForm;
    }

    public void setProductIdsForm(List<String> productIdsForm) {
        this.productIdsForm = productIdsForm;
    }
}
