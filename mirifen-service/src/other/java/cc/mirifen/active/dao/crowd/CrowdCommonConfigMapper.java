/*
 * MyBatis mapper for crowd common config with an Integer key. It covers crowd products and their
 * coupons, invites and counts, and a customer's own crowd entries. Each method maps by name to a
 * statement outside this interface.
 */
package cc.mirifen.active.dao.crowd;

import cc.mirifen.active.entity.crowd.CrowdCommonConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdCouponVo;
import cc.mirifen.active.entity.crowd.CrowdProductItemVo;
import cc.mirifen.active.entity.crowd.InviteCustomerVo;
import cc.mirifen.active.entity.crowd.MallCrowdfundingListVo;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CrowdCommonConfigMapper extends BaseDao<CrowdCommonConfigEntity, Integer>{

    List<CrowdProductItemVo> getCrowdProductList();

    List<CrowdCouponVo> getSelectCrowdProductCouponList(@Param("activeNo") String activeNo,@Param("proId") String proId);
    List<CrowdCouponVo> getAllCrowdProductCouponList();

    /**
     * Returns the deleted row count, which is zero when proId has no coupon rows.
     */
    int deleteCrowdCoupon(@Param("proId") String proId);
    /**
     * Returns Integer rather than int, so null comes back when no row matches.
     */
    Integer getCrowdCoupon(@Param("proId") String proId);

    /**
     * All three of proId, customerId and activeNo are passed to the one statement as named
     * parameters.
     */
    List<InviteCustomerVo> getCrowdInvite(@Param("proId") String proId,@Param("customerId") String customerId,@Param("activeNo") String activeNo);
    Integer getCrowdNum(@Param("proId") String proId, @Param("activeNo") String activeNo);

    List<MallCrowdfundingListVo> getMyCrowd(@Param("customerId") String customerId);
    List<CrowdCommonConfigEntity> getCrowdConfig();
}
