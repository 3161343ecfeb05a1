/*
 * MyBatis mapper for CouponTagEntity with Integer keys, adding coupon-name and tag queries plus a
 * sync statement.
 */
package cc.mirifen.mall.dao.taobao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.taobao.CouponTagEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CouponTagMapper extends BaseDao<CouponTagEntity,Integer> {
    //优惠券名接口
    public List<CouponTagEntity> getOrderedList(@Param("couponName")String couponName);

    //下拉标签接口
    public List<String> getTags();


    /**
     * The method is void, so callers get no count of changed rows back.
     */
    void syncCoupons();
}
