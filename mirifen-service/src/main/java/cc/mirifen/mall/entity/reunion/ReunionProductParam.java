/*
 * Wraps a list of ReunionProductVO items in products, a package-private field that code in this
 * package can also reach directly.
 */
package cc.mirifen.mall.entity.reunion;

import java.util.List;

public class ReunionProductParam {

    List<ReunionProductVO> products;

    public List<ReunionProductVO> getProducts() {
        return products;
    }

    public void setProducts(List<ReunionProductVO> products) {
        this.products = products;
    }
}
