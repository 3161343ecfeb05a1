/*
 * Contract for cart sold-out records keyed by Integer ids, adding a lookup of new out-of-stock
 * entries relative to a given time.
 */
package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.shoppingcart.ShoppingcartSoldoutRecordEntity;

import java.util.Date;
import java.util.List;

public interface ShoppingcartSoldoutRecordInterface extends BaseInterface<ShoppingcartSoldoutRecordEntity, Integer> {
    List<ShoppingcartSoldoutRecordEntity> getNewOutStockList(Date time);
}
