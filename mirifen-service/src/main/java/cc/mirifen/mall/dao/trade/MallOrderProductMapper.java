package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Order product rows keyed by String. getAddressCategoryBuyCount returns a primitive int and
 * matches on recipient name, phone and address split into province, city, area and detail.
 */
@Mapper
public interface MallOrderProductMapper extends BaseDao<MallOrderProductEntity,String>
{
    /**
     * A primitive int return: if the statement yields null instead of a count, MyBatis throws
     * rather than returning 0. promotionID binds as promotionId.
     */
    int getUserPromotionBuyCount(@Param("promotionId") String promotionID, @Param("customerId") String customerId);

    /**
     * Same primitive int return rule as getUserPromotionBuyCount.
     */
    int getUserCategoryBuyCount(@Param("customerId") String customerId, @Param("categoryId") Integer categoryId);

    /**
     * 查询此收货地址是否购买过此分类商品
     * @param person 收货人姓名
     * @param phone 收货人电话
     * @param province 收货地址
     * @param city
     * @param area
     * @param address 详细地址
     * @param categoryId 商品分类ID
     * @return
     */
    int getAddressCategoryBuyCount(@Param("person") String person,@Param("phone") String phone,
                                @Param("province") String province,@Param("city") String city,
                                @Param("area") String area,@Param("address") String address,
                                @Param("categoryId") Integer categoryId);


    /**
     * 根据分订单编号查询  特定属性显示
     *
     * @param orderMainNo
     * @return
     */
    List<MallOrderProductEntity> getOrderProductInfoByOrderMianNo(@Param("orderMainNo") String orderMainNo);

    /**
     * 根据分订单编号查询所有的详情  特定属性显示
     *
     * @param orderNo
     * @return
     */
    List<MallOrderProductEntity> getOrderProductInfoByOrderNo(@Param("orderNo") String orderNo);

    /**
     * 删除商品
     * @param orderNo  商品货号ID
     */
    void deleteByOrderNo(@Param("orderNo") String orderNo);

    /**
     * 根据主订单编号  查询所有的货号已经确认
     * @param orderMainNo 主订单编号
     */
    List<MallOrderProductEntity> getOrderProductInfoByOrderMianNoPromotion(@Param("orderMainNo") String orderMainNo);
}
