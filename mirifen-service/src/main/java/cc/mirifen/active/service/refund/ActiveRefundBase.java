/*
 * Base class for activity refund handlers, giving subclasses the main-order service.
 */
package cc.mirifen.active.service.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;

import org.springframework.beans.factory.annotation.Autowired;

public class ActiveRefundBase extends BaseService {

    @Autowired
    protected MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private MallOrderPayInterface orderPayInterface;

    /**
     * Both refund helpers return a fixed error saying that refunds need after-sales, and they call
     * no injected service.
     */
    protected BaseJsonVo refundApply(String orderMainNo, String reason) {
        return BaseJsonVo.error("申请退款需要对接售后");
    }

    protected BaseJsonVo payRefundCheck(String refundId) {
        return BaseJsonVo.error("申请退款需要对接售后");
    }

}
