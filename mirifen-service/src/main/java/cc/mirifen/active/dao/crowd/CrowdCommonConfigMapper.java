/*
 * MyBatis mapper for crowdfunding common configuration, mostly driven by a String proId. It lists
 * products, and it reads, counts and deletes the coupons bound to a product. It also lists invited
 * customers and a participant number per proId and activeNo, lists one customer's crowdfunding
 * entries and fetches configured pictures. The coupon count and the participant number come back
 * as boxed Integer values rather than primitives.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdCommonConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdCouponVo;
import cc.mirifen.active.entity.crowd.CrowdPicEntity;
import cc.mirifen.active.entity.crowd.CrowdProductItemVo;
import cc.mirifen.active.entity.crowd.InviteCustomerVo;
import cc.mirifen.active.entity.crowd.MallCrowdfundingListVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 众筹配置项Mapper
 */
@Mapper
public interface CrowdCommonConfigMapper extends BaseDao<CrowdCommonConfigEntity, Integer> {

    /**
     * 众筹活动获取商品数据
     * @return
     */
    List<CrowdProductItemVo> getCrowdProductList();

    /**
     * 假如已经选择过，就获取已拥有的优惠券
     * @param proId
     * @return
     */
    List<CrowdCouponVo> getSelectCrowdProductCouponList(@Param("proId") String proId);

    /**
     * 没有配置过优惠券信息，就获取优惠券
     * @return
     */
    List<CrowdCouponVo> getAllCrowdProductCouponList();

    /**
     * 删除众筹已经绑定的优惠券
     * @param proId
     * @return
     */
    int deleteCrowdCoupon(@Param("proId") String proId);

    /**
     * 查询已配置的绑定优惠券数量
     * @param proId
     * @return
     */
    Integer getCrowdCoupon(@Param("proId") String proId);

    /**
     * 众筹获取盟友信息
     *
     * @param customerId
     * @param proId
     * @return
     */
    List<InviteCustomerVo> getCrowdInvite(@Param("proId") String proId,
                                          @Param("customerId") String customerId,
                                          @Param("activeNo") String activeNo);

    /**
     * Returns a boxed Integer, so a query yielding no row gives null and callers must check before
     * unboxing. Both proId and activeNo are bound by name, so the statement can filter on either.
     */
    Integer getCrowdNum(@Param("proId") String proId, @Param("activeNo") String activeNo);

    /**
     * 小程序众筹
     * @param customerId
     * @return
     */
    List<MallCrowdfundingListVo> getMyCrowd(@Param("customerId") String customerId);

    /**
     * Unlike CrowdPicMapper, which takes int ids, this takes proId and classId as Strings. MyBatis
     * returns an empty list, not null, when nothing matches.
     */
    List<CrowdPicEntity> getCrowdCommonConfigPic(@Param("proId") String proId,
                                                 @Param("classId") String classId);
}
