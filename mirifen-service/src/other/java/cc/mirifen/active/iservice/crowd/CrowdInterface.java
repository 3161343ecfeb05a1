/*
 * Contract for the crowd (group-buy) activity service. It covers admin configuration, products,
 * coupons, forums, images and orders, plus customer-side join checks and the success or failure
 * handling of a crowd identified by forum id. Lists come back either as PageInfo for paged tables
 * or wrapped in BaseJsonVo. Many calls identify an activity by activeNo and a product by bindCode.
 * No shared state is declared, so everything travels through parameters.
 */
package cc.mirifen.active.iservice.crowd;

import cc.mirifen.active.entity.crowd.CrowdActiveConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdCommonConfigEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingForumVo;
import cc.mirifen.active.entity.crowd.CrowdPicEntity;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface CrowdInterface
{

    /**
     * Saves a whole activity configuration entity and reports the outcome as a BaseJsonVo.
     */
    BaseJsonVo saveCrowdActiveInfo(CrowdActiveConfigEntity config);

    /**
     * 获取抢购活动配置列表
     *
     * @param pageForm
     * @param activeName
     * @return
     */
    PageInfo getCrowActiveConfigList(PageForm pageForm, String activeName, String activeStatus);

    /**
     * 根据活动编码查询抢购产品
     *
     * @param activeNo
     * @param bindCode
     * @return
     */
    BaseJsonVo getCrowdActiveProductList(String activeNo, String bindCode);

    /**
     * 检查用户是否能参与抢购
     *
     * @param activeNo
     * @param customerId
     * @return
     */
    BaseJsonVo checkCanJoinCrowdActive(String activeNo, String customerId);

    BaseJsonVo getCrowdInfo();

    /**
     * Filters the activity list by activity type, status and platform id, all passed as Integer.
     */
    BaseJsonVo getCrowdActiveList(Integer activeType,Integer status,Integer platformId);

    PageInfo getCrowdProductList(PageForm pageForm);

    BaseJsonVo saveCrowProduct(CrowdFundingEntity fundingEntity);

    BaseJsonVo getSelectCrowdProductCouponList(String activeNo, String bindCode);

    BaseJsonVo getAllCrowdProductCouponList();

    /**
     * The coupon configuration arrives as one string for each activeNo and bindCode pair, and
     * callers must handle the checked UnsupportedEncodingException.
     */
    BaseJsonVo saveCrowdCouponConfig(String activeNo, String bindCode, String couponConfig) throws UnsupportedEncodingException;

    BaseJsonVo sendMessage();

    BaseJsonVo getCrowdInviteList(Integer platformId, String activeNo);

    /**
     * 查询当前阶段 活动的开团数
     *
     * @param activeNo
     * @param bindCode
     * @return
     */
    Integer getCrowdNum(String activeNo, String bindCode);

    /**
     * @param activeNo
     * @param bindCode
     * @param status
     * @return
     */
    Integer getCrowdNum(String activeNo, String bindCode, Integer status);

    /**
     * Takes no PageForm, unlike the other PageInfo listings, yet still returns a PageInfo.
     */
    PageInfo getMyCrowd(String customerId, Integer typeId, Integer status);


    /**
     * 获取订单上的商品信息
     *
     * @param crowdId
     * @param activeNo
     * @param forumId
     * @param customerId
     * @return
     */
    List<Map<String, Object>> getCrowdOrderList(Integer crowdId, String activeNo, String forumId, String customerId);

    BaseJsonVo deleteCrowdCoupon(String couponId);

    PageInfo getCrowdConfig(PageForm pageForm);

    BaseJsonVo saveCrowdConfigInfo(CrowdCommonConfigEntity configEntity);

    PageInfo getCrowdFundingForumList(PageForm pageForm, CrowdFundingForumVo forumVo);

    BaseJsonVo deleteForum(String forumId);

    BaseJsonVo saveCrowdImage(CrowdPicEntity picVo);

    BaseJsonVo getCrowdPicList(CrowdPicEntity picEntity);

    /**
     * Both picture delete calls take a CrowdPicEntity; at this level this one and
     * deleCrowdPicByParam differ only in name.
     */
    BaseJsonVo deleCrowdPicInfo(CrowdPicEntity crowdPicEntity);

    BaseJsonVo deleCrowdPicByParam(CrowdPicEntity crowdPicEntity);

    /**
     * Overload of saveCrowdImage that takes raw uploaded files for an activity, goods code and
     * type id instead of a prepared CrowdPicEntity, and may throw IOException.
     */
    BaseJsonVo saveCrowdImage(String activeNo,String goodsCode,String typeId, MultipartFile[] multipartFile) throws IOException;

    /**
     * Returns mall order main entities directly, rather than a BaseJsonVo, for a forum and a
     * customer.
     */
    List<MallOrderMainEntity> getCrowdOrderMainList(String forumId,String customerId);

    /**
     * 拼团成功操作
     * @param forumId
     * @return
     */
    BaseJsonVo crowdSucc(Integer forumId);

    /**
     * 拼团失败操作
     * @param forumId
     * @return
     */
    BaseJsonVo crowdFail(Integer forumId);

}
