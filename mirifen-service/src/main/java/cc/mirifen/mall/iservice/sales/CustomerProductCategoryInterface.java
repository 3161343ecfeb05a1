/*
 * Declares a check on whether a customer may keep buying a category, and a lookup of the number a
 * customer has bought.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sales.CustomerProductCategoryEntity;

public interface CustomerProductCategoryInterface  extends BaseInterface<CustomerProductCategoryEntity,Integer> {

    /**
     * 检查用户指定品类在有效期内的购买数量是否可以继续购买
     * @param category
     * @param customerId
     * @param waitBuyNum
     * @return
     */
    public boolean checkProductCategoryBuyNum(String category, String customerId, Integer waitBuyNum);
    /**
     * Takes a product id where the check above takes a category, and returns the count as an int
     * rather than a yes or no answer.
     */
    public int getProductCategoryBuyNum(String productId, String customerId);
}
