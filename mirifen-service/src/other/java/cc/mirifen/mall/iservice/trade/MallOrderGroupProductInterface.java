/*
 * Contract for an order's group-product rows: build an entity from product and group VOs plus
 * order numbers and a user id string, insert it, list rows by order or main order, and delete rows
 * by order.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;

import java.util.List;

public interface MallOrderGroupProductInterface {
    MallOrderGroupProductEntity buildOrderGroupProductEntity(MallProductVO mallProductVO, MallGroupVO mallGroupVO, String orderNo, String orderMainNo, String userIdStr);

    boolean insertOrderGroupProduct(MallOrderGroupProductEntity orderGroupProduct);

    List<MallOrderGroupProductEntity> getOrderGroupProductList(String orderNo);

    List<MallOrderGroupProductEntity> getOrderGroupProductListByOrderNo(String orderNo);

    void deleteByOrderNo(String orderNo);

    List<MallOrderGroupProductEntity> getOrderGroupProductListByOrderMainNo(String orderMainNo);
}
