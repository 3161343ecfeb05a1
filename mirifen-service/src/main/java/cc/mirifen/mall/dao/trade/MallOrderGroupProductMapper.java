/*
 * MyBatis mapper for order group product rows keyed by String, adding a lookup of all rows under
 * one main order number and a void delete by order number.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderGroupProductMapper extends BaseDao<MallOrderGroupProductEntity,String>
{


    /**
     * 根据主订单号  查询所有的商品订单 特定属性显示
     * @param orderMainNo  主订单号
     */
    List<MallOrderGroupProductEntity> getOrderGroupProductInfoByOrderMianNo(@Param("orderMainNo") String orderMainNo);

    /**
     * 删除商品
     * @param orderNo 商品关联
     */
    void deleteByOrderNo(@Param("orderNo") String orderNo);

}
