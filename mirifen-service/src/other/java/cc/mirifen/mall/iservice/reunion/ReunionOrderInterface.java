/*
 * Service contract for reunion orders keyed by Integer: checks whether a bind code exists, lists
 * orders for verification with optional filters, verifies by customer and bind code, cancels,
 * imports recovery orders and changes an arrival time.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;

public interface ReunionOrderInterface extends BaseInterface<ReunionOrderEntity, Integer> {
    //验证绑定码是否存在
    boolean existsBindCode(String code);
    //读取核销列表
    PageInfo<ReunionOrderVo> getVerificationReunionOrderList(Integer pageIndex, Integer pageSize,
                                                             Integer siteId, Integer status,
                                                             String orderNo, String contactMobile,
                                                             String productName, Date arriveDate, String bindCode);
    //核销
    BaseJsonVo VerificationReunionOrder(Integer customerId, String bindCode);

    /**
     * Cancels by order ID and reports the outcome in a BaseJsonVo.
     */
    BaseJsonVo cancelReunionOrder(Integer orderId);

    BaseJsonVo importOrderRecovery();

    /**
     * The new arrival time comes as a String, so its accepted format is set by the implementation,
     * not by this signature.
     */
    BaseJsonVo modifyReunionOrderArriveTime(Integer id,String arriveTime);
}
