/*
 * Declares the collage service contract: listing collage products and records, saving and
 * cancelling collages, checking eligibility, computing cut and reduction amounts, and updating a
 * collage's balance, order number, finish and expiry state. Results come back as BaseJsonVo, typed
 * lists, PageInfo or BigDecimal amounts. Four state-changing calls return void.
 */
package cc.mirifen.active.iservice.collage;

import cc.mirifen.active.entity.collage.CollageConfigProductVo;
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
    List<Map<String, Object>> getCollageList(int customerId);
    BaseJsonVo getCollageProductList(String activeNo, Integer customerId, String productId, int collageType);
    BaseJsonVo getCollageProductList(String activeNo, Integer customerId);
    /**
     * This is one of three getCollageProductList overloads and is chosen when collageType is
     * passed as an Integer. It returns the products directly, while the four-argument form takes
     * an int and wraps its result in BaseJsonVo.
     */
    List<CollageConfigProductVo> getCollageProductList(String activeNo, Integer customerId, Integer collageType);
    List<CollageConfigProductVo> getAllProductList(Integer collageType, boolean hasSpec);
    /**
     * Throws the checked UnsupportedEncodingException, which callers must handle.
     */
    BaseJsonVo saveCollage(String activeNo, String productId, String customerId, String collageType) throws UnsupportedEncodingException;

    BaseJsonVo getCollageList(String activeNo, CustomerDetailVo customer);
    BaseJsonVo clearCollageRecord(String sqlKey, String adminId, Integer batchId, String productId, Integer maxCollageCount);
    BaseJsonVo deleteCollageRecord(String sqlKey, String collageNo, Integer customerId, String productId, Integer maxCollageCount);
    BaseJsonVo checkCanJoinCollage(String activeNo, String collageType, String customerId);
    BaseJsonVo getCollageBillList(String activeNo, CustomerDetailVo customer);
    BaseJsonVo getCollageBillListByOrder(String activeNo, CustomerDetailVo customer);
    BigDecimal getCollageCutAmout(String activeNo, String collageType, String customerId);

    BaseJsonVo setCollageBalance(String orderStatus, String collageNo);
    BaseJsonVo unlockCollage(String tableQuery, String sql_table, String unlockCollage);
    void setCollageOrderNo(String collageNo, String keyHandlerTag, BigDecimal money);
    void setCollageFinish(String collageNo);

    PageInfo getCmsCollageActiveList(PageForm pageable, int collageType);

    BaseJsonVo saveCollageProductConfig(String products) throws UnsupportedEncodingException;

    /**
     * Cancels by inviteId and reports the outcome, while the overload below takes a CollageEntity
     * and returns nothing.
     */
    BaseJsonVo cancelCollage(String inviteId);

    void cancelCollage(CollageEntity invite);

    void setCollageExpired(Date collageExpired);

    BigDecimal getNewUserCollageOrderReductionVo(String customerId);

    BigDecimal getDiscountCollageOrderReductionVo(String customerId);
}
