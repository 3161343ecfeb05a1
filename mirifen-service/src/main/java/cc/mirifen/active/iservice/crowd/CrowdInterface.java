/*
 * Declares the crowd-funding service contract: checking whether an active can be joined, managing
 * crowd products and their coupon configuration, listing invites, orders and members, handling
 * forum posts and likes, building share QR codes, and looking up a CrowdFundingEntity by bind code
 * or active number. Most methods return BaseJsonVo. Paged listings return raw PageHelper PageInfo,
 * counts return Integer, and order rows come back as plain maps.
 */
package cc.mirifen.active.iservice.crowd;

import cc.mirifen.active.entity.crowd.CrowdFundingEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingForumEntity;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import com.github.pagehelper.PageInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public interface CrowdInterface {
    BaseJsonVo checkCanJoinCrowdActive(String activeNo, String collageType);
    BaseJsonVo getCrowdInfo();
    BaseJsonVo getCrowdActiveList(int customerId, CustomerDetailVo customer);


    PageInfo getCrowdProductList(PageForm pageForm);
    BaseJsonVo saveCrowProduct(CrowdFundingEntity crowdFunding);
    BaseJsonVo getSelectCrowdProductCouponList(String productId);
    BaseJsonVo getAllCrowdProductCouponList();
    /**
     * Declares the checked UnsupportedEncodingException, so every caller must catch or rethrow it.
     */
    BaseJsonVo saveCrowdCouponConfig(String couponId, String productIds, String couponConfigStr) throws UnsupportedEncodingException;
    BaseJsonVo sendMessage();
    BaseJsonVo getCrowdInviteList(Integer customerId, String activeNo);
    Integer getCrowdNum(String productId,String activeNo);
    /**
     * Has the same name and leading parameters as the two-argument version, and passing a
     * customerId selects this overload.
     */
    Integer getCrowdNum(String productId, String activeNo, Integer customerId);
    PageInfo getMyCrowd(String customerId, Integer page, Integer rows);
    /**
     * Rows come back as untyped maps, so callers read fields by key and the compiler cannot check
     * them.
     */
    List<Map<String, Object>> getCrowdOrderList(Integer customerId, String projectName, String deliveryName, String inviteType);
    BaseJsonVo deleteCrowdCoupon(String id);

    BaseJsonVo getCrowdSuccessDetail(String customerId, String crowdNumber, String phone);
    BaseJsonVo getCrowdList(String activeNo, String productId);
    BaseJsonVo saveCrowdForum(CustomerDetailVo customer,CrowdFundingForumEntity forum);
    BaseJsonVo saveCrowdProductForum(CustomerDetailVo customer,CrowdFundingForumEntity forum);
    BaseJsonVo getCrowdListDetail(String customerId, int inviteType);
    BaseJsonVo getCrowdForumList(String productId, int pageNo, String formId, int cid, int inviteType);
    BaseJsonVo saveLike(String formId, String customerId);
    BaseJsonVo getCrowdShareSubQrcode(CustomerDetailVo customer, String productId);
    String getInviteId(String code, String errCode, String xzsActiveTempNo);

    CrowdFundingEntity getCrowdFundingEntityByBindCode(String productId, String dateTime);
    CrowdFundingEntity getCrowdFundingEntityByActiveNo(String collageBindCode, String xzsActiveTempNo);
}
