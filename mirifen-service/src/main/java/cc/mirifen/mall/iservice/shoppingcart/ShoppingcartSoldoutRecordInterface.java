/*
 * Declares sold-out record operations on top of the generic BaseInterface, keyed by Integer ids.
 * Two recording methods take the same cart, delivery, address and customer-id context, and one
 * query returns records for a given Date.
 */
package cc.mirifen.mall.iservice.shoppingcart;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;
import cc.mirifen.mall.entity.shoppingcart.ShoppingcartSoldoutRecordEntity;
import cc.mirifen.mall.service.deliver.GroupProductEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Date;

public interface ShoppingcartSoldoutRecordInterface extends BaseInterface<ShoppingcartSoldoutRecordEntity, Integer> {

  void recode(List<GroupProductEntity> groupProductList, MallShoppingcartVO shoppingcartVO, DeliverVo deliverVo, CustomerAddressVo address, int customerId);

  /**
   * Unlike recode, this takes the products as a fastjson JSONObject instead of a typed
   * GroupProductEntity list.
   */
  void saveSaleOut(JSONObject breakProduct, MallShoppingcartVO shoppingcartVO, DeliverVo deliverVo, CustomerAddressVo address, int customerId);

    List<ShoppingcartSoldoutRecordEntity> getNewOutStockList(Date time);
}
