/*
 * Declares the group-buy service contract: listing group products for customers; starting, joining
 * and checking eligibility for a group; per-customer records and bills; cut amounts and balances;
 * admin setup of activities, products and discount tiers; and unlock, finish, cancel and expiry
 * steps. Most operations wrap their result in BaseJsonVo, while others return plain lists,
 * BigDecimal amounts, a PageInfo page or nothing. Ids are Strings in most methods but Integer or
 * int in several listing overloads, so callers must match each overload's exact types.
 */
package cc.mirifen.active.iservice.collage;

import cc.mirifen.active.entity.collage.CollageConfigEntity;
import cc.mirifen.active.entity.collage.CollageConfigProductEntity;
import cc.mirifen.active.entity.collage.CollageConfigProductVo;
import cc.mirifen.active.entity.collage.CollageConfigVo;
import cc.mirifen.active.entity.collage.CollageDiscountEntity;
import cc.mirifen.active.entity.collage.CollageEntity;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import com.github.pagehelper.PageInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface CollageInterface {
    /**
     * 获取拼团列表
     * @param type
     * @return
     */
    List<Map<String, Object>> getCollageList(int type);

    /**
     * 获取拼团列表
     * @param activeId
     * @param skip
     * @param orderBy
     * @param configId
     * @return
     */
    BaseJsonVo getCollageProductList(String activeId, Integer skip, String orderBy, int configId);

    /**
     * 获取拼团列表
     * @param activeId
     * @param skip
     * @return
     */
    BaseJsonVo getCollageProductList(String activeId, Integer skip);

    /**
     * 获取拼团
     * @param collageId
     * @param canJoin
     * @param configId
     * @return
     */
    List<CollageConfigProductVo> getCollageProductList(String collageId, Integer canJoin, Integer configId);

    /**
     * 获取所有商品列表
     * @param configId
     * @param needSort
     * @return
     */
    List<CollageConfigProductVo> getAllProductList(Integer configId, boolean needSort);

    /**
     * 保存拼团
     * @param activeId
     * @param collageProductId
     * @param customerId
     * @param userInfo
     * @return
     * @throws UnsupportedEncodingException
     */
    BaseJsonVo saveCollage(String activeId, String collageProductId, String customerId, String userInfo) throws UnsupportedEncodingException;

    /**
     * Overloads the int-typed getCollageList with a customer id plus that customer's detail
     * object, and returns a BaseJsonVo instead of a raw list of maps.
     */
    BaseJsonVo getCollageList(String customerId, CustomerDetailVo customerDetailVo);

    BaseJsonVo clearCollageRecord(String customerId, String activetId, Integer status, String orderNo, Integer userCollage);

    /**
     * Besides the group id, deletion takes the config id, join flag, group number and discount
     * type; canJoin is the same Integer flag that the three-argument getCollageProductList
     * accepts.
     */
    BaseJsonVo deleteCollageRecord(String collageId, String configId, Integer canJoin, String collageNum, Integer discountType);

    /**
     * The eligibility result comes back inside a BaseJsonVo rather than as a boolean, so callers
     * read the outcome from the wrapper.
     */
    BaseJsonVo checkCanJoinCollage(String activeId, String collageId, String productId);

    BaseJsonVo getCollageBillList(String activeId, CustomerDetailVo customerDetailVo);

    /**
     * Takes exactly the same arguments as getCollageBillList, so callers choose between the two by
     * method name alone.
     */
    BaseJsonVo getCollageBillListByOrder(String activeId, CustomerDetailVo customerDetailVo);

    /**
     * Returns the cut amount as a BigDecimal; the quantity is a String here but a BigDecimal in
     * setCollageOrderNo.
     */
    BigDecimal getCollageCutAmout(String collageId, String type, String num);

    BaseJsonVo setCollageBalance(String collageId, String type);

    BaseJsonVo unlockCollage(String id, String configId, String customerId);

    void setCollageOrderNo(String activeId, String type, BigDecimal num);

    void setCollageFinish(String collageId);

    /**
     * Returns a raw, untyped PageInfo; the int argument is passed separately from the paging
     * fields carried by PageForm.
     */
    PageInfo getCmsCollageActiveList(PageForm pageForm, int num);

    BaseJsonVo saveCollageConfig(CollageConfigVo collageConfigVo);

    BaseJsonVo  setCollageConfigProduct(CollageConfigEntity collageConfigEntity);

    /**
     * This overload takes only a group id string and, like saveCollage, can throw
     * UnsupportedEncodingException, unlike the entity overload.
     */
    BaseJsonVo saveCollageProductConfig(String collageId) throws UnsupportedEncodingException;

    BaseJsonVo deleteCollageProductConfig(String num);

    BaseJsonVo saveCollageProductConfig(CollageConfigProductEntity collageConfigProductEntity);

    /**
     * List and single-entity overloads share a name, so a null argument needs a cast to pick one.
     */
    BaseJsonVo saveCollageDiscountConfig(List<CollageDiscountEntity> collageDiscountEntity);

    BaseJsonVo saveCollageDiscountConfig(CollageDiscountEntity collageDiscountEntity);

    BaseJsonVo getCollageDiscountConfigList(String configId);

    List<CollageConfigProductVo> getCollageProductConfigList(String activeId);

    BaseJsonVo cancelCollage(String collageId);

    /**
     * This void overload takes the whole entity and cannot report failure through a BaseJsonVo as
     * the id-based version does; only an exception can signal it.
     */
    void cancelCollage(CollageEntity collageEntity);

    /**
     * The current time is passed in rather than read inside, so the caller controls the cut-off
     * instant.
     */
    void setCollageExpired(Date currentTime);

    BaseJsonVo deleteCollageDiscountConfig(String num);

    /**
     * Both reduction lookups take an order number and return a BigDecimal reduction for that
     * order, one for each reduction kind named in the method.
     */
    BigDecimal getNewUserCollageOrderReductionVo(String orderNo);

    BigDecimal getDiscountCollageOrderReductionVo(String orderNo);
}
