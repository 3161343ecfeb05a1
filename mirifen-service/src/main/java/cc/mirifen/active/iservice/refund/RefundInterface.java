/*
 * Declares the refund contract keyed by order number: look up refund details, apply with a reason
 * code, description and images, and cancel.
 */
package cc.mirifen.active.iservice.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.io.IOException;

public interface RefundInterface {

    BaseJsonVo refundInfo(String openid, String orderNo);

    /**
     * Callers must handle or propagate the checked IOException.
     */
    BaseJsonVo refundApply(String openId, String realName, Integer reason, String description, String orderNo, String[] images) throws IOException ;

    BaseJsonVo refundCancel(String orderNo);

    BaseJsonVo getRefundInfo(String orderNo);

}
